/*
 * News channel base activity that enables the action bar logo. For layout index 5 or higher it
 * installs a custom bar whose left image button finishes the activity, and the action bar home
 * item finishes it as well.
 */
package com.beldabex.android.media;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.view.MenuItem;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.beldabex.android.news.NewsChannelActivityAbstract;

public abstract class MediaNewsChannelAbstract extends
        NewsChannelActivityAbstract implements View.OnClickListener {

    private int layoutIndex;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutIndex = getResources().getInteger(R.integer.news_layout_index);
    }

    @Override
    protected void onStart() {
        super.onStart();
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayUseLogoEnabled(true);
        }

        // The getCustomView() == null check stops onStart, which runs each time the activity
        // becomes visible, from inflating and installing a second custom view.
        if (bar != null && layoutIndex >= 5 && bar.getCustomView() == null) {
            final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
            final LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View v = inflator.inflate(
                    R.layout.action_bar_custom_view_with_image2, null);
            final ImageButton homeButton = (ImageButton) v
                    .findViewById(R.id.action_bar_custom_view_with_image2_left_image);
            homeButton.setOnClickListener(this);

            bar.setCustomView(v, params);
            // Replaces every display option set earlier, including the logo flag, so only the
            // custom view is shown.
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.action_bar_custom_view_with_image2_left_image:
                this.finish();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home item finishes the activity; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
