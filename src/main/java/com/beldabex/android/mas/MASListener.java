package com.beldabex.android.mas;

/**
 * Listener for registering ad events within {@link MASLayout}.
 * 
 */
public interface MASListener {

	/**
	 * Called when an ad is successfully fetched by the ad manager and
	 * successfully placed into the MASLayout object.
	 */
	void onAdSuccess();

	/**
	 * Called when all ad calls fail or ad mediation can find no ration to serve
	 * up in response to an ad request.
	 */
	void onAdFailed();

	/**
	 * Called when the ad banner is dismissed. In case of a full screen ad, it
	 * happens when a full screen ad is closed.
	 */
	void onAdDismiss();
}
