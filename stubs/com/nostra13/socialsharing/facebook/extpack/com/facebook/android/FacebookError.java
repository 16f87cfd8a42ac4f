/*
 * Stand-in for the Facebook SDK error that the social-sharing library reports (a sign-in and
 * sharing service, not rebuilt).
 */
package com.nostra13.socialsharing.facebook.extpack.com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
