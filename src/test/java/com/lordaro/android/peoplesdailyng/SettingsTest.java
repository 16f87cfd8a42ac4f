/*
 * Checks the Settings download-to-go action end to end. It writes a small news site into a
 * temporary folder: a channel list, one feed whose item has a picture, a thumbnail and a video,
 * and the three media files. It then serves that site and taps the download preference. Each
 * fetched URL is expected in the app's external storage directory under a name made from its hex
 * digest, looked up through Util.fileExistsHex and Util.md5hex. A second download after the images
 * preference is tapped must still report completion. Finally, with the server stopped and the
 * network gone, Home must find the stored article.
 */
package com.lordaro.android.peoplesdailyng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.beldabex.android.Util;
import com.beldabex.android.common.util.ApplicationUtil;
import com.sun.net.httpserver.HttpServer;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Every URL written into the channel list and the feed starts with this address, so everything
	 * the app fetches comes back from the temporary folder.
	 */
	private static final String SITE = "http://localhost:8765/news/";

	@Test
	public void downloadToGoStoresTheChannelsArticlesAndPicturesForHomeOffline() throws Exception {
		File site = tmp.newFolder("site");
		// The channel's url points at the feed written next, so the download goes from the channel
		// list to the feed and then to the enclosures.
		write(site, "news/channels.xml", "<channels><channel><id>top</id><title>Top</title><url>" + SITE
				+ "top.xml</url><parent_id>0</parent_id><count>1</count></channel></channels>");
		// One item with two enclosures, an image carrying a thumburl property and a video. That
		// gives three media URLs to store besides the two XML files.
		write(site, "news/top.xml", "<rss><channel><item><title>Bridge opens</title><guid>top-1</guid>"
				+ "<description>Thousands walked across.</description>"
				+ "<enclosure type=\"image/png\" url=\"" + SITE + "a.png\"><property key=\"thumburl\">" + SITE
				+ "a_t.png</property></enclosure>"
				+ "<enclosure type=\"video/mp4\" url=\"" + SITE + "v.mp4\"/></item></channel></rss>");
		// Plain text bodies are enough, because only the stored bytes are compared.
		write(site, "news/a.png", "picture");
		write(site, "news/a_t.png", "thumb");
		write(site, "news/v.mp4", "video");

		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		String dir = ApplicationUtil.getExternalStorage(settings);
		// Registers 10000 blocks (total, free and available) for the storage directory, so any
		// StatFs query on it during the download sees room.
		ShadowStatFs.registerStats(dir, 10000, 10000, 10000);
		// Settings opens with the offline-media help dialog; its positive button dismisses it
		// before the list is tapped.
		AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(settings.getString(R.string.media_offline_message), shadowOf(help).getMessage());
		help.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		HttpServer server = Host.serve(site);
		try {
			click(settings, R.string.key_settings_download_content);
			Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
			assertEquals(settings.getString(R.string.media_cache_complete), ShadowToast.getTextOfLatestToast());
			// Five stored files: the channel list at the app's own url_news_channel address, the
			// feed, and the three enclosures.
			for (String url : new String[] { settings.getString(R.string.url_news_channel), SITE + "top.xml",
					SITE + "a.png", SITE + "a_t.png", SITE + "v.mp4" }) {
				assertTrue(url, Util.fileExistsHex(url, dir));
			}
			// Checks content as well as presence: the file named by the md5 hex of the picture URL
			// holds the served bytes.
			assertEquals("picture", new String(Files.readAllBytes(new File(dir, Util.md5hex(SITE + "a.png")).toPath()),
					StandardCharsets.UTF_8));

			// Videos only, already stored: complete too (it was reported only when a thumbnail was fetched).
			click(settings, R.string.key_settings_download_content_images);
			// Reset after the tap, so the wait below ends on the download's toast and not an
			// earlier one.
			ShadowToast.reset();
			click(settings, R.string.key_settings_download_content);
			Host.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
			assertEquals(settings.getString(R.string.media_cache_complete), ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop(0);
		}

		// With the server stopped and the device offline, Home shows the stored article.
		shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		Host.waitUntil(() -> shows(home.getWindow().getDecorView(), "Bridge opens"), 20000);
	}

	/**
	 * Searches the view tree depth-first. It returns true at the first TextView whose text equals
	 * the string exactly, and false if no view matches.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Taps the preference's row in the settings list. */
	private static void click(Settings settings, int key) {
		// Finds the row by comparing the adapter's items with the preference by identity, because
		// performItemClick needs a position rather than a key. A preference not in the list gets
		// no click.
		ListView list = settings.getListView();
		Preference preference = settings.findPreference(settings.getString(key));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == preference) {
				list.performItemClick(null, i, i);
			}
		}
	}

	private static void write(File site, String path, String text) throws Exception {
		File file = new File(site, path);
		// Creates news/ and any other parent directories, so callers can pass nested paths.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
