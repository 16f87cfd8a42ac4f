package com.beldabex.android.common.io.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.beldabex.android.common.util.Md5Util;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * ImageCache ignoring time stamps (if existing a cached version weeds)
 * 
 * Enables to e.g. cache downloaded images locally to speed up the app's performance
 * 
 * Singleton pattern
 */
public class ImageCachePermanent extends ImageCache
{
	// Tag constant for this class
	private static final String TAG = ImageCachePermanent.class.getSimpleName();
	
	// Instance variable (singleton)
	private static ImageCachePermanent INSTANCE = null;
	
	// Singleton pattern getInstance method
	public static ImageCache getInstance()
	{
		// Delegates to the synchronized accessor so lazy creation happens only once across
		// threads.
		return getInstance_2();
	}
	
	// Singleton pattern getInstance method (sync)
	public static synchronized ImageCachePermanent getInstance_2()
	{
		if(ImageCachePermanent.INSTANCE == null)
		{
			// Created lazily on first request and kept for the life of the process.
			ImageCachePermanent.INSTANCE = new ImageCachePermanent();
		}
		return ImageCachePermanent.INSTANCE;
		
		
	}

	/**
	 * No time out for this version of cache
	 */
	@Override
	protected boolean isTimeout(File file) 
	{
		// Cached files never expire, so any existing file is reused.
		return false;
	}
	
	
	
	/**
	 * Load a Bitmap from cache by URL
	 * 
	 * @param context The context
	 * @param url The url of the requested file
	 * 
	 * @return The bitmap to load (null if not existing in cache)
	 */
	public Bitmap loadBitmapFromCache(Context context, String url)
	{
		final Drawable drawable = this.loadFromCache(context, url, 0);
		// Cast assumes the cached entry is a BitmapDrawable; a default resource of another
		// drawable type would throw ClassCastException here.
		return (drawable == null) ? null : ((BitmapDrawable) drawable).getBitmap();
	}
	
	
	/**
	 * Load Drawable from cache by URL
	 * 
	 * @param context The context
	 * @param url The URL of the requested file
	 * 
	 * @return The drawable object (if found in cache)
	 * Otherwise NULL is returned (Does NOT load directly from internet!
	 */
	public Drawable loadFromCache(Context context, String url)
	{
		// 0 means no default resource, so a cache miss returns null.
		return this.loadFromCache(context, url, 0);
	}
	
	
	/**
	 * Load Drawable from cache by URL
	 * 
	 * @param context The context
	 * @param url The URL of the requested file
	 * @param defaultResrc The resource to use if non is found
	 * (if zero or less NO default value is set)
	 * 
	 * @return The drawable object (if found in cache, the default otherwise)
	 * Otherwise NULL is returned (Does NOT load directly from internet!
	 */
	public Drawable loadFromCache(Context context, String url, int defaultResrc)
	{
		// Trying to get data from the instance cache
		String hashedUrl = super.getHash(url);
		// Looks up the in-memory cache first using both the raw url and its hash; the hash is also
		// the file name on disk.
		Drawable drawable = super.drawableFromCache(url, hashedUrl);
		
		
		// If nothing have been found in instance cache,
		// Trying to get it from the implicit (physical) file cache
		if(drawable == null)
		{
			// The disk file name is the same hash used as the in-memory key, so both caches
			// address one entry identically.
			File fileIfCached = new File(context.getCacheDir(), hashedUrl);
			// Trying to load the item out of the cache
			// (but only if it exists)
			if(!fileIfCached.exists())
			{
				// Loading the default value (will be null if defaultResrc <= 0)
				drawable = (defaultResrc <= 0) ? null : context.getResources().getDrawable(defaultResrc);
			}
			else
			{
				// Loads from physical file cache
				drawable = Drawable.createFromPath(fileIfCached.getAbsolutePath());
				// Put it back into the instance cache for quicker access
				if(drawable != null)
				{
					synchronized(lock)
					{
						// Stored as a WeakReference, so the garbage collector may drop it and the
						// next call falls back to reading the file again.
						instanceCache.put(hashedUrl, new WeakReference<Drawable>(drawable));	
					}
				}
				else // If file could not be loaded from it, use default (if set)
				{
					// A file that exists but cannot be decoded yields the default, or null when
					// defaultResrc <= 0; the bad file is left in place.
					drawable = (defaultResrc <= 0) ? null : context.getResources().getDrawable(defaultResrc);
				}				
			}
		}
		return drawable;
	}
	
	
	/**
	 * Deletes a cached drawable!
	 * 
	 * @param context The context
	 * @param urlOfDrawableToBeDeleted The URL of the cached drawable!
	 * 
	 * @return true if successfully, false otherwise!
	 */
	public boolean deleteCache(Context context, String urlOfDrawableToBeDeleted)
	{
		// Reports true when nothing was on disk, so callers treat an absent entry as already
		// deleted.
		boolean deletedSuccessfully = false;
		// Hashed URL
		final String hashedUrl = Md5Util.md5(urlOfDrawableToBeDeleted);
		// Item file
		final File fileCachedItem = new File(context.getCacheDir(), hashedUrl);
		// Checks if file exists
		if(!fileCachedItem.exists())
		{
			// Only the disk file is checked; an in-memory entry without a file is left in
			// instanceCache.
			Log.i(TAG, "File does not exist: " + urlOfDrawableToBeDeleted);
			// File does not exist so deletion is irrelevant
			deletedSuccessfully = true;
		}
		else // Delete the file
		{
			// Delete from the instance cache
			synchronized(lock)
			{
				// Removing the in-memory entry and deleting the file under the same lock keeps a
				// concurrent load from putting the entry back between the two steps.
				instanceCache.remove(hashedUrl);
				
				// Delete file!
				deletedSuccessfully = fileCachedItem.delete();
			}
		}
		
		// false only when the file existed and File.delete failed; the in-memory entry is already
		// removed in that case.
		return deletedSuccessfully;
	}

}
