/*
 * Writes a small news site into a temporary folder before each test: a channel list, an RSS feed
 * of three articles and PNG images. It serves the site over HTTP and drives NewsChannel and
 * NewsDetails against it under Robolectric. Loading is asynchronous, so each test polls with
 * Host.waitUntil before reading views. The result holders are cleared first so that feeds read by
 * an earlier test are not reused. The page, text and size helpers find the views of the fragment
 * the article pager currently shows.
 */
package com.lordaro.android.peoplesdailyng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.cordova.api.CordovaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.sun.net.httpserver.HttpServer;

import standin.Host;

/** The channel list, the article pager, gallery, share and font size, run against a site the test writes. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
	/**
	 * The feed's absolute URLs point here, so the folder served by Host must answer at this
	 * address.
	 */
	private static final String SITE = "http://localhost:8765/news/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** AQuery keeps image requests across tests: each test's images get their own URLs. */
	private static int run;

	private HttpServer server;
	private File site, image;

	@Before
	public void serveSite() throws Exception {
		// Drops channel and news results that earlier tests held, so each test reads the feed it
		// writes.
		ChannelsResultHolder.clear();
		NewsResultHolder.clear();
		site = tmp.newFolder("site");
		// run grows with every test, giving img1/, img2/ and so on, so image URLs never repeat
		// between tests.
		String img = "img" + ++run + "/";
		write(site, "news/channels.xml", "<channels><channel><id>top</id><title>Top news</title><url>" + SITE
				+ "top.xml</url><parent_id>0</parent_id><android_mas_apid>m</android_mas_apid></channel></channels>");
		// Article g2 has a body with text, a YouTube frame and an image, plus two enclosures; g1
		// and g3 are plain text.
		write(site, "news/top.xml", "<rss><channel>"
				+ item("g1", "Bridge opens", "<p>Trams follow.</p>", "")
				+ item("g2", "Harbour festival", "<p>Boats paraded.</p><iframe src=\"http://www.youtube.com/embed/abc\"></iframe>"
						+ "<p>Fireworks closed the night.</p><img src=\"" + SITE + img + "body.png\"/><p>Back next year.</p>",
						enclosure(img + "photo.png") + enclosure(img + "photo2.png"))
				+ item("g3", "Budget agreed", "<p>Schools win.</p>", "") + "</channel></rss>");
		image = new File(site, "news/" + img + "photo.png");
		image.getParentFile().mkdirs();
		// A 40x30 PNG is written as the photo and copied as the body image.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image);
		Files.copy(image.toPath(), new File(site, "news/" + img + "body.png").toPath());
		server = Host.serve(site);
	}

	@After
	public void stopSite() {
		server.stop(0);
	}

	/**
	 * Each item links to <guid>.html and has a fixed pubDate, a description of "About <title>" and
	 * its body in CDATA.
	 */
	private static String item(String guid, String title, String body, String enclosures) {
		return "<item><title>" + title + "</title><link>" + SITE + guid + ".html</link><guid>" + guid + "</guid>"
				+ "<pubDate>Mon, 03 Dec 2012 12:30:00 +0000</pubDate><description>About " + title + "</description>"
				+ "<content><![CDATA[" + body + "]]></content>" + enclosures + "</item>";
	}

	private static String enclosure(String name) {
		return "<enclosure type=\"image/png\" url=\"" + SITE + name + "\" length=\"1\"/>";
	}

	/**
	 * Prepends the XML declaration and writes UTF-8 bytes, creating parent folders as needed.
	 */
	private static void write(File site, String path, String xml) throws Exception {
		File file = new File(site, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml).getBytes("UTF-8"));
	}

	/** Starts NewsDetails as the channel list starts it and waits for the article's page. */
	private NewsDetails details(String guid) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetails.class)
				.putExtra("extra_channel_id", "top").putExtra("extra_article_guid", guid);
		NewsDetails details = Robolectric.buildActivity(NewsDetails.class, intent).setup().get();
		// Waits up to 10 s until the pager's current fragment has a view.
		Host.waitUntil(() -> page(details) != null, 10000);
		return details;
	}

	private static ViewPager pager(Activity activity) {
		return (ViewPager) activity.findViewById(R.id.news_details_pager_viewpager);
	}

	/** The view of the page the pager shows. */
	private static View page(Activity activity) {
		ViewPager pager = pager(activity);
		// Looks up the fragment by the "android:switcher:<pager id>:<position>" tag that
		// FragmentPagerAdapter gives its pages; it returns null while the pager or page is not
		// there yet.
		Fragment page = pager == null ? null : activity.getFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
		return page == null ? null : page.getView();
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static float size(View page, int id) {
		return ((TextView) page.findViewById(id)).getTextSize();
	}

	@Test
	public void channelListShowsItsArticlesAndOpensOne() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsChannel.class).putExtra("extra_channel_id", "top");
		NewsChannel channel = Robolectric.buildActivity(NewsChannel.class, intent).setup().get();
		ListView list = (ListView) channel.findViewById(R.id.news_list_by_channel_list);
		// One row for each of the three items in the feed.
		Host.waitUntil(() -> list.getChildCount() == 3, 10000);

		assertEquals("Top news", text(channel.getWindow().getDecorView(), R.id.news_list_by_channel_title));
		assertEquals("Harbour festival", text(list.getChildAt(1), R.id.news_list_by_channel_item_title));
		assertEquals("About Harbour festival", text(list.getChildAt(1), R.id.news_list_by_channel_item_description));
		// Row 1 is g2, whose guid and channel must be passed to NewsDetails.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent started = shadowOf(channel).getNextStartedActivity();
		assertEquals(NewsDetails.class.getName(), started.getComponent().getClassName());
		assertEquals("g2", started.getStringExtra("extra_article_guid"));
		assertEquals("top", started.getStringExtra("extra_channel_id"));
	}

	@Test
	public void articleShowsTitleDateAndBodyWithImageAndVideoSwipesAndOpensTheGallery() throws Exception {
		NewsDetails details = details("g2");
		View page = page(details);
		assertEquals("Harbour festival", text(page, R.id.news_details_title));
		assertEquals("03.12.2012", text(page, R.id.news_details_published).substring(0, 10));
		assertEquals("Top news", text(page, R.id.news_details_category));

		// the body: text, the YouTube frame laid out from raw/article, text, the image, text
		ViewGroup body = (ViewGroup) page.findViewById(R.id.news_details_content_layout);
		// Five children: text, the YouTube frame, text, the body image, text.
		assertEquals(5, body.getChildCount());
		assertEquals("Boats paraded.", ((TextView) body.getChildAt(0)).getText().toString().trim());
		// The frame is loaded as HTML data that wraps the original iframe in a page.
		String frame = shadowOf((WebView) body.getChildAt(1)).getLastLoadDataWithBaseURL().data;
		assertTrue(frame, frame.contains("<iframe src=\"http://www.youtube.com/embed/abc\"></iframe>") && frame.contains("<html>"));
		ImageView bodyImage = (ImageView) body.getChildAt(3);
		// The body image loads asynchronously from the served file.
		Host.waitUntil(() -> bodyImage.getDrawable() != null, 10000);
		assertEquals("Back next year.", ((TextView) body.getChildAt(4)).getText().toString().trim());

		page.findViewById(R.id.news_details_image_gallery_button).performClick();
		Intent gallery = shadowOf(details).getNextStartedActivity();
		assertEquals(GalleryDetails.class.getName(), gallery.getComponent().getClassName());
		assertEquals("g2", gallery.getStringExtra("extra_article_guid"));
		assertEquals(MimeTypeEnum.IMAGE, gallery.getSerializableExtra("extra_mime_type"));

		// Position 2 is g3, the third item in the feed.
		pager(details).setCurrentItem(2);
		Host.waitUntil(() -> page(details) != null, 10000);
		assertEquals("Budget agreed", text(page(details), R.id.news_details_title));
	}

	/** In native graphics, as the start runs: the Twitter post decodes the photo from its file. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sharesByMailFacebookAndTwitterAndFontSizeStaysForTheNextArticle() throws Exception {
		// Native graphics are warmed before the activity starts so that decoding the photo works.
		Host.warmNativeGraphics();
		NewsDetails details = details("g2");
		View page = page(details);
		ImageView photo = (ImageView) page.findViewById(R.id.news_details_main_image);
		// the photo (40 px wide, the placeholder is 48) is in AQuery's file cache, which the mail shares from
		Host.waitUntil(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() == 40, 10000);

		option(details, R.id.news_share_button_mail_no_text);
		Intent chooser = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(SITE + "g2.html", mail.getStringExtra(Intent.EXTRA_TEXT));
		Uri stream = mail.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attached file holds exactly the bytes served for the photo.
		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(stream.getPath()).toPath()));

		option(details, R.id.news_share_button_facebook_no_text);
		assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
		option(details, R.id.news_share_button_twitter_no_text);
		assertEquals("Posted to Twitter", ShadowToast.getTextOfLatestToast());

		float title = size(page, R.id.news_details_title);
		float text = bodyTextSize(page);
		// Font up adds 2 to both the title and the body text size.
		option(details, R.id.news_share_button_font_up_no_text);
		assertEquals(title + 2, size(page, R.id.news_details_title), 0.01);
		assertEquals(text + 2, bodyTextSize(page), 0.01);
		pager(details).setCurrentItem(2);
		Host.waitUntil(() -> page(details) != null, 10000);
		// The new page shows the larger size too, so the setting outlives the page.
		assertEquals(text + 2, bodyTextSize(page(details)), 0.01);
	}

	private static float bodyTextSize(View page) {
		// The first child of the content layout is the first text block of the body.
		return ((TextView) ((ViewGroup) page.findViewById(R.id.news_details_content_layout)).getChildAt(0)).getTextSize();
	}

	/** Opens the options panel from the article's menu and taps one of its buttons. */
	private static void option(Activity details, int button) throws Exception {
		// The menu item opens the options panel; its buttons may appear later, hence the wait, and
		// idling after the click runs what the click queued.
		shadowOf(details).clickMenuItem(R.id.menu_news_details);
		Host.waitUntil(() -> details.findViewById(button) != null, 5000);
		details.findViewById(button).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void embedsTakeTheirOwnPlacesAndOtherFramesStayOut() throws Exception {
		// Replaces the feed written in serveSite before any activity loads it. The body holds a
		// maps frame, a YouTube iframe and a YouTube object.
		write(site, "news/top.xml", "<rss><channel>" + item("g1", "Embeds", "<p>A</p><iframe src=\"http://maps.example.com/m\"></iframe>"
				+ "<p>B</p><iframe src=\"http://www.youtube.com/embed/abc\"></iframe><p>C</p>"
				+ "<object><param name=\"movie\" value=\"http://www.youtube.com/v/xyz\"></param></object><p>D</p>", "") + "</channel></rss>");
		ViewGroup body = (ViewGroup) page(details("g1")).findViewById(R.id.news_details_content_layout);
		assertEquals(5, body.getChildCount());
		// The maps frame is left out, so A and B join into one text block.
		assertEquals("A\n\nB", ((TextView) body.getChildAt(0)).getText().toString().trim());
		// The YouTube iframe view is tagged with its source URL.
		assertEquals("http://www.youtube.com/embed/abc", body.getChildAt(1).getTag());
		assertEquals("C", ((TextView) body.getChildAt(2)).getText().toString().trim());
		// The object's /v/xyz movie is shown through the embed/xyz URL.
		assertTrue(shadowOf((WebView) body.getChildAt(3)).getLastLoadDataWithBaseURL().data.contains("src=\"http://www.youtube.com/embed/xyz\""));
		assertEquals("D", ((TextView) body.getChildAt(4)).getText().toString().trim());
	}

	@Test
	public void articleOpensInItsChannelWhenAnotherChannelHoldsTheSameGuid() throws Exception {
		NewsFavoritesDto elsewhere = new NewsFavoritesDto();
		elsewhere.setGuid("g2");
		elsewhere.setParentChannelId("a");
		// Another channel, "a", holds an article with the same guid g2; the details opened for
		// channel top must still show top's article.
		NewsResultHolder.init("a", new ArrayList<NewsFavoritesDto>(List.of(elsewhere)));
		assertEquals("Harbour festival", text(page(details("g2")), R.id.news_details_title));
	}

	@Test
	public void cordovaPluginGetsItsActivityResult() throws Exception {
		NewsDetails details = details("g1");
		List<Integer> results = new ArrayList<Integer>();
		CordovaPlugin plugin = new CordovaPlugin() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent intent) {
				results.add(requestCode);
			}
		};
		// The activity serves as the plugin's activity.
		assertSame(details, details.getActivity());
		Intent pick = new Intent(Intent.ACTION_PICK);
		// Request code 7 must come back to the plugin that started the request once the result
		// arrives.
		details.startActivityForResult(plugin, pick, 7);
		shadowOf(details).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertEquals(List.of(7), results);
	}
}
