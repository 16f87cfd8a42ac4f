/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. The banner
 * view: a plain placeholder ad (a coloured box with the word "Ad").
 */
package com.elrilor.ad.mobile.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAd;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdBannerView;

public class OXMBannerView extends TextView implements OXMAdBannerView {
	OXMBannerView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x22, 0x88, 0x44));
	}

	@Override
	public void setParentController(OXMAdBaseController controller) {
	}

	@Override
	public void reloadAd(OXMAd ad) {
		setText("Ad");
	}

	public void presentAdInViewGroup(ViewGroup viewGroup, RelativeLayout.LayoutParams params) {
		viewGroup.addView(this, params);
	}
}
