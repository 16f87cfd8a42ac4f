/*
 * Hosts GalleryImagesFragment for a single channel and, for layout indices 4 to 6, replaces the
 * action bar with a custom view whose left image button finishes the activity. On first creation
 * it reads the channel id from the intent extras and adds the fragment with those same extras; on
 * recreation it restores the id from saved state. setActionBarBackground runs in onStart and also
 * after a restore.
 */
package com.beldabex.android.gallery;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.ActionBar.LayoutParams;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;

public abstract class GalleryImagesActivityAbstract extends FragmentActivity implements OnClickListener {

	/**
	 * Saved in onSaveInstanceState and restored in onCreate; used only for the layout-4 title.
	 */
	private String channelId;
	private int layoutIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);
		
		// The fragment is added only on first creation, because on recreation the fragment manager
		// restores it and adding it again would put two copies on screen.
		if (savedInstanceState == null) {
			channelId = getIntent().getExtras().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
			GalleryImagesFragment fragment = new GalleryImagesFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		} else {
			channelId = savedInstanceState.getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
			setActionBarBackground();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(GalleryActivityAbstract.EXTRA_CHANNEL_ID, channelId);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setActionBarBackground();
	}

	@Override
	public void onClick(View v) {
		// Each layout variant has its own left-button id, and both finish the activity.
		if (v.getId() == R.id.action_bar_custom_view_with_image2_left_image) {
			finish();
		}
		if (v.getId() == R.id.action_bar_custom_view_with_image3_left_image) {
			finish();
		}
	}

	private void setActionBarBackground() {
		ActionBar bar = getSupportActionBar();
		// Does nothing below index 4 or once a custom view is set, so repeated onStart calls do
		// not inflate the view again.
		if (bar.getCustomView() == null && layoutIndex >= 4) {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT);
			LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = null;
			// A throwaway button gives setOnClickListener a target when no view gets inflated, for
			// example at index 4 when the channel id is not cached; in that case no custom view is
			// installed.
			ImageButton homeButton = new ImageButton(this);
			if (layoutIndex == 4) {
				ChannelDto channelDto = ChannelsResultHolder.getById(channelId);
				if (channelDto != null) {
					v = inflator.inflate(R.layout.action_bar_custom_view_with_text2, null);
					homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image2_left_image);
					((TextView) v.findViewById(R.id.action_bar_custom_view_with_text_title)).setText(channelDto.getTitle());
				}
			} else if (layoutIndex == 5 || layoutIndex == 6 ) {
				v = inflator.inflate(R.layout.action_bar_custom_view_with_image3, null);
				homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image3_left_image);
			}
			homeButton.setOnClickListener(this);
			if (v != null) {
				bar.setCustomView(v, params);
				bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			}
		}
	}
}
