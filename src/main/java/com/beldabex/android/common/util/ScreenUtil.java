package com.beldabex.android.common.util;

import android.app.Activity;

/**
 * A class with screen-based utility methods.
 */
public class ScreenUtil
{
    private ScreenUtil()
    {
    }

    /**
     * @return the width of the screen in pixel unit (not dip)
     */
    public static int getScreenWidth(Activity activity)
    {
        // Width in raw pixels of the default display for the current orientation.
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }
}
