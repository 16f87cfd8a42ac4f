package com.beldabex.android.mas.obj;

/**
 * Extra object used to hold extra params
 * 
 */
public class Extra {
	/**
	 * Defaults used when no value is supplied.
	 */
	public int locationOn = 1;
	public int transition = 1;
	public String bgColor = "";
	public String textColor = "";
	/**
	 * -1 is the default for duration and refresh interval.
	 */
	public int duration = -1;
	public int refreshInterval = -1;
	public int chooseAlgorithm = 0;
	public int closeButtonOn = 0;
}
