package com.beldabex.android.tvguide.dto;

import java.util.Calendar;

/**
 * One show of a day's TV guide.
 */
public class TvGuideShowDto {

    private long     id;
    private long     programId;
    private String   time;
    /**
     * The start may fall on the day after the guide's date when TvGuideChannelParser puts the show
     * past midnight. time keeps the feed's text unchanged.
     */
    private Calendar calendar;
    private String   title;
    /**
     * These text fields stay null unless the feed has the element.
     */
    private String   type;
    private String   episodeDescription;
    private String   articleUrl;
    private String   imageUrl;

    /**
     * @param id the show's number in its feed
     * @param time the start as "H:mm"
     * @param calendar the start
     */
    public TvGuideShowDto(long id, String time, Calendar calendar) {
        this.id = id;
        this.time = time;
        this.calendar = calendar;
    }

    public long getId() {
        return id;
    }

    /**
     * The id of the day (TvGuideChannelDto) the show belongs to.
     */
    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public String getTime() {
        return time;
    }

    public Calendar getCalendar() {
        // Returns the held instance, not a copy.
        return calendar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * HTML.
     */
    public String getEpisodeDescription() {
        return episodeDescription;
    }

    public void setEpisodeDescription(String episodeDescription) {
        this.episodeDescription = episodeDescription;
    }

    /**
     * The show's article, an XML document read by TvGuideShowParser.
     */
    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
