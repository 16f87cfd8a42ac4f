/*
 * Fetches URL content as an InputStream, optionally through a file cache named from the URL's
 * hash. One shared instance holds the context, cache directory and timeouts. The first getInstance
 * call fixes the context, and later calls return that instance whatever context they pass. The
 * getInputStream overloads all lead to the four-argument one, which re-downloads a cached file
 * when needed and then reads it, falling back to the live connection.
 */
package com.beldabex.android.tvguide;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

public class FileManager {

	/**
	 * 86,400,000 ms, one day: a cached file older than this is fetched again by default.
	 */
	final public long REFRESH_TIME_DEFAULT = 1000*60*60*24;
	/**
	 * Milliseconds, applied to every connection getInputStream opens.
	 */
	final public int TIMEOUT_CONNECT = 5000;
	final public int TIMEOUT_READ = 15000;
	
	private File cacheDir;
	private Context context;
	private int connectTimeout;
	private int readTimeout;

	private static FileManager fileManager = null;

	/**
	 * Without a context no cache directory is set, and every caching path checks context, so it is
	 * skipped.
	 */
	private FileManager (Context context) {
		if (context != null) {
			setContext(context);
			setCacheDir(context.getFilesDir());
		}
		setConnectTimeout(TIMEOUT_CONNECT);
		setReadTimeout(TIMEOUT_READ);
	}

	public static FileManager getInstance () {
		return getInstance(null);
	}
	public static FileManager getInstance(Context context) {
		if (fileManager == null) {
			fileManager = new FileManager(context);
		}
		return fileManager;
	}

	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}	

	public File getCacheDir() {
		return cacheDir;
	}
	public void setCacheDir(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}
	public void setConnectTimeout(int connectimeout) {
		this.connectTimeout = connectimeout;
	}

	public int getReadTimeout() {
		return readTimeout;
	}
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public InputStream getInputStream(String url) {
		return getInputStream(url, false);
	}
	public InputStream getInputStream(String url, boolean cache) {
		return getInputStream(url, cache, REFRESH_TIME_DEFAULT);
	}
	public InputStream getInputStream(String url, boolean cache, long refreshTime) {
		return getInputStream(url, cache, refreshTime, false);
	}
	public InputStream getInputStream(String url, boolean cache, long refreshTime, boolean forceRefresh) {
		URL connUrl;
		try {
			connUrl = new URL(url);
		} catch (Exception e1) {
			return null;
		}
		try {
			URLConnection conn = connUrl.openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);

			// lastModified is 0 for a missing file, so interval is the whole current epoch time
			// and a first request always downloads. Example: a file written 2 hours ago gives an
			// interval of 7,200,000, below 86,400,000, so it is reused.
			if (cache && context != null) {
				String filename = getTempFilename(url);
				File file = new File(getCacheDir(), filename);
				long interval = Calendar.getInstance().getTimeInMillis() - file.lastModified();
				if (interval > refreshTime || file.length() == 0|| forceRefresh) {
					download(conn, file);
				}
				// A failed download leaves no file, so the length is 0 and the live connection is
				// read instead.
				if (file.length() > 0) {
					return new FileInputStream(file);
				}

			}
			return conn.getInputStream();
		} catch (Exception e) {
		}

		// A malformed URL or any I/O error gives null, so callers must check.
		return null;
	}

	/**
	 * Returns 0 when there is no context, no cached file, or an error.
	 */
	public long getLastModified (String url) {
		try {
			if (context != null) {
				String filename = getTempFilename(url);
				File file = new File(getCacheDir(), filename);
				if (file.exists()) {
					return file.lastModified();
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Replaces the file with the whole response body in 1 KB chunks. On failure it closes both
	 * streams and deletes the partial file.
	 */
	private void download (URLConnection connection, File file) throws Exception {
		InputStream inputStream = null;        
		FileOutputStream outputStream = null;
		try {
			byte[] buffer = new byte[1024];
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			inputStream = connection.getInputStream();
			outputStream = new FileOutputStream(file); 
			for (int numBytes = inputStream.read(buffer); numBytes != -1; numBytes = inputStream.read(buffer)) {
				outputStream.write(buffer, 0, numBytes);
			}
			outputStream.flush();

			outputStream.close();
			inputStream.close();
		} catch (Exception e) {
			try {
				inputStream.close();
			} catch (IOException ex) {
			}
			try {
				outputStream.close();
			} catch (IOException ex) {
			}
			file.delete();
		}
	}

	/**
	 * Downloads every time, whatever the file's age.
	 */
	public void cache (String url) {
		try {
			URL u = new URL(url);
			if (context != null) {
				String filename = getTempFilename(url);
				File file = new File(context.getFilesDir(), filename);
				URLConnection connection = u.openConnection();
				download(connection, file);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A URL string always maps to the same name, so all three cache methods share one file per
	 * URL.
	 */
	private String getTempFilename (String url) {
		return Math.abs(url.hashCode()) + ".tmp";
	}

}
