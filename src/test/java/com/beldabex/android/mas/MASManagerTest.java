/*
 * Serves a config.json from a temporary folder over HTTP and has MASManager fetch it. The tests
 * then check how rations are picked by weight and handed out by priority on rollover. They also
 * check that a missing, broken or weightless config leaves no extra.
 */
package com.beldabex.android.mas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.beldabex.android.mas.obj.Ration;
import com.sun.net.httpserver.HttpServer;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class MASManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A manager that has fetched config (null: no file, the server answers 404). */
	private MASManager fetch(String config) throws Exception {
		File mas = new File(folder.getRoot(), "mas");
		mas.mkdirs();
		File file = new File(mas, "config.json");
		// Deleting the previous file lets a null config make the server answer 404 instead of
		// serving the file an earlier call wrote.
		file.delete();
		if (config != null) {
			Files.writeString(file.toPath(), config);
		}
		MASManager manager = new MASManager(new WeakReference<Context>(RuntimeEnvironment.getApplication()), "app",
				"http://localhost:8765/mas/config.json");
		HttpServer server = Host.serve(folder.getRoot());
		try {
			manager.fetchConfig();
		} finally {
			server.stop(0);
		}
		return manager;
	}

	@Test
	public void picksByWeightAndRollsOverByPriority() throws Exception {
		MASManager manager = fetch("{\"extra\": {\"duration\": 0}, \"rations\": ["
				+ "{\"nid\": \"a\", \"type\": 3, \"weight\": 3, \"priority\": 2},"
				+ "{\"nid\": \"b\", \"type\": 3, \"weight\": 1, \"priority\": 1},"
				+ "{\"nid\": \"c\", \"type\": 3, \"weight\": 0, \"priority\": 3}]}");
		// A duration of 0 in the config still comes back as a positive duration.
		assertTrue(manager.getExtra().duration > 0);

		int a = 0;
		for (int i = 0; i < 2000; i++) {
			Ration ration = manager.getRation();
			assertTrue(!"c".equals(ration.nid));
			a += "a".equals(ration.nid) ? 1 : 0;
		}
		// Weights 3, 1 and 0 give ration a a 3/4 share, so about 1500 of 2000 picks, within 100.
		// Ration c, with weight 0, is never picked.
		assertEquals(1500, a, 100);

		// getRollover goes through the rations in ascending priority number, including c with
		// weight 0, and then returns null until resetRollover starts again from the first.
		for (String nid : new String[] { "b", "a", "c" }) {
			assertEquals(nid, manager.getRollover().nid);
		}
		assertNull(manager.getRollover());
		manager.resetRollover();
		assertEquals("b", manager.getRollover().nid);
	}

	@Test
	public void aConfigThatFailsOrWeighsNothingGivesNoExtra() throws Exception {
		assertNull(fetch(null).getExtra());
		assertNull(fetch("{\"extra\": {\"duration\": 30}, \"rations\": [").getExtra());
		MASManager manager = fetch("{\"extra\": {\"duration\": 30}, \"rations\": [{\"type\": 3, \"weight\": 0}]}");
		assertNull(manager.getExtra());
		assertNull(manager.getRation());
	}
}
