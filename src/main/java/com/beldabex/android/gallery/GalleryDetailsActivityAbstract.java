/*
 * Opens a gallery article's details, but first tries to skip straight to the image viewer: an
 * article with a single enclosure, a force-display flag or an enclosure matching the requested
 * mime type sends the user to the subclass's images activity and this activity finishes. Otherwise
 * a resource flag either forwards the whole intent to the images activity or shows a details
 * fragment picked by gallery_layout_index. From layout index 4 up a custom action bar is installed
 * whose home button finishes the activity, and as the details fragment's listener it opens the
 * images activity at a chosen position.
 */
package com.beldabex.android.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;

import java.util.List;

public abstract class GalleryDetailsActivityAbstract extends
        FragmentActivity implements GalleryDetailsFragment.GalleryDetailsActionListener,
        View.OnClickListener {
    private String articleId;
    private String channelId;
    private MimeTypeEnum mimeType;
    private int layoutIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);
        
        if (getIntent().getExtras() != null) {
            channelId = getIntent().getExtras().getString(
                    GalleryActivityAbstract.EXTRA_CHANNEL_ID);
            articleId = getIntent().getExtras().getString(
                    GalleryActivityAbstract.EXTRA_ARTICLE_GUID);
            mimeType = (MimeTypeEnum) getIntent().getExtras().getSerializable(
                    GalleryActivityAbstract.EXTRA_MIME_TYPE);
            // Only the key's presence is checked; its value is ignored.
            boolean forceDisplayFirstItem = getIntent().getExtras()
                    .containsKey(
                            GalleryActivityAbstract.EXTRA_FORCE_DISPLAY_FIRST_ITEM);
            // The article is looked up in NewsResultHolder; a guid it does not hold skips every
            // shortcut below.
            NewsFavoritesDto article = NewsResultHolder
                    .getNewsByGuid(articleId);
            List<EnclosureFavoritesDto> enclosures = article != null ? article.getEnclosures() : null;
            if (article != null && enclosures != null) {
                // A single enclosure or the force flag opens position 0 without checking its mime
                // type.
                if (enclosures.size() == 1 || forceDisplayFirstItem) {
                    onGalleryImageSelected(channelId, articleId, 0, mimeType);
                    finish();
                    return;
                }
                // counter indexes the full enclosure list, not just matches: enclosures video,
                // image, image with type IMAGE give position 1.
                int counter = 0;
                for (EnclosureFavoritesDto e : enclosures) {
                    // Matches against the regex of the requested type; the first matching
                    // enclosure wins.
                    if (e.getMimeType().matches(mimeType.getRegex())) {
                        onGalleryImageSelected(channelId, articleId, counter,
                                mimeType);
                        finish();
                        return;
                    }
                    counter++;
                }
            }
        }

        // Reached only when no shortcut applied.
        boolean openSlideshow = getResources().getBoolean(
                R.bool.gallery_open_slideshow);
        if (openSlideshow) {
            Intent intent = getIntent();
            // Retargets the incoming intent, so the images activity receives the original extras
            // unchanged.
            intent.setClass(this, getGalleryImagesActivity());
            startActivity(intent);
            finish();
        } else {
            if (savedInstanceState == null) {
                // Indices 5 and 6 use GalleryDetailsFragment2, every other index
                // GalleryDetailsFragment; nothing is added after recreation, when the fragment
                // manager restores the existing one.
                if (layoutIndex == 5 || layoutIndex == 6) {
                    GalleryDetailsFragment2 fragment = new GalleryDetailsFragment2();
                    fragment.setArguments(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, fragment).commit();
                } else {
                    GalleryDetailsFragment fragment = new GalleryDetailsFragment();
                    fragment.setArguments(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, fragment).commit();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        ActionBar bar = getSupportActionBar();
        // The custom view is installed once; for index 4 the title is the channel's title from
        // ChannelsResultHolder, and 5 and 6 get an image-only bar.
        if (bar.getCustomView() == null && layoutIndex >= 4) {
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT, Gravity.LEFT);

            LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = null;

            ImageButton homeButton = new ImageButton(this);

            if (layoutIndex == 4) {
                ChannelDto channelDto = ChannelsResultHolder.getById(channelId);

                if (channelDto != null) {
                    v = inflator.inflate(R.layout.action_bar_custom_view_with_text3, null);

                    // The index 4 layout reuses the image3 button id, which onClick also handles.
                    homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image3_left_image);
                    TextView textView = (TextView) v.findViewById(R.id.action_bar_custom_view_with_text_title);
                    textView.setText(channelDto.getTitle());
                }
            } else if (layoutIndex == 5 || layoutIndex == 6) {
                v = inflator.inflate(R.layout.action_bar_custom_view_with_image3, null);
                homeButton = (ImageButton) v.findViewById(R.id.action_bar_custom_view_with_image3_left_image);
            }

            homeButton.setOnClickListener(this);
            bar.setCustomView(v, params);
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
    }

    @Override
    public void onClick(View v) {
        // Both home button ids finish; any other view is ignored.
        if (v.getId() == R.id.action_bar_custom_view_with_image2_left_image) {
            finish();
        } else if (v.getId() == R.id.action_bar_custom_view_with_image3_left_image) {
            finish();
        }
    }

    @Override
    public void onGalleryImageSelected(String channelId, String articleGuid,
            int imagePosition, MimeTypeEnum type) {
        Class<?> c = getGalleryImagesActivity();
        Intent intent = new Intent(this, c);
        // Passes channel, article and position but not the mime type, and sets no reorder flag.
        intent.putExtra(GalleryActivityAbstract.EXTRA_ARTICLE_GUID, articleGuid);
        intent.putExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(GalleryActivityAbstract.EXTRA_PICTURE_POSITION,
                imagePosition);
        startActivity(intent);
    }

    /**
     * Supplies the images viewer used for every shortcut, the slideshow forward and fragment
     * selections.
     */
    protected abstract Class<? extends Activity> getGalleryImagesActivity();
}
