/*
 * Stand-in for AdMob's old SDK (com.google.ads, an ad service, not rebuilt): the banner size
 * (in dp) the project asks for.
 */
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
