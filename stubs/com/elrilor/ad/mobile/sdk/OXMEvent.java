/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. An event fired
 * through the events manager.
 */
package com.elrilor.ad.mobile.sdk;

public class OXMEvent {
	public enum OXMEventType {
		ACTION_HAS_DONE, MODAL_WINDOW_CLOSED
	}

	private final OXMEventType type;

	public OXMEvent(OXMEventType type, Object sender, Object info) {
		this.type = type;
	}

	public OXMEventType getType() {
		return type;
	}
}
