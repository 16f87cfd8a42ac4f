/*
 * Writes small feed XML files into a temporary folder, serves them over HTTP on localhost port
 * 8765 and runs the download tasks against them. It then reads the parsed model back from the
 * static result holders. The first test covers channels and news, first online and then from the
 * file cache with the server stopped. The second covers an enclosure whose length attribute is
 * empty, and the third covers the weather feed and saving it into the database built by
 * MediaDBHelper. Each server is stopped in a finally block so the fixed port is free for the next
 * test.
 */
package com.beldabex.android.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beldabex.android.favorites.async.DatabaseInitializer;
import com.beldabex.android.favorites.async.GetFavorites;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.ForecastFavoritesDto;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.async.DownloadCategories;
import com.beldabex.android.feed.handler.async.DownloadNews;
import com.beldabex.android.feed.handler.async.DownloadWeather;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.feed.handler.resultholders.WeatherResultHolder;
import com.beldabex.android.media.MediaDBHelper;
import com.beldabex.android.meteo.MeteoSaveToDBAsync;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class FeedDownloadTest {
	private static final String SITE = "http://localhost:8765/";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	private void write(File site, String path, String xml) throws Exception {
		File file = new File(site, path);
		file.getParentFile().mkdirs();
		// Every file gets the same XML declaration put in front and is written as UTF-8, after the
		// folders of its path are created.
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml).getBytes("UTF-8"));
	}

	@Test
	public void channelsAndNewsParseIntoTheModelAndStayInTheCache() throws Exception {
		File site = tmp.newFolder("site");
		String cache = tmp.newFolder("cache").getPath();
		write(site, "news/channels.xml", "<channels><channel><id>top</id><title>Top news</title>"
				+ "<url>" + SITE + "news/top.xml</url><parent_id>0</parent_id><android_mas_apid>m1</android_mas_apid>"
				+ "<count>2</count></channel></channels>");
		write(site, "news/top.xml", "<rss><channel><title>Top</title><item><title>Bridge opens</title><guid>g1</guid>"
				+ "<pubDate>Mon, 03 Dec 2012 09:30:00 +0100</pubDate>"
				+ "<enclosure type=\"image/png\" url=\"" + SITE + "p.png\" length=\"9\">"
				+ "<property key=\"thumburl\">" + SITE + "t.png</property><property key=\"title\">Dawn</property></enclosure>"
				+ "<enclosure type=\"video/mp4\" url=\"" + SITE + "v.mp4\" length=\"0\"/></item>"
				+ "<item><title>Budget agreed</title><guid>g2</guid><pubDate>last night</pubDate></item></channel></rss>");
		HttpServer server = Host.serve(site);
		try {
			// The false flag runs the download against the live server. The cache folder is where
			// the later offline read finds the channel's feed.
			assertTrue(new DownloadCategories(SITE + "news/channels.xml", context, false, cache).call());
			// Parsed channels are kept under the URL of the list they came from. Title, the
			// android_mas_apid element and count map to the three asserts below.
			ChannelDto channel = ChannelsResultHolder.getItemsByUrl(SITE + "news/channels.xml").get(0);
			assertEquals("Top news", channel.getTitle());
			assertEquals("m1", channel.getMasId());
			assertEquals(2, channel.getCount());
			assertTrue(new DownloadNews(channel.getUrl(), channel.getChannelId(), context, false, cache).call());
		} finally {
			server.stop(0);
		}
		// offline: the channel's feed is read back from its cached file, named by the md5 hex of its URL
		assertTrue(new File(cache, "391a1e2712ed073873c80e207e29e326").isFile());
		// Clearing the holder first means the news checked below can only come from the cached
		// file, because the server has already stopped.
		NewsResultHolder.clear();
		assertTrue(new DownloadNews(SITE + "news/top.xml", "top", context, true, cache).call());
		List<NewsFavoritesDto> news = NewsResultHolder.getNewsByChannelId("top");
		assertEquals(2, news.size());
		NewsFavoritesDto first = news.get(0);
		assertEquals("Bridge opens", first.getTitle());
		assertEquals("top", first.getParentChannelId());
		// The thumbnail comes from the image enclosure's thumburl property, while the first
		// article image is that enclosure's own url.
		assertEquals(SITE + "t.png", first.getThumb());
		assertEquals(SITE + "p.png", first.getFirstArticleImage());
		assertEquals("Dawn", first.getEnclosuresByType(MimeTypeEnum.IMAGE).get(0).getProperty(EnclosureFavoritesDto.keyTitle));
		// One video enclosure makes the video gallery available, but a single image enclosure does
		// not make the image gallery available.
		assertTrue(first.isVideoGalleryAvailable());
		assertFalse(first.isImageGalleryAvailable());
		// The pubDate is turned into epoch milliseconds with its +0100 offset applied. The second
		// item's unparseable pubDate gives 0, and because that item has no enclosure elements it
		// gets an empty list rather than null.
		assertEquals(1354523400000L, first.getPubTime());
		assertEquals(0, news.get(1).getPubTime());
		assertEquals(0, news.get(1).getEnclosures().size());
	}

	@Test
	public void anEnclosureWithAnEmptyLengthKeepsTheChannelsNews() throws Exception {
		File site = tmp.newFolder("site");
		String cache = tmp.newFolder("cache").getPath();
		write(site, "news/local.xml", "<rss><channel><title>Local</title><item><title>Market reopens</title><guid>l1</guid>"
				+ "<enclosure type=\"image/png\" url=\"" + SITE + "m.png\" length=\"\"/></item>"
				+ "<item><title>Rain due</title><guid>l2</guid></item></channel></rss>");
		HttpServer server = Host.serve(site);
		try {
			// The empty length attribute on the first item's enclosure still lets the whole
			// channel parse: both items are kept, and the enclosure's url becomes the article
			// image.
			assertTrue(new DownloadNews(SITE + "news/local.xml", "local", context, false, cache).call());
		} finally {
			server.stop(0);
		}
		List<NewsFavoritesDto> news = NewsResultHolder.getNewsByChannelId("local");
		assertEquals(2, news.size());
		assertEquals(SITE + "m.png", news.get(0).getFirstArticleImage());
		assertEquals("Rain due", news.get(1).getTitle());
	}

	@Test
	public void weatherParsesWithForecastAndRoundTripsThroughTheDatabase() throws Exception {
		File site = tmp.newFolder("site");
		write(site, "weather/cities.xml", "<cities><item><title>Lagos</title><url>" + SITE + "weather/1.xml</url><id>1</id></item>"
				+ "<item><title>Kano</title><url>" + SITE + "weather/2.xml</url><id>2</id></item></cities>");
		for (int i = 1; i <= 2; i++) {
			// Cities are numbered 1 and 2, so city i has a current temperature of 30 plus i and a
			// Monday low of 20 plus i; for Kano that is 32 and 22. Each feed has two forecast
			// days.
			write(site, "weather/" + i + ".xml", "<weather><current_conditions><condition data=\"Sunny\"/><temp_c data=\"3" + i
					+ "\"/><humidity data=\"70%\"/><icon-image data=\"" + SITE + "[SIZE]/s.png\"/><wind_condition data=\"N;9 km/h\"/>"
					+ "<wind_speed data=\"9\" unit=\"km/h\"/></current_conditions><forecast_conditions><day_of_week data=\"Mon\"/>"
					+ "<low data=\"2" + i + "\"/><high data=\"3" + i + "\"/><condition data=\"Rain\"/></forecast_conditions>"
					+ "<forecast_conditions><day_of_week data=\"Tue\"/><low data=\"20\"/><high data=\"30\"/></forecast_conditions></weather>");
		}
		HttpServer server = Host.serve(site);
		try {
			assertTrue(new DownloadWeather(SITE + "weather/cities.xml", context, false).call());
		} finally {
			server.stop(0);
		}
		MeteoFavoritesDto kano = WeatherResultHolder.get("2");
		assertEquals("Kano", kano.getTitle());
		// Position follows the city's order in cities.xml counting from zero, and each forecast
		// day carries its city's id.
		assertEquals(1, kano.getPosition());
		assertEquals(32, kano.getTemperature());
		assertEquals("N;9 km/h", kano.getWindCondition());
		assertEquals(2, kano.getForecastList().size());
		assertEquals("2", kano.getForecastList().get(0).getCityId());

		MediaDBHelper helper = new MediaDBHelper(context);
		// DatabaseInitializer creates the tables before MeteoSaveToDBAsync writes the holder's
		// cities and returns them, with Kano, the second city, at index 1.
		assertTrue(new DatabaseInitializer(helper).call());
		List<MeteoFavoritesDto> saved = new MeteoSaveToDBAsync(helper.getMeteoDao(), helper.getForecastDao()).call();
		assertEquals(2, saved.size());
		MeteoFavoritesDto stored = saved.get(1);
		assertEquals("Kano", stored.getTitle());
		assertTrue(stored.isVisible());
		assertEquals("70%", stored.getHumidity());
		// The [SIZE] token in the icon URL is stored as it came, not replaced.
		assertEquals(SITE + "[SIZE]/s.png", stored.getIconImage());
		ForecastFavoritesDto monday = stored.getForecastList().get(0);
		assertEquals("Mon", monday.getDayOfWeekString());
		assertEquals(22, monday.getTemperatureLow());
		assertEquals("Rain", monday.getConditionString());

		// the news and enclosure tables and the news trigger were made too
		NewsFavoritesDto article = new NewsFavoritesDto();
		article.setGuid("g1");
		article.setTitle("Bridge opens");
		helper.getNewsDao().create(article);
		EnclosureFavoritesDto picture = new EnclosureFavoritesDto();
		// The enclosure is linked to the article by setting its parent channel id to the article's
		// guid. GetFavorites then attaches it to that article, and deleting the article leaves no
		// enclosure rows.
		picture.setParentChannelId("g1");
		picture.setProperty(EnclosureFavoritesDto.keyTitle, "Dawn");
		helper.getEnclosureDao().create(picture);
		List<NewsFavoritesDto> favorites = new GetFavorites(helper.getNewsDao(), helper.getEnclosureDao()).call();
		assertEquals("Dawn", favorites.get(0).getEnclosures().get(0).getProperty(EnclosureFavoritesDto.keyTitle));
		helper.getNewsDao().deleteById("g1");
		assertEquals(0, helper.getEnclosureDao().queryForAll().size());
		helper.close();
	}
}
