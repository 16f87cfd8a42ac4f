/*
 * Writes a twelve-item sign feed to horoscope/signs.xml and serves it. Horoscope must fill its
 * gallery with twelve entries and show the selected sign's title and text after each selection.
 * The server is then stopped, and a second Horoscope must show the download-error toast.
 */
package com.lordaro.android.peoplesdailyng;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.Gallery;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {
	@Rule
	public TemporaryFolder site = new TemporaryFolder();

	@Test
	public void showsThePickedSignsTextAndTheErrorWithTheServerDown() throws Exception {
		StringBuilder feed = new StringBuilder("<rss><channel>");
		for (int i = 0; i < 12; i++) {
			feed.append("<item><title>Sign " + i + "</title><description>Text of sign " + i + "</description></item>");
		}
		Files.write(new File(site.newFolder("horoscope"), "signs.xml").toPath(),
				feed.append("</channel></rss>").toString().getBytes(StandardCharsets.UTF_8));

		Horoscope horoscope;
		HttpServer server = Host.serve(site.getRoot());
		try {
			horoscope = Robolectric.buildActivity(Horoscope.class).setup().get();
			Gallery gallery = (Gallery) horoscope.findViewById(R.id.horoscope_coverflow);
			TextView sign = (TextView) horoscope.findViewById(R.id.horoscope_sign);
			TextView text = (TextView) horoscope.findViewById(R.id.horoscope_text);
			assertEquals(12, gallery.getAdapter().getCount());
			for (int i : new int[] { 4, 7 }) {
				// Positions 4 and 7 are selected in turn. The matching text is polled for up to 10
				// seconds before the title is checked, e.g. "Text of sign 4" then "Sign 4".
				gallery.setSelection(i);
				Host.waitUntil(() -> text.getText().toString().equals("Text of sign " + i), 10000);
				assertEquals("Sign " + i, sign.getText().toString());
			}
		} finally {
			// Stopped in finally, so the port is freed even if an assertion fails and the second
			// part runs with no server listening.
			server.stop(0);
		}

		Robolectric.buildActivity(Horoscope.class).setup();
		Host.waitUntil(() -> ShadowToast.getLatestToast() != null, 20000);
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals(horoscope.getString(R.string.news_error_download), toast.getText().toString());
	}
}
