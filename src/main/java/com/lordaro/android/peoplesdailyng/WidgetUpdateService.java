/*
 * Tells MediaWidgetUpdateServiceAbstract which classes to use: Home as launcher, NewsDetails for
 * item clicks, Meteo for weather, and WidgetProvider as the provider.
 */
package com.lordaro.android.peoplesdailyng;

import com.beldabex.android.media.widget.MediaWidgetUpdateServiceAbstract;

public class WidgetUpdateService extends MediaWidgetUpdateServiceAbstract {

	@Override
	protected Class<?> getLauncherClass() {
		return Home.class;
	}

	@Override
	protected Class<?> getItemClickClass() {
		return NewsDetails.class;
	}

	@Override
	protected Class<?> getMeteoClass() {
		return Meteo.class;
	}

	@Override
	protected Class<?> getWidgetProviderClass() {
		return WidgetProvider.class;
	}	

}
