/*
 * Integer codes used as Handler message what values. Every value is distinct, so a switch on
 * msg.what can tell them apart.
 */
package com.beldabex.android.tvguide;

public interface Result {
	final int RESULT_CHANNELS = 1;
	final int RESULT_NEWS = 2;
	final int RESULT_VIDEO = 3;
	final int RESULT_PROGRAM = 4;
	final int RESULT_METEO = 5;
	final int RESULT_METEO_CITY = 6;
	final int RESULT_ERROR = 11;
	final int RESULT_NO_METEO_ON_HOME = 12;
	final int RESULT_NO_INTERNET_CONNECTION = 13;

	final int REQUEST_CHANNELS = 21;
	final int REQUEST_METEO_ON_HOME = 22;
	final int REQUEST_NEWS = 23;

	final int SCROLL_ANIM_RIGHT = 101;
	final int SCROLL_ANIM_LEFT = 102;

	final int DATA_INVALIDATED = 103;
}
