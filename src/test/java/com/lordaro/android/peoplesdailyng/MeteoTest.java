/*
 * Serves a weather folder with a city list, a condition table and one feed per city, then drives
 * Meteo and its settings screen MeteoCities. The first case checks one pager page per city, the
 * selected page's forecast strip and background, and that pause and resume fetch a changed feed.
 * The second case hides and reorders cities in MeteoCities and returns to Meteo. It then builds
 * both screens again to check that the order and hidden state were kept. Helpers flatten pages,
 * the forecast strip, list rows and titles into strings, so each check is a single equality.
 */
package com.lordaro.android.peoplesdailyng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class MeteoTest {
	/**
	 * City feed URLs in cities.xml point here; under the served root the file is weather/<id>.xml.
	 */
	private static final String SITE = "http://localhost:8765/weather/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void write(String name, String xml) throws Exception {
		File file = new File(tmp.getRoot(), "weather/" + name);
		file.getParentFile().mkdirs();
		// Prepends an XML declaration and creates missing folders. Files.write overwrites an
		// existing file, which lets city() change a feed between downloads.
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml).getBytes("UTF-8"));
	}

	/** A city's feed: current condition, temperature, wind and humidity, and two forecast days. */
	private void city(String id, String condition, int temp, String wind, String humidity, int high) throws Exception {
		// Only the first day's high varies; Monday's low of 20 and Tuesday's 21/29 stay fixed.
		// City 1 with high 32 gives the strip "20°/32° 21°/29° ".
		write(id + ".xml", "<weather><current_conditions><condition data=\"" + condition + "\"/><temp_c data=\"" + temp
				+ "\"/><humidity data=\"" + humidity + "\"/><wind_condition data=\"" + wind + "\"/></current_conditions>"
				+ "<forecast_conditions><day_of_week data=\"Mon\"/><low data=\"20\"/><high data=\"" + high + "\"/></forecast_conditions>"
				+ "<forecast_conditions><day_of_week data=\"Tue\"/><low data=\"21\"/><high data=\"29\"/></forecast_conditions></weather>");
	}

	private void site() throws Exception {
		write("cities.xml", "<cities><item><title>Lagos</title><url>" + SITE + "1.xml</url><id>1</id></item>"
				+ "<item><title>Abuja</title><url>" + SITE + "2.xml</url><id>2</id></item>"
				+ "<item><title>Kano</title><url>" + SITE + "3.xml</url><id>3</id></item></cities>");
		write("conditions.xml", "<conditions><condition type=\"sunny\"><item code=\"1\" description=\"Sunny/Clear\"/></condition>"
				+ "<condition type=\"rain\"><item code=\"3\" description=\"Rain\"/></condition></conditions>");
		city("1", "Sunny", 31, "SW;14 km/h", "78%", 32);
		city("2", "Cloudy", 27, "W;9 km/h", "60%", 28);
		city("3", "Rain", 25, "NE;21 km/h", "85%", 26);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Each page: title, condition, temperature, wind, humidity. */
	private static String pages(Activity meteo) {
		ViewPager pager = (ViewPager) meteo.findViewById(R.id.meteo_viewpager);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Each page is built through instantiateItem rather than read from the pager's
			// children, so every position is covered whether or not it is laid out.
			View page = (View) pager.getAdapter().instantiateItem(pager, i);
			// For Lagos this gives "Lagos Sunny 31° SW 14 km/h 78%|"; the feed's "SW;14 km/h" is
			// expected to be shown with a space in place of the semicolon.
			s.append(pager.getAdapter().getPageTitle(i)).append(' ').append(text(page, R.id.meteo_details_description))
					.append(' ').append(text(page, R.id.meteo_details_current_temp_value))
					.append(' ').append(text(page, R.id.meteo_details_current_wind_value))
					.append(' ').append(text(page, R.id.meteo_details_current_humidity_value)).append('|');
		}
		return s.toString();
	}

	/** The forecast strip of the selected page. */
	private static String forecast(Activity meteo) {
		ViewGroup strip = (ViewGroup) meteo.findViewById(R.id.meteo_horizontal_container);
		StringBuilder s = new StringBuilder();
		// The strip holds the selected page's days, one child per forecast day, each read as
		// low°/high°.
		for (int i = 0; i < strip.getChildCount(); i++) {
			s.append(text(strip.getChildAt(i), R.id.meteo_forecast_temp)).append(' ');
		}
		return s.toString();
	}

	@Test
	public void showsAPagePerCityWithItsForecastAndASecondDownloadUpdatesThem() throws Exception {
		site();
		HttpServer server = Host.serve(tmp.getRoot());
		try {
			ActivityController<Meteo> controller = Robolectric.buildActivity(Meteo.class).setup();
			Meteo meteo = controller.get();
			// An empty string means the pager has no pages yet; the test polls until the download
			// fills it.
			Host.waitUntil(() -> pages(meteo).length() > 0, 10000);
			assertEquals("Lagos Sunny 31° SW 14 km/h 78%|Abuja Cloudy 27° W 9 km/h 60%|Kano Rain 25° NE 21 km/h 85%|", pages(meteo));
			assertEquals("20°/32° 21°/29° ", forecast(meteo));
			ImageView background = (ImageView) meteo.findViewById(R.id.meteo_background);
			Host.waitUntil(() -> background.getDrawable() != null, 10000);
			// getCreatedFromResId names the resource the background drawable came from; Lagos is
			// the first page and sunny.
			assertEquals(R.drawable.sunny, shadowOf(background.getDrawable()).getCreatedFromResId());

			city("1", "Rain", 22, "S;5 km/h", "90%", 24);
			// After pause and resume the test expects a new download, picking up the rewritten
			// 1.xml with Rain, 22° and a high of 24.
			controller.pause().resume();
			Host.waitUntil(() -> pages(meteo).startsWith("Lagos Rain 22°"), 10000);
			assertEquals("Lagos Rain 22° S 5 km/h 90%", pages(meteo).split("\\|")[0]);
			assertEquals("20°/24° 21°/29° ", forecast(meteo));
			controller.pause().stop().destroy();
		} finally {
			server.stop(0);
		}
	}

	/** The list's rows: title, "-" for a hidden city, "(unseen)" for a row not shown. */
	private static String rows(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			CheckedTextView row = (CheckedTextView) list.getChildAt(i).findViewById(R.id.meteo_cities_list_item_text);
			// Example: "Kano Lagos Abuja- " means all three rows are shown and only Abuja is
			// unchecked.
			s.append(row.getText()).append(row.isChecked() ? "" : "-").append(list.getChildAt(i).isShown() ? " " : "(unseen) ");
		}
		return s.toString();
	}

	private static void touch(ListView list, int action, View row) {
		View grabber = row.findViewById(R.id.meteo_cities_list_item_icon);
		// x is half the grabber icon's width and y the row's vertical centre. The looper is idled
		// afterwards so the list handles each event before the next one.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, grabber.getWidth() / 2, row.getTop() + row.getHeight() / 2, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void citiesHiddenAndReorderedInMeteoCitiesChangeThePagesAndStaySo() throws Exception {
		site();
		HttpServer server = Host.serve(tmp.getRoot());
		try {
			ActivityController<Meteo> controller = Robolectric.buildActivity(Meteo.class).setup();
			Meteo meteo = controller.get();
			Host.waitUntil(() -> pages(meteo).length() > 0, 10000);
			shadowOf(meteo).clickMenuItem(R.id.menu_meteo_settings);
			// Meteo is paused while the settings screen runs and resumed later to read the new
			// settings.
			controller.pause();
			ActivityController<MeteoCities> cities = Robolectric.buildActivity(MeteoCities.class,
					shadowOf(meteo).getNextStartedActivity()).setup();
			ListView list = (ListView) cities.get().findViewById(android.R.id.list);
			assertEquals("Lagos Abuja Kano ", rows(list));

			// Abuja is hidden by a tap; in edit mode Kano is dragged by its grabber to the top
			list.performItemClick(list.getChildAt(1), 1, 1);
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(cities.get()).clickMenuItem(R.id.menu_city_edit);
			shadowOf(Looper.getMainLooper()).idle();
			// Down on Kano's grabber in row 2, move to row 0, up there: Kano goes first and Lagos
			// and Abuja shift down.
			touch(list, MotionEvent.ACTION_DOWN, list.getChildAt(2));
			touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(0));
			touch(list, MotionEvent.ACTION_UP, list.getChildAt(0));
			assertEquals("Kano Lagos Abuja- ", rows(list));
			// The edit item is clicked a second time, as it was to enter edit mode, before
			// MeteoCities is torn down.
			shadowOf(cities.get()).clickMenuItem(R.id.menu_city_edit);
			cities.pause().stop().destroy();

			controller.resume();
			// Abuja is hidden, so only two pages remain, in the new order.
			Host.waitUntil(() -> titles(meteo).equals("Kano Lagos "), 10000);
			controller.pause().stop().destroy();

			// both screens started again read the same from the database
			ActivityController<Meteo> again = Robolectric.buildActivity(Meteo.class).setup();
			Host.waitUntil(() -> titles(again.get()).length() > 0, 10000);
			assertEquals("Kano Lagos ", titles(again.get()));
			// Built without an intent, unlike the first MeteoCities, so its rows can come only
			// from what was stored.
			ActivityController<MeteoCities> citiesAgain = Robolectric.buildActivity(MeteoCities.class).setup();
			assertEquals("Kano Lagos Abuja- ", rows((ListView) citiesAgain.get().findViewById(android.R.id.list)));
			citiesAgain.pause().stop().destroy();
			again.pause().stop().destroy();
		} finally {
			server.stop(0);
		}
	}

	private static String titles(Activity meteo) {
		ViewPager pager = (ViewPager) meteo.findViewById(R.id.meteo_viewpager);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			s.append(pager.getAdapter().getPageTitle(i)).append(' ');
		}
		return s.toString();
	}
}
