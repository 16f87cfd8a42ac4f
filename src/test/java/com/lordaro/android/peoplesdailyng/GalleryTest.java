/*
 * Robolectric tests for the gallery screens, run against a local site that Host serves from a
 * temporary folder holding two RSS channels and three solid-colour PNGs. The tests drive the
 * screens the way a user does. They open Gallery, pick a channel in the drawer, shake to reload
 * and tap an article. That starts GalleryDetails, which hands over to the GalleryImages slideshow,
 * where the tests swipe, tap and share. Each step follows the started intent to the next activity,
 * idling the main looper so posted work runs. The last test builds GalleryChannelMenuFragment
 * pages directly on a plain FragmentActivity.
 */
package com.lordaro.android.peoplesdailyng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.VideoView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.gallery.GalleryActivityAbstract;
import com.beldabex.android.gallery.GalleryChannelMenuFragment;
import com.beldabex.android.ui.imagegallery.ImageGallery;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * The feed, enclosure and share assertions compare against URLs built from this prefix, so it
	 * must match what the server serves the site's "gallery" folder under.
	 */
	private static final String SITE = "http://localhost:8765/gallery/";

	@Rule
	public TemporaryFolder site = new TemporaryFolder();
	private HttpServer server;

	/**
	 * Creates any missing folders under gallery/ first, so a test can rewrite a feed at any point,
	 * as the shake test does with city.xml.
	 */
	private void write(String path, String text) throws Exception {
		File file = new File(site.getRoot(), "gallery/" + path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	/**
	 * Fills a 60 by 40 image with one colour per file, so a.png, b.png and c.png differ byte for
	 * byte; the mail test compares an attachment with a.png's bytes.
	 */
	private void png(String name, int rgb) throws Exception {
		BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 60; x++) {
			for (int y = 0; y < 40; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ImageIO.write(image, "png", new File(site.getRoot(), "gallery/" + name));
	}

	/** An enclosure: its type, file and title. */
	private static String enc(String type, String file, String title) {
		// The enclosure's url and its "thumburl" property name the same file, and the fixed length
		// of 1 is not checked anywhere.
		return "<enclosure type=\"" + type + "\" url=\"" + SITE + file + "\" length=\"1\"><property key=\"thumburl\">"
				+ SITE + file + "</property><property key=\"title\">" + title + "</property></enclosure>";
	}

	private static String item(String guid, String title, String date, String enclosures) {
		return "<item><title>" + title + "</title><guid>" + guid + "</guid><pubDate>" + date + "</pubDate>" + enclosures
				+ "</item>";
	}

	@Before
	public void site() throws Exception {
		// Only the photos channel carries an android_mas_apid, so the two channels differ in their
		// ad id.
		write("channels.xml", "<channels><channel><id>photos</id><title>Photos</title><url>" + SITE
				+ "photos.xml</url><android_mas_apid>m1</android_mas_apid></channel><channel><id>city</id><title>City</title><url>"
				+ SITE + "city.xml</url></channel></channels>");
		// the first item has no guid (feeds may leave it out) and, with one image, stays out of the gallery
		write("photos.xml", "<rss><channel><item><title>Note</title>" + enc("image/png", "a.png", "Map") + "</item>"
				+ item("p1", "Park", "Mon, 03 Dec 2012 10:00:00 +0100", enc("image/png", "a.png", "Lake")
						+ enc("image/png", "b.png", "Oak") + enc("image/png", "c.png", "Gate"))
				+ item("p2", "Harbour", "Sun, 02 Dec 2012 12:00:00 +0000", enc("image/png", "b.png", "Pier")
						+ enc("image/png", "c.png", "Light") + enc("video/mp4", "v.mp4", "Night"))
				+ "</channel></rss>");
		// Market lists c.png then a.png, so its first image differs from both Photos articles'.
		write("city.xml", "<rss><channel>" + item("c1", "Market", "Sat, 01 Dec 2012 09:00:00 +0100",
				enc("image/png", "c.png", "Stall") + enc("image/png", "a.png", "Square")) + "</channel></rss>");
		png("a.png", 0x1565c0);
		png("b.png", 0x2e7d32);
		png("c.png", 0xc62828);
		server = Host.serve(site.getRoot());
	}

	@After
	public void stop() {
		server.stop(0);
		// AQuery's queue of image loads is static: one left waiting would hold the next test's loads of the same image
		AjaxCallback.cancel();
	}

	/**
	 * Reads a TextView's text from a list row or a window by id.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Picks a channel by title in the drawer's list, as the user does. */
	private static void pick(Gallery gallery, String title) {
		// Clicks each position whose ChannelDto title matches, then idles the main looper so the
		// click's posted work runs before the caller checks anything.
		ListView channels = (ListView) gallery.findViewById(R.id.gallery_channel_list);
		for (int i = 0; i < channels.getCount(); i++) {
			if (((ChannelDto) channels.getItemAtPosition(i)).getTitle().equals(title)) {
				channels.performItemClick(null, i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTheChannelsArticlesAnotherChannelsOwnAndReloadsOnAShake() throws Exception {
		// Registers an accelerometer with the shadow SensorManager, so the sensor events sent
		// below reach Gallery's listeners.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Started as Home starts it: Home's current news channel and the image type.
		Intent intent = new Intent().putExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID, "top")
				.putExtra(GalleryActivityAbstract.EXTRA_MIME_TYPE, MimeTypeEnum.IMAGE);
		Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
		ListView list = (ListView) gallery.findViewById(R.id.gallery_listview);
		// Waits until the first channel's rows are in the list before the drawer is used.
		Host.waitUntil(() -> list.getChildCount() > 0, 10000);

		pick(gallery, "Photos");
		Host.waitUntil(() -> "Photos".equals(gallery.getActionBar().getTitle()), 10000);
		// Photos has two rows: the guid-less note is left out, and Park comes before Harbour.
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(1);
		assertEquals("Harbour", text(row, R.id.gallery_item_text));
		// Only the day part is checked: "Sun, 02 Dec 2012 12:00:00 +0000" appears as "02.12.2012 "
		// followed by a time.
		assertTrue(text(row, R.id.gallery_item_date).startsWith("02.12.2012 "));
		// Harbour has two images and one video, and its count reads "2".
		assertEquals("2", text(row, R.id.gallery_item_image_count));

		pick(gallery, "City");
		Host.waitUntil(() -> "City".equals(gallery.getActionBar().getTitle()), 10000);
		assertEquals(1, list.getChildCount());
		assertEquals("Market", text(list.getChildAt(0), R.id.gallery_item_text));

		// a shake loads the channel again
		write("city.xml", "<rss><channel>" + item("c2", "Fair", "", enc("image/png", "a.png", "Tent") + enc("image/png", "b.png", "Ride"))
				+ "</channel></rss>");
		// Three readings of 30 on the x axis, each followed by 150 ms of main-looper time, make
		// the shake.
		for (int i = 0; i < 3; i++) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 30, 0, 0 }).build());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		}
		// Waits for the reloaded feed's only article to take the first row.
		Host.waitUntil(() -> "Fair".equals(text(list.getChildAt(0), R.id.gallery_item_text)), 10000);

		// an article opens its gallery
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent details = shadowOf(gallery).getNextStartedActivity();
		assertEquals(GalleryDetails.class.getName(), details.getComponent().getClassName());
		// The details intent carries the tapped article's guid and the picked channel's id, not
		// the "top" id Gallery was started with.
		assertEquals("c2", details.getStringExtra(GalleryActivityAbstract.EXTRA_ARTICLE_GUID));
		assertEquals("city", details.getStringExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID));
	}

	/** Opens Gallery as Home does, picks the channel and taps the article: the intent that starts GalleryDetails. */
	private static Intent open(String channel, int article) throws Exception {
		// The same "top" channel and image type as the first test, as Home starts it.
		Intent intent = new Intent().putExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID, "top")
				.putExtra(GalleryActivityAbstract.EXTRA_MIME_TYPE, MimeTypeEnum.IMAGE);
		Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
		ListView list = (ListView) gallery.findViewById(R.id.gallery_listview);
		Host.waitUntil(() -> list.getChildCount() > 0, 10000);
		pick(gallery, channel);
		// Clicks the list position given, with the row's child view, and returns the intent the
		// click started.
		list.performItemClick(list.getChildAt(article), article, article);
		return shadowOf(gallery).getNextStartedActivity();
	}

	/** GalleryDetails started with the article: the slideshow it goes on to, started. */
	private static GalleryImages slideshow(Intent details) throws Exception {
		GalleryDetails activity = Robolectric.buildActivity(GalleryDetails.class, details).setup().get();
		Intent images = shadowOf(activity).getNextStartedActivity();
		// GalleryDetails starts the slideshow and finishes itself, and the slideshow is then built
		// from that started intent.
		assertTrue(activity.isFinishing());
		GalleryImages slideshow = Robolectric.buildActivity(GalleryImages.class, images).setup().get();
		// Idling lets the slideshow's posted work, such as setting the indicators, run before any
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
		return slideshow;
	}

	/**
	 * The text an indicator switched to last. Robolectric's ViewAnimator keeps the shown child apart
	 * from the switcher's own count, so the text lands in the second child every time.
	 */
	private static String indicator(GalleryImages slideshow, int id) {
		TextSwitcher switcher = (TextSwitcher) slideshow.findViewById(id);
		return ((TextView) switcher.getChildAt(1)).getText().toString();
	}

	@Test
	public void anArticleShowsItsImages() throws Exception {
		GalleryImages slideshow = slideshow(open("Photos", 0));
		ImageGallery pages = (ImageGallery) slideshow.findViewById(R.id.gallery_images_imagegallery);
		// Park has three image enclosures, so three pages, starting on the first: "Lake", "1 / 3".
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(0, pages.getCurrentItem());
		assertEquals("Park", text(slideshow.getWindow().getDecorView(), R.id.gallery_images_title));
		assertEquals("Lake", indicator(slideshow, R.id.gallery_images_titleindicator));
		assertEquals("1 / 3", indicator(slideshow, R.id.gallery_images_numberindicator));
	}

	/**
	 * Shared by touch and swipeLeft: each event uses the current value as both its down and its
	 * event time, and swipeLeft advances it 10 ms for each move.
	 */
	private static long time;

	private static void touch(View view, int action, float x) {
		// Every event is at y = 200; only x changes over a gesture.
		MotionEvent ev = MotionEvent.obtain(time, time, action, x, 200, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
	}

	private static void swipeLeft(View view) {
		time = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, 250);
		// Twenty moves from x = 240 down to 50, 10 px and 10 ms apart, after a down at 250, make a
		// 200 px leftward drag over 200 ms.
		for (int x = 240; x >= 50; x -= 10) {
			time += 10;
			touch(view, MotionEvent.ACTION_MOVE, x);
		}
		touch(view, MotionEvent.ACTION_UP, 50);
		// A second of looper time lets the page settle before the current item is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void swipingMovesToTheNextImageWithItsTitleAndATapTogglesFullScreen() throws Exception {
		// Harbour's pages are b.png "Pier", c.png "Light" and the video "Night", so the video is
		// the third page.
		GalleryImages slideshow = slideshow(open("Photos", 1));
		ImageGallery pages = (ImageGallery) slideshow.findViewById(R.id.gallery_images_imagegallery);
		// the page's image has loaded: its spinner is gone
		View progress = pages.getChildAt(0).findViewById(R.id.progress);
		// Swiping starts only after the first page's image has loaded and its progress view is
		// GONE.
		Host.waitUntil(() -> progress.getVisibility() == View.GONE, 10000);
		swipeLeft(pages);
		assertEquals(1, pages.getCurrentItem());
		assertEquals("Light", indicator(slideshow, R.id.gallery_images_titleindicator));
		// The slideshow counts three pages, the video included, while the list row showed "2".
		assertEquals("2 / 3", indicator(slideshow, R.id.gallery_images_numberindicator));

		// a tap hides the action bar and the toolbars and goes full screen; another shows them again
		int[] flags = new int[2];
		// The first tap should give FLAG_FULLSCREEN with the action bar hidden, and the second
		// should clear the flag and show the bar again.
		for (int i = 0; i < 2; i++) {
			// A down and an up at the same x and time make a tap rather than a swipe.
			time = SystemClock.uptimeMillis();
			touch(pages, MotionEvent.ACTION_DOWN, 150);
			touch(pages, MotionEvent.ACTION_UP, 150);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			flags[i] = slideshow.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
			assertEquals(i == 1, slideshow.getActionBar().isShowing());
		}
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags[0]);
		assertEquals(0, flags[1]);

		// the video page plays in the VideoView, in landscape
		swipeLeft(pages);
		VideoView video = (VideoView) slideshow.findViewById(R.id.gallery_images_videoview);
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(SITE + "v.mp4", shadowOf(video).getVideoURIString());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, slideshow.getRequestedOrientation());
	}

	@Test
	public void sharingPostsTheTitleWithAShortenedLink() throws Exception {
		GalleryImages slideshow = slideshow(open("Photos", 0));
		// Opening the details menu item brings up the share buttons clicked below.
		shadowOf(slideshow).clickMenuItem(R.id.menu_gallery_details);
		shadowOf(Looper.getMainLooper()).idle();
		slideshow.findViewById(R.id.news_share_button_facebook_no_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
		// the link was the shortener's: it leads to the image shown
		HttpURLConnection link = (HttpURLConnection) new URL("http://localhost:8765/s/1").openConnection();
		link.setInstanceFollowRedirects(false);
		assertEquals(SITE + "a.png", link.getHeaderField("Location"));

		// once the image is in AQuery's file cache, mail attaches a copy of it
		Host.waitUntil(() -> new AQuery(slideshow).getCachedFile(SITE + "a.png") != null, 10000);
		shadowOf(slideshow).clickMenuItem(R.id.menu_gallery_details);
		shadowOf(Looper.getMainLooper()).idle();
		slideshow.findViewById(R.id.news_share_button_mail_no_text).performClick();
		// The started activity's intent wraps the mail intent in EXTRA_INTENT.
		Intent mail = shadowOf(slideshow).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(SITE + "a.png", mail.getStringExtra(Intent.EXTRA_TEXT));
		File attached = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The attached file must hold exactly the bytes of a.png as the site serves it.
		assertArrayEquals(Files.readAllBytes(new File(site.getRoot(), "gallery/a.png").toPath()), Files.readAllBytes(attached.toPath()));
	}

	/** Menu pages as the gallery's paged channel menu builds them: both before either has a view. */
	@Test
	@Config(qualifiers = "hdpi")
	public void channelMenuPagesShowTheirOwnChannelsAtTheirTextSizeAndSurviveRecreation() throws Exception {
		// Builds the menu pages on a plain FragmentActivity, with no Gallery around them.
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		String[][] pages = { { "Photos", "Videos" }, { "Sport" } };
		FragmentTransaction add = controller.get().getFragmentManager().beginTransaction();
		for (String[] titles : pages) {
			List<ChannelDto> channels = new ArrayList<ChannelDto>();
			for (String title : titles) {
				ChannelDto channel = new ChannelDto();
				channel.setTitle(title);
				channels.add(channel);
			}
			// Each page is tagged with its first title, so findFragmentByTag("Photos") gets the
			// first page.
			add.add(android.R.id.content, new GalleryChannelMenuFragment(channels, null), titles[0]);
		}
		// One transaction adds both pages, committed at once so the views exist when read below.
		add.commitNow();
		View first = controller.get().getFragmentManager().findFragmentByTag("Photos").getView();
		Button photos = (Button) ((ViewGroup) first.findViewById(R.id.news_channel_menu_left_layout)).getChildAt(0);
		assertEquals("Photos", photos.getText().toString());
		// Under hdpi the density is 1.5, so a 12 text size becomes 18 px, with a tolerance of
		// 0.01.
		assertEquals(12 * 1.5f, photos.getTextSize(), 0.01f);
		// The test passes only if recreating the activity, with its two fragments, throws nothing.
		controller.recreate();
	}
}
