/*
 * Supplies NewsDetails as the details activity class for MediaNewsChannelAbstract, the same class
 * Home returns for news details.
 */
package com.lordaro.android.peoplesdailyng;

import android.app.Activity;

import com.beldabex.android.media.MediaNewsChannelAbstract;

public class NewsChannel extends MediaNewsChannelAbstract {
    
    
    @Override
	protected Class<? extends Activity> getNewsDetailsClass() {
		return NewsDetails.class;
	}	
	
}
