/*
 * Callback through which a gallery asks its host to open an article's media.
 */
package com.beldabex.android.gallery;

import com.beldabex.android.favorites.enums.MimeTypeEnum;

public interface GalleryActionListener {

	public void onGallerySelected(String channelId, String articleGuid, MimeTypeEnum type);
}
