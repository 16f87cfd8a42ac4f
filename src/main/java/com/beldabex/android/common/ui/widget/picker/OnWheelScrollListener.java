package com.beldabex.android.common.ui.widget.picker;

/**
 * Wheel scrolled listener interface.
 * The onScrollingStarted() method is called
 * when Wheel scrolling started
 * The onScrollingFinished() method is called
 * when Wheel scrolling ended
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
