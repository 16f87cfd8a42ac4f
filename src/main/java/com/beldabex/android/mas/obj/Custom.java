package com.beldabex.android.mas.obj;

/**
 * Custom ad obj: what a custom or ORMMA ration's detail url describes.
 * 
 */
public class Custom {
	/**
	 * "top", "bottom", "fullscreen" or "bouncing" (ORMMA ads).
	 */
	public String position = "";
	/**
	 * The ad's content: an image (custom ads) or an HTML page (ORMMA ads).
	 */
	public String contentUrl = "";
	/**
	 * Opened in the browser when the ad is touched.
	 */
	public String redirectUrl;
	/**
	 * Size in dp; 0 when not given.
	 */
	public int width = 0;
	/**
	 * 0 is the not-given value: displayCustom then wraps the image instead of sizing that side.
	 */
	public int height = 0;
}
