/*
 * Downloads content for offline use in two phases on a background thread. First, for each channel
 * URL, it runs DownloadCategories and reads the resulting channels from ChannelsResultHolder by
 * that URL. It then runs DownloadNews for each channel and collects that channel's items from
 * NewsResultHolder by channel id, so each call must finish before its holder is read. Second, it
 * walks the collected news and stores the image and video enclosures under pathToSave, publishing
 * progress after each item. A progress dialog on the UI thread cancels the task through any of its
 * cancel, dismiss or button listeners, and a toast reports the result.
 */
package com.beldabex.android.media.cache;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.beldabex.android.Util;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.async.DownloadCategories;
import com.beldabex.android.feed.handler.async.DownloadNews;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.media.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Download task for images and videos of the news.
 */
public class OfflineCacheAsyncTask extends AsyncTask<Void, Long, Boolean> implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Stays null when no activity was given; progress updates and dismissal then skip it.
     */
    private ProgressDialog dialog;
    private boolean doCacheVideos;
    private boolean doCacheImages;
    private boolean doCacheText;
    /**
     * Filled on the background thread, and its size is the divisor for progress percentages.
     */
    private List<NewsFavoritesDto> news;
    private List<String> channels;
    private String pathToSave;
    private Activity activity;

    /**
     * Creating an object which will be used to download content for the given channels.
     */
    public OfflineCacheAsyncTask(Activity activity, String pathToSave, boolean doCacheText, boolean doCacheImages, boolean doCacheVideos, List<String> urlsOfChannels) {
        this.channels = urlsOfChannels;
        this.doCacheImages = doCacheImages;
        this.doCacheText = doCacheText;
        this.doCacheVideos = doCacheVideos;
        this.pathToSave = pathToSave;
        // Starts empty and grows only while doInBackground collects news.
        news = new ArrayList<NewsFavoritesDto>();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Without an activity, no dialog is shown and the task runs silently.
        if (activity != null) {
            dialog = new ProgressDialog(activity);
            dialog.setTitle(activity.getString(R.string.media_cache_downloading));
            dialog.setMessage(activity.getString(R.string.media_please_wait));
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setIndeterminate(false);
            dialog.setCancelable(true);
            // Back-press cancel, dismissal and the negative button each end up calling
            // cancel(true) through this task's listener methods.
            dialog.setOnCancelListener(this);
            dialog.setOnDismissListener(this);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), this);
            dialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // A null channel list returns false, so the failure toast shows.
        if (channels == null || (!ApplicationUtil.isOnline(activity) && !isCancelled()))
            return false;

        for (String channelUrl : channels) {
            DownloadCategories dc = new DownloadCategories(channelUrl, activity, false, pathToSave);
            try {
                // The holders are read only after call returns, because they are looked up by the
                // same URL and channel id.
                dc.call();
                List<ChannelDto> list = ChannelsResultHolder.getItemsByUrl(channelUrl);
                for (ChannelDto channel : list) {
                    DownloadNews dn = new DownloadNews(channel.getUrl(), channel.getChannelId(), activity, false, pathToSave);
                    try {
                        dn.call();
                        news.addAll(NewsResultHolder.getNewsByChannelId(channel.getChannelId()));
                    } catch (Exception e) {
                        // A failing channel's news is logged and skipped, and the other channels
                        // of this URL continue.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // A category failure aborts the whole task with false before any enclosure is
                // downloaded, even if news was already collected.
                return false;
            }
        }

        int i=0;
        boolean singleDownloaded = false;

        // isCancelled is checked before each item, so cancelling stops the work between items.
        for (; i<news.size() && !isCancelled(); i++) {
            NewsFavoritesDto item = news.get(i);
            try {
                if (doCacheImages) {
                    boolean d = downloadByType(item, MimeTypeEnum.IMAGE);
                    if (d && !singleDownloaded)
                        singleDownloaded = true;
                }
                if (doCacheVideos) {
                    boolean d = downloadByType(item, MimeTypeEnum.VIDEO);
                    if (d && !singleDownloaded)
                        singleDownloaded = true;
                }
                // Skipped when a download throws, so that item's progress is not published.
                publishProgress(new Long(i));
            } catch (Exception e) {
                Log.e("Download error", String.valueOf(e.getMessage()), e);
            }
        }
        // True when at least one enclosure is stored, by this download or an earlier one.
        return new Boolean(singleDownloaded);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (dialog != null && values.length > 0)
            dialog.setProgress((int) (values[0]*100.0/news.size()));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (activity != null)
            Toast.makeText(activity, activity.getString(result ? R.string.media_cache_complete : R.string.media_cache_failed), Toast.LENGTH_SHORT).show();
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only the negative button of this task's own dialog cancels it.
        if (dialog == this.dialog && which == DialogInterface.BUTTON_NEGATIVE) {
            cancel(true);
        }
    }

    public void onCancel(DialogInterface dialog) {
        cancel(true);
    }

    public void onDismiss (DialogInterface dialog) {
        cancel(true);
    }

    /**
     * Download the enclosures of the given type that are not cached yet.
     * @param item the news item whose enclosures are downloaded
     * @param type the type of enclosures to download
     */
    private boolean downloadByType(NewsFavoritesDto item, MimeTypeEnum type) {
        // Becomes true once any enclosure of this type is found already cached or is stored now.
        boolean singleDownloaded = false;
        if (item != null) {
            for (EnclosureFavoritesDto enc : item.getEnclosuresByType(type)) {
                try {
                    // Files that are already cached count as stored and are skipped; a failed
                    // existence check also skips the enclosure.
                    if (Util.fileExistsHex(enc.getUrl(), pathToSave)) {
                        singleDownloaded = true;
                        continue;
                    }
                } catch (Exception e) {
                    continue;
                }
                try {

                    // The enclosure counts as stored once this call returns without throwing.
                    Util.fileCreate(enc.getUrl(), pathToSave);
                    singleDownloaded = true;
                    // Only images with a thumbnail URL also fetch the thumbnail.
                    if (type.equals(MimeTypeEnum.IMAGE) && !TextUtils.isEmpty(enc.getProperty(EnclosureFavoritesDto.keyThumbUrl))) {
                        // If the thumbnail fails after the main file was stored, the exception
                        // handler below still sees singleDownloaded as true.
                        Util.fileCreate(enc.getProperty(EnclosureFavoritesDto.keyThumbUrl), pathToSave);
                    }
                    Log.i("Downloading item from: ", enc.getUrl());

                } catch (Exception e) {
                    if (e instanceof IOException) {
                        // An IOException stops this item's remaining enclosures of this type and
                        // returns what was stored so far. Other exceptions only skip the current
                        // enclosure.
                        return singleDownloaded;
                    }
                }
            }
        }
        return singleDownloaded;
    }
}
