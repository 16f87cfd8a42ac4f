/*
 * Keeps the time and date current on every widget of the subclass's provider. A receiver
 * registered in onCreate runs on each time tick and on each clock change. Each run formats the
 * current time and date once, then gives every widget id a partial update with both strings and,
 * when a clock app is found, a click that opens it. onStart runs the same receiver directly, so
 * widgets show the time right away instead of after the next tick.
 */
package com.beldabex.android.media.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.beldabex.android.media.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class MediaWidgetTimeServiceAbstract extends Service {

	// The intent passed in is never read, which is why onStart can pass null.
	private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ComponentName thisWidget = new ComponentName(context, getMediaWidgetProvider());

			AppWidgetManager manager = AppWidgetManager.getInstance(context);

			int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);

			// With no widgets placed, nothing is formatted or sent.
			if (appWidgetIds.length > 0) {
				long now = Calendar.getInstance().getTimeInMillis();

				// Both patterns come from string resources, so the shown format follows the active
				// resource set.
				SimpleDateFormat sdfTime = new SimpleDateFormat(
						getString(R.string.timeFormat));
				SimpleDateFormat sdfDay = new SimpleDateFormat(
						getString(R.string.dateFormat));

				final String timeString = sdfTime.format(now);
				final String dateString = sdfDay.format(now);

				for (int i = 0; i < appWidgetIds.length; i++) {
					int appWidgetId = appWidgetIds[i];

					RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.media_widget);
					updateViews.setTextViewText(R.id.media_widget_time, timeString);
					updateViews.setTextViewText(R.id.media_widget_date, dateString);

					// Intent that opens the clock app
					PackageManager pm = context.getPackageManager();

					// MAIN plus LAUNCHER, with the component set below, starts the clock app's
					// activity the way the launcher would.
					Intent alarmClockIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");

					// Known clock app activities, by manufacturer
					String[][] clockImpls = new String[][] {
							{ "HTC", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl" },
							{ "Stock", "com.android.deskclock", "com.android.deskclock.AlarmClock" },
							{ "Stock old", "com.android.deskclock", "com.android.AlarmClock" },
							{ "Froyo Nexus", "com.google.android.deskclock", "com.android.deskclock.DeskClock" },
							{ "Moto Blur", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock" },
							{ "Sony Ericsson", "com.sonyericsson.alarm", "com.sonyericsson.alarm.Alarm" },
							{ "Samsung", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage" } };

					boolean foundClockImpl = false;

					// Column 0 is only a label. The loop tries the package and class columns in
					// table order and keeps the first activity that getActivityInfo finds, so
					// earlier rows win when several are installed.
					for (int j = 0; j < clockImpls.length; j++) {
						String clockPackageName = clockImpls[j][1];
						String clockPackageClass = clockImpls[j][2];

						try {
							ComponentName componentName = new ComponentName(clockPackageName, clockPackageClass);
							// Called only for its exception: a missing package or activity throws
							// NameNotFoundException and the loop moves on to the next row.
							pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);

							alarmClockIntent.setComponent(componentName);

							foundClockImpl = true;

							break;
						} catch (PackageManager.NameNotFoundException e) {
							// Not installed, try the next one
						}
					}

					// When no clock app is found, the time area gets no click handler.
					if (foundClockImpl) {
						// Request code 0 and an equal intent for every widget, so all widgets
						// share one PendingIntent.
						PendingIntent mAlarmIntent = PendingIntent.getActivity(context, 0, alarmClockIntent, 0);
						updateViews.setOnClickPendingIntent(R.id.media_widget_time_container, mAlarmIntent);
					}

					// A partial update changes only the views set here, so the news and weather
					// placed by the update service stay in place.
					manager.partiallyUpdateAppWidget(appWidgetId, updateViews);
				}
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// TIME_TICK is only delivered to receivers registered at run time, which is why a service
		// keeps it. Registered once per service, as onDestroy unregisters it once.
		registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_CHANGED));
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// Initialize the widget
		timeTickReceiver.onReceive(this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Reached when stopService from the provider's onDisabled ends the service.
		unregisterReceiver(timeTickReceiver);
	}

	protected abstract Class<?> getMediaWidgetProvider();

}
