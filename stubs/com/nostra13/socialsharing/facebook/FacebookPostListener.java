/*
 * Stand-in for the social-sharing library's Facebook post listener (a sharing service, not
 * rebuilt): subclasses override and call these.
 */
package com.nostra13.socialsharing.facebook;

import android.util.Log;

import com.nostra13.socialsharing.facebook.extpack.com.facebook.android.FacebookError;

public class FacebookPostListener {
	public void onComplete(String response, Object state) {
		Log.d("FacebookPostListener", "posted: " + response);
	}

	public void onFacebookError(FacebookError e, Object state) {
		Log.w("FacebookPostListener", e.getMessage());
	}
}
