/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. A controller
 * that loads ads into the banner view bound to it.
 */
package com.elrilor.ad.mobile.sdk.controllers;

import com.elrilor.ad.mobile.sdk.interfaces.OXMAdBannerView;
import com.elrilor.ad.mobile.sdk.managers.OXMManagersResolver;

public abstract class OXMAdBaseController {
	private static int lastUID;

	private final int uid;
	OXMAdBannerView bannerView;

	protected OXMAdBaseController() {
		synchronized (OXMAdBaseController.class) {
			uid = ++lastUID;
		}
		OXMManagersResolver.getInstance().register(this);
	}

	public int getUID() {
		return uid;
	}

	public void bindToView(OXMAdBannerView view) {
		bannerView = view;
	}
}
