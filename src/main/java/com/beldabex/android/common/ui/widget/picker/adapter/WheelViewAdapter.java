package com.beldabex.android.common.ui.widget.picker.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter interface
 */
public interface WheelViewAdapter
{

    /**
     * @return the number of wheel items.
     */
    public int getItemsCount();

    /**
     * Returns a view that displays an empty wheel item placed on the
     * viewport of the wheel
     * @param view the recycled view transmitted from Android
     * @param parent the parent container to which the view will be attached
     */
    public View getEmptyItem(View view, ViewGroup parent);

    /**
     * Returns a view that displays an element at the given position
     * @param index the position index
     * @param view the recycled view transmitted from Android
     * @param parent the parent container to which the view will be attached
     */
    public View getItem(int index, View view, ViewGroup parent);

    /**
     * Registers an data set observer which receives notification for
     * Adapter data change
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregisters an observer which receives notification for
     * Adapter data changes
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
