/*
 * Plain JUnit checks of model and cache rules, run with no Android runtime. They cover how
 * NewsFavoritesDto turns a pubDate into a time, how it splits enclosures by MIME type and picks a
 * thumbnail, and how Util stores a download in a folder under a name derived from its URL.
 */
package com.beldabex.android.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.beldabex.android.Util;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FeedRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static long pubTime(String pubDate) {
		NewsFavoritesDto news = new NewsFavoritesDto();
		news.setPubDate(pubDate);
		return news.getPubTime();
	}

	private static EnclosureFavoritesDto enclosure(String type, String url) {
		EnclosureFavoritesDto enclosure = new EnclosureFavoritesDto();
		enclosure.setMimeType(type);
		enclosure.setUrl(url);
		return enclosure;
	}

	@Test
	public void pubTimeReadsRssAndAtomDatesAndIsZeroOtherwise() {
		long time = 1354518900000L;
		// All four strings name one instant, since 08:15 at +01:00 is 07:15 UTC. ISO 8601 with an
		// offset, ISO 8601 with milliseconds and Z, RFC 822 with GMT, and RFC 822 without a
		// weekday but with whitespace around it all give the same milliseconds.
		assertEquals(time, pubTime("2012-12-03T08:15:00+01:00"));
		assertEquals(time, pubTime("2012-12-03T07:15:00.000Z"));
		assertEquals(time, pubTime("Mon, 03 Dec 2012 07:15:00 GMT"));
		assertEquals(time, pubTime(" 03 Dec 2012 08:15:00 +0100\n"));
		// A date with no time of day, or null, yields 0 rather than an exception.
		assertEquals(0, pubTime("03.12.2012"));
		assertEquals(0, pubTime("Mon, 03 Dec 2012"));
		assertEquals(0, pubTime(null));
	}

	@Test
	public void enclosuresAreSortedByTheirMimeType() {
		NewsFavoritesDto news = new NewsFavoritesDto();
		news.setEnclosures(Arrays.asList(enclosure("application/pdf", "a.pdf"), enclosure(null, "b"),
				enclosure("video/mp4", "c.mp4"), enclosure("image/jpeg", "d.jpg")));
		// The PDF and the enclosure with a null type fall into neither list. With no thumburl
		// property, the thumbnail falls back to the image's URL.
		assertEquals("d.jpg", news.getEnclosuresByType(MimeTypeEnum.IMAGE).get(0).getUrl());
		assertEquals(1, news.getEnclosuresByType(MimeTypeEnum.IMAGE).size());
		assertEquals("c.mp4", news.getEnclosuresByType(MimeTypeEnum.VIDEO).get(0).getUrl());
		assertEquals("d.jpg", news.getThumb());

		news.setEnclosures(null);
		assertEquals(0, news.getEnclosuresByType(MimeTypeEnum.VIDEO).size());
		assertNull(news.getThumb());
	}

	@Test
	public void theCacheKeepsAFilePerUrlAndABrokenDownloadLeavesTheOldCopy() throws IOException {
		String dir = new File(tmp.getRoot(), "feeds").getPath();
		String url = "http://localhost:8765/news/top.xml";
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Util.md5hex(""));

		Util.fileCreate(url, new ByteArrayInputStream("<rss/>".getBytes()), dir);
		assertTrue(new File(dir, Util.md5hex(url)).isFile());
		assertTrue(Util.fileExistsHex(url, dir));

		// Yields three bytes and then fails, like a connection dropped partway through a download.
		// fileCreate passes the IOException on, and both the earlier copy and the single file in
		// the folder remain.
		InputStream broken = new InputStream() {
			private int left = 3;

			@Override
			public int read() throws IOException {
				if (left-- > 0) {
					return 'x';
				}
				throw new IOException("connection reset");
			}
		};
		try {
			Util.fileCreate(url, broken, dir);
			fail();
		} catch (IOException expected) {
		}
		assertEquals("<rss/>", IOUtils.toString(Util.readFile(url, dir), "UTF-8"));
		assertEquals(1, new File(dir).list().length);
	}
}
