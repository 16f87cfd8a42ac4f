/*
 * Stand-in for SocialAuth Android's error (a sign-in service, not rebuilt).
 */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
	public SocialAuthError(String message) {
		super(message);
	}
}
