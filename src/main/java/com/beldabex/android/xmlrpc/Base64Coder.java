package com.beldabex.android.xmlrpc;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 for XML-RPC's base64 values and HTTP Basic credentials.
 */
public class Base64Coder
{
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encodeString(String s)
	{
		// Always UTF-8 bytes, whatever the platform's default charset.
		return encode(s.getBytes(UTF8));
	}

	public static String encode(byte[] data)
	{
		// NO_WRAP gives one line with no line breaks.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * Line breaks and other white space in the text are skipped.
	 */
	public static byte[] decode(String s)
	{
		return Base64.decode(s.replaceAll("\\s", ""), Base64.DEFAULT);
	}
}
