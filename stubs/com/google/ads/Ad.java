/*
 * Stand-in for AdMob's old SDK (com.google.ads, an ad service, not rebuilt): the called members
 * only. Ad is what the SDK's callbacks hand back: the banner or the interstitial.
 */
package com.google.ads;

public interface Ad {
}
