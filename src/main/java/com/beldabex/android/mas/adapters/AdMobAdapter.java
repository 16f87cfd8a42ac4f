/*
 * Shows an AdMob ad for a ration, using ration.key as the ad unit id. If ration.key2 equals
 * "interstitial" in any letter case, an interstitial is requested and shown once it arrives.
 * Otherwise a standard banner is wrapped in a LinearLayout and pushed into the layout. Nothing is
 * done when the layout or its activity has already been collected.
 */
package com.beldabex.android.mas.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.mas.obj.Ration;

/**
 * AdMob implementation of {@link MASAdapter}
 * 
 * @see MASAdapter
 * 
 */
public class AdMobAdapter extends MASAdapter {

	public AdMobAdapter(MASLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public void handle() {
		
		final MASLayout layout = masLayoutReference.get();
		if (layout != null) {

			Activity activity = layout.activityReference.get();

			if (activity != null) {

				// TextUtils.isEmpty covers both null and "", so any other key2 value, including a
				// missing one, takes the banner path.
				if (TextUtils.isEmpty(ration.key2) == false
						&& ration.key2.equalsIgnoreCase("interstitial")) {

					final InterstitialAd interstitial = new InterstitialAd(
							activity, ration.key);
					AdRequest adRequest = new AdRequest();

					interstitial.loadAd(adRequest);

					interstitial.setAdListener(new AdListener() {
						
						// Success is reported only after the interstitial arrives and show() has
						// been called; a failed load reaches onFailedToReceiveAd, which notifies
						// no one.
						@Override
						public void onReceiveAd(Ad ad) {
							interstitial.show();
							if (layout.getMasListener() != null) {
								layout.getMasListener().onAdSuccess();
							}
						}
						
						@Override
						public void onPresentScreen(Ad ad) {}
						
						@Override
						public void onLeaveApplication(Ad ad) {}
						
						@Override
						public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {}
						
						@Override
						public void onDismissScreen(Ad ad) {}
					});

				} else {
					AdView adView = new AdView(activity, AdSize.BANNER, ration.key);
					adView.loadAd(new AdRequest());
					
					LinearLayout ll =new LinearLayout(layout.getContext());
					ll.addView(adView);

					layout.pushSubView(ll);
					// On this path success is reported right after the request is sent, before the
					// banner has actually loaded.
					if (layout.getMasListener() != null) {
						layout.getMasListener().onAdSuccess();
					}
				}
			}
		}
	}
}
