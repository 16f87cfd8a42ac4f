/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. A view that
 * shows the ads of one controller.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;

public interface OXMAdBannerView {
	void setParentController(OXMAdBaseController controller);

	void reloadAd(OXMAd ad);
}
