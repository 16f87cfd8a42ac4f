/*
 * Times the start sequence on the main looper. idle(n) moves the looper's clock n seconds forward,
 * while Host.waitUntil covers work that finishes in real time. serve builds an ad configuration
 * with one custom ad image and serves the temporary folder, and started drains the activities
 * Splash has launched, so each check sees only new starts. The tests pin the timings: 5 s of
 * splash, no Home before 8 s of ad, and exactly one Home whether the ad runs out, is closed, the
 * splash is tapped or no server answers.
 */
package com.lordaro.android.peoplesdailyng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldabex.android.mas.MASLayout;
import com.sun.net.httpserver.HttpServer;

import standin.Host;

/** The start: Splash (the launcher) shows the splash, then the full-screen ad, then Home. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Serves a MAS configuration with one custom ad, as the app's MAS_CONFIG_URL names it. */
	private HttpServer serve() throws Exception {
		// The files sit under mas/ of the served root, matching the /mas/ path in the URLs.
		File mas = folder.newFolder("mas");
		String url = "http://localhost:8765/mas/";
		// A real 30x25 PNG, so the ad's ImageView ends up with a drawable the test can check.
		ImageIO.write(new BufferedImage(30, 25, BufferedImage.TYPE_INT_RGB), "png", new File(mas, "ad.png"));
		Files.writeString(new File(mas, "custom.json").toPath(), "{\"contentUrl\": \"" + url + "ad.png\"}");
		// One ration with weight 1 points at custom.json, which in turn points at the image.
		Files.writeString(new File(mas, "config.json").toPath(), "{\"extra\": {\"duration\": 30}, \"rations\": "
				+ "[{\"type\": 3, \"weight\": 1, \"url\": \"" + url + "custom.json\"}]}");
		// The whole root is served, so /mas/... maps onto the files above.
		return Host.serve(folder.getRoot());
	}

	private static Splash launch() {
		// Started with ACTION_MAIN, as the launcher starts it.
		return Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
	}

	private static void idle(int seconds) {
		// Moves the main looper's clock forward and runs, in order, the tasks that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Runs the splash's 5 s, then waits for the ad to replace it. */
	private static ViewGroup splashThenAd(Splash splash) throws InterruptedException {
		assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("Splash"));
		idle(5);
		// The fragment's removal is waited for in real time, not in looper time.
		Host.waitUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("Splash") == null, 10000);
		// Once the splash is gone, the ad is the first child of the content view.
		return (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The activities splash started. */
	private static List<String> started(Splash splash) {
		List<String> names = new ArrayList<String>();
		// getNextStartedActivity consumes each intent, so a later call returns only newer starts;
		// the loop stops at null.
		for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null;) {
			names.add(intent.getComponent().getShortClassName());
		}
		return names;
	}

	@Test
	public void theSplashThenTheAdThenHome() throws Exception {
		HttpServer server = serve();
		try {
			Splash splash = launch();
			ViewGroup ad = splashThenAd(splash);
			MASLayout layout = (MASLayout) ad.getChildAt(0);
			// The ad image loaded: the MASLayout's first child holds an ImageView with a drawable.
			assertNotNull(((ImageView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0)).getDrawable());
			// After 7 s of ad nothing has started, and one more second starts Home, so the switch
			// lands between 7 and 8 s.
			idle(7);
			assertTrue(started(splash).isEmpty());
			idle(1);
			assertEquals(List.of(".Home"), started(splash));
			assertTrue(splash.isFinishing());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void homeOpensOnceWhateverTheUserTapsOrWithoutAdServer() throws Exception {
		HttpServer server = serve();
		try {
			Splash closed = launch();
			ViewGroup ad = splashThenAd(closed);
			// Child 1 of the ad is its close button.
			ad.getChildAt(1).performClick(); // the ad's X
			// 9 s runs past the ad's full time, so a second Home start would also show in the
			// list.
			idle(9);
			assertEquals(List.of(".Home"), started(closed));

			Splash tapped = launch();
			idle(5);
			// The splash view is tapped after its 5 s have run.
			tapped.getSupportFragmentManager().findFragmentByTag("Splash").getView().performClick();
			Host.waitUntil(() -> tapped.getSupportFragmentManager().findFragmentByTag("Splash") == null, 10000);
			idle(9);
			assertEquals(List.of(".Home"), started(tapped));
		} finally {
			server.stop(0);
		}

		// The server is already stopped here, so no configuration can be fetched, and Splash has
		// to reach Home without an ad.
		Splash offline = launch();
		idle(5);
		Host.waitUntil(() -> offline.isFinishing(), 10000);
		assertEquals(List.of(".Home"), started(offline));
	}
}
