/*
 * Stand-in for AdMob's old SDK (com.google.ads, an ad service, not rebuilt): a banner view.
 * loadAd answers, on the UI thread, with a plain placeholder ad (a coloured box with the word
 * "Ad").
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
	private final AdSize size;

	/**
	 * adUnitId is ignored here; AdMob's AdView asks for ads for that unit.
	 */
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
	}

	public void loadAd(AdRequest request) {
		post(new Runnable() {
			@Override
			public void run() {
				float density = getResources().getDisplayMetrics().density;
				removeAllViews();
				addView(placeholder(AdView.this, Color.rgb(0x33, 0x66, 0xcc)), new LayoutParams(
						(int) (size.width * density), (int) (size.height * density)));
			}
		});
	}

	/** The placeholder ad: the word "Ad", white on colour. */
	static TextView placeholder(android.view.View owner, int colour) {
		TextView text = new TextView(owner.getContext());
		text.setText("Ad");
		text.setTextColor(Color.WHITE);
		text.setBackgroundColor(colour);
		text.setGravity(Gravity.CENTER);
		return text;
	}
}
