/*
 * Base activity that shows a WebViewFragment filled with the launching intent's extras, under an
 * action bar with the up button enabled. For layout indexes 4 and 5 it adds a custom bar titled
 * with the impressum string. Both the custom home button and the action bar home item close the
 * activity, and an analytics session runs from onStart to onStop.
 */
package com.beldabex.android.media;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItem;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.beldabex.android.fragment.WebViewFragment;

public abstract class MediaImpressumAbstract extends FragmentActivity implements
		View.OnClickListener {

	private int layoutIndex;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added; the progress indicator starts
		// hidden.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(Boolean.FALSE);
		layoutIndex = getResources().getInteger(R.integer.news_layout_index);

		// After a restore the fragment manager re-adds the earlier fragment, so a second one is
		// not added.
		if (savedInstanceState == null) {
			final WebViewFragment fragment = new WebViewFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
        final ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);

			// Only layout indexes 4 and 5 replace the standard bar with the custom view.
			if (layoutIndex == 4 || layoutIndex == 5) {
				final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
						ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
				final LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final View v = inflator.inflate(
						R.layout.action_bar_custom_view_with_text3, null);
				final ImageButton homeButton = (ImageButton) v
						.findViewById(R.id.action_bar_custom_view_with_image3_left_image);
				homeButton.setOnClickListener(this);
				final TextView titleTextView = (TextView) v
						.findViewById(R.id.action_bar_custom_view_with_text_title);
				titleTextView.setText(getString(R.string.impressum));
				bar.setCustomView(v, params);
				// Replaces every display option set earlier, so only the custom view is shown.
				bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			}
		}
        // The session started here is ended in onStop.
        FlurryAgent.onStartSession(this, getString(R.string.flurry_app_key));
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.action_bar_custom_view_with_image3_left_image:
			this.finish();
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
        FlurryAgent.onEndSession(this);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
