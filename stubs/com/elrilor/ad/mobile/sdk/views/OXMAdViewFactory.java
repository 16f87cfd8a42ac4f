/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. Makes the SDK's
 * ad views.
 */
package com.elrilor.ad.mobile.sdk.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class OXMAdViewFactory {
	public enum OXMViewOrientation {
		UNDEFINED, PORTRAIT, LANDSCAPE, BOTH
	}

	private static final OXMAdViewFactory INSTANCE = new OXMAdViewFactory();

	private OXMAdViewFactory() {
	}

	public static OXMAdViewFactory getInstance() {
		return INSTANCE;
	}

	/** style is "banner" or "interstitial"; both are the same placeholder here. */
	public View createNewView(Context context, String style, Activity activity, OXMViewOrientation orientation) {
		return new OXMBannerView(context);
	}
}
