/*
 * Checks that Impressum, given the impressum URL as intent data, shows the page in the WebView of
 * the fragment in android.R.id.content. The first case fetches the page from a local server and
 * checks the HTML handed to loadDataWithBaseURL, with the URL as base and history URL. It also
 * checks the action bar title and up navigation. The second case goes offline and expects the page
 * read from a cache file written beforehand in the app's files folder.
 */
package com.lordaro.android.peoplesdailyng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ImpressumTest {
	@Rule
	public TemporaryFolder site = new TemporaryFolder();

	@Test
	public void showsTheImpressumPageWithTitleAndUp() throws Exception {
		File page = new File(site.newFolder("impressum"), "index.html");
		Files.write(page.toPath(), "<html><body><h1>Publisher</h1>Lagos</body></html>".getBytes("UTF-8"));
		HttpServer server = Host.serve(site.getRoot());
		try {
			// Started as Home starts it: the impressum URL as the intent's data.
			String url = RuntimeEnvironment.getApplication().getString(R.string.url_impressum);
			Impressum impressum = Robolectric
					.buildActivity(Impressum.class, new Intent().setData(Uri.parse(url))).setup().get();
			WebView web = (WebView) impressum.getFragmentManager().findFragmentById(android.R.id.content).getView();
			ShadowWebView shadow = shadowOf(web);
			// Polls for up to 10 seconds until Impressum has handed the WebView data through
			// loadDataWithBaseURL.
			Host.waitUntil(() -> shadow.getLastLoadDataWithBaseURL() != null, 10000);
			assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("<h1>Publisher</h1>"));
			assertEquals(url, shadow.getLastLoadDataWithBaseURL().historyUrl);
			assertEquals(url, shadow.getLastLoadDataWithBaseURL().baseUrl);

			ActionBar bar = impressum.getActionBar();
			assertEquals("Impressum", bar.getTitle().toString());
			// DISPLAY_HOME_AS_UP is one bit of the display options, so it is masked rather than
			// compared.
			assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void offlineShowsThePageCachedByAnEarlierVisit() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String url = app.getString(R.string.url_impressum);
		// the cache file WebViewFragment's getFilename names for the URL
		Files.write(new File(app.getFilesDir(), "fajl" + url.hashCode() + ".html").toPath(),
				"<html><body><h1>Publisher</h1>Abuja</body></html>".getBytes("UTF-8"));
		// The cache file is written and the network cleared before the activity is built, so
		// Impressum starts with no active network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		Impressum impressum = Robolectric
				.buildActivity(Impressum.class, new Intent().setData(Uri.parse(url))).setup().get();
		WebView web = (WebView) impressum.getFragmentManager().findFragmentById(android.R.id.content).getView();
		// Read with no wait: the cached page is expected to be loaded during setup.
		ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
		assertNotNull("the WebView loaded nothing", loaded);
		assertTrue(loaded.data.contains("<h1>Publisher</h1>Abuja"));
	}
}
