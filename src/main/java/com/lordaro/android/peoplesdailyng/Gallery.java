/*
 * Plugs GalleryDetails into MediaGalleryAbstract as the class that getGalleryDetailsClass returns.
 */
package com.lordaro.android.peoplesdailyng;

import android.app.Activity;

import com.beldabex.android.media.MediaGalleryAbstract;

public class Gallery extends MediaGalleryAbstract {

	@Override
	protected Class<? extends Activity> getGalleryDetailsClass() {
		return GalleryDetails.class;
	}

}
