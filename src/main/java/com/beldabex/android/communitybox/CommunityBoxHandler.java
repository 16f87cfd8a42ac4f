/*
 * Handler subclass carrying a response-code constant and a private response string.
 */
package com.beldabex.android.communitybox;

import android.os.Handler;

public class CommunityBoxHandler extends Handler {

	public static final int RETRUN_RESPONSE = 666;
	private String response;
}
