/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. A non-critical
 * error reported to the controller's listener.
 */
package com.elrilor.ad.mobile.sdk.errors;

public class OXMError {
}
