/*
 * Splash activity that, once the base splash is dismissed, shows a fullscreen MASLayout ad and
 * acts as its MASListener. On ad success it dismisses the DialogFragment tagged "Splash"; on ad
 * dismissal or failure it moves on to Home and finishes itself.
 */
package com.lordaro.android.peoplesdailyng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.mas.MASListener;
import com.beldabex.android.media.MediaSplashAbstract;

/**
 * 
 * Show spash screen
 */
public class Splash extends MediaSplashAbstract implements MASListener  {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		
		@Override
	    public boolean onSplashDissmis() {   
			// Passing this activity as the listener routes the ad's outcome to the onAd callbacks
			// below.
			MASLayout.showFullscreen(this, getString(R.string.splash_mas_appid), 8000, this);
			return true;
		}
		
		@Override
		protected Class<? extends Activity> getHomeClass() {
			return Home.class;
		}
		
		
		@Override
		public void onAdSuccess() {
			// Looks the fragment up by the "Splash" tag and casts it to DialogFragment before
			// dismissing it.
			DialogFragment networkFragment = (DialogFragment)this.getSupportFragmentManager().findFragmentByTag("Splash");
			networkFragment.dismiss();
		}

		@Override
		public void onAdDismiss() {
			nextActivity();
		}

		@Override
		public void onAdFailed() {
			nextActivity();
		}
		
		private void nextActivity(){
			Class<?> c = getHomeClass();
			// Only a non-null home class leads to a new activity; with null, the splash stays
			// open.
			if (c != null) {
				Intent intent = new Intent(this, getHomeClass());
				// Any exception from startActivity is swallowed, and finish still runs afterwards.
				try {
					startActivity(intent);
				} catch (Exception ex) {
				}
				finish();
			}
		}
}
