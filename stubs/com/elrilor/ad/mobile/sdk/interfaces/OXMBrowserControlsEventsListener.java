/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. What the
 * browser's controls ask of the browser.
 */
package com.elrilor.ad.mobile.sdk.interfaces;

public interface OXMBrowserControlsEventsListener {
	void onRelaod();

	boolean canGoForward();

	boolean canGoBack();

	void setCreatorOfView(Object creator);

	void onGoForward();

	void onGoBack();

	String getCurrentURL();

	void closeBrowser();
}
