/*
 * Lets an activity turn photo and video attachment support on or off.
 */
package com.beldabex.android.reporter;

public interface ReporterOptions {
	boolean supportsImage();
	boolean supportsVideo();
}
