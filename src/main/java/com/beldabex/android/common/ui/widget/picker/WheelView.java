/*
 * Shows a column of adapter item views with the current item centred under a highlight, and turns
 * drags, flings and taps into changes of that item. Drags call doScroll directly, while flings and
 * the final snap run a Scroller whose positions the animation runnable feeds into doScroll frame
 * by frame. doScroll moves currentItem one step per whole itemHeight dragged and keeps the
 * remainder in scrollingOffset, which updateItemsPosition turns into a translation of the column.
 * itemHeight stays 0 until a measure with item views present, and touches do nothing until then.
 */
package com.beldabex.android.common.ui.widget.picker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.beldabex.android.common.R;
import com.beldabex.android.common.ui.widget.picker.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: the adapter's item views in a column, the current item in the
 * middle under the wheel_val highlight, on the wheel_bg background. Dragging or flinging turns
 * the wheel and settles on the nearest item; a tap on an item reports its index.
 */
public class WheelView extends ViewGroup
{
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * 0 means unknown: onMeasure derives it from the first measure that has item views, and
     * setVisibleItems resets it so it is derived again.
     */
    private int itemHeight = 0;
    // How far the items are dragged down from the current item's place, under one item
    private int scrollingOffset = 0;
    private boolean scrolling = false;
    /**
     * The scroller's y already passed to doScroll; it is reset to 0 whenever a new fling or snap
     * starts from y 0.
     */
    private int lastScrollY;

    // The item views from currentItem - visibleItems / 2 - 1 to currentItem + visibleItems / 2 + 1
    private LinearLayout itemsLayout;
    /**
     * Adapter index of the column's first row; it can be negative near the start, where rows are
     * empty items.
     */
    private int firstItem;
    private Drawable centerDrawable;
    private GestureDetector gestureDetector;
    private Scroller scroller;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

    private DataSetObserver dataObserver = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            rebuildItems();
        }

        @Override
        public void onInvalidated()
        {
            rebuildItems();
        }
    };

    public WheelView(Context context)
    {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        setBackgroundResource(R.drawable.wheel_bg);
        centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDown(MotionEvent e)
            {
                // A finger touching down stops a running fling or snap so the drag takes over from
                // where the wheel is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                startScrolling();
                // distanceY is the previous y minus the new one, so it is negated: a finger moving
                // down gives a positive delta, which moves the items down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                lastScrollY = 0;
                // The scroller starts at 0 with almost unbounded limits; doScroll, not the
                // scroller, stops the wheel at the first and last items.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                postOnAnimation(animation);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                // Taps during a scroll are not clicks, and without itemHeight no row can be worked
                // out.
                if (!scrolling && itemHeight > 0)
                {
                    int distance = (int) e.getY() - getHeight() / 2;
                    // Rounds the distance from the centre to the nearest whole item: with
                    // itemHeight 50, 80 px below gives (80 + 25) / 50 = 2, 20 px below gives 0,
                    // and 80 px above gives (-80 - 25) / 50 = -2, as integer division truncates
                    // toward zero.
                    int index = currentItem + (distance + (distance > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
                    if (isValidItemIndex(index))
                    {
                        notifyClickListenersAboutClick(index);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Sets the adapter; null empties the wheel.
     */
    public void setViewAdapter(WheelViewAdapter adapter)
    {
        if (viewAdapter != null)
        {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null)
        {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter()
    {
        return viewAdapter;
    }

    /**
     * Shows a text adapter's items as centred text.
     */
    public void setAdapter(final WheelAdapter adapter)
    {
        setViewAdapter(new WheelViewAdapter()
        {
            public int getItemsCount()
            {
                return adapter.getItemsCount();
            }

            public View getEmptyItem(View view, ViewGroup parent)
            {
                return text(view, "");
            }

            public View getItem(int index, View view, ViewGroup parent)
            {
                return text(view, adapter.getItem(index));
            }

            private View text(View view, String text)
            {
                TextView textView = view instanceof TextView ? (TextView) view : new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(20);
                textView.setText(text);
                return textView;
            }

            // Both observer methods do nothing, so changes to the wrapped adapter's items show
            // only when the column is rebuilt for another reason.
            public void registerDataSetObserver(DataSetObserver observer)
            {
            }

            public void unregisterDataSetObserver(DataSetObserver observer)
            {
            }
        });
    }

    /**
     * How many items the wheel shows; sets its height when that isn't given.
     */
    public void setVisibleItems(int count)
    {
        visibleItems = count;
        // Reset so the next onMeasure derives the height per item for the new count.
        itemHeight = 0;
        rebuildItems();
    }

    public int getCurrentItem()
    {
        return currentItem;
    }

    /**
     * Moves the wheel to index and tells the changing listeners; an index outside the adapter is
     * ignored.
     */
    public void setCurrentItem(int index)
    {
        if (!isValidItemIndex(index) || index == currentItem)
        {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // The new item starts exactly centred; doScroll overwrites this afterwards with its
        // remainder.
        scrollingOffset = 0;
        rebuildItems();
        notifyChangingListeners(old, currentItem);
    }

    public void addChangingListener(OnWheelChangedListener listener)
    {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener)
    {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener)
    {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener)
    {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener)
    {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener)
    {
        clickingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue)
    {
        for (OnWheelChangedListener listener : changingListeners)
        {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    protected void notifyScrollingListenersAboutStart()
    {
        for (OnWheelScrollListener listener : scrollingListeners)
        {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd()
    {
        for (OnWheelScrollListener listener : scrollingListeners)
        {
            listener.onScrollingFinished(this);
        }
    }

    protected void notifyClickListenersAboutClick(int index)
    {
        for (OnWheelClickedListener listener : clickingListeners)
        {
            listener.onItemClicked(this, index);
        }
    }

    private int getItemsCount()
    {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private boolean isValidItemIndex(int index)
    {
        return index >= 0 && index < getItemsCount();
    }

    /**
     * Fills the column with the item views around the current item; places beyond the ends get
     * empty items.
     */
    private void rebuildItems()
    {
        itemsLayout.removeAllViews();
        if (getItemsCount() > 0)
        {
            if (currentItem >= getItemsCount())
            {
                // Keeps currentItem inside an adapter that has shrunk; changing listeners are not
                // told of this move.
                currentItem = getItemsCount() - 1;
            }
            // One row more than half the visible count on each side, so a partly scrolled column
            // shows no gap; with 5 visible items and currentItem 7 the rows run from 4 to 10.
            firstItem = currentItem - visibleItems / 2 - 1;
            for (int i = firstItem; i <= currentItem + visibleItems / 2 + 1; i++)
            {
                // Indices outside the adapter get empty items so every slot keeps its row and row
                // positions stay tied to firstItem.
                View view = isValidItemIndex(i) ? viewAdapter.getItem(i, null, itemsLayout) : viewAdapter.getEmptyItem(null, itemsLayout);
                if (view == null)
                {
                    view = new View(getContext());
                }
                itemsLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        itemHeight > 0 ? itemHeight : LayoutParams.WRAP_CONTENT));
            }
        }
        // The rows changed, so the column is measured and laid out again, which also reapplies the
        // translation.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        if (itemHeight == 0 && itemsLayout.getChildCount() > 0)
        {
            if (heightMode == MeasureSpec.EXACTLY)
            {
                // An exact height is shared equally: 250 px and 5 visible items give 50 px per
                // item.
                itemHeight = heightSize / visibleItems;
            }
            else
            {
                itemsLayout.measure(unspecified, unspecified);
                for (int i = 0; i < itemsLayout.getChildCount(); i++)
                {
                    itemHeight = Math.max(itemHeight, itemsLayout.getChildAt(i).getMeasuredHeight());
                }
            }
            // At least 1, as doScroll and the tap handler divide by it.
            itemHeight = Math.max(itemHeight, 1);
            for (int i = 0; i < itemsLayout.getChildCount(); i++)
            {
                // Every row gets the same height, which the translation and tap arithmetic assume.
                itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
            }
        }
        // Height unspecified lets the column take the full height of all its rows, more than the
        // view shows.
        itemsLayout.measure(widthMode == MeasureSpec.UNSPECIFIED ? unspecified : MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight(), widthMode), unspecified);

        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // Without an exact height the wheel asks for visibleItems rows, 5 x 50 = 250 px in the
        // example.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // The column is placed from the top inside the horizontal padding; its vertical place
        // comes only from the translation.
        itemsLayout.layout(getPaddingLeft(), 0, r - l - getPaddingRight(), itemsLayout.getMeasuredHeight());
        updateItemsPosition();
    }

    private void updateItemsPosition()
    {
        // After each rebuild currentItem - firstItem is visibleItems / 2 + 1, so with height 250,
        // itemHeight 50 and 5 items this is 100 - 150 + scrollingOffset: the current row, at 150
        // in the column, lands on 100..150, the band the highlight covers.
        itemsLayout.setTranslationY((getHeight() - itemHeight) / 2 - (currentItem - firstItem) * itemHeight + scrollingOffset);
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        centerDrawable.setBounds(0, (getHeight() - itemHeight) / 2, getWidth(), (getHeight() + itemHeight) / 2);
        centerDrawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Touches are still consumed; doScroll and the tap handler divide by itemHeight and need
        // items to move between.
        if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0)
        {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        // Checked after the detector has seen the event, so a fling begun by this release leaves
        // the scroller running and the snap waits for the animation to finish.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && scrolling && scroller.isFinished())
        {
            justify();
        }
        return true;
    }

    private void startScrolling()
    {
        if (!scrolling)
        {
            scrolling = true;
            notifyScrollingListenersAboutStart();
        }
    }

    /**
     * Moves the items by delta pixels, changing the current item for every whole item passed;
     * the wheel stops at its first and last items.
     */
    private void doScroll(int delta)
    {
        int offset = scrollingOffset + delta;
        // Each whole itemHeight of offset moves the current item one step, clamped to the adapter;
        // with itemHeight 50, currentItem 5 and offset 70 the index is 4 and 70 - 50 = 20 is left,
        // while offset -70 gives index 6 and -20.
        int index = Math.max(0, Math.min(getItemsCount() - 1, currentItem - offset / itemHeight));
        offset -= (currentItem - index) * itemHeight;
        // At the ends the offset may not point past the first or last item, so the wheel stops
        // there.
        if (index == 0)
        {
            offset = Math.min(offset, 0);
        }
        if (index == getItemsCount() - 1)
        {
            offset = Math.max(offset, 0);
        }
        // setCurrentItem resets scrollingOffset, so the remainder is stored after it; it also
        // tells changing listeners each time the index changes.
        setCurrentItem(index);
        scrollingOffset = offset;
        updateItemsPosition();
    }

    /**
     * Settles on the nearest item; finishes the scrolling when already there.
     */
    private void justify()
    {
        int distance = -scrollingOffset;
        // Snaps to whichever item is nearer: with itemHeight 50, offset 20 scrolls by -20 back to
        // the current item, offset 30 by 20 to the next, and offset -30 by -20.
        if (Math.abs(scrollingOffset) > itemHeight / 2)
        {
            distance = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
        }
        // Only a settled wheel ends the scrolling, so listeners hear the end once the snap is
        // done.
        if (distance == 0)
        {
            scrolling = false;
            notifyScrollingListenersAboutEnd();
            return;
        }
        lastScrollY = 0;
        // When this snap finishes, the animation calls justify again, which then finds a distance
        // of 0 and ends the scrolling.
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        postOnAnimation(animation);
    }

    private Runnable animation = new Runnable()
    {
        public void run()
        {
            scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            if (y != lastScrollY)
            {
                doScroll(y - lastScrollY);
                lastScrollY = y;
            }
            if (!scroller.isFinished())
            {
                postOnAnimation(this);
            }
            else
            {
                justify();
            }
        }
    };
}
