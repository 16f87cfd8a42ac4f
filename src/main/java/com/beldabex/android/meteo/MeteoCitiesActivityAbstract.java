/*
 * Hosts the city chooser. On first creation it adds a MeteoCitiesFragment with the intent extras.
 * On start it installs a custom action bar view holding a title and a left image button that
 * closes the activity. The view is installed only while the bar has no custom view, so repeated
 * onStart calls do not stack views.
 */
package com.beldabex.android.meteo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class MeteoCitiesActivityAbstract extends FragmentActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			MeteoCitiesFragment fragment = new MeteoCitiesFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		final ActionBar bar = getSupportActionBar();
		if (bar.getCustomView() == null) {
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
			LayoutInflater inflator = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(R.layout.action_bar_custom_view_with_text2, null);
			ImageButton homeButton = (ImageButton)v.findViewById(R.id.action_bar_custom_view_with_image2_left_image);
			((TextView)v.findViewById(R.id.action_bar_custom_view_with_text_title)).setText(R.string.cities_chooser_activity_title);
			homeButton.setOnClickListener(this);
			bar.setCustomView(v, params);
			// Replaces every display option with custom-only, hiding the default title and home
			// icon.
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the bar's left image button is handled; finishing returns to the previous screen.
		if (v.getId() == R.id.action_bar_custom_view_with_image2_left_image) {
			finish();
		}
	}
}
