package com.beldabex.android.tvguide.parser;

import com.beldabex.android.tvguide.dto.TvGuideChannelDto;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a channel's TV guide feed, matched case-insensitively on local names:
 * 
 * <pre>
 * &lt;tvguide&gt;
 *   &lt;day date="2024-05-01"&gt;
 *     &lt;show time="20:15"&gt;
 *       &lt;title/&gt; &lt;type/&gt; &lt;description&gt;episode, HTML&lt;/description&gt;
 *       &lt;image&gt;url&lt;/image&gt; &lt;article&gt;url of the show's article&lt;/article&gt;
 *     &lt;/show&gt; ...
 *   &lt;/day&gt; ...
 * &lt;/tvguide&gt;
 * </pre>
 * 
 * Shows are numbered 1, 2, ... through the feed. A show starting at an earlier hour than the
 * one before it runs past midnight, on the next day.
 */
public class TvGuideChannelParser extends DefaultHandler {

    private static final String TAG_DAY         = "day";
    private static final String TAG_SHOW        = "show";
    private static final String TAG_TITLE       = "title";
    private static final String TAG_TYPE        = "type";
    private static final String TAG_DESCRIPTION = "description";
    private static final String TAG_IMAGE       = "image";
    private static final String TAG_ARTICLE     = "article";
    private static final String ATTR_DATE       = "date";
    private static final String ATTR_TIME       = "time";

    private List<TvGuideChannelDto> programs = new ArrayList<TvGuideChannelDto>();
    private TvGuideChannelDto       day;
    private TvGuideShowDto          show;
    /**
     * Cleared at every start tag, so at an end tag it holds only the text after the last start
     * tag. characters may arrive in several chunks.
     */
    private StringBuilder           buffer   = new StringBuilder();
    /**
     * Counts across all days and is never reset, so ids stay unique within one parse.
     */
    private long                    showId   = 0;
    private int                     previousHour;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attr) throws SAXException {
        buffer.setLength(0);
        if (localName.equalsIgnoreCase(TAG_DAY)) {
            // A day joins programs only at its end tag. Shows outside a day are skipped.
            day = new TvGuideChannelDto(attr.getValue(ATTR_DATE));
            // Starting at -1 means the day's first show never rolls over to the next day.
            previousHour = -1;
        } else if (localName.equalsIgnoreCase(TAG_SHOW) && day != null) {
            String time = attr.getValue(ATTR_TIME);
            show = new TvGuideShowDto(++showId, time, startOf(time));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // The text is only meaningful for leaf elements such as title; day and show don't use it.
        String text = buffer.toString().trim();
        if (localName.equalsIgnoreCase(TAG_DAY) && day != null) {
            programs.add(day);
            day = null;
        } else if (localName.equalsIgnoreCase(TAG_SHOW) && show != null) {
            day.getProgramDetails().add(show);
            show = null;
        } else if (show != null) {
            if (localName.equalsIgnoreCase(TAG_TITLE)) {
                show.setTitle(text);
            } else if (localName.equalsIgnoreCase(TAG_TYPE)) {
                show.setType(text);
            } else if (localName.equalsIgnoreCase(TAG_DESCRIPTION)) {
                show.setEpisodeDescription(text);
            } else if (localName.equalsIgnoreCase(TAG_IMAGE)) {
                show.setImageUrl(text);
            } else if (localName.equalsIgnoreCase(TAG_ARTICLE)) {
                show.setArticleUrl(text);
            }
        }
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        buffer.append(ch, start, length);
    }

    /**
     * The start of a show at time ("H:mm") on the current day; the day's midnight when the time
     * can't be read.
     */
    private Calendar startOf(String time) {
        // This is a copy, so the day's own calendar keeps its midnight.
        Calendar calendar = (Calendar) day.getCalendar().clone();
        try {
            String[] parts = time.split(":");
            int hour = Integer.parseInt(parts[0].trim());
            // A time without minutes keeps this hour with the day's minutes and leaves
            // previousHour unchanged.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
            // After a rollover, previousHour stays at the last hour before midnight. For 22:00,
            // 23:30, 0:15, 1:00, the last two go on the next day.
            if (hour < previousHour) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            } else {
                previousHour = hour;
            }
        } catch (Exception e) {
        }
        return calendar;
    }

    /**
     * The days in feed order.
     */
    public List<TvGuideChannelDto> getPrograms() {
        return programs;
    }
}
