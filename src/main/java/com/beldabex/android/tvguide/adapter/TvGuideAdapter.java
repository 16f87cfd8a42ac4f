/*
 * Backs a list of TvGuideShowDto rows, one per show, built from the tvguide_list_item layout.
 * setData swaps in the caller's list, or empties the current one on null. getView fills each row's
 * time, image, title and type, and disables rows whose start time has passed. The row's child
 * views are looked up again on every getView call and kept in fields, so they refer only to the
 * row being built.
 */
package com.beldabex.android.tvguide.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.tvguide.R;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The Adapter of the list
 * 
 */
public class TvGuideAdapter extends BaseAdapter {

    /**
     * These hold the child views of the row most recently built by getView and are overwritten on
     * each call.
     */
    private ImageView              layoutImage;
    private TextView               layoutTitle;
    private TextView               layoutType;
    private TextView               layoutTime;
    private List<TvGuideShowDto> data;
    private AQuery                 aQuery;
    private LayoutInflater         inflater;
    Context                        myContext;

    public TvGuideAdapter(Context context) {
        myContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = new ArrayList<TvGuideShowDto>();
        aQuery = new AQuery(context);
    }

    /**
     * A non-null list is kept by reference, not copied; null clears the list currently held.
     */
    public void setData(List<TvGuideShowDto> data) {
        if (data == null) {
            this.data.clear();
        } else {
            this.data = data;
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TvGuideShowDto getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the show's own id.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TvGuideShowDto entry = getItem(position);
        View layout;

        // A recycled row is reused as is. Every field is set again below, so no values from its
        // earlier show remain.
        if (convertView == null) {
            layout = inflater.inflate(R.layout.tvguide_list_item, parent, false);
        } else {
            layout = convertView;
        }

        layoutTime = (TextView) layout.findViewById(R.id.tvguide_list_item_date);
        layoutImage = (ImageView) layout.findViewById(R.id.tvguide_list_item_image);
        layoutTitle = (TextView) layout.findViewById(R.id.tvguide_list_item_title);
        layoutType = (TextView) layout.findViewById(R.id.tvguide_list_item_description);

        Calendar calendar = Calendar.getInstance();

        if (layout != null) {

            // A show whose start time is already past is disabled. For example, a show starting at
            // 20:00 viewed at 20:05 has a start time below now, so its row is disabled.
            if (calendar.getTimeInMillis() > entry.getCalendar().getTimeInMillis()) {
                layout.setEnabled(false);

            } else {
                layout.setEnabled(true);
            }
        }

        if (layoutTime != null) {
            layoutTime.setText(entry.getTime());
        }

        if (layoutImage != null) {

            if (!TextUtils.isEmpty(entry.getImageUrl())) {

                // The placeholder drawable is used both while loading and when the URL is empty.
                aQuery.id(layoutImage).image(entry.getImageUrl(), true, true, 0, R.drawable.tv_guide_imageholder);
            } else {
                layoutImage.setImageResource(R.drawable.tv_guide_imageholder);
            }
        }

        if (layoutTitle != null) {
            layoutTitle.setText(entry.getTitle());
        }

        if (layoutType != null) {
            // An empty type hides the line instead of leaving a blank gap.
            if (TextUtils.isEmpty(entry.getType())) {
                layoutType.setVisibility(View.GONE);
            } else {
                layoutType.setVisibility(View.VISIBLE);
                layoutType.setText(entry.getType());
            }
        }

        return layout;
    }
}
