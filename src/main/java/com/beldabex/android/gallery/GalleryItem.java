/*
 * Defines a gallery entry: an id, an image link and a description.
 */
package com.beldabex.android.gallery;

public interface GalleryItem {

	public int getId();

	public String getGalleryImageLink();
	
	public String getGalleryImageDescription();
}
