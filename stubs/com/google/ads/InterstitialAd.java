/*
 * Stand-in for AdMob's old SDK (com.google.ads, an ad service, not rebuilt): a full-screen ad.
 * loadAd answers on the UI thread through onReceiveAd; show() lays a placeholder ad (a coloured
 * box with the word "Ad") over the activity until it is tapped (onPresentScreen, onDismissScreen).
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class InterstitialAd implements Ad {
	private final Activity activity;
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always reports a received ad, never onFailedToReceiveAd, unlike AdMob, which can fail with
	 * NO_FILL.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onReceiveAd(InterstitialAd.this);
				}
			}
		});
	}

	public void show() {
		final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		final TextView ad = AdView.placeholder(content, Color.rgb(0x99, 0x33, 0xcc));
		ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content.removeView(ad);
				if (listener != null) {
					listener.onDismissScreen(InterstitialAd.this);
				}
			}
		});
		content.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (listener != null) {
			listener.onPresentScreen(this);
		}
	}
}
