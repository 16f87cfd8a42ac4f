/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. The callbacks
 * of an ad controller.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;
import com.elrilor.ad.mobile.sdk.errors.OXMError;

public interface OXMAdControllerEventsListener {
	void adControllerDidFailWithNonCriticalError(OXMAdBaseController controller, OXMError error);

	void adControllerWillLoadAd(OXMAdBaseController controller);

	void adControllerActionUnableToBegin(OXMAdBaseController controller);

	void adControllerDidLoadAd(OXMAdBaseController controller);

	void adControllerDidFailToReceiveAdWithError(OXMAdBaseController controller, Throwable error);

	void adControllerActionDidFinish(OXMAdBaseController controller);

	boolean adControllerActionShouldBegin(OXMAdBaseController controller, boolean willLeaveApplication);
}
