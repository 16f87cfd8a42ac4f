package com.beldabex.android.common.ui.widget.picker;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter
{

    /**
     * @return the number of items to display
     */
    public int getItemsCount();

    /**
     * @return the item at the specified position index
     */
    public String getItem(int index);

    /**
     * @return maximum item length for adapter
     */
    public int getMaximumLength();
}
