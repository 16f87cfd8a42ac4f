/*
 * Picks the reporter screen from the integer resource reporter_layout_index. For indexes 3 and 4
 * it replaces the action bar with a custom view whose left image button closes the activity. On a
 * fresh start it maps the index to a fragment, hands it the launching intent's extras as arguments
 * and adds it to the content area. An unknown index ends the activity instead.
 */
package com.beldabex.android.reporter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * This class consists of exactly one method: {@link #onCreate(Bundle)}. This
 * method sets up the action bar and shows the reporter fragment matching the
 * configured layout index.
 * */
public abstract class ReporterActivityAbstract extends FragmentActivity {

	/**
	 * Read once per onCreate and used for both the action bar branch and the fragment choice, so
	 * the two agree.
	 */
	private int layoutIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		layoutIndex = getResources().getInteger(R.integer.reporter_layout_index);

		final ActionBar bar = getSupportActionBar();
		// Skipped when a custom view is already set. Indexes 1 and 2 keep the default bar, and
		// indexes above 4 pass this test but match neither branch.
		if (bar.getCustomView() == null && layoutIndex >= 3) {
			if (layoutIndex == 3) {
				final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
				LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflator.inflate(R.layout.action_bar_custom_view_with_image2, null);

				ImageButton homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image2_left_image);
				homeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ReporterActivityAbstract.this.finish();
					}
				});
				bar.setCustomView(v, params);
				bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			} else if (layoutIndex == 4) {
				final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
				LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflator.inflate(R.layout.action_bar_custom_view_with_image3, null);

				ImageButton homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image3_left_image);
				homeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ReporterActivityAbstract.this.finish();
					}
				});
				bar.setCustomView(v, params);
				bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			}
		}

		// Only on a fresh start: after recreation the fragment manager restores the earlier
		// fragment, and adding another here would stack a second copy.
		if (savedInstanceState == null) {
			// show main layout
			Fragment fragment;
			switch (layoutIndex) {
			case 1:
				fragment = new ReporterFragment1();
				break;
			case 2:
				fragment = new ReporterFragment2();
				break;
			// Index 3 reuses the first fragment, which hides its intro texts for this index.
			case 3:
				fragment = new ReporterFragment1();
				break;
			case 4:
				fragment = new ReporterFragment3();
				break;
			default:
				// invalid index
				finish();
				return;
			}

			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

}
