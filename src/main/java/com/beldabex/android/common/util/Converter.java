package com.beldabex.android.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 
 * DataConverter util class.
 * 
 */
public class Converter
{
    /**
     * Hide constructor, that is not allowed for utility classes.
     */
    private Converter()
    {
    }

    /**
     * @return pixels converted from dips.
     */
    public static int dip2Px(Context context, int dip)
    {
        Resources r = context.getResources();
        // Converts using the display density, e.g. 10 dip at density 1.5 gives 15 px; the result
        // is truncated, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
    }
}
