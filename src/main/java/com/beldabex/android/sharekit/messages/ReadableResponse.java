package com.beldabex.android.sharekit.messages;

/**
 * A service's answer whose body the readers turn into model objects.
 */
public interface ReadableResponse {
	/**
	 * The body as text: JSON for Buzz and Facebook, XML for Twitter.
	 */
	String getResponseBody();
}
