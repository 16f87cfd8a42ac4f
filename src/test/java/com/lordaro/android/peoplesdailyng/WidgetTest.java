/*
 * Exercises the home-screen widget: its configuration activity, its update and time services, and
 * the views Robolectric's widget host builds from their RemoteViews. serve writes two news
 * channels and two cities into a temporary folder and serves them. placedWidget creates a widget,
 * stores its channel and city through MediaWidgetUtil, broadcasts the refresh action and runs the
 * services that started, so the host then holds the updated views. runStartedServices drains the
 * started-service queue, running the update service only when asked. text and tap read and click
 * the host's views, and PartialUpdates adds partial-update merging to the shadow widget manager.
 */
package com.lordaro.android.peoplesdailyng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.beldabex.android.media.widget.MediaWidgetProviderAbstract;
import com.beldabex.android.media.widget.MediaWidgetUtil;
import com.sun.net.httpserver.HttpServer;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.PartialUpdates.class)
public class WidgetTest {
	/**
	 * Root of the served folder; every channel, city and icon URL built below starts with it.
	 */
	private static final String SITE = "http://localhost:8765/";

	/** The widget service's partial update, which Robolectric's widget host lacks: merged into the kept views. */
	@Implements(AppWidgetManager.class)
	public static class PartialUpdates extends ShadowAppWidgetManager {
		@Implementation
		protected void partiallyUpdateAppWidget(int widgetId, RemoteViews views) {
			// The shadow keeps per-widget state in a private map, read here by reflection because
			// the shadow has no getter for it.
			Object widget = ((Map<?, ?>) ReflectionHelpers.getField(this, "widgetInfos")).get(widgetId);
			RemoteViews kept = ReflectionHelpers.getField(widget, "lastRemoteViews");
			// Before any full update there is nothing to merge into, so the partial views become
			// the full ones.
			if (kept == null) {
				updateAppWidget(widgetId, views);
			} else {
				// Merges into the kept views, so a later rebuild replays both. Only the partial
				// actions are reapplied to the live view, which leaves the rest of it as it was.
				kept.mergeRemoteViews(views);
				views.reapply(RuntimeEnvironment.getApplication(), getViewFor(widgetId));
			}
		}
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit builds a new instance for each test, so each test gets the application Robolectric set
	 * up for it, and a manager bound to that application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

	private void write(String name, String xml) throws Exception {
		File file = new File(tmp.getRoot(), name);
		file.getParentFile().mkdirs();
		// Every file gets a UTF-8 XML declaration in front, matching the bytes written.
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml).getBytes("UTF-8"));
	}

	private static String channel(String id, String title) {
		return "<channel><id>" + id + "</id><title>" + title + "</title><url>" + SITE + "news/" + id + ".xml</url></channel>";
	}

	private static String item(String guid, String title, String day) {
		// A day number with a fixed month, year and time, so items differ only by the day given;
		// 03 is the newest.
		return "<item><title>" + title + "</title><guid>" + guid + "</guid><pubDate>" + day + " Dec 2012 09:30:00 +0100</pubDate></item>";
	}

	private static String city(String id, String title) {
		// Each city's url points at its own weather file, weather/<id>.xml.
		return "<item><title>" + title + "</title><url>" + SITE + "weather/" + id + ".xml</url><id>" + id + "</id></item>";
	}

	/** Two news channels (Sport with four items), two cities (Abuja with an icon), served. */
	private HttpServer serve() throws Exception {
		write("news/channels.xml", "<channels>" + channel("top", "Top news") + channel("sport", "Sport") + "</channels>");
		write("news/top.xml", "<rss><channel>" + item("t1", "Bridge opens", "03") + "</channel></rss>");
		// Four sport items for a widget that shows three; s3 and s4 share day 01.
		write("news/sport.xml", "<rss><channel>" + item("s1", "Cup final won", "03") + item("s2", "Runner sets record", "02")
				+ item("s3", "Coach leaves", "01") + item("s4", "Old news", "01") + "</channel></rss>");
		write("weather/cities.xml", "<cities>" + city("1", "Lagos") + city("2", "Abuja") + "</cities>");
		write("weather/1.xml", "<weather><current_conditions><temp_c data=\"31\"/></current_conditions></weather>");
		// Only Abuja has an icon URL. The only icon served for it is weather/plain/sun.png.
		write("weather/2.xml", "<weather><current_conditions><temp_c data=\"27\"/><icon-image data=\"" + SITE
				+ "weather/[SIZE]/sun.png\"/></current_conditions></weather>");
		new File(tmp.getRoot(), "weather/plain").mkdirs();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(tmp.getRoot(), "weather/plain/sun.png"));
		return Host.serve(tmp.getRoot());
	}

	private static String rows(ListView list, int textId) {
		StringBuilder s = new StringBuilder();
		// Reads only the rows the ListView has laid out as children, each followed by a space, so
		// "Lagos Abuja " is the whole two-row list.
		for (int i = 0; i < list.getChildCount(); i++) {
			s.append(((TextView) list.getChildAt(i).findViewById(textId)).getText()).append(' ');
		}
		return s.toString();
	}

	private static void pick(ListView list, String row, int textId) throws InterruptedException {
		// Waits for the row to appear, then clicks every laid-out row whose text equals it
		// exactly.
		Host.waitUntil(() -> rows(list, textId).contains(row), 10000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(textId)).getText().toString().equals(row)) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
	}

	private static ListView cities(Activity activity) throws InterruptedException {
		// The city list appears in the same activity after a channel is picked; this waits for it.
		Host.waitUntil(() -> activity.findViewById(R.id.meteo_cities_list_4widget) != null, 10000);
		return (ListView) activity.findViewById(R.id.meteo_cities_list_4widget);
	}

	private ActivityController<WidgetConfigure> configure(int widgetId) {
		// Launched the way the launcher asks for configuration: the configure action plus the
		// widget id extra.
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		return Robolectric.buildActivity(WidgetConfigure.class, configure).setup();
	}

	/** Runs the services the provider started, the update service only if asked; returns the time service. */
	private ServiceController<WidgetTimeService> runStartedServices(boolean update) {
		// Stays null if no time service was started.
		ServiceController<WidgetTimeService> time = null;
		// Drains the queue in start order, consuming each intent.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if (started.getComponent().getClassName().equals(WidgetUpdateService.class.getName())) {
				if (update) {
					// handleIntent runs the update service's work on the test thread, so its views
					// are in place when this returns.
					Robolectric.buildIntentService(WidgetUpdateService.class, started).create().handleIntent();
				}
			} else if (time == null) {
				// Only the first time service is built and started; any later time-service start
				// in the queue is dropped.
				time = Robolectric.buildService(WidgetTimeService.class, started).create().startCommand(0, 1);
			}
		}
		return time;
	}

	/** A widget placed by the launcher and stored with a channel and city, its services run. */
	private int placedWidget(String channelId, String cityId) {
		// Creating the widget already starts services, so they are cleared below and only the
		// refresh's starts get run.
		int widgetId = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.media_widget);
		MediaWidgetUtil.addWidget(app, widgetId, channelId, cityId);
		shadowOf(app).clearStartedServices();
		// The refresh broadcast reaches the provider on the main looper, hence the idle before the
		// started services are read.
		app.sendBroadcast(new Intent(MediaWidgetProviderAbstract.ACTION_REFRESH_WIDGET));
		shadowOf(Looper.getMainLooper()).idle();
		runStartedServices(true);
		return widgetId;
	}

	private String text(int widgetId, int id) {
		// Reads the view the shadow manager holds for the widget, which is its applied
		// RemoteViews.
		return ((TextView) shadowOf(manager).getViewFor(widgetId).findViewById(id)).getText().toString();
	}

	/** Taps the widget's view and returns the activity its PendingIntent started. */
	private Intent tap(int widgetId, int id) {
		// The click fires the view's PendingIntent, and idling lets the started activity be
		// recorded.
		shadowOf(manager).getViewFor(widgetId).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void configuringPicksAChannelThenACityAndEndsWithResultOk() throws Exception {
		HttpServer server = serve();
		try {
			int widgetId = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.media_widget);
			WidgetConfigure activity = configure(widgetId).get();
			ListView channels = (ListView) activity.findViewById(R.id.news_channel_list);
			pick(channels, "Sport", R.id.news_channel_list_item_text);
			ListView cities = cities(activity);
			pick(cities, "Abuja", R.id.meteo_city_list_4_widget_item);
			// Both cities are still listed after the pick, in feed order.
			assertEquals("Lagos Abuja ", rows(cities, R.id.meteo_city_list_4_widget_item));

			assertTrue(activity.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
			assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
			// The app's first broadcast is the refresh, which is what gives the new widget its
			// first update.
			assertEquals(MediaWidgetProviderAbstract.ACTION_REFRESH_WIDGET, shadowOf(app).getBroadcastIntents().get(0).getAction());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void theUpdateShowsTheChannelsThreeNewestHeadlinesAndTheCitysTemperature() throws Exception {
		HttpServer server = serve();
		try {
			int widgetId = placedWidget("sport", "2");
			// Sport's three newest items, each shown as day and month, then title; s4, the fourth,
			// is left out.
			assertEquals("3 Dec Cup final won|2 Dec Runner sets record|1 Dec Coach leaves", text(widgetId, R.id.media_widget_1_text_1) + " "
					+ text(widgetId, R.id.media_widget_1_text_2) + "|" + text(widgetId, R.id.media_widget_2_text_1) + " "
					+ text(widgetId, R.id.media_widget_2_text_2) + "|" + text(widgetId, R.id.media_widget_3_text_1) + " "
					+ text(widgetId, R.id.media_widget_3_text_2));
			// Abuja's 27 from temp_c data, followed by a degree sign.
			assertEquals("Abuja 27°", text(widgetId, R.id.media_widget_weather_city) + " " + text(widgetId, R.id.media_widget_weather_info_1));
			assertNotNull(((ImageView) shadowOf(manager).getViewFor(widgetId).findViewById(R.id.media_widget_weather_image)).getDrawable());
			// The progress container is hidden once the update has finished.
			assertEquals(View.GONE, shadowOf(manager).getViewFor(widgetId).findViewById(R.id.media_widget_progress_container).getVisibility());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void theTimeServiceShowsTheTimeAndDateAndItsTapOpensTheClock() throws Exception {
		// Registers a clock activity, so the time view's PendingIntent has something to resolve
		// to.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmClock"));
		// The time is formatted before and after the widget is read; matching either one allows
		// the minute to turn over during the test.
		String before = new SimpleDateFormat("HH:mm EEE, d MMM").format(new Date());
		int widgetId = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.media_widget);
		// Only the time service runs, so no server is needed.
		runStartedServices(false);
		String shown = text(widgetId, R.id.media_widget_time) + " " + text(widgetId, R.id.media_widget_date);
		assertTrue(shown, shown.equals(before) || shown.equals(new SimpleDateFormat("HH:mm EEE, d MMM").format(new Date())));
		assertEquals("com.android.deskclock.AlarmClock", tap(widgetId, R.id.media_widget_time_container).getComponent().getClassName());
	}

	@Test
	public void theWidgetsTapsOpenTheItemTheCityHomeAndRefresh() throws Exception {
		HttpServer server = serve();
		try {
			int widgetId = placedWidget("sport", "2");
			Intent item = tap(widgetId, R.id.media_widget_item_2);
			// The item's intent carries the article guid and the channel id to NewsDetails.
			assertEquals(NewsDetails.class.getName() + " s2 sport", item.getComponent().getClassName() + " "
					+ item.getStringExtra("extra_article_guid") + " " + item.getStringExtra("extra_channel_id"));
			Intent city = tap(widgetId, R.id.media_widget_weather_container);
			assertEquals(Meteo.class.getName() + " 2", city.getComponent().getClassName() + " " + city.getStringExtra("extraCityId"));
			assertEquals(Home.class.getName(), tap(widgetId, R.id.media_widget_topbar_image).getComponent().getClassName());

			// Cleared, so the two starts below are the refresh's own, in order: the time service,
			// then the update service.
			shadowOf(app).clearStartedServices();
			tap(widgetId, R.id.media_widget_refresh);
			assertEquals(WidgetTimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
			assertEquals(WidgetUpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void turningTheConfigurationScreenAtEitherStepKeepsTheChoiceAndTheStepsTitle() throws Exception {
		HttpServer server = serve();
		try {
			int widgetId = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.media_widget);
			ActivityController<WidgetConfigure> controller = configure(widgetId);
			Host.waitUntil(() -> ((ListView) controller.get().findViewById(R.id.news_channel_list)).getChildCount() > 0, 10000);
			// recreate rebuilds the activity as a rotation would, so each later controller.get()
			// returns the new instance.
			controller.recreate();
			pick((ListView) controller.get().findViewById(R.id.news_channel_list), "Sport", R.id.news_channel_list_item_text);
			ListView cities = cities(controller.get());
			Host.waitUntil(() -> cities.getChildCount() > 0, 10000);
			controller.recreate();
			// After the second recreate, the title is still the city step's.
			assertEquals("Choose a city", controller.get().getActionBar().getTitle());
			pick(cities(controller.get()), "Abuja", R.id.meteo_city_list_4_widget_item);

			assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
			// The choice is stored per widget id: channel sport, city 2.
			assertEquals("sport 2", MediaWidgetUtil.getChannelId(app, widgetId) + " " + MediaWidgetUtil.getCityId(app, widgetId));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aWidgetRebuiltByTheLauncherAfterAClockTickStillShowsTheNewsWeatherAndTime() throws Exception {
		HttpServer server = serve();
		try {
			int widgetId = placedWidget("sport", "2");
			// A clock tick redraws the time through a partial update, which PartialUpdates merges
			// into the kept views.
			app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			shadowOf(Looper.getMainLooper()).idle();
			// Rebuilds the view from the kept RemoteViews; the news, the weather and the time must
			// all come through the rebuild.
			shadowOf(manager).reconstructWidgetViewAsIfPhoneWasRotated(widgetId);
			assertEquals("Cup final won 27°", text(widgetId, R.id.media_widget_1_text_2) + " " + text(widgetId, R.id.media_widget_weather_info_1));
			assertTrue(text(widgetId, R.id.media_widget_time).matches("\\d\\d:\\d\\d"));
			assertEquals(NewsDetails.class.getName(), tap(widgetId, R.id.media_widget_item_1).getComponent().getClassName());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void theClockRedrawsOncePerTickHoweverOftenTheWidgetsAreUpdated() throws Exception {
		shadowOf(manager).createWidget(WidgetProvider.class, R.layout.media_widget);
		ServiceController<WidgetTimeService> time = runStartedServices(false);
		// Two more start commands, with start ids 2 and 3; the count below shows that they add no
		// second tick receiver.
		time.startCommand(0, 2).startCommand(0, 3);
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).size());
		// Destroying the service removes its tick receiver.
		time.destroy();
		assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).size());
	}

	@Test
	public void aCityWithoutAnIdStillShowsItsWidgetsNewsAndLeavesOtherWidgetsWorking() throws Exception {
		HttpServer server = serve();
		try {
			// a city the feed gives no id is stored as "id:channel:", which split reads as two fields
			int first = placedWidget("top", "");
			int second = placedWidget("sport", "2");
			// The widget with the id-less city still shows its channel's headline.
			assertEquals("Bridge opens", text(first, R.id.media_widget_1_text_2));
			assertEquals("Cup final won 27°", text(second, R.id.media_widget_1_text_2) + " " + text(second, R.id.media_widget_weather_info_1));
		} finally {
			server.stop(0);
		}
	}
}
