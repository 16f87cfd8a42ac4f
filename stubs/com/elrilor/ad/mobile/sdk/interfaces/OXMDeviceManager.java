/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. What the SDK
 * knows of the device.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

public interface OXMDeviceManager {
	/** One of Configuration.ORIENTATION_*. */
	int getDeviceOrientation();
}
