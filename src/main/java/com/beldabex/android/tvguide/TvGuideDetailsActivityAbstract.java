/*
 * Shows one TV guide entry and lets the user step to the previous or next entry of the same list.
 * onCreate reads the entry's keys from the launching intent and looks the entry up in the shared
 * TvGuideDao's in-memory data. That data must already hold the entry's channel, or
 * loadProgramDetails finishes the activity. loadProgramDetails fills the header views at once,
 * then starts UpdateTask, which downloads and parses the article XML off the UI thread into the
 * text and imagePath fields and shows them in onPostExecute. The arrow buttons replace
 * programDetails with a neighbour from the DAO and run the same load again.
 */
package com.beldabex.android.tvguide;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.tvguide.dao.TvGuideDao;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;
import com.beldabex.android.tvguide.parser.TvGuideShowParser;

import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Show details activity.
 * 
 */
public class TvGuideDetailsActivityAbstract extends FragmentActivity implements View.OnClickListener {

    /**
     * showId, time and programId together identify the show in the DAO: its own id, its time
     * string and the id of the entry it belongs to.
     */
    private long                        showId;
    private String                      time;
    private String                      dateTitle;
    private long                        programId;
    private TextView                    titleView;
    private TextView                    dateView;
    private TextView                    subtitleView;
    private ImageView                   imageView;
    private TextView                    articleView;
    private Button                      pickerLeftArrow;
    private Button                      pickerRightArrow;
    private TvGuideShowDto            programDetails;
    private TextView                    selectedDayView;
    private ImageView                   pickerLogo;
    /**
     * Drawable resource id shown in the picker logo; 0 when the extra is missing.
     */
    private int                         logoId;
    private FrameLayout                 progressFrame;
    /**
     * Article body and image URL, written by UpdateTask.doInBackground on a worker thread and read
     * by onPostExecute on the UI thread.
     */
    private Spanned                     text;
    private String                      imagePath;
    private TextView                    episodeDetailsView;
    /**
     * Both flags are read from boolean resources in onCreate and decide whether the type line and
     * episode line are shown.
     */
    private boolean                     displayShowType            = false;
    private boolean                     displayEpisodeDetails      = false;
    private TvGuideDao              dao;
    private AQuery                      aquery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvguide_details);

        try {
            // Missing extras fall back to 0 or null. A null time makes the DAO lookup below find
            // nothing, because it compares each show's time with equals, and the screen then
            // closes.
            showId = getIntent().getLongExtra("tvguide_id", 0);
            time = getIntent().getStringExtra("tvguide_time");
            programId = getIntent().getLongExtra("tvguide_channelid", 0);
            dateTitle = getIntent().getStringExtra("tvguide_title");
            logoId = getIntent().getIntExtra("tvguide_logo_id", 0);
        } catch (Exception e) {
            finish();
        }

        displayShowType = getResources().getBoolean(R.bool.tvguide_display_show_type);
        displayEpisodeDetails = getResources().getBoolean(R.bool.tvguide_display_episode_details);

        dao = TvGuideDao.getInstance(this);
        aquery = new AQuery(this);
        titleView = (TextView) findViewById(R.id.tvguide_details_title);
        subtitleView = (TextView) findViewById(R.id.tvguide_details_subtitle);
        dateView = (TextView) findViewById(R.id.tvguide_details_date);
        imageView = (ImageView) findViewById(R.id.tvguide_details_image);
        articleView = (TextView) findViewById(R.id.tvguide_details_article);
        pickerLeftArrow = (Button) findViewById(R.id.pickerLeftArrow);
        pickerRightArrow = (Button) findViewById(R.id.pickerRightArrow);
        pickerLeftArrow.setOnClickListener(this);
        pickerRightArrow.setOnClickListener(this);
        episodeDetailsView = (TextView) findViewById(R.id.tvguide_details_episode);
        
        pickerLogo = (ImageView) findViewById(R.id.pickerLogo);
        pickerLogo.setImageResource(logoId);

        progressFrame = (FrameLayout) findViewById(R.id.details_progressframe);

        // Searches only what the DAO already holds in memory; no download happens for this lookup.
        programDetails = dao.getProgramDetailsByProgramId(showId, time, programId);

        loadProgramDetails();
    }

    @Override
    protected void onStart() {
        super.onStart();

        ActionBar bar = getSupportActionBar();

        // The custom view is inflated only when the bar has none, so a restarted activity keeps
        // the bar it already built.
        if (null == bar.getCustomView()) {
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT);
            LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflator.inflate(R.layout.action_bar_custom_view_with_text4, null);
            // The view with the subtitle id gets the guide name, and the view with the title id
            // gets dateTitle from the intent.
            TextView textTitle = (TextView) v.findViewById(R.id.action_bar_custom_view_with_text_subtitle);
            textTitle.setText(R.string.tvguide);
            TextView textDate = (TextView) v.findViewById(R.id.action_bar_custom_view_with_text_title);
            textDate.setText(dateTitle);
            bar.setCustomView(v, params);

            // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags, so just the custom
            // view is shown.
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. When the DAO finds no neighbour, the current show stays,
        // and updatePickers normally hides that arrow anyway.
        if (v == pickerLeftArrow) {
            TvGuideShowDto temp = dao.getPrevProgramDetails(programDetails.getId(), programDetails.getTime(), programDetails.getProgramId());

            if (temp != null) {
                programDetails = temp;
                loadProgramDetails();
            }

        } else if (v == pickerRightArrow) {
            TvGuideShowDto temp = dao.getNextProgramDetails(programDetails.getId(), programDetails.getTime(), programDetails.getProgramId());

            if (temp != null) {
                programDetails = temp;
                loadProgramDetails();
            }
        }
    }

    /**
     * At an end of the list the arrow becomes INVISIBLE rather than GONE, so the views around it
     * keep their place. Each check scans the DAO's in-memory data again.
     */
    public void updatePickers() {

        if (dao.hasPrevProgramDetails(programDetails.getId(), programDetails.getTime(), programDetails.getProgramId())) {
            pickerLeftArrow.setVisibility(View.VISIBLE);
        } else {
            pickerLeftArrow.setVisibility(View.INVISIBLE);
        }

        if (dao.hasNextProgramDetails(programDetails.getId(), programDetails.getTime(), programDetails.getProgramId())) {
            pickerRightArrow.setVisibility(View.VISIBLE);
        } else {
            pickerRightArrow.setVisibility(View.INVISIBLE);
        }
    }

    private void loadProgramDetails() {

        // A null show, for example after a failed lookup in onCreate, closes the screen.
        if (programDetails == null) {
            finish();
        } else {
            updatePickers();

            // The progress frame stays visible until UpdateTask's onPostExecute hides it.
            progressFrame.setVisibility(View.VISIBLE);
            titleView.setText(programDetails.getTitle());

            if (programDetails != null && !TextUtils.isEmpty(programDetails.getTime())) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(programDetails.getTime());
            } else {
                dateView.setVisibility(View.GONE);
            }
            if (displayShowType) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(programDetails.getType());
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            String episodeDescription = programDetails.getEpisodeDescription();
            if (!TextUtils.isEmpty(episodeDescription) && displayEpisodeDetails) {
                episodeDetailsView.setVisibility(View.VISIBLE);
                // The description is treated as HTML and reduced to plain text, so tags are
                // dropped and outer whitespace is trimmed.
                episodeDetailsView.setText(Html.fromHtml(episodeDescription).toString().trim());
            } else {
                episodeDetailsView.setVisibility(View.GONE);
            }
            
            // A new task starts on each load, and each run overwrites text and imagePath.
            new UpdateTask().execute();
        }
    }

    private class UpdateTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Any failure here, including a null or malformed article URL, lands in the catch
                // and leaves an empty article text.
                URL url = new URL(programDetails.getArticleUrl());

                InputSource iSource = new InputSource(url.openStream());
                TvGuideShowParser hParser = new TvGuideShowParser();
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();

                sp.parse(iSource, hParser);
                // The parser's collected text is HTML and is turned into styled text for the
                // article TextView.
                text = Html.fromHtml(hParser.getText());
                imagePath = hParser.getImagePath();
            } catch (Exception e) {
                text = Html.fromHtml("");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // AQuery loads imagePath into imageView with its memory and file caching flags both
            // set.
            aquery.id(imageView).image(imagePath, true, true);
            articleView.setText(text);
            progressFrame.setVisibility(View.GONE);
        }
    }
}
