/*
 * Stand-in for AdMob's old SDK (com.google.ads, an ad service, not rebuilt): an ad request
 * carries nothing here; ErrorCode is the type the failure callback names.
 */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
