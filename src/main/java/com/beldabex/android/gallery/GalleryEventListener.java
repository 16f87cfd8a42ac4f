package com.beldabex.android.gallery;

/**
 * Callback methods for {@link GalleryItem}
 *
 */
public interface GalleryEventListener {

	/**
	 * Invoked when the image failed to load
	 * @param item the gallery item
	 */
	public void onImageLoadError(GalleryItem item);
	
	/**
	 * Invoked while the image is loading and when the image is done loading
	 * @param item the gallery item
	 * @param loading {@code true} while loading and {@code false} when done loading
	 */
	public void onImageLoading(GalleryItem item, boolean loading);
	
	/**
	 * Invoked when the image has been loaded
	 * @param item the gallery item
	 */
	public void onImageLoaded(GalleryItem item);
}
