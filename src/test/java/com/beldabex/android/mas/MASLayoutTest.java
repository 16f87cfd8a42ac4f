/*
 * Robolectric tests for the MASLayout ad banner, run against a local HTTP server that Host starts
 * on a temporary folder. Each test writes config.json, naming one ration, next to an ad image and
 * a custom-ad description, then builds an activity with a banner. It then waits until the banner's
 * view tree shows an ad. Touch, key-change and layout-inflation cases check what the banner
 * starts, when it fetches its config and when it loads at all.
 */
package com.beldabex.android.mas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.ormma.view.Browser;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class MASLayoutTest {
	/**
	 * Every URL here points under this prefix, and the files the tests write go into the "mas"
	 * folder that the server is given.
	 */
	private static final String MAS = "http://localhost:8765/mas/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private File mas;

	@Before
	public void serve() throws Exception {
		mas = folder.newFolder("mas");
		// A 4 by 4 black PNG is enough for an ImageView to get a non-null drawable, which is what
		// shown() checks for.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(mas, "ad.png"));
		// The custom-ad description names the image as its content and landing.html as its
		// redirect; aTouchOpensTheRedirectOfACustomAd reads the redirect back from the started
		// intent.
		Files.writeString(new File(mas, "custom.json").toPath(), "{\"position\": \"top\", \"contentUrl\": \"" + MAS
				+ "ad.png\", \"redirectUrl\": \"" + MAS + "landing.html\", \"width\": 320, \"height\": 50}");
		server = Host.serve(folder.getRoot());
	}

	@After
	public void stop() {
		// Stopping with a zero delay frees the port before the next test's @Before serves again.
		server.stop(0);
	}

	/** Serves a configuration with one ration. */
	private void config(String ration) throws Exception {
		// Each call overwrites config.json, so a loop can serve a different single ration to every
		// new banner it builds.
		Files.writeString(new File(mas, "config.json").toPath(),
				"{\"extra\": {\"duration\": 30}, \"rations\": [{\"weight\": 1, " + ration + "}]}");
	}

	/** A banner MASLayout on an activity's content, as the news and gallery screens add it. */
	private MASLayout banner(Activity activity) {
		// The banner is built with the key "test", which setMasIdFetchesOnlyAChangedKeysConfig
		// later finds as "appid=test" in the query.
		MASLayout layout = new MASLayout(activity, "test", MAS + "config.json");
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(layout);
		return layout;
	}

	@Test
	public void eachAdTypeShowsItsAdInABanner() throws Exception {
		// Five rations, of types 3, 4, 5 and 6, and type 6 once more with a key2; type 4's key is
		// an object, while type 6's is a string.
		String[] rations = { "\"type\": 3, \"url\": \"" + MAS + "custom.json\"",
				"\"type\": 4, \"key\": {\"server\": \"s\", \"zoneId\": \"1\", \"width\": 320, \"height\": 50}",
				"\"type\": 5, \"url\": \"" + MAS + "custom.json\"", "\"type\": 6, \"key\": \"unit\"",
				"\"type\": 6, \"key\": \"unit\", \"key2\": \"interstitial\"" };
		for (String ration : rations) {
			config(ration);
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			// A one-element array lets the anonymous listener set a flag that the waiting lambda
			// can read.
			final boolean[] success = new boolean[1];
			banner(activity).setMasListener(new MASListener() {
				public void onAdSuccess() {
					success[0] = true;
				}

				public void onAdFailed() {
				}

				public void onAdDismiss() {
				}
			});
			final View content = activity.findViewById(android.R.id.content);
			// Both must hold: the listener reported success, and an "Ad" placeholder or an image
			// exists somewhere under the content view.
			Host.waitUntil(() -> success[0] && shown(content), 10000);
		}
	}

	@Test
	public void aTouchOpensTheRedirectOfACustomAd() throws Exception {
		config("\"type\": 3, \"url\": \"" + MAS + "custom.json\"");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MASLayout layout = banner(activity);
		Host.waitUntil(() -> shown(layout), 10000);
		touch(layout);
		// The touch should start Browser, with the custom ad's redirect URL in "extra_url".
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Browser.class.getName(), browser.getComponent().getClassName());
		assertEquals(MAS + "landing.html", browser.getStringExtra("extra_url"));
	}

	@Test
	public void aBannerInALayoutWaitsForItsFragmentsSetMasId() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(com.lordaro.android.peoplesdailyng.R.layout.news_list_by_channel);
		MASLayout layout = (MASLayout) activity.findViewById(com.lordaro.android.peoplesdailyng.R.id.news_list_by_channel_mas_layout);
		// Waiting on an empty task lets work queued on the scheduler before it run first, so the
		// null check below sees the state after inflation's work.
		layout.scheduler.submit(() -> null).get();
		assertNull(layout.masManager);

		config("\"type\": 3, \"url\": \"" + MAS + "custom.json\"");
		// The same ration is also served as banner.json, so the banner shows whichever of the two
		// files its id makes it request.
		Files.copy(new File(mas, "config.json").toPath(), new File(mas, "banner.json").toPath());
		layout.setMasId("news");
		Host.waitUntil(() -> shown(layout), 10000);
	}

	@Test
	public void setMasIdFetchesOnlyAChangedKeysConfig() throws Exception {
		config("\"type\": 3, \"url\": \"" + MAS + "custom.json\"");
		List<String> appIds = new ArrayList<String>();
		// This handler takes over /mas/config.json from the file server and records each request's
		// query string before sending back the same file.
		server.createContext("/mas/config.json", exchange -> {
			appIds.add(exchange.getRequestURI().getQuery());
			byte[] body = Files.readAllBytes(new File(mas, "config.json").toPath());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MASLayout layout = banner(activity);
		Host.waitUntil(() -> shown(layout), 10000);
		// Setting the same key, "test", again must not fetch; "other" must, so the record ends as
		// [appid=test, appid=other].
		layout.setMasId("test");
		layout.setMasId("other");
		layout.scheduler.submit(() -> null).get();
		assertEquals(Arrays.asList("appid=test", "appid=other"), appIds);
	}

	private static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		// A lone ACTION_DOWN at (10, 10) is the whole touch the custom ad needs.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	/** True when view holds an ad: a placeholder ("Ad") or an image. */
	private static boolean shown(View view) {
		// Searches depth-first: this view counts if it is a TextView reading exactly "Ad" or an
		// ImageView holding a drawable, or if any descendant does.
		if (view instanceof TextView && "Ad".contentEquals(((TextView) view).getText())
				|| view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shown(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
