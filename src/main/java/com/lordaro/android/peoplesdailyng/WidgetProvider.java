/*
 * Links the widget provider to its two services by returning WidgetTimeService and
 * WidgetUpdateService as the classes MediaWidgetProviderAbstract asks for.
 */
package com.lordaro.android.peoplesdailyng;

import com.beldabex.android.media.widget.MediaWidgetProviderAbstract;

public class WidgetProvider extends MediaWidgetProviderAbstract {
	
	@Override
	protected Class<?> getWidgetTimeService() {
		return WidgetTimeService.class;
	}
	
	@Override
	protected Class<?> getWidgetUpdateService() {
		return WidgetUpdateService.class;
	}	
}
