/*
 * Stand-in for SocialAuth Android's result listener (a sign-in and sharing service, not rebuilt).
 */
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
	void onExecute(T t);

	void onError(SocialAuthError error);
}
