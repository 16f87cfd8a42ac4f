/*
 * Empty subclass that uses MediaGalleryImagesAbstract unchanged under this app's package.
 */
package com.lordaro.android.peoplesdailyng;

import com.beldabex.android.media.MediaGalleryImagesAbstract;

public class GalleryImages extends MediaGalleryImagesAbstract {
}
