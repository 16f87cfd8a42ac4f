package com.beldabex.android.common.io.image;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.beldabex.android.common.util.Md5Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the image caches: drawables kept in memory by the hash of their URL, which also names
 * their file in the cache directory. Subclasses decide when a cached file is too old.
 */
public abstract class ImageCache
{
	private static final String TAG = ImageCache.class.getSimpleName();

	// Guards instanceCache
	protected final Object lock = new Object();

	// Drawables in memory by URL hash; the garbage collector may clear them
	protected final Map<String, WeakReference<Drawable>> instanceCache = new HashMap<String, WeakReference<Drawable>>();

	/**
	 * @return true if the cached file is too old to be used
	 */
	protected abstract boolean isTimeout(File file);

	/**
	 * @return the hash that keys the URL in memory and names its file (Md5Util.md5)
	 */
	public String getHash(String url)
	{
		// The same URL always gives the same hash, so memory and file keys agree.
		return Md5Util.md5(url);
	}

	/**
	 * @return the drawable cached in memory for the URL with this hash, null if none (or
	 * collected)
	 */
	public Drawable drawableFromCache(String url, String hash)
	{
		// The lock covers the read and the removal together.
		synchronized(lock)
		{
			WeakReference<Drawable> reference = instanceCache.get(hash);
			// Read once: a second get() could already return null after a collection.
			Drawable drawable = (reference == null) ? null : reference.get();
			// Drops an entry whose drawable was collected, so the map does not fill with empty
			// references.
			if(reference != null && drawable == null)
			{
				// Collected: forget the entry
				instanceCache.remove(hash);
			}
			if(drawable != null)
			{
				Log.d(TAG, "From memory: " + url);
			}
			return drawable;
		}
	}
}
