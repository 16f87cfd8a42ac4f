/*
 * Downloads the news and weather shown on each widget of the subclass's provider and redraws the
 * widgets. Work runs on the IntentService worker thread, so the blocking downloads and the icon
 * fetch stay off the main thread, and nothing runs while the device is offline. Each run first
 * switches every widget to a progress state and loads the channel list. Then, per widget, it loads
 * the stored channel's news, fills up to three items, adds the stored city's weather and wires the
 * clicks. A last pass, reached even when loading throws, restores the refresh button and stamps
 * the current time.
 */
package com.beldabex.android.media.widget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.feed.handler.async.DownloadCategories;
import com.beldabex.android.feed.handler.async.DownloadNews;
import com.beldabex.android.feed.handler.async.DownloadWeather;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.feed.handler.resultholders.WeatherResultHolder;
import com.beldabex.android.media.R;
import com.beldabex.android.meteo.MeteoFragment;
import com.beldabex.android.news.NewsDetailsPagerFragment;

import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class MediaWidgetUpdateServiceAbstract extends IntentService {

	// The provider's startServices sets this action on the intent; onHandleIntent does not check
	// it.
	public static final String ACTION_WIDGET_UPDATE = "actionWidgetUpdate";

	public MediaWidgetUpdateServiceAbstract(String name) {
		super("MediaWidgetUpdate");
	}

	public MediaWidgetUpdateServiceAbstract() {
		super("MediaWidgetUpdate");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String urlChannels = getString(R.string.url_news_channel);
		String urlMeteo = getString(R.string.url_meteo);

		// When offline, the run ends here without touching any widget, so no progress state is
		// ever shown.
		if (ApplicationUtil.isOnline(getBaseContext())) {
			ComponentName thisWidget = new ComponentName(this, getWidgetProviderClass());

			AppWidgetManager manager = AppWidgetManager.getInstance(this);

			int[] appWidgetIds = manager.getAppWidgetIds(thisWidget);

			if (appWidgetIds.length > 0) {
				// Partial updates only swap the refresh button for the progress container and show
				// the updating text, so current content stays visible until new data arrives.
				for (int i = 0; i < appWidgetIds.length; i++) {
					int appWidgetId = appWidgetIds[i];

					RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.media_widget);
					updateViews.setViewVisibility(R.id.media_widget_refresh, View.GONE);
					updateViews.setViewVisibility(R.id.media_widget_progress_container, View.VISIBLE);
					updateViews.setTextViewText(R.id.media_widget_refresh_time, getString(R.string.updating));

					manager.partiallyUpdateAppWidget(appWidgetId, updateViews);
				}

				DownloadCategories dc = new DownloadCategories(
						urlChannels,
						this,
						!ApplicationUtil.isOnline(this),
						ApplicationUtil.getExternalStorage(this));
				try {
					// A false result skips all per-widget drawing and goes straight to the last
					// pass. An exception from any widget's work ends this loop, so widgets after
					// it keep their old content.
					if (dc.call()) {
						Intent item1Intent;
						Intent item2Intent;
						Intent item3Intent;
						Intent launcherIntent;
						Intent meteoIntent;
						Intent refreshIntent;
						for (int i = 0; i < appWidgetIds.length; i++) {
							int appWidgetId = appWidgetIds[i];

							// The channel and city come from the pairs the configure screen stored
							// under this widget id; a widget never configured gets null from
							// MediaWidgetUtil.
							String channelId = MediaWidgetUtil.getChannelId(this, appWidgetId);

							ChannelDto channel = ChannelsResultHolder.getById(channelId);

							String dateFormat = getString(R.string.media_widget_date_format);

							SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

							// This view set is sent below with updateAppWidget, which replaces the
							// whole widget. When the channel is null or the news download returns
							// false, it carries only the bare layout, so the widget falls back to
							// the layout's defaults.
							RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.media_widget);

							if (channel != null) {
								DownloadNews dn = new DownloadNews(
										channel.getUrl(),
										channel.getChannelId(),
										this,
										!ApplicationUtil.isOnline(this),
										ApplicationUtil.getExternalStorage(this));
								if (dn.call()) {
									List<NewsFavoritesDto> data = NewsResultHolder.getNewsByChannelId(channelId);

									NewsFavoritesDto item;

									PendingIntent pendingIntent;

									item1Intent = new Intent(this, getItemClickClass());
									item2Intent = new Intent(this, getItemClickClass());
									item3Intent = new Intent(this, getItemClickClass());
									launcherIntent = new Intent(this, getLauncherClass());
									meteoIntent = new Intent(this, getMeteoClass());
									// Explicit broadcast to the provider with the refresh action,
									// so a tap on the refresh button restarts both services
									// through the provider's onReceive.
									refreshIntent = new Intent(this, getWidgetProviderClass());
									refreshIntent.setAction(MediaWidgetProviderAbstract.ACTION_REFRESH_WIDGET);

									// Items are filled in a nested cascade: item 1 needs one
									// entry, item 2 needs two and item 3 needs three. With a list
									// of two, items 1 and 2 are set, and item 3 is left unset and
									// hidden below.
									if (data.size() > 0) {
										item = data.get(0);

										item1Intent.putExtra("extra_article_guid", item.getGuid());
										item1Intent.putExtra("extra_channel_id", channelId);
										// Every item intent uses request code 0, so this data URI
										// built from channel id and guid is what keeps the three
										// PendingIntents apart. With equal intents the system
										// would hand back one shared PendingIntent carrying the
										// first item's extras.
										item1Intent.setData(Uri.withAppendedPath(NewsDetailsPagerFragment.CONTENT_URI, channelId + "/" + item.getGuid()));

										pendingIntent = PendingIntent.getActivity(this, 0, item1Intent, 0);

										updateViews.setOnClickPendingIntent(R.id.media_widget_item_1, pendingIntent);

										// Items published on the current day show the today
										// string; older ones show their publication time in the
										// resource date format.
										updateViews.setTextViewText(
												R.id.media_widget_1_text_1,
												android.text.format.DateUtils.isToday(item.getPubTime()) ? getString(R.string.media_today) : sdf.format(item.getPubTime()));
										updateViews.setTextViewText(R.id.media_widget_1_text_2, item.getTitle());

										if (data.size() > 1) {
											item = data.get(1);

											item2Intent.putExtra("extra_article_guid", item.getGuid());
											item2Intent.putExtra("extra_channel_id", channelId);
											item2Intent.setData(Uri.withAppendedPath(NewsDetailsPagerFragment.CONTENT_URI, channelId + "/" + item.getGuid()));

											pendingIntent = PendingIntent.getActivity(this, 0, item2Intent, 0);

											updateViews.setOnClickPendingIntent(R.id.media_widget_item_2, pendingIntent);

											updateViews.setTextViewText(
													R.id.media_widget_2_text_1,
													android.text.format.DateUtils.isToday(item.getPubTime()) ? getString(R.string.media_today) : sdf.format(item.getPubTime()));
											updateViews.setTextViewText(R.id.media_widget_2_text_2, item.getTitle());

											if (data.size() > 2) {
												item = data.get(2);

												item3Intent.putExtra("extra_article_guid", item.getGuid());
												item3Intent.putExtra("extra_channel_id", channelId);
												item3Intent.setData(Uri.withAppendedPath(NewsDetailsPagerFragment.CONTENT_URI, channelId + "/" + item.getGuid()));

												pendingIntent = PendingIntent.getActivity(this, 0, item3Intent, 0);

												updateViews.setOnClickPendingIntent(R.id.media_widget_item_3, pendingIntent);

												updateViews.setTextViewText(
														R.id.media_widget_3_text_1,
														android.text.format.DateUtils.isToday(item.getPubTime()) ? getString(R.string.media_today) : sdf.format(item.getPubTime()));
												updateViews.setTextViewText(R.id.media_widget_3_text_2, item.getTitle());
											}
										}

										// The refresh time is set here only when at least one item
										// exists; the last pass sets it for every widget anyway.
										DateFormat df = android.text.format.DateFormat.getTimeFormat(this);
										updateViews.setTextViewText(R.id.media_widget_refresh_time, df.format(Calendar.getInstance().getTimeInMillis()));
									}

									// INVISIBLE rather than GONE keeps the space of empty rows, so
									// the layout does not shift with the item count.
									updateViews.setViewVisibility(R.id.media_widget_item_1, data.size() > 0 ? View.VISIBLE : View.INVISIBLE);
									updateViews.setViewVisibility(R.id.media_widget_item_2, data.size() > 1 ? View.VISIBLE : View.INVISIBLE);
									updateViews.setViewVisibility(R.id.media_widget_item_3, data.size() > 2 ? View.VISIBLE : View.INVISIBLE);

									// Weather is downloaded once per widget, and only inside the
									// news branch, so a widget whose news fails gets no weather
									// either.
									DownloadWeather dw = new DownloadWeather(urlMeteo, this, !ApplicationUtil.isOnline(this));
									if (dw.call()) {
										String cityId = MediaWidgetUtil.getCityId(this, appWidgetId);

										// Null when no weather is held for the stored city; the
										// weather area then keeps the layout's defaults.
										MeteoFavoritesDto meteo = WeatherResultHolder.get(cityId);

										if (meteo != null) {
											updateViews.setTextViewText(R.id.media_widget_weather_city, meteo.getTitle());
											updateViews.setTextViewText(R.id.media_widget_weather_info_1, meteo.getTemperature() + getString(R.string.meteo_temperature_degree));

											// Any exception in this block, such as a failed icon
											// fetch, skips the icon and the weather click
											// together, while the city and temperature set above
											// remain.
											try {
												// The icon URL holds a [SIZE] placeholder, which is
												// filled with plain before the image is fetched over
												// the network.
												Bitmap icon = BitmapFactory.decodeStream(new URL(meteo.getIconImage().replace("[SIZE]", "plain")).openStream());

												updateViews.setImageViewBitmap(R.id.media_widget_weather_image, icon);

												// As with the news items, the city URI keeps this
												// PendingIntent apart from the weather clicks of
												// widgets with other cities.
												meteoIntent.putExtra("extraCityId", cityId);
												meteoIntent.setData(Uri.withAppendedPath(MeteoFragment.CONTENT_URI, cityId));

												PendingIntent pendingIntentMeteo = PendingIntent.getActivity(this, 0, meteoIntent, 0);

												updateViews.setOnClickPendingIntent(R.id.media_widget_weather_container, pendingIntentMeteo);
											} catch (Exception e) {

											}
										}
									}

									PendingIntent pendingIntentLauncher = PendingIntent.getActivity(this, 0, launcherIntent, 0);

									updateViews.setOnClickPendingIntent(R.id.media_widget_topbar_image, pendingIntentLauncher);

									// Broadcast PendingIntent, so the tap reaches the provider's
									// onReceive rather than an activity.
									PendingIntent pendingIntentRefresh = PendingIntent.getBroadcast(this, 0, refreshIntent, 0);

									updateViews.setOnClickPendingIntent(R.id.media_widget_refresh, pendingIntentRefresh);

									// These two lines undo the progress state within the full
									// update's views.
									updateViews.setViewVisibility(R.id.media_widget_refresh, View.VISIBLE);
									updateViews.setViewVisibility(R.id.media_widget_progress_container, View.GONE);
								}
							}

							manager.updateAppWidget(appWidgetId, updateViews);
						}
					}
				} catch (Exception e) {
					// Errors are only printed, and control then falls through to the last pass.
					e.printStackTrace();
				}

				// Runs after success, after a false result and after an exception, so no widget is
				// left showing progress. The time stamped is that of this pass, even when nothing
				// was loaded.
				for (int i = 0; i < appWidgetIds.length; i++) {
					int appWidgetId = appWidgetIds[i];

					RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.media_widget);
					DateFormat df = android.text.format.DateFormat.getTimeFormat(this);
					updateViews.setViewVisibility(R.id.media_widget_refresh, View.VISIBLE);
					updateViews.setViewVisibility(R.id.media_widget_progress_container, View.GONE);
					updateViews.setTextViewText(R.id.media_widget_refresh_time, df.format(Calendar.getInstance().getTimeInMillis()));

					manager.partiallyUpdateAppWidget(appWidgetId, updateViews);
				}
			}
		}
	}

	// Subclasses name the activities and the provider that the clicks and the widget lookups use.
	protected abstract Class<?> getMeteoClass();

	protected abstract Class<?> getLauncherClass();

	protected abstract Class<?> getWidgetProviderClass();

	protected abstract Class<?> getItemClickClass();
}
