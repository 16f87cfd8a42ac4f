package com.beldabex.android.radio;

public class RadioConfig {
	/**
	 * Both timeouts are in milliseconds, so each HTTP connect and read waits up to five seconds.
	 */
	public static final int HTTP_CONN_TIMEOUT = 5000;
	public static final int HTTP_READ_TIMEOUT = 5000;

	// Edit this URL to use other radio stream
	public static String radioStreamLink = "http://radio-stream.example:8080/live_ger";

	// Edit this URL to use other song data (title, artist, etc.)
	public static String songDataLink = "http://song-data.example/ipradio_de_v30.xml";

}
