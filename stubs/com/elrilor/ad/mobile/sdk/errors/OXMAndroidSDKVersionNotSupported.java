/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. Thrown by a
 * controller made on an Android version the SDK does not support.
 */
package com.elrilor.ad.mobile.sdk.errors;

public class OXMAndroidSDKVersionNotSupported extends Exception {
}
