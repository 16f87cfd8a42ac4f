/*
 * Meteo base activity that adds an up-enabled action bar, a custom bar titled with the meteo
 * string for layout indexes 4 and 5, and an analytics session from onStart to onStop. Both the
 * custom home button and the action bar home item finish the activity.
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
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.beldabex.android.meteo.MeteoActivityAbstract;

public abstract class MediaMeteoAbstract extends
        MeteoActivityAbstract<MediaDBHelper> implements View.OnClickListener {

    private int layoutIndex;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate so onStart can pick the action bar style.
        layoutIndex = getResources().getInteger(R.integer.news_layout_index);
    }

    @Override
    protected void onStart() {
        super.onStart();
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);

            // Other layout indexes keep the standard bar with only the up button.
            if (layoutIndex == 4 || layoutIndex == 5) {
                final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
                // The custom view is inflated without a parent; setCustomView then applies the
                // full-size, left-aligned params.
                final LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View v = inflator.inflate(
                        R.layout.action_bar_custom_view_with_text2, null);
                final ImageButton homeButton = (ImageButton) v
                        .findViewById(R.id.action_bar_custom_view_with_image2_left_image);
                homeButton.setOnClickListener(this);
                final TextView titleTextView = (TextView) v
                        .findViewById(R.id.action_bar_custom_view_with_text_title);
                titleTextView.setText(getString(R.string.meteo));
                bar.setCustomView(v, params);
                // Replaces every display option set earlier, so only the custom view is shown.
                bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            }
        }
        FlurryAgent.onStartSession(this, getString(R.string.flurry_app_key));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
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

    @Override
    public void onClick(final View v) {
        // Only the custom home button is handled; other views do nothing.
        switch (v.getId()) {
            case R.id.action_bar_custom_view_with_image2_left_image:
                this.finish();
                break;
        }
    }
}
