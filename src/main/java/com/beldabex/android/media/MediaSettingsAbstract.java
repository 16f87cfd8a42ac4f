/*
 * Settings screen built from the settings XML. It shows an offline help dialog each time it is
 * created and reuses the reporter's custom action bar for layout index 4 or 5. Clicking the
 * download preference first checks free external storage. If there is room, it reads the image and
 * video switches from the default shared preferences and, when online, starts an
 * OfflineCacheAsyncTask for the channel URLs the subclass supplies. Otherwise it shows an error
 * toast or a no-space dialog. Dialogs use the managed showDialog and onCreateDialog pair, matched
 * by integer id.
 */
package com.beldabex.android.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StatFs;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBar;
import android.support.v4.app.SherlockPreferenceActivity;
import android.support.v4.view.MenuItem;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.media.cache.OfflineCacheAsyncTask;

import java.util.List;

/**
 * Abstraction class which hold all needed methods for settings.
 */
public abstract class MediaSettingsAbstract extends SherlockPreferenceActivity implements Preference.OnPreferenceClickListener, View.OnClickListener {

    /**
     * Assigned in onCreate and compared by reference in onPreferenceClick.
     */
    private Preference startDownload = null;

    /**
     * Ids passed to showDialog; onCreateDialog maps each one to its message.
     */
    private static final int DIALOG_D2G_HELP	= 1;

    private static final int DIALOG_NO_SPACE    = 2;

    private int layoutIndex;	// index of the layout which is used through the app

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        // Ordinal for layout
        layoutIndex = getResources().getInteger(R.integer.news_layout_index);

        // The settings XML must hold a preference with this key; otherwise findPreference gives
        // null and the next line fails.
        startDownload = findPreference(getString(R.string.key_settings_download_content));
        startDownload.setOnPreferenceClickListener(this);

        // Runs on every onCreate, so the help dialog appears each time the activity is created.
        showDialog(DIALOG_D2G_HELP);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // change the layout
            if (layoutIndex == 4 || layoutIndex == 5) {
                // Same custom action bar as the reporter screen, but with the settings title.
                ActionBar.LayoutParams customNavigationLayoutParams = new ActionBar.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.LEFT);

                LayoutInflater inflator = (LayoutInflater) this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = inflator.inflate(
                        R.layout.action_bar_custom_view_with_text3, null);

                ImageButton homeButton = (ImageButton) v
                        .findViewById(R.id.action_bar_custom_view_with_image3_left_image);
                // This activity handles the button through onClick, matched by the button id.
                homeButton.setOnClickListener(this);

                TextView mTitleTextView = (TextView) v
                        .findViewById(R.id.action_bar_custom_view_with_text_title);
                mTitleTextView.setText(getString(R.string.settings));

                getSupportActionBar().setCustomView(v, customNavigationLayoutParams);
                // With only DISPLAY_SHOW_CUSTOM set, the standard title and home views are hidden.
                getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHome = false;
        // Home finishes the activity and counts as handled; other items go to the superclass.
        if (item.getItemId() == android.R.id.home)	{
            // return to news activity
            finish();
            isHome = true;
        } else isHome = super.onOptionsItemSelected(item);

        return isHome;
    }

    /**
     * Returns the URLs of the channels whose content is cached for offline use.
     */
    protected abstract List<String> getChannelsForCaching();

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean isClicked = false;

        // Reference comparison: only the exact preference found in onCreate starts a download.
        if (preference == startDownload) {
            // check if there is enough of space on the phone
            StatFs stats = new StatFs(ApplicationUtil.getExternalStorage(this));
            int aBlocks = stats.getAvailableBlocks();
            int size = stats.getBlockSize();
            // Both factors are widened to long before multiplying, because the int product
            // overflows. For example, 1,000,000 blocks of 4096 bytes is 4,096,000,000, beyond the
            // int maximum of 2,147,483,647. The test below is strict: 3840 blocks of 4096 bytes
            // give exactly 15728640, which fails it and shows the no-space dialog.
            long space = (long)aBlocks * (long)size;

            // at least 15 MB must be free
            if (space > 15728640L) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // Both switches default to true when the user has never changed them.
                boolean doCacheImages = prefs.getBoolean(getString(R.string.key_settings_download_content_images), true);
                boolean doCacheVideos = prefs.getBoolean(getString(R.string.key_settings_download_content_video), true);
                if (ApplicationUtil.isOnline(this)) {
                    // Text caching is always requested, and the storage path checked above is also
                    // the save target. The task shows its own progress dialog.
                    new OfflineCacheAsyncTask(MediaSettingsAbstract.this,
                            ApplicationUtil.getExternalStorage(MediaSettingsAbstract.this),
                            true,
                            doCacheImages,
                            doCacheVideos,
                            getChannelsForCaching()).execute();
                } else {
                    // When offline, no task starts; the user only sees the error toast.
                    ImageToast.show(this, R.drawable.ic_error_icon, R.string.news_error_download);
                }
            } else {
                showDialog(DIALOG_NO_SPACE);
            }
            // Reached whether the download started, failed or lacked space, so the click is always
            // consumed for this preference; any other preference returns false.
            isClicked = true;
        }
        return isClicked;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.action_bar_custom_view_with_image3_left_image) {
            finish();
        }
    }

    /**
     * A method to create a dialog.
     */
    @Override
    protected Dialog onCreateDialog(int dialogId) {
        AlertDialog dialog = null;

        AlertDialog.Builder alertBuilder;
        // An id outside the two cases leaves the dialog null.
        switch (dialogId) {
            case DIALOG_D2G_HELP:
                alertBuilder = new AlertDialog.Builder(this);
                // A null listener makes the button just close the dialog.
                alertBuilder.setPositiveButton(R.string.media_ok, null);
                alertBuilder.setMessage(R.string.media_offline_message);
                dialog = alertBuilder.create();
                break;
            case DIALOG_NO_SPACE:
                alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setPositiveButton(R.string.media_ok, null);
                alertBuilder.setMessage(R.string.media_no_space);
                dialog = alertBuilder.create();
                break;
        }
        return dialog;
    }


}
