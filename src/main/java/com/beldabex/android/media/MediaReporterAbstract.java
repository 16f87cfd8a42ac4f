/*
 * Base activity for the reporter screen. onCreate reads the layout index from an integer resource,
 * and onStart uses it afterwards. For index 4 or 5, onStart replaces the action bar content with a
 * custom view that has its own home button and a reporter title. onStart also opens a Flurry
 * session and logs an open event, and onStop closes that session. Both the action bar home item
 * and the custom home button finish the activity.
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
import com.beldabex.android.reporter.ReporterActivityAbstract;

public abstract class MediaReporterAbstract extends ReporterActivityAbstract implements View.OnClickListener {

    /**
     * Set in onCreate, which runs before onStart, so the custom action bar check in onStart always
     * sees the resource value.
     */
    private int layoutIndex;	// index of the layout which is used through the app

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ordinal for layout
        layoutIndex = getResources().getInteger(R.integer.news_layout_index);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // change the layout
            if (layoutIndex == 4 || layoutIndex == 5) {
                // Fills the whole action bar width and height and aligns the custom view to the
                // left.
                ActionBar.LayoutParams customNavigationLayoutParams = new ActionBar.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.LEFT);

                LayoutInflater inflator = (LayoutInflater) this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflator.inflate(
                        R.layout.action_bar_custom_view_with_text3, null);

                ImageButton homeButton = (ImageButton) v
                        .findViewById(R.id.action_bar_custom_view_with_image3_left_image);
                // This activity is the listener, and onClick tells this button apart by its view
                // id.
                homeButton.setOnClickListener(this);

                TextView mTitleTextView = (TextView) v
                        .findViewById(R.id.action_bar_custom_view_with_text_title);
                mTitleTextView.setText(getString(R.string.reporter));

                getSupportActionBar().setCustomView(v, customNavigationLayoutParams);
                // Passing only DISPLAY_SHOW_CUSTOM replaces all display options, so the standard
                // title and home views are hidden and only the custom view shows.
                getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            }
        }

        // Flurry initialization
        FlurryAgent.onStartSession(this, getString(R.string.flurry_app_key));
        // Logged on every onStart, so each return to the foreground counts as another open.
        FlurryAgent.logEvent("REPORTER_OPEN");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the session that onStart opened, keeping each start and stop paired.
        FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHome = false;
        // Home finishes the activity and reports the item as handled; any other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home)	{
            // return to news activity
            finish();
            isHome = true;
        } else isHome = super.onOptionsItemSelected(item);

        return isHome;
    }

    /**
     * A call-back for when the user presses the home button of the custom action bar.
     */
    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v.getId() == R.id.action_bar_custom_view_with_image3_left_image) {
            finish();
        }
    }

}
