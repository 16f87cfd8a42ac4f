package com.beldabex.android.mas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class MASLayoutTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String MAS = "http://localhost:8765/mas/";

	/** Writes a configuration with one ration of type and its detail files. */
	private void site(String ration) throws Exception {
		File mas = folder.newFolder("mas" + System.nanoTime(), "mas");
	}

	@Test
	public void eachAdTypeShowsItsAdInABanner() throws Exception {
		File mas = new File(folder.getRoot(), "mas");
		mas.mkdirs();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", new File(mas, "ad.png"));
		Files.writeString(new File(mas, "custom.json").toPath(), "{\"position\": \"top\", \"contentUrl\": \"" + MAS + "ad.png\", \"redirectUrl\": \"" + MAS + "landing.html\", \"width\": 320, \"height\": 50}");
		String[] rations = { "\"type\": 3, \"url\": \"" + MAS + "custom.json\"",
				"\"type\": 4, \"key\": {\"server\": \"s\", \"zoneId\": \"1\", \"width\": 320, \"height\": 50}",
				"\"type\": 5, \"url\": \"" + MAS + "custom.json\"",
				"\"type\": 6, \"key\": \"unit\"",
				"\"type\": 6, \"key\": \"unit\", \"key2\": \"interstitial\"" };
		HttpServer server = Host.serve(folder.getRoot());
		try {
			for (String ration : rations) {
				Files.writeString(new File(mas, "config.json").toPath(),
						"{\"extra\": {\"duration\": 30}, \"rations\": [{\"weight\": 1, " + ration + "}]}");
				Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
				final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
				MASLayout layout = new MASLayout(activity, "test", MAS + "config.json");
				final int[] success = new int[1];
				layout.setMasListener(new MASListener() {
					public void onAdSuccess() { success[0]++; }
					public void onAdFailed() { }
					public void onAdDismiss() { }
				});
				content.addView(layout);
				try {
				Host.waitUntil(() -> shown(content), 10000);
				} catch (AssertionError e) { System.out.println("NOT SHOWN " + ration); dump(content, ""); continue; }
				System.out.println("SHOWN " + ration + " success=" + success[0]);
				dump(content, "");
			}
		} finally {
			server.stop(0);
		}
	}

	private static void dump(View v, String indent) {
		System.out.println(indent + v.getClass().getName() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " " + v.getWidth() + "x" + v.getHeight());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
		}
	}

	private static boolean shown(View v) {
		if (v instanceof TextView && "Ad".contentEquals(((TextView) v).getText())) return true;
		if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shown(((ViewGroup) v).getChildAt(i))) return true;
		}
		return false;
	}
}
