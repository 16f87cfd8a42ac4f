package com.beldabex.android.common.ui.widget.picker;

/**
 * Wheel changed listener interface.
 * {@link #onChanged(WheelView, int, int)} method
 * is called whenever current wheel positions is changed:
 * <ul>
 *  <li> new Wheel position is set
 *  <li> Wheel view is scrolled
 * </ul>
 */
public interface OnWheelChangedListener
{
    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old wheel value
     * @param newValue the new wheel value
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
