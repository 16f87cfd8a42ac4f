/*
 * Ties the widget host's lifecycle to two services whose classes subclasses supply: a clock
 * service that runs while widgets exist and an update service that reloads content. The first
 * widget placed starts the clock service and removing the last one stops it, while deleting
 * widgets also drops their stored channel and city. Host updates and ACTION_REFRESH_WIDGET
 * broadcasts both start the two services.
 */
package com.beldabex.android.media.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class MediaWidgetProviderAbstract extends AppWidgetProvider {

	public static final String ACTION_REFRESH_WIDGET = "com.beldabex.android.media.refresh_widget";

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		context.startService(new Intent(context, getWidgetTimeService()));
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		context.stopService(new Intent(context, getWidgetTimeService()));
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		MediaWidgetUtil.deleteWidget(context, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only the refresh action is caught here; every other action goes to the base class, which
		// dispatches it to onUpdate, onDeleted and the other callbacks.
		if (ACTION_REFRESH_WIDGET.equals(action)) {
			startServices(context);
		} else {
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		startServices(context);
	}

	private void startServices(Context context) {
		// Starting the already running clock service runs its onStart again, which redraws the
		// time at once.
		context.startService(new Intent(context, getWidgetTimeService()));

		Intent updateWidgetService = new Intent(context, getWidgetUpdateService());
		updateWidgetService.setAction(MediaWidgetUpdateServiceAbstract.ACTION_WIDGET_UPDATE);
		context.startService(updateWidgetService);
	}

	protected abstract Class<?> getWidgetTimeService();

	protected abstract Class<?> getWidgetUpdateService();

}
