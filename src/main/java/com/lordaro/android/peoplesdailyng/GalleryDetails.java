/*
 * Supplies GalleryImages as the activity class that MediaGalleryDetailsAbstract requests through
 * getGalleryImagesActivity, and adds nothing else.
 */
package com.lordaro.android.peoplesdailyng;

import android.app.Activity;

import com.beldabex.android.media.MediaGalleryDetailsAbstract;

public class GalleryDetails extends MediaGalleryDetailsAbstract {

	@Override
	protected Class<? extends Activity> getGalleryImagesActivity() {
		return GalleryImages.class;
	}

}
