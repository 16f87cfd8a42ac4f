/*
 * Writes a TV guide feed with two days into a temporary folder, serves it over HTTP and checks
 * what TvGuideDao makes of it for channel 1. The checks cover the days it returns, the order and
 * fields of their shows, and start times that cross midnight. They also cover the lookups by show
 * id, which return the current, next and previous show of a day.
 */
package com.beldabex.android.tvguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.beldabex.android.tvguide.dao.TvGuideDao;
import com.beldabex.android.tvguide.dto.TvGuideChannelDto;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;
import com.sun.net.httpserver.HttpServer;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class TvGuideDaoTest {
	@Rule
	public TemporaryFolder site = new TemporaryFolder();

	/**
	 * Builds one show element. Each show shares the type Film and a CDATA description whose markup
	 * must come back as literal text, but its article URL ends in the title, so the assertions
	 * tell shows apart by title alone.
	 */
	private static String show(String time, String title) {
		return "<show time=\"" + time + "\"><title>" + title + "</title><type>Film</type>"
				+ "<description><![CDATA[<b>Part 2</b>]]></description><article>http://localhost:8765/a/" + title + ".xml</article></show>";
	}

	@Test
	public void returnsADaysShowsFromTheChannelFeed() throws Exception {
		// The second day is dated today in the same yyyy-MM-dd form the feed uses, while the first
		// day is long past; the size check of 2 shows that past days are still returned.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		Files.writeString(new File(site.newFolder("tvguide"), "channel2.xml").toPath(),
				"<?xml version=\"1.0\" encoding=\"utf-8\"?><tvguide><day date=\"2000-01-01\">" + show("9:00", "Old")
						+ "</day><day date=\"" + today + "\">" + show("6:05", "Morning") + show("23:30", "Late")
						+ show("0:45", "Night") + "</day></tvguide>");
		// The finally block below stops the server even when an assertion fails, so the next test
		// can serve again.
		HttpServer server = Host.serve(site.getRoot());
		try {
			TvGuideDao dao = TvGuideDao.getInstance(RuntimeEnvironment.getApplication());
			List<TvGuideChannelDto> days = dao.getPrograms(1);
			assertEquals(2, days.size());
			TvGuideChannelDto day = days.get(1);
			assertEquals(today, day.getDate());
			assertEquals(1, day.getChannelId());
			List<String> titles = new ArrayList<String>();
			for (TvGuideShowDto s : day.getProgramDetails()) {
				titles.add(s.getTitle());
				// Each show carries the id of the day it was read from.
				assertEquals(day.getId(), s.getProgramId());
			}
			// Feed order is kept, even though Night at 0:45 is earlier on the clock than Morning
			// at 6:05.
			assertEquals(Arrays.asList("Morning", "Late", "Night"), titles);
			TvGuideShowDto late = day.getProgramDetails().get(1);
			assertEquals("Film", late.getType());
			assertEquals("<b>Part 2</b>", late.getEpisodeDescription());
			assertEquals("http://localhost:8765/a/Late.xml", late.getArticleUrl());

			Calendar morning = day.getProgramDetails().get(0).getCalendar();
			assertEquals(6, morning.get(Calendar.HOUR_OF_DAY));
			assertEquals(5, morning.get(Calendar.MINUTE));
			// a show after midnight starts on the next day
			Calendar night = day.getProgramDetails().get(2).getCalendar();
			// From 6:05 to 0:45 on the next day is 18 h 40 min, that is (18 * 60 + 40) * 60000 =
			// 67,200,000 ms.
			assertEquals(morning.getTimeInMillis() + (18 * 60 + 40) * 60000L, night.getTimeInMillis());

			// assertSame shows the lookups hand back the very instances held in the day's list,
			// found by show id, start time and day id.
			assertSame(late, dao.getProgramDetailsByProgramId(late.getId(), "23:30", day.getId()));
			assertSame(day.getProgramDetails().get(2), dao.getNextProgramDetails(late.getId(), "23:30", day.getId()));
			// The day's first show has no previous show, so the lookup yields null.
			assertNull(dao.getPrevProgramDetails(day.getProgramDetails().get(0).getId(), "6:05", day.getId()));
		} finally {
			server.stop(0);
		}
	}
}
