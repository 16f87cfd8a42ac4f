/*
 * Stand-in for the social-sharing library's Facebook facade (a sign-in and sharing service, not
 * rebuilt): authorising always succeeds, and a post or image is reported as sent through the
 * listener, sending nothing.
 */
package com.nostra13.socialsharing.facebook;

import android.app.Activity;

import com.nostra13.socialsharing.common.AuthListener;

public class FacebookFacade {
	private boolean authorized;

	public FacebookFacade(Activity activity, String appId) {
	}

	public boolean isAuthorized() {
		return authorized;
	}

	public void authorize(AuthListener listener) {
		authorized = true;
		listener.onAuthSucceed();
	}

	public void logout() {
		authorized = false;
	}

	public void sendMessage(String message, FacebookPostListener listener) {
		listener.onComplete("{\"id\":\"post\"}", null);
	}

	public void publishImage(String imagePath, String message, FacebookPostListener listener) {
		listener.onComplete("{\"id\":\"photo\"}", null);
	}
}
