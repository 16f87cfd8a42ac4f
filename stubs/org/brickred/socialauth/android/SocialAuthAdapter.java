/*
 * Stand-in for SocialAuth Android's adapter (a sign-in and sharing service, not rebuilt):
 * authorising always completes, and a status or image upload is reported as sent (HTTP 200)
 * through the listener, sending nothing.
 */
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

public class SocialAuthAdapter {
	public enum Provider {
		TWITTER
	}

	private final DialogListener listener;

	public SocialAuthAdapter(DialogListener listener, String consumerKey, String consumerSecret, String callbackUrl,
			String facebookAppId) {
		this.listener = listener;
	}

	public void authorize(Context context, Provider provider) {
		listener.onComplete(new Bundle());
	}

	public void updateStatus(String message, SocialAuthListener<Integer> listener) {
		listener.onExecute(200);
	}

	public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality,
			SocialAuthListener<Integer> listener) {
		listener.onExecute(200);
	}
}
