/*
 * Walks the user through two picks before a widget is placed: a news channel list, then a city
 * list that replaces it. The chosen channel is held in channelId and survives recreation through
 * the saved state, while onCreate rewires the listener of whichever fragment was restored. When a
 * city is picked, the widget id from the launch extras is stored with both choices through
 * MediaWidgetUtil. That id goes back as an OK result, the screen finishes, and a refresh broadcast
 * asks the widgets to redraw.
 */
package com.beldabex.android.media.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.beldabex.android.media.R;
import com.beldabex.android.meteo.MeteoCityListFragment;
import com.beldabex.android.news.NewsChannelAction;
import com.beldabex.android.news.NewsChannelFragment;

public class MediaWidgetConfigureActivityAbstract extends FragmentActivity implements NewsChannelAction, MeteoCityListFragment.MeteoCityAction {

	/**
	 * Null until a channel is picked; onStart uses null to tell which of the two steps is showing,
	 * and onMeteoCitySelected stores it with the city.
	 */
	private String channelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only a fresh start adds the channel list, because after recreation the fragment manager
		// already holds whichever fragment was showing, and adding again would stack a second one.
		if (savedInstanceState == null) {
			NewsChannelFragment fragment = new NewsChannelFragment();
			fragment.setArguments(getIntent().getExtras());
			fragment.setNewsChannelActionListener(this);
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		} else {
			// The restored fragment comes back without its listener, and the channel chosen before
			// comes from the saved state.
			channelId = savedInstanceState.getString("channelId");
			Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
			if (fragment instanceof NewsChannelFragment) {
				((NewsChannelFragment) fragment).setNewsChannelActionListener(this);
			} else if (fragment instanceof MeteoCityListFragment) {
				((MeteoCityListFragment) fragment).setMeteoCityActionListener(this);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A null channelId is saved as null and read back as null, so the channel step stays
		// active after recreation.
		outState.putString("channelId", channelId);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Once a channel is chosen the city list is showing, also when the screen starts again.
		getSupportActionBar().setTitle(getString(channelId == null ? R.string.chooseChannel : R.string.chooseCity));
		getSupportActionBar().setDisplayShowHomeEnabled(false);
	}

	@Override
	public void onChannelsAvailable() {

	}

	@Override
	public void onChannelsNotAvailable() {

	}

	@Override
	public void onChannelSelected(String channelId) {
		this.channelId = channelId;

		getSupportActionBar().setTitle(getString(R.string.chooseCity));
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		MeteoCityListFragment fragment = new MeteoCityListFragment();
		fragment.setArguments(getIntent().getExtras());
		fragment.setMeteoCityActionListener(this);
		// replace removes the channel list from the content area, and with no back stack entry
		// Back leaves the screen instead of returning to the channel list.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}

	@Override
	public void onMeteoAvailable() {

	}

	@Override
	public void onMeteoNotAvailable() {

	}

	@Override
	public void onMeteoCitySelected(String cityId) {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// A launch without extras, or without the id among them, keeps INVALID_APPWIDGET_ID, and
		// that value is still stored and returned.
		int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		MediaWidgetUtil.addWidget(this, appWidgetId, channelId, cityId);

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

		// The OK result carrying the widget id tells the host to keep the widget; finish only
		// schedules the close, so the broadcast below still goes out.
		setResult(Activity.RESULT_OK, resultValue);
		finish();

		// Implicit broadcast carrying only the action; where it arrives,
		// MediaWidgetProviderAbstract.onReceive turns it into a run of both widget services.
		Intent updateWidget = new Intent(MediaWidgetProviderAbstract.ACTION_REFRESH_WIDGET);

		sendBroadcast(updateWidget);
	}

}
