/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. An ad as the
 * SDK passes it between its views (serializable, so it can travel in an intent).
 */
package com.elrilor.ad.mobile.sdk.interfaces;

import java.io.Serializable;

public interface OXMAd extends Serializable {
}
