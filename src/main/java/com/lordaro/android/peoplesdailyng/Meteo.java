/*
 * Supplies MeteoCities as the cities activity class that MediaMeteoAbstract requests, and adds
 * nothing else.
 */
package com.lordaro.android.peoplesdailyng;

import android.app.Activity;

import com.beldabex.android.media.MediaMeteoAbstract;

public class Meteo extends MediaMeteoAbstract {
    
	@Override
	protected Class<? extends Activity> getMeteoCitiesActivityClass() {
		return MeteoCities.class;
	}		
}
