package com.beldabex.android.tvguide.dto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One day of a channel's TV guide: the date and its shows in feed order.
 */
public class TvGuideChannelDto {

    private long                 id;
    private int                  channelId;
    private String               date;
    private Calendar             calendar;
    private List<TvGuideShowDto> programDetails = new ArrayList<TvGuideShowDto>();

    /**
     * @param date the day as "yyyy-MM-dd"; the calendar is that day's midnight, or the epoch when
     *            the date can't be read.
     */
    public TvGuideChannelDto(String date) {
        this.date = date;
        calendar = Calendar.getInstance();
        // The calendar is reset to the epoch first, so a date that fails to parse leaves the epoch
        // rather than the current time.
        calendar.setTimeInMillis(0);
        try {
            // The date is parsed in the default time zone, so the calendar holds that day's local
            // midnight.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getDate() {
        return date;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * This is the live list; the parser appends the day's shows to it.
     */
    public List<TvGuideShowDto> getProgramDetails() {
        return programDetails;
    }
}
