/*
 * Hosts the gallery screen: on first creation it adds a gallery fragment chosen by the
 * gallery_layout_index resource, and each start attaches a MAS layout over the content that the
 * matching stop removes again. From layout index 4 up it installs a custom action bar whose home
 * button finishes the activity. When a gallery is picked, it opens the detail activity named by
 * the subclass, passing channel, article and mime type under the shared extra keys.
 */
package com.beldabex.android.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.mas.MASLayout;

public abstract class GalleryActivityAbstract extends FragmentActivity
		implements GalleryActionListener, View.OnClickListener {
	/**
	 * Extra keys shared with GalleryDetailsActivityAbstract, which reads the channel id, article
	 * guid and mime type and checks only whether the force-display key is present, not its value.
	 */
	public static String EXTRA_CHANNEL_ID = "extra_channel_id";
	public static String EXTRA_ARTICLE_GUID = "extra_article_guid";
	public static String EXTRA_PICTURE_POSITION = "extra_picture_position";
	public static String EXTRA_MIME_TYPE = "extra_mime_type";
	public static String EXTRA_FORCE_DISPLAY_FIRST_ITEM = "extra_force_display_first_item";
	MASLayout masLayout;
	private int layoutIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(5L);
		layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);

		// Only on first creation; after recreation the fragment manager restores the fragment
		// already added, and adding again would stack a second one.
		if (savedInstanceState == null) {
			Fragment fragment = null;
			// Indices 3 and 6 both use GalleryFragment3; every other index gets GalleryFragment.
			switch (layoutIndex) {
				case 3:
					fragment = new GalleryFragment3();
					break;
				case 6:
					fragment = new GalleryFragment3();
					break;
				default:
					fragment = new GalleryFragment();
					break;
			}

			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment).commit();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Attach the MAS layout to the content view
		masLayout = new MASLayout(this, this.getString(R.string.gallery_mas_interactive_appid), this.getString(R.string.gallery_mas_interactive_configurl));
		((ViewGroup) findViewById(android.R.id.content)).addView(masLayout);

		// The custom view is set only once, since a later start finds it already present; index 4
		// gets a titled bar, 5 and 6 an image-only bar.
		ActionBar bar = getSupportActionBar();
		if (bar.getCustomView() == null && layoutIndex >= 4) {
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.LEFT);
			LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = null;
			ImageButton homeButton = new ImageButton(this);
			if (layoutIndex == 4) {
				v = inflator.inflate(R.layout.action_bar_custom_view_with_text2, null);
				homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image2_left_image);
				TextView textView = (TextView) v.findViewById(R.id.action_bar_custom_view_with_text_title);
				textView.setText(this.getString(R.string.gallery));
			} else if (layoutIndex == 5 || layoutIndex == 6) {
				v = inflator.inflate(R.layout.action_bar_custom_view_with_image3, null);
				homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image3_left_image);
			}

			// Routes the home button to onClick, which finishes on either home button id.
			homeButton.setOnClickListener(this);
			bar.setCustomView(v, params);
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		}

	}

	@Override
	protected void onStop() {
		// Remove the MAS layout
		if (masLayout != null) {
			((ViewGroup) findViewById(android.R.id.content)).removeView(masLayout);
		}

		super.onStop();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action_bar_custom_view_with_image2_left_image) {
			finish();
		} else if (v.getId() == R.id.action_bar_custom_view_with_image3_left_image) {
			finish();
		}
	}

	@Override
	public void onGallerySelected(String channelId, String articleGuid,
			MimeTypeEnum type) {
		// A subclass returning null makes a selection do nothing.
		Class<?> c = getGalleryDetailsClass();
		
		if (c != null) {
			Intent intent = new Intent(this, c);
			// Brings an already running instance of the detail activity to the front instead of
			// starting a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra(EXTRA_ARTICLE_GUID, articleGuid);
			intent.putExtra(EXTRA_CHANNEL_ID, channelId);
			intent.putExtra(EXTRA_MIME_TYPE, type);
			try {
				startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	protected abstract Class<? extends Activity> getGalleryDetailsClass();
}
