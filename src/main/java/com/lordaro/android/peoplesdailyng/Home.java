/*
 * Home screen on MediaHomeAbstract that tells the base class which activity to use for each
 * section. Most getters read a boolean resource flag and return their activity class when it is
 * true or null when it is false, so a section is switched by changing resources rather than code.
 * News details and the news channel have no flag and are returned unconditionally, while the TV
 * guide is always null.
 */
package com.lordaro.android.peoplesdailyng;

import android.app.Activity;
import android.os.Bundle;

import com.lordaro.android.peoplesdailyng.sokoban.Sokoban;
import com.lordaro.android.peoplesdailyng.solitaire.Solitaire;
import com.beldabex.android.media.MediaHomeAbstract;

public class Home extends MediaHomeAbstract { 
	
	/**
	 * Only delegates to the base class; all setup comes from MediaHomeAbstract.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    @Override
	protected Class<? extends Activity> getGalleryClass() {
		boolean enabled = getResources().getBoolean(R.bool.galleryEnabled);
		return enabled ? Gallery.class : null;
	}

    @Override
	protected Class<? extends Activity> getImpressumClass() {
		boolean enabled = getResources().getBoolean(R.bool.impressumEnabled);
		return enabled ? Impressum.class : null;
	}
    
	@Override
	protected Class<? extends Activity> getReporterClass() {
		boolean enabled = getResources().getBoolean(R.bool.reporterEnabled);
		return enabled ? Reporter.class : null;
	}
	
	/**
	 * The flag here is galleryDetailsEnabled, separate from galleryEnabled, so a section can be on
	 * while its gallery is off.
	 */
	@Override
	protected Class<? extends Activity> getGalleryDetailsClass() {
		boolean enabled = getResources().getBoolean(R.bool.galleryDetailsEnabled);
		return enabled ? GalleryDetails.class : null;
	}

	/**
	 * No flag is read, so NewsDetails is returned on every call; NewsChannel returns the same
	 * class.
	 */
	@Override
	protected Class<? extends Activity> getNewsDetailsClass() {
		return NewsDetails.class;
	}

	@Override
	protected Class<? extends Activity> getMeteoClass() {
		boolean enabled = getResources().getBoolean(R.bool.meteoEnabled);
		return enabled ? Meteo.class:  null;
	}

	@Override
	protected Class<? extends Activity> getHoroscopeClass() {
		boolean enabled = getResources().getBoolean(R.bool.horoscopeEnabled);
		return enabled ? Horoscope.class:  null;
	}

	/**
	 * Returns the app's own solitaire.Solitaire, not the com.beldabex Solitaire that Games returns
	 * under the same flag.
	 */
	@Override
	protected Class<? extends Activity> getSolitaireClass() {
		boolean enabled = getResources().getBoolean(R.bool.solitaireEnabled);
		return enabled ? Solitaire.class : null;
	}

	@Override
	protected Class<? extends Activity> getSokobanClass() {
		boolean enabled = getResources().getBoolean(R.bool.sokobanEnabled);
		return enabled ? Sokoban.class : null;
	}

	@Override
	protected Class<? extends Activity> getSettingsClass() {
		boolean enabled = getResources().getBoolean(R.bool.settingsEnabled);
		return enabled ? Settings.class : null;
	}

	@Override
	protected Class<? extends Activity> getGamesClass() {
		boolean enabled = getResources().getBoolean(R.bool.gamesEnabled);
		return enabled ? Games.class : null;
	}

	@Override
	protected Class<? extends Activity> getNewsChannelClass() {
		return NewsChannel.class;
	}

	/**
	 * Returns null unconditionally, the same value the flagged getters give when their flag is
	 * false.
	 */
	@Override
	protected Class<? extends Activity> getTvGuideClass() {
		return null;
	}		
}
