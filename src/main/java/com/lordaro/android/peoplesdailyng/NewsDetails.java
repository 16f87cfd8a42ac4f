/*
 * Supplies GalleryDetails as the gallery details class for MediaNewsDetailsAbstract, matching what
 * Gallery returns.
 */
package com.lordaro.android.peoplesdailyng;

import android.app.Activity;

import com.beldabex.android.media.MediaNewsDetailsAbstract;

public class NewsDetails extends MediaNewsDetailsAbstract {

	@Override
	protected Class<? extends Activity> getGalleryDetailsClass() {
		return GalleryDetails.class;
	}

	
}
