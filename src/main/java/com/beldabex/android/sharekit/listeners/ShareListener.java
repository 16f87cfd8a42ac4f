package com.beldabex.android.sharekit.listeners;

/**
 * Receives the outcome of a MediaShareClass post: a message for the user and, on failure, the
 * service's error text.
 */
public interface ShareListener {
	public void shareSucceded(boolean shareSucceeded, String returnMessage, String errorMessage);
}
