/*
 * Drives the Home activity against a local HTTP server. The server serves news and gallery channel
 * lists and two RSS feeds, all written into a temporary folder. serveTheSite builds the files and
 * clears both result holders before each case, and stopServer shuts the server afterwards. Most
 * cases call startHome, which builds Home and, when rows are expected, polls until the first row
 * title shows, because the feeds arrive asynchronously. Helpers read row titles through the list
 * adapter and visible texts through the view tree. The cases then check channels, paging, refresh,
 * the navigation drawer, cache clean-up, offline behaviour and shake-to-reload.
 */
package com.lordaro.android.peoplesdailyng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.ui.NTHSlidingDrawer;
import com.sun.net.httpserver.HttpServer;

import standin.Host;

/** Home as Splash starts it, against the stand-in server serving two news channels. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Channel and enclosure URLs are written with this base, so the app fetches them back from the
	 * server started in serveTheSite.
	 */
	private static final String SITE = "http://localhost:8765/";
	/**
	 * The same bytes back every odd article's picture file.
	 */
	private static final byte[] PNG = Base64.getDecoder()
			.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File site;
	private HttpServer server;
	private Home home;
	private ListView list;

	/**
	 * Creates missing parent folders first, so paths like news/a.xml work in a fresh folder.
	 * Files.write truncates an existing file, which refreshFromTheMenuPicksUpAChangedFeed relies
	 * on when it rewrites a.xml.
	 */
	private void write(String path, String text) throws Exception {
		File file = new File(site, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	/** A feed of count articles named prefix 1..count, each with a description; the odd ones have a picture. */
	private void feed(String channel, String prefix, int count) throws Exception {
		StringBuilder rss = new StringBuilder("<rss><channel>");
		for (int i = 1; i <= count; i++) {
			// The guid is the channel id plus the index, e.g. a4, which is what NewsDetails
			// receives in aTappedArticleOpensNewsDetails.
			String guid = channel + i;
			rss.append("<item><title>" + prefix + " " + i + "</title><guid>" + guid + "</guid>"
					+ "<pubDate>Mon, 03 Dec 2012 09:30:00 +0100</pubDate><description>About " + guid + "</description>");
			// Only odd items get a picture: for channel a with 12 items that is a1, a3, ..., a11,
			// six enclosures in all.
			if (i % 2 == 1) {
				rss.append("<enclosure type=\"image/png\" url=\"" + SITE + "news/" + guid + ".png\" length=\"9\"/>");
				// Files.write creates no folders, so news/ must already exist; serveTheSite writes
				// news/channels.xml before any feed.
				Files.write(new File(site, "news/" + guid + ".png").toPath(), PNG);
			}
			rss.append("</item>");
		}
		write("news/" + channel + ".xml", rss + "</channel></rss>");
	}

	/**
	 * Alpha then Beta, the order the tabs and drawer show. It is kept as a constant so
	 * aShakeBeforeAnyChannelArrivedAsksForTheChannelsAgain can write it back after deleting the
	 * file.
	 */
	private static final String CHANNELS = "<channels>" + channel("a", "Alpha", SITE + "news/a.xml")
			+ channel("b", "Beta", SITE + "news/b.xml") + "</channels>";

	private static String channel(String id, String title, String url) {
		return "<channel><id>" + id + "</id><title>" + title + "</title><url>" + url + "</url><parent_id>0</parent_id></channel>";
	}

	@Before
	public void serveTheSite() throws Exception {
		// Cleared first so each case starts with empty holders.
		ChannelsResultHolder.clear();
		NewsResultHolder.clear();
		site = tmp.newFolder("site");
		write("news/channels.xml", CHANNELS);
		// The gallery list has one channel, g.
		// aGameRowTappedBeforeTheGalleryCheckReturnsStartsTheGame overrides this path with a
		// handler that delays the reply.
		write("gallery/channels.xml", "<channels>" + channel("g", "Photos", SITE + "gallery/g.xml") + "</channels>");
		feed("a", "Alpha story", 12);
		feed("b", "Beta story", 4);
		// Started last, after every file exists, so Home's first requests find the whole site.
		server = Host.serve(site);
	}

	/** Starts Home as Splash does; with rows, waits until the list shows them. */
	private void startHome(boolean rows) throws Exception {
		// setup() runs the activity through create, start and resume, so the downloads are under
		// way when it returns.
		home = Robolectric.buildActivity(Home.class).setup().get();
		list = (ListView) home.findViewById(android.R.id.list);
		if (rows) {
			// Of Alpha's 12 articles, the first three go to the featured header, so the first
			// plain row is Alpha story 4.
			waitForRows("Alpha story 4");
		}
	}

	@After
	public void stopServer() {
		// stop(0) closes at once. The next case's serveTheSite starts a new server, and the fixed
		// port in SITE has to be free again.
		server.stop(0);
	}

	/** The texts of the visible TextViews in a row. */
	private static List<String> texts(View view, List<String> out) {
		// A view that is not VISIBLE is skipped with its whole subtree. Children are visited
		// depth-first in order, so texts come out in layout order.
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				out.add(((TextView) view).getText().toString());
			} else if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					texts(((ViewGroup) view).getChildAt(i), out);
				}
			}
		}
		return out;
	}

	/** The article titles of the list's rows below the featured header. */
	private List<String> rowTitles() {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Starts at 1 to skip position 0, the featured header. Rows without a
		// news_list_item_title, such as the Show more row, are left out. A null adapter gives an
		// empty list, so waitForRows can poll before the list has data.
		for (int i = 1; adapter != null && i < adapter.getCount(); i++) {
			TextView title = (TextView) adapter.getView(i, null, list).findViewById(R.id.news_list_item_title);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	private void waitForRows(String first) throws InterruptedException {
		// Each poll rebuilds the row views from the adapter, so the check sees the current data;
		// it waits up to 20 seconds.
		Host.waitUntil(() -> rowTitles().size() > 0 && rowTitles().get(0).equals(first), 20000);
	}

	@Test
	public void showsTheChannelsTheArticlesAndTheFeaturedPictures() throws Exception {
		startHome(true);
		assertEquals(Arrays.asList("Alpha", "Beta"), texts(home.findViewById(R.id.news_scroll_menu), new ArrayList<String>()));
		// 3 featured articles in the header, the next 7 of the first 10 in rows, then "Show more"
		assertEquals(Arrays.asList("Alpha story 4", "Alpha story 5", "Alpha story 6", "Alpha story 7", "Alpha story 8",
				"Alpha story 9", "Alpha story 10"), rowTitles());
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.news_list_item_featured_viewpager);
		assertEquals(3, ((ViewPager) pager).getAdapter().getCount());
		ImageView picture = (ImageView) pager.getChildAt(0).findViewById(R.id.news_list_item_featured_item_image);
		// Waits for the first featured page's picture to arrive as a bitmap.
		Host.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable, 10000);

		// The last adapter position holds Show more. After the click the rows grow from 7 to 9,
		// that is 12 articles minus 3 featured, ending with Alpha story 12, and the button is
		// hidden.
		View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.news_list_item_load_more_button);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		assertEquals(9, rowTitles().size());
		assertEquals("Alpha story 12", rowTitles().get(8));
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void aRowShowsItsArticlesDescription() throws Exception {
		startHome(true);
		TextView description = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.news_list_item_description);
		assertEquals(View.VISIBLE, description.getVisibility());
		assertEquals("About a4", description.getText().toString());
		// lets the first featured picture arrive: its download, left running, would hold up the next case's
		ImageView picture = (ImageView) ((ViewGroup) home.findViewById(R.id.news_list_item_featured_viewpager)).getChildAt(0)
				.findViewById(R.id.news_list_item_featured_item_image);
		Host.waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable, 10000);
	}

	@Test
	public void aTabSwitchesTheChannel() throws Exception {
		startHome(true);
		// The scroll menu's first child holds one tab per channel; index 1 is Beta.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.news_scroll_menu)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		waitForRows("Beta story 4");
		assertEquals("Beta", home.getActionBar().getTitle());
	}

	@Test
	public void refreshFromTheMenuPicksUpAChangedFeed() throws Exception {
		startHome(true);
		// Rewrites a.xml with five items. After the refresh the first three are featured, so the
		// first row becomes Changed story 4.
		feed("a", "Changed story", 5);
		shadowOf(home).clickMenuItem(R.id.menu_news_refresh);
		waitForRows("Changed story 4");
	}

	@Test
	public void aTappedArticleOpensNewsDetails() throws Exception {
		startHome(true);
		// Position 1 is the first row after the header: Alpha story 4, guid a4.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(NewsDetails.class.getName(), intent.getComponent().getClassName());
		assertEquals("a4", intent.getStringExtra("extra_article_guid"));
		assertEquals("a", intent.getStringExtra("extra_channel_id"));
		// a featured picture opens its article too
		((ViewGroup) home.findViewById(R.id.news_list_item_featured_viewpager)).getChildAt(0).performClick();
		// Page 0 of the featured pager is the first article, guid a1.
		assertEquals("a1", shadowOf(home).getNextStartedActivity().getStringExtra("extra_article_guid"));
	}

	@Test
	public void aGameRowTappedBeforeTheGalleryCheckReturnsStartsTheGame() throws Exception {
		CountDownLatch galleryCheck = new CountDownLatch(1);
		// Holds the gallery list request until the latch opens, at most 20 seconds, then closes
		// the exchange without sending headers. The gallery check is therefore still pending when
		// the row is tapped.
		server.createContext("/gallery/channels.xml", exchange -> {
			try {
				galleryCheck.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			exchange.close();
		});
		startHome(false);
		ListView navigation = (ListView) home.findViewById(R.id.home_navigation_list);
		// the games section only: its header, Solitaire and Sokoban
		assertEquals(3, navigation.getAdapter().getCount());
		// Position 1 is Solitaire, just after the games header. The latch opens only after the
		// click, so the click happens while the gallery request is still held.
		navigation.performItemClick(navigation.getAdapter().getView(1, null, navigation), 1, 1);
		galleryCheck.countDown();
		assertEquals(home.getSolitaireClass().getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	private ListView openDrawer() throws InterruptedException {
		NTHSlidingDrawer drawer = (NTHSlidingDrawer) home.findViewById(R.id.news_slider);
		// The channels menu item opens the sliding drawer; the test waits up to 5 seconds for it
		// to report opened.
		shadowOf(home).clickMenuItem(R.id.menu_news_fragment_channels);
		Host.waitUntil(drawer::isOpened, 5000);
		return (ListView) home.findViewById(R.id.home_navigation_list);
	}

	@Test
	public void theDrawerListsGamesHomeEntriesAndChannels() throws Exception {
		startHome(true);
		ListView navigation = openDrawer();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < navigation.getAdapter().getCount(); i++) {
			texts(navigation.getAdapter().getView(i, null, navigation), rows);
		}
		// 14 texts in drawer order. Positions 0 to 2 are the games header and the two games, 3 is
		// the app name, 4 to 10 are the home entries, 11 is the Channels header and 12 and 13 are
		// Alpha and Beta. The position numbers in the next cases follow this order.
		assertEquals(Arrays.asList("Games", "Solitaire", "Sokoban", home.getString(R.string.app_name), "Gallery", "Weather",
				"Horoscope", "Games", "Reporter", "Settings", "Impressum", "Channels", "Alpha", "Beta"), rows);
		assertTrue(navigation.isShown());
	}

	@Test
	public void eachFeatureRowStartsTheClassHomeReturnsForIt() throws Exception {
		startHome(true);
		ListView navigation = openDrawer();
		// LinkedHashMap keeps the click order. Headers, the app name row and the channel rows (0,
		// 3, 11 to 13) are left out.
		Map<Integer, Class<? extends Activity>> rows = new LinkedHashMap<Integer, Class<? extends Activity>>();
		rows.put(1, home.getSolitaireClass());
		rows.put(2, home.getSokobanClass());
		rows.put(4, home.getGalleryClass());
		rows.put(5, home.getMeteoClass());
		rows.put(6, home.getHoroscopeClass());
		rows.put(7, home.getGamesClass());
		rows.put(8, home.getReporterClass());
		rows.put(9, home.getSettingsClass());
		rows.put(10, home.getImpressumClass());
		for (Map.Entry<Integer, Class<? extends Activity>> row : rows.entrySet()) {
			int position = row.getKey();
			navigation.performItemClick(navigation.getAdapter().getView(position, null, navigation), position, position);
			// The expected class comes from Home's own getter, so the check follows whatever class
			// Home maps to each row.
			assertEquals(row.getValue().getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aChannelRowSwitchesTheArticlesAndClosesTheDrawer() throws Exception {
		startHome(true);
		ListView navigation = openDrawer();
		// Position 13 is the Beta row, the last entry in the drawer.
		navigation.performItemClick(navigation.getAdapter().getView(13, null, navigation), 13, 13);
		waitForRows("Beta story 4");
		NTHSlidingDrawer drawer = (NTHSlidingDrawer) home.findViewById(R.id.news_slider);
		Host.waitUntil(() -> !drawer.isOpened(), 5000);
		assertFalse(navigation.isShown());
	}

	@Test
	public void theCacheCleanUpDeletesFilesOlderThanThreeDaysTenSecondsAfterTheStart() throws Exception {
		startHome(true);
		// the feed cache's folder
		String cache = ApplicationUtil.getExternalStorage(home);
		File old = new File(cache, "old");
		File recent = new File(cache, "recent");
		assertTrue(old.createNewFile() && recent.createNewFile());
		// Four days back (345,600,000 ms), past the three-day limit; recent keeps its fresh
		// timestamp.
		old.setLastModified(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
		// Moves the main looper's clock forward ten seconds so the delayed clean-up falls due; the
		// deletion is then polled for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Host.waitUntil(() -> !old.exists(), 5000);
		assertTrue(recent.exists());
	}

	@Test
	public void offlineHomeShowsTheDownloadErrorAndNoArticles() throws Exception {
		// Clearing the active network makes the device look offline before Home is created.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		startHome(false);
		View toast = ShadowToast.getLatestToast().getView();
		assertEquals(home.getString(R.string.news_error_download), ((TextView) toast.findViewById(R.id.text)).getText());
		ListView navigation = (ListView) home.findViewById(R.id.home_navigation_list);
		// 12 rows with no channels: the games header and two games, eight home entries and the
		// Channels header.
		Host.waitUntil(() -> navigation.getAdapter() != null && navigation.getAdapter().getCount() == 12, 10000);
		assertEquals(null, list.getAdapter());
	}

	@Test
	public void aShakeBeforeAnyChannelArrivedAsksForTheChannelsAgain() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is registered before startHome, so it already exists when Home is
		// created.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// Deleting the channel list makes the first fetch fail. The file is written back only
		// after the drawer shows that failure.
		new File(site, "news/channels.xml").delete();
		startHome(false);
		// the failed channel list leaves the drawer with its games, home entries and an empty channel section
		ListView navigation = (ListView) home.findViewById(R.id.home_navigation_list);
		Host.waitUntil(() -> navigation.getAdapter() != null && navigation.getAdapter().getCount() == 12, 10000);
		write("news/channels.xml", CHANNELS);
		// Three readings of 30 on the x axis, each followed by 150 ms of main-looper time. After
		// these the test expects the channels to download again and Alpha story 4 to appear.
		for (int i = 0; i < 3; i++) {
			shadowOf(sensors).sendSensorEventToListeners(
					SensorEventBuilder.newBuilder(accelerometer, new float[] { 30, 0, 0 }).build());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		}
		waitForRows("Alpha story 4");
	}

}
