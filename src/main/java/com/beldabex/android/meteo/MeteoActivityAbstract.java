/*
 * Hosts the weather screen. On first creation it adds MeteoFragment, or MeteoFragment2 when the
 * show_weather_vertically resource is true, passing the launching intent's extras as arguments.
 * The fragment's settings action opens the cities activity that each subclass supplies.
 */
package com.beldabex.android.meteo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public abstract class MeteoActivityAbstract<T extends MeteoDatabaseHelper> extends FragmentActivity implements MeteoFragment.MeteoActionListener {
	private boolean showWeatherVertically;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showWeatherVertically = getResources().getBoolean(R.bool.show_weather_vertically);
		// Skipped on recreation because the fragment manager restores the fragment it already
		// holds.
		if (savedInstanceState == null) {
			Fragment fragment;
			if (!showWeatherVertically) {
				MeteoFragment<T> fr = new MeteoFragment<T>();
				fr.setArguments(getIntent().getExtras());
				fragment = fr;
			} else {
				MeteoFragment2<T> fr = new MeteoFragment2<T>();
				fr.setArguments(getIntent().getExtras());
				fragment = fr;
			}
			
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	public void onMeteoSettings() {
		startActivity(new Intent(this, getMeteoCitiesActivityClass()));
	}
	
	protected abstract Class<? extends Activity> getMeteoCitiesActivityClass();
}
