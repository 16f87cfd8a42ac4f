/*
 * Points MediaWidgetTimeServiceAbstract back at WidgetProvider, which in turn names this service
 * as its time service.
 */
package com.lordaro.android.peoplesdailyng;

import com.beldabex.android.media.widget.MediaWidgetTimeServiceAbstract;

public class WidgetTimeService extends MediaWidgetTimeServiceAbstract {

	@Override
	protected Class<?> getMediaWidgetProvider() {
		return WidgetProvider.class;
	}
}
