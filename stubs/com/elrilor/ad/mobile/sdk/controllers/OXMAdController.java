/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. A banner
 * controller. startLoading answers on the UI thread: adControllerWillLoadAd (the listener places
 * the banner view), a plain placeholder ad in the banner view, then adControllerDidLoadAd.
 */
package com.elrilor.ad.mobile.sdk.controllers;

import java.util.Hashtable;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.elrilor.ad.mobile.sdk.errors.OXMAndroidSDKVersionNotSupported;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdBannerView;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdControllerEventsListener;
import com.elrilor.ad.mobile.sdk.views.OXMAdViewFactory;
import com.elrilor.ad.mobile.sdk.views.OXMBannerView;

public class OXMAdController extends OXMAdBaseController {
	private OXMAdControllerEventsListener listener;

	public OXMAdController(Activity activity, String server) throws OXMAndroidSDKVersionNotSupported {
		bindToView((OXMAdBannerView) OXMAdViewFactory.getInstance().createNewView(activity, "banner", activity,
				OXMAdViewFactory.OXMViewOrientation.UNDEFINED));
		bannerView.setParentController(this);
	}

	public void setAdCallParams(Hashtable<String, String> params) {
	}

	public void setAdControllerEventsListener(OXMAdControllerEventsListener listener) {
		this.listener = listener;
	}

	public void initForAdUnitGroupIds(String portraitGroupId, String landscapeGroupId) {
	}

	public void startLoading() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.adControllerWillLoadAd(OXMAdController.this);
				}
				bannerView.reloadAd(null);
				if (listener != null) {
					listener.adControllerDidLoadAd(OXMAdController.this);
				}
			}
		});
	}

	public OXMBannerView getAdBannerView() {
		return (OXMBannerView) bannerView;
	}
}
