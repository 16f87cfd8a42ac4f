package com.beldabex.android;

import android.content.Context;

import com.beldabex.android.common.util.ApplicationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.io.IOUtils;

/**
 * File cache of downloaded feeds and media. Each URL is kept in one file named by the md5 hex of
 * the URL, in a given folder or, for the Context variants, in the app's storage folder
 * (ApplicationUtil.getExternalStorage).
 */
public class Util {

	/**
	 * 60000 ms, applied to the connect and to each read on its own, not to the whole download.
	 */
	private static final int TIMEOUT = 60 * 1000;

	private Util() {
	}

	/**
	 * The md5 hash of the text's UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String md5hex(String text) {
		try {
			// MD5 and UTF-8 are required on every Java platform, so the catches below signal a
			// broken runtime.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Two hex digits per byte, keeping leading zeros. The & 0xF drops the sign that >>
				// copies in: byte 0xFF >> 4 is -1, and & 0xF makes it 15.
				sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A file name for the URL's content, free of path characters.
	 */
	public static String getFileNameFromURL(String url) {
		// 32 hex characters, so no slash or dot can reach the path.
		return md5hex(url);
	}

	public static File getFileHex(String url, Context context) {
		return getFileHex(url, ApplicationUtil.getExternalStorage(context));
	}

	private static File getFileHex(String url, String dir) {
		return new File(dir, md5hex(url));
	}

	public static boolean fileExistsHex(String url, String dir) {
		return getFileHex(url, dir).exists();
	}

	public static boolean fileExistsHex(String url, Context context) {
		return getFileHex(url, context).exists();
	}

	public static InputStream readFile(String url, String dir) throws FileNotFoundException {
		return new FileInputStream(getFileHex(url, dir));
	}

	public static InputStream readFile(String url, Context context) throws FileNotFoundException {
		return new FileInputStream(getFileHex(url, context));
	}

	/**
	 * Saves the stream as the URL's cached file and closes it. The content is written aside first,
	 * so a broken download leaves the previous copy in place.
	 */
	public static void fileCreate(String url, InputStream is, String dir) throws IOException {
		saveTo(getFileHex(url, dir), is);
	}

	public static void fileCreate(String url, InputStream is, Context context) throws IOException {
		saveTo(getFileHex(url, context), is);
	}

	/**
	 * Downloads the URL into its cached file in dir.
	 */
	public static void fileCreate(String url, String dir) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoInput(true);
			connection.connect();
			// fileCreate closes the input stream. disconnect in finally frees the connection even
			// when saving throws.
			fileCreate(url, connection.getInputStream(), dir);
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Copies the whole stream; neither stream is closed.
	 */
	public static void writeFromTo(InputStream is, OutputStream os) throws IOException {
		IOUtils.copy(is, os);
	}

	private static void saveTo(File file, InputStream is) throws IOException {
		File parent = file.getParentFile();
		if (parent != null) {
			// The result is not checked. A folder that can't be made makes createTempFile throw.
			parent.mkdirs();
		}
		// A file of its own for each write, so two downloads of one URL at once don't mix.
		File part = File.createTempFile(file.getName(), ".part", parent);
		FileOutputStream os = new FileOutputStream(part);
		try {
			writeFromTo(is, os);
		} catch (IOException e) {
			// Closed before the delete so the partial file is not still open. The second close in
			// finally does nothing.
			os.close();
			part.delete();
			throw e;
		} finally {
			os.close();
			// The input is closed whether the copy worked or not.
			is.close();
		}
		// Only a complete copy replaces the file.
		if (!part.renameTo(file)) {
			throw new IOException("Can't save " + file);
		}
	}
}
