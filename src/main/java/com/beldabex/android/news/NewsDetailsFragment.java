/*
 * Shows one news article as a scrolling page, looked up in NewsResultHolder by the channel id and
 * guid passed in the arguments. The page has header views (title, date, description, channel
 * title), a main image or video thumbnail loaded through AQuery, and a body that setViewsInLayout
 * builds from parsed HTML as a run of TextViews, ImageViews and WebViews. A text-size offset kept
 * in the default SharedPreferences is shared state: changeTextSize writes it, and
 * onSharedPreferenceChanged applies it to the recorded views on top of base sizes captured while
 * the views are built. The options menu item toggles an OptionsPanel fragment, whose callbacks
 * drive sharing by Facebook, Twitter or mail and the font changes. Taps on images and gallery
 * buttons are passed to a NewsDetailsActionListener.
 */
package com.beldabex.android.news;

import static android.preference.PreferenceManager.getDefaultSharedPreferences;
import static com.beldabex.android.common.util.ApplicationUtil.isOnline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.fragment.OptionsPanel;
import com.beldabex.android.fragment.OptionsPanel.NewsOptionsListener;
import com.beldabex.android.news.helper.NewsDetailsHelper;
import com.beldabex.android.news.helper.NewsMediaElement;
import com.beldabex.android.news.util.FileUtil;
import com.beldabex.android.sharekit.MediaShareClass;
import com.beldabex.android.sharekit.enums.ShareMethod;
import com.beldabex.android.sharekit.listeners.ShareListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

@SuppressLint("NewApi")
public class NewsDetailsFragment extends Fragment implements OnClickListener, OnSharedPreferenceChangeListener, NewsOptionsListener, ShareListener {

    private static final String TAG = NewsDetailsFragment.class.getSimpleName();

    public static final String EXTRA_ARTICLE_GUID = "extra_article_guid";
    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";
    /**
     * Preference key of an integer step count. changeTextSize keeps it inside the limits given by
     * the news_text_size_limit_small and news_text_size_limit_big resources, and each step adds
     * stepPx pixels to every resizable view.
     */
    public static final String TEXTSIZE_OFFSET = "textsize_offset";
    private String articleGuid;
    private String channelId;
    /**
     * URL of the picture put into imageMain: the first image enclosure, or else the first video's
     * thumbnail. The share methods use it to find the cached file, and it stays null when neither
     * is shown.
     */
    private String mainPictureShownUrl;

    private TextView title, published, description, category;
    private ImageView imageMain;
    private Button imagePhotoGallery, imagesCountBtn;
    private ImageButton imageVideoGallery;
    private FrameLayout imageContainer;
    private ScrollView scroll;

    private NewsFavoritesDto data;

    private SimpleDateFormat sdf;

    OptionsPanel optionsPanel;

    private int newsLayoutIndex;
    private boolean openYoutubeView;

    private String channelName;
    /**
     * Base sizes in px, read from the layout in onCreateView before any offset is applied. Each
     * change adds the offset to these and not to the current sizes, so repeated changes never
     * compound.
     */
    float titleTextSize,publishedTextSize,descriptionTextSize;

    /**
     * contentTextSize is the base size of the last body TextView that was built, and
     * contentWebTextSize is the default font size of the last table WebView; each stays 0 when no
     * such view exists.
     */
    float contentTextSize = 0, contentWebTextSize = 0;
    /**
     * Pixels per offset step. For example, offset 3 on a 30px base gives 30 + 2*3 = 36px.
     */
    int stepPx = 2;

    /**
     * Only body TextViews go here; title, date and description are resized through their own
     * fields.
     */
    private List<TextView> textViewList = new ArrayList<TextView>();
    /**
     * Only table WebViews are recorded, so font changes do not reach the YouTube WebViews.
     */
    private List<WebView> webViewList = new ArrayList<WebView>();

    /**
     * Read from boolean resources in onCreate and passed as the memory-cache and file-cache flags
     * of every AQuery image load.
     */
    private boolean imagesMemCacheEnabled = false;
    private boolean imagesFileCacheEnabled = false;
    private boolean scaleMainImage = false;
    private boolean shareImages = false;

    private AQuery aQuery;

    private NewsDetailsActionListener listener;

    /**
     * Ids go into the arguments Bundle so they are restored when the fragment is recreated;
     * onCreate reads them back. Note that channelId comes first.
     */
    public static Fragment newInstance(String channelId, String articelGuid) {
        NewsDetailsFragment f = new NewsDetailsFragment();
        Bundle b = new Bundle();
        b.putString(EXTRA_ARTICLE_GUID, articelGuid);
        b.putString(EXTRA_CHANNEL_ID, channelId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(SupportActivity activity) {
        super.onAttach(activity);
        // The listener is set here only when the host activity implements the interface; otherwise
        // it must come through setNewsDetailsActionListener, or onClick ignores every tap.
        if (activity instanceof NewsDetailsActionListener)
            listener = (NewsDetailsActionListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imagesMemCacheEnabled = getResources().getBoolean(R.bool.news_details_image_mem_cache_enabled);
        imagesFileCacheEnabled = getResources().getBoolean(R.bool.news_details_image_file_cache_enabled);
        shareImages = getResources().getBoolean(R.bool.news_details_share_images);

        if (getArguments() != null) {
            channelId = getArguments().getString(EXTRA_CHANNEL_ID);
            articleGuid = getArguments().getString(EXTRA_ARTICLE_GUID);
        }
        newsLayoutIndex = getResources().getInteger(R.integer.news_layout_index);
        scaleMainImage = getResources().getBoolean(R.bool.news_details_image_main_scale);

        // Registered here and unregistered in onDestroy, so offset changes made anywhere reach
        // this fragment while it exists.
        getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);

        // Yields null when the holder has no article for this pair of ids.
        data = NewsResultHolder.getNewsByGuidAndChannelId(articleGuid, channelId);

        // finish() only asks the activity to close; onCreate keeps running, and onCreateView and
        // onClick check data for null.
        if (data == null) {
            getActivity().finish();
        }

        // The pattern comes from a string resource and formats the article's millisecond pubTime.
        sdf = new SimpleDateFormat(getString(R.string.news_date_format));

        aQuery = new AQuery(getActivity());

        getString(R.string.twitter_callback_news);
        getString(R.string.facebook_callback);

        // Without this call onCreateOptionsMenu and onOptionsItemSelected are never invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(
                this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.news_details, container, false);

        // Only layouts 4, 5 and 6 have the images-count button. In the others imagesCountBtn stays
        // null, and onClick's comparison against it simply never matches.
        if (newsLayoutIndex == 4 || newsLayoutIndex == 5 || newsLayoutIndex == 6) {
            imagesCountBtn = (Button) root
                    .findViewById(R.id.news_details_images_count_container_button);
            imagesCountBtn.setOnClickListener(this);
        }

        scroll = (ScrollView) root.findViewById(R.id.news_details_scroll);

        LinearLayout contentLayout = (LinearLayout) root
                .findViewById(R.id.news_details_content_layout);

        title = (TextView) root.findViewById(R.id.news_details_title);
        published = (TextView) root.findViewById(R.id.news_details_published);
        description = (TextView) root.findViewById(R.id.news_details_description);
        category = (TextView) root.findViewById(R.id.news_details_category);

        // The channel is expected to be in ChannelsResultHolder; its title fills the category
        // view.
        ChannelDto channelDto = ChannelsResultHolder.getById(channelId);

        category.setText(channelDto.getTitle());

        titleTextSize = title.getTextSize();
        publishedTextSize = published.getTextSize();
        descriptionTextSize = description.getTextSize();

        imageContainer = (FrameLayout) root.findViewById(R.id.news_details_image_container);
        imageMain = (ImageView) root.findViewById(R.id.news_details_main_image);
        imagePhotoGallery = (Button) root.findViewById(R.id.news_details_image_gallery_button);
        imageVideoGallery = (ImageButton) root.findViewById(R.id.news_details_video_gallery_button);

        // The layout's initial visibility decides whether this layout wants gallery buttons at
        // all. It is read before the article data changes any visibility.
        boolean shouldShowPhotoGallary = imagePhotoGallery.getVisibility() == View.VISIBLE;
        boolean shouldShowVideoGallary = imageVideoGallery.getVisibility() == View.VISIBLE;

        if (data != null) {

            if (title != null) {
                if (!TextUtils.isEmpty(data.getTitle())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(data.getTitle());
                } else {
                    title.setVisibility(View.GONE);
                }
            }

            if (published != null) {
                // A positive pubTime is formatted with sdf. Otherwise the raw pubDate string is
                // shown, and the view is hidden when that is empty too.
                long time = data.getPubTime();
                if (time > 0) {
                    published.setVisibility(View.VISIBLE);
                    published.setText(sdf.format(time));
                } else {
                    String date = data.getPubDate();
                    if (TextUtils.isEmpty(date)) {
                        published.setVisibility(View.GONE);
                    } else {
                        published.setVisibility(View.VISIBLE);
                        published.setText(date);
                    }
                }
            }

            if (description != null) {
                if (!TextUtils.isEmpty(data.getDescription())) {
                    // Keeps the visibility the layout gave: VISIBLE stays VISIBLE, while INVISIBLE
                    // or GONE becomes GONE.
                    description
                            .setVisibility(description.getVisibility() == View.VISIBLE ? View.VISIBLE
                                    : View.GONE);
                    description.setText(Html.fromHtml(data.getDescription()));
                } else {
                    description.setVisibility(View.GONE);
                }
            }

            // Set once the first image is loaded, so that the video thumbnail below does not
            // replace it.
            boolean pictureShown = false;

            // The returned list is indexed with get(0) only after its size has been checked.
            List<EnclosureFavoritesDto> images = data
                    .getEnclosuresByType(MimeTypeEnum.IMAGE);

            if (imageMain != null && images.size() > 0
                    && !TextUtils.isEmpty(images.get(0).getUrl())) {
                if(imageContainer.getVisibility() == View.GONE)
                    imageContainer.setVisibility(View.VISIBLE);

                // Arguments are the URL, the two cache flags, a target width of 0 and the
                // placeholder drawable; the callback resizes imageMain to the bitmap through
                // scaleImage.
                aQuery.id(imageMain).image(images.get(0).getUrl(), imagesMemCacheEnabled, imagesFileCacheEnabled, 0, R.drawable.imageholder,
                        new BitmapAjaxCallback() {
                            @Override
                            public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                                scaleImage(iv, bm);
                            }
                        });

                mainPictureShownUrl = images.get(0).getUrl();
                pictureShown = true;
            }

            // With two or more images the photo gallery button shows, if the layout had it
            // visible, and is clickable. With one image only the main image is clickable. With
            // none the whole image area is hidden.
            int inages = data.getEnclosuresByType(MimeTypeEnum.IMAGE).size();
            if (inages > 0) {
                if (inages > 1) {
                    imagePhotoGallery.setVisibility( shouldShowPhotoGallary ?  View.VISIBLE : View.GONE);
                    imagePhotoGallery.setOnClickListener(this);
                } else {
                    imagePhotoGallery.setVisibility(View.GONE);
                }

                imageContainer.setVisibility(View.VISIBLE);
                imageMain.setVisibility(View.VISIBLE);
                imageMain.setOnClickListener(this);
            } else {
                imagePhotoGallery.setVisibility(View.GONE);
                imageMain.setVisibility(View.GONE);
                imageContainer.setVisibility(View.GONE);
            }

            List<EnclosureFavoritesDto> videos = data
                    .getEnclosuresByType(MimeTypeEnum.VIDEO);
            // The fallback applies only when no image was shown. It loads the video's keyThumbUrl
            // property, not the video URL itself, and that thumbnail becomes what sharing
            // attaches.
            if (imageMain != null && videos.size() > 0 && !TextUtils.isEmpty(videos.get(0).getUrl()) && !pictureShown) {

                aQuery.id(imageMain).image(videos.get(0).getProperty(EnclosureFavoritesDto.keyThumbUrl), imagesMemCacheEnabled, imagesFileCacheEnabled, 0, R.drawable.imageholder,
                        new BitmapAjaxCallback() {
                            @Override
                            public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                                scaleImage(iv, bm);
                            }
                        });
                mainPictureShownUrl = videos.get(0).getProperty(EnclosureFavoritesDto.keyThumbUrl);
                imageMain.setOnClickListener(this);
                imageMain.setVisibility(View.VISIBLE);
                imageContainer.setVisibility(View.VISIBLE);
            }

            // The video gallery button needs at least one video and a layout that had it visible;
            // it also makes the main image clickable.
            if(videos.size() > 0 && shouldShowVideoGallary) {
                imageMain.setVisibility(View.VISIBLE);
                imageMain.setOnClickListener(this);
                imageVideoGallery.setOnClickListener(this);
                imageVideoGallery.setVisibility(View.VISIBLE);
            } else{
                imageVideoGallery.setVisibility(View.GONE);
            }

            // Layout 6 shows a count label, with images taking priority. For example, 1 image and
            // 3 videos gives the videos text with 3, while 2 images and 3 videos gives the photos
            // text with 2. When neither count exceeds 1, the container keeps its layout
            // visibility.
            if (newsLayoutIndex == 6) {
                LinearLayout imagesCountContainer = (LinearLayout) root
                        .findViewById(R.id.news_details_images_count_container);

                // Images are priority
                if (images.size() > 1) {
                    // The news_photos resource is a format string that takes the count.
                    imagesCountBtn.setText(String.format(
                            getResources().getString(R.string.news_photos), images.size()));
                    imagesCountContainer.setVisibility(View.VISIBLE);
                } else if (videos.size() > 1) {
                    imagesCountBtn.setText(String.format(
                            getResources().getString(R.string.news_videos), videos.size()));
                    imagesCountContainer.setVisibility(View.VISIBLE);
                }
            }

            // Applies the stored offset to the header views now that their base sizes are known.
            // The body lists are still empty at this point, so setViewsInLayout applies the offset
            // to the body itself.
            onSharedPreferenceChanged(getDefaultSharedPreferences(getActivity()), TEXTSIZE_OFFSET);
            setViewsInLayout(contentLayout);
        }

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_news_details_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean retValue = false;
        if (menuItem.getItemId() == R.id.menu_news_details) {
            // The panel is created lazily with this fragment as its listener. The reference is
            // dropped whenever the panel closes, so each opening starts a fresh one.
            if (optionsPanel == null) {
                optionsPanel = new OptionsPanel();
                optionsPanel.setNewsOptionsListener(this);
            }
            // The menu item toggles the panel: it adds the panel when hidden and pops it when
            // visible.
            if (!optionsPanel.isVisible()) {
                // The news_share_layout_index resource picks the panel layout and animation: 2
                // slides in from the left, 3 to 6 from the top, and any other value uses
                // news_options_1 sliding from the right. Every case adds the panel over
                // android.R.id.content on the back stack, so Back also closes it.
                int layoutIndex = getResources().getInteger(R.integer.news_share_layout_index);
                switch (layoutIndex) {
                    case 2: {
                        optionsPanel.setLayoutResId(R.layout.news_options_2);
                        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                                .setCustomAnimations(
                                        R.anim.slide_in_left,
                                        R.anim.slide_out_right,
                                        R.anim.slide_in_left,
                                        R.anim.slide_out_right)
                                .add(android.R.id.content, optionsPanel)
                                .commit();
                        break;
                    }
                    case 3: {
                        optionsPanel.setLayoutResId(R.layout.news_options_3);
                        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                                .setCustomAnimations(
                                        R.anim.slide_in_top,
                                        R.anim.slide_out_top,
                                        R.anim.slide_in_top,
                                        R.anim.slide_out_top)
                                .add(android.R.id.content, optionsPanel)
                                .commit();
                        break;
                    }
                    case 4: {
                        optionsPanel.setLayoutResId(R.layout.news_options_4);
                        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                                .setCustomAnimations(
                                        R.anim.slide_in_top,
                                        R.anim.slide_out_top,
                                        R.anim.slide_in_top,
                                        R.anim.slide_out_top)
                                .add(android.R.id.content, optionsPanel)
                                .commit();
                        break;
                    }
                    case 5: {
                        optionsPanel.setLayoutResId(R.layout.news_options_5);
                        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                                .setCustomAnimations(
                                        R.anim.slide_in_top,
                                        R.anim.slide_out_top,
                                        R.anim.slide_in_top,
                                        R.anim.slide_out_top)
                                .add(android.R.id.content, optionsPanel)
                                .commit();
                        break;
                    }
                    case 6: {
                        optionsPanel.setLayoutResId(R.layout.news_options_6);
                        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                                .setCustomAnimations(
                                        R.anim.slide_in_top,
                                        R.anim.slide_out_top,
                                        R.anim.slide_in_top,
                                        R.anim.slide_out_top)
                                .add(android.R.id.content, optionsPanel)
                                .commit();
                        break;
                    }
                    default: {
                        optionsPanel.setLayoutResId(R.layout.news_options_1);
                        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                                .setCustomAnimations(
                                        R.anim.slide_in_right,
                                        R.anim.slide_out_right,
                                        R.anim.slide_in_right,
                                        R.anim.slide_out_right)
                                .add(android.R.id.content, optionsPanel)
                                .commit();
                        break;
                    }
                }
            } else {
                // Popping reverses the add transaction, which removes the panel.
                getSupportFragmentManager().popBackStack();
                optionsPanel = null;
            }
            retValue = true;
        } else {
            retValue = super.onOptionsItemSelected(menuItem);
        }

        return retValue;
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored.
        if (listener != null) {
            // The count button opens the image gallery when there is any image, and otherwise the
            // video gallery when there is any video.
            if (v == imagesCountBtn) {
                if (data != null) {
                    List<EnclosureFavoritesDto> images = data
                            .getEnclosuresByType(MimeTypeEnum.IMAGE);
                    List<EnclosureFavoritesDto> videos = data
                            .getEnclosuresByType(MimeTypeEnum.VIDEO);
                    if (images.size() > 0) {
                        listener.onNewsImageGallerySelected(channelId, articleGuid);
                    } else if (videos.size() > 0) {
                        listener.onNewsVideoGallerySelected(channelId, articleGuid);
                    }
                }
            } else if(v == imageMain && imagePhotoGallery.getVisibility() == View.GONE){
                listener.onNewsImageGallerySelected(channelId, articleGuid);
            } else if (v == imageMain) {
                listener.onNewsImageGallerySelected(channelId, articleGuid);
            } else if (v == imagePhotoGallery) {
                listener.onNewsImageGallerySelected(channelId, articleGuid);
            } else if (v == imageVideoGallery) {
                listener.onNewsVideoGallerySelected(channelId, articleGuid);
            }
        }
    }

    @Override
    public void onShareFacebook() {
        // Closes the options panel first, since the share action was started from it.
        getSupportFragmentManager().popBackStack();
        // When offline, only an error toast is shown and nothing is posted.
        if (!isOnline(getActivity()))
            ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.news_error_download, Toast.LENGTH_LONG);
        else {
            // A copy of the cached main picture is attached only when shareImages is set and the
            // copy exists; otherwise the post carries just "title - link".
            File imageFile = getSharedImageFile(mainPictureShownUrl);

            MediaShareClass mediaShare = null;
            if (shareImages && imageFile != null && imageFile.exists())
                mediaShare = new MediaShareClass(getActivity(), ShareMethod.FACEBOOK, data.getTitle() + " - " + data.getLink(), imageFile.getAbsolutePath(), this);
            else
                mediaShare = new MediaShareClass(getActivity(), ShareMethod.FACEBOOK, data.getTitle() + " - " + data.getLink(), this);
            // The outcome comes back asynchronously through shareSucceded.
            mediaShare.trySendPost();
        }
    }

    @Override
    public void onShareTwitter() {
        // Same flow as onShareFacebook, with the Twitter share method.
        getSupportFragmentManager().popBackStack();
        if (!isOnline(getActivity()))
            ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.news_error_download, Toast.LENGTH_LONG);
        else {
            File shareFile = getSharedImageFile(mainPictureShownUrl);

            MediaShareClass mediaShare = null;
            if (shareImages && shareFile != null && shareFile.exists())
                mediaShare = new MediaShareClass(getActivity(), ShareMethod.TWITTER, data.getTitle() + " - " + data.getLink(), shareFile.getAbsolutePath(), this);
            else
                mediaShare = new MediaShareClass(getActivity(), ShareMethod.TWITTER, data.getTitle() + " - " + data.getLink(), this);
            mediaShare.trySendPost();
        }
    }

    @Override
    public void onShareMail() {
        // Closes the panel, then checks connectivity before building the mail intent.
        getSupportFragmentManager().popBackStack();
        if (!isOnline(getActivity())) {
            ImageToast.show(getActivity(),
                    R.drawable.ic_error_icon,
                    R.string.news_error_download, Toast.LENGTH_LONG);
        } else {
            sendMail();
        }
    }

    @Override
    public void onFontBigger() {
        // This only writes the preference; the change listener resizes the views.
        changeTextSize(true);
    }

    @Override
    public void onFontSmaller() {
        changeTextSize(false);
    }

    public void setNewsDetailsActionListener(NewsDetailsActionListener listener) {
        this.listener = listener;
    }

    /**
     * The host uses the ids to open the article's image or video gallery.
     */
    public interface NewsDetailsActionListener {
        void onNewsImageGallerySelected(String channelId, String articleGuid);

        void onNewsVideoGallerySelected(String channelId, String articleGuid);
    }

    private void sendMail() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks the chooser for apps that handle email messages.
        intent.setType("message/rfc822");

        intent.putExtra(Intent.EXTRA_SUBJECT, data.getTitle());
        // The body holds only the article link, and the subject is its title.
        intent.putExtra(Intent.EXTRA_TEXT, data.getLink());

        if(shareImages) {
            File imageFile = getSharedImageFile(mainPictureShownUrl);

            if(imageFile != null && imageFile.exists()) {
                // Attaches the external-cache copy made by getSharedImageFile as a file Uri.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
            }
        }
        startActivity(Intent.createChooser(intent, getString(R.string.news_mail)));
    }

    private void changeTextSize(boolean increase) {
        // The new offset is saved only inside [limitSmall, limitBig]. For example, with limits -3
        // and 5 and a stored offset of 5, an increase gives 6, which is not written, so no
        // listener fires and nothing changes.
        int limitSmall = getResources().getInteger(R.integer.news_text_size_limit_small);
        int limitBig = getResources().getInteger(R.integer.news_text_size_limit_big);

        final SharedPreferences sp = getDefaultSharedPreferences(getActivity());
        int currentOffset = sp.getInt(TEXTSIZE_OFFSET, 0);

        currentOffset += increase ? +1 : -1;

        if (!(currentOffset < limitSmall || currentOffset > limitBig)) {
            Editor edit = sp.edit();
            edit.putInt(TEXTSIZE_OFFSET, currentOffset);
            // The commit fires onSharedPreferenceChanged on every registered listener, including
            // this fragment, which applies the new size.
            edit.commit();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every other key is ignored.
        if (key.equals(TEXTSIZE_OFFSET)) {
            int currentOffset = sharedPreferences.getInt(TEXTSIZE_OFFSET, 0);

            // Each size in px is base + stepPx * offset. For example, a 28px base at offset -2
            // gives 24px.
            for(TextView tv : textViewList)
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize + (stepPx * currentOffset));

            for(WebView wv : webViewList)
                wv.getSettings().setDefaultFontSize((int)(contentWebTextSize + (stepPx * currentOffset)));

            if(title!=null)
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize + (stepPx * currentOffset));
            if(description!=null)
                description.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize + (stepPx * currentOffset));
            // Title, description and date each grow from their own base size by the same offset.
            if(published!=null)
                published.setTextSize(TypedValue.COMPLEX_UNIT_PX, publishedTextSize + (stepPx * currentOffset));
        }
    }

    @Override
    public void shareSucceded(boolean shareSucceeded, final String returnMessage,String errorMessage) {
        // The callback may come off the UI thread or after the fragment is detached, so it checks
        // the activity and posts the toast to the UI thread. Only a non-empty returnMessage is
        // shown.
        if(getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {

                public void run() {
                    if(!TextUtils.isEmpty(returnMessage)){
                        Toast.makeText(getActivity(), returnMessage, Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
    }

    @Override
    public void onClose() {
        getSupportFragmentManager().popBackStack();
        optionsPanel = null;
    }

    /**
     * NewsDetailsHelper turns the content into HTML in which each media element is replaced by a
     * marker. Splitting on "#######" gives chunks; a chunk containing "$$$$$$$" holds a type
     * before it and trailing text after it. Per-type counters index the helper's lists in document
     * order. For example, "intro#######img$$$$$$$caption" adds a TextView "intro", then the first
     * image from getListImages(), then a TextView "caption".
     */
    private void setViewsInLayout(LinearLayout layout){
        // Clearing first means offset changes reach only the body TextViews of this build.
        textViewList.clear();
        try {
            final NewsMediaElement mediaElements = NewsDetailsHelper.parseHtml(data.getContent());
            String str = mediaElements.getParsedHtml();

            String textItem;
            int position =0;
            int iCount = 0, iFrameCount = 0,yObjectCount=0,htmlObjectsCount=0;
            String[] items = str.split("#######");
            for(int i =0;i< items.length;i++){
                final int pos = items[i].indexOf("$$$$$$$");
                if(pos!=-1){
                    final String contentType = items[i].substring(0, pos);
                    position = pos + "$$$$$$$".length();
                    textItem = items[i].substring(position);
                    if(contentType.equalsIgnoreCase("img")){
                        // The nth "img" marker takes the nth image URL, so the helper's list order
                        // must match its marker order.
                        String imgUrl = mediaElements.getListImages().get(iCount);
                        iCount++;
                        ImageView img = new ImageView(getActivity());
                        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        lp.topMargin = calculateDIP(8);
                        lp.bottomMargin = calculateDIP(8);
                        img.setLayoutParams(lp);
                        img.setAdjustViewBounds(true);
                        final AQuery a = new AQuery(img);
                        // id() sets AQuery's request options, which a fresh AQuery leaves unset
                        a.id(img).image(imgUrl, imagesMemCacheEnabled, imagesFileCacheEnabled);
                        layout.addView(img);
                    }else if(contentType.equalsIgnoreCase("yiframe")){
                        String youtubeIframeUrl =  mediaElements.getListYoutubeIframes().get(iFrameCount);

                        // Parse iframe object
                        Document doc = Jsoup.parse(youtubeIframeUrl);
                        Elements youtubeElements = doc.getElementsByTag("iframe");
                        String youtubeLinkUrl = "";
                        for(Element linkObjects: youtubeElements){
                            youtubeLinkUrl = linkObjects.attr("src");
                        }
                        iFrameCount++;
                        // A layout template is inflated and only its WebView is added to the body.
                        LayoutInflater vi = (LayoutInflater)getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vButton = vi.inflate(R.layout.news_details_youtube_webview, null);
                        final WebView webView = (WebView)vButton.findViewById(R.id.news_details_youtube_webview);
                        // The tag must be set before setWebViewProperties, which enables
                        // JavaScript and the tap handler only for tagged views.
                        webView.setTag(youtubeLinkUrl);
                        setWebViewProperties(webView);
                        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        // The iframe markup is first filtered by getFrameHtml and then wrapped in
                        // the article template by getHtml.
                        webView.loadDataWithBaseURL(null, getHtml(getFrameHtml(youtubeIframeUrl)),"text/html", "UTF-8", null);
                        webView.setFocusable(false);

                        layout.addView(webView);
                    }else if(contentType.equalsIgnoreCase("yobject")){
                        String youtubeInfo = mediaElements.getListYoutubeObjects().get(yObjectCount);
                        yObjectCount++;
                        // An embedded object is turned into a URL and then into an iframe by the
                        // helper; that URL becomes the tap target.
                        String url = NewsDetailsHelper.parseYoutubeUrlFromObjectTag(youtubeInfo);
                        String youtubeIFrame = NewsDetailsHelper.getYoutubeIframe(url);

                        LayoutInflater vi = (LayoutInflater)getActivity().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View vButton = vi.inflate(R.layout.news_details_youtube_webview, null);
                        WebView webView = (WebView)vButton.findViewById(R.id.news_details_youtube_webview);
                        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        webView.setTag(url);
                        setWebViewProperties(webView);
                        webView.loadDataWithBaseURL(null, getHtml(youtubeIFrame), "text/html", "UTF-8", null);
                        webView.setFocusable(false);

                        layout.addView(webView);

                    }else if(contentType.equalsIgnoreCase("table")){
                        String htmlObjectValue = mediaElements.getHtmlObjects().get(htmlObjectsCount);
                        htmlObjectsCount++;
                        // Table WebViews get no tag, so JavaScript stays off and no touch handler
                        // is set. They are recorded in webViewList for font changes.
                        WebView wv = new WebView(getActivity());
                        wv.loadDataWithBaseURL(null, getHtml(htmlObjectValue), "text/html", "UTF-8", null);
                        wv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        setWebViewProperties(wv);
                        webViewList.add(wv);
                        contentWebTextSize = wv.getSettings().getDefaultFontSize();
                        layout.addView(wv);
                    }
                    // Each typed marker is followed by a TextView for its trailing text, added
                    // even when that text is empty.
                    TextView textViewLast = new TextView(getActivity());
                    textViewLast.setText(Html.fromHtml(textItem));
                    textViewLast.setTextColor(getResources().getColor(R.color.news_content_text_color));
                    textViewLast.setMovementMethod(LinkMovementMethod.getInstance());
                    textViewLast.setTextAppearance(getActivity(), R.style.NewsDetailsContentText);
                    textViewList.add(textViewLast);
                    // All body TextViews share one style, so the last size read serves as the
                    // common base before the offset.
                    contentTextSize=textViewLast.getTextSize();
                    layout.addView(textViewLast);
                }else {
                    TextView textViewLast = new TextView(getActivity());

                    // A plain chunk gets a TextView only when its text is non-empty once the HTML
                    // is converted.
                    if(items.length>0 && Html.fromHtml(items[i])!=null && !TextUtils.isEmpty(Html.fromHtml(items[i]).toString())){
                        textViewLast.setText(Html.fromHtml(items[i]));
                        textViewLast.setTextColor(getResources().getColor(R.color.news_content_text_color));
                        textViewLast.setMovementMethod(LinkMovementMethod.getInstance());
                        textViewLast.setTextAppearance(getActivity(), R.style.NewsDetailsContentText);
                        textViewList.add(textViewLast);
                        contentTextSize=textViewLast.getTextSize();
                        layout.addView(textViewLast);
                    }

                }
            }

            // The body needs the offset applied here, because onSharedPreferenceChanged ran in
            // onCreateView before these lists were filled.
            SharedPreferences sp = getDefaultSharedPreferences(getActivity());
            int currentOffset = sp.getInt(TEXTSIZE_OFFSET, 0);
            for (TextView tv : textViewList) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize + (stepPx * currentOffset));
            }
            for(WebView wv : webViewList)
                wv.getSettings().setDefaultFontSize((int)(contentWebTextSize + (stepPx * currentOffset)));

            // Posting defers the scroll until after layout, so the page starts at the top once the
            // new views are measured.
            scroll.post(new Runnable() {
                public void run() {
                    scroll.fullScroll(ScrollView.FOCUS_UP);
                    scroll.smoothScrollTo(0, 0);
                }
            });

        }catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
    /**
     * Reads the raw article template byte by byte, decodes it with
     * ByteArrayOutputStream.toString() in the platform default charset, and puts the given markup
     * in place of the %XXX_BODY_XXX% placeholder. A read error yields an empty string, because
     * htmlBody is set only after the whole read.
     */
    private String getHtml(String htmlObjectValue){
        InputStream inputStream = getResources().openRawResource(R.raw.article);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        String htmlBody="";
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            htmlBody = byteArrayOutputStream.toString();
            htmlBody = htmlBody.replace("%XXX_BODY_XXX%", htmlObjectValue);
        } catch (IOException e) {
            return htmlBody;
        }
        return htmlBody;
    }
    private static String getFrameHtml(String html){
        String frames = Jsoup.clean(html, Whitelist.none().addTags("iframe")
                .addAttributes("iframe", "src", "width", "height", "frameborder", "allowfullscreen"));
        Document doc = Jsoup.parseBodyFragment(frames);
        for(Element frame : doc.getElementsByTag("iframe")){
            // Trimming and lower-casing apply only to the copy that is checked; the element's
            // attribute is unchanged.
            String src = frame.attr("src").trim().toLowerCase();
            if(!(src.startsWith("http://") || src.startsWith("https://") || src.startsWith("//")))
                frame.remove();
        }
        return doc.body().html();
    }
    /**
     * Converts dp to px with rounding: 8dp at density 1.5 gives (int)(12 + 0.5) = 12px.
     */
    private int calculateDIP(int dp){
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    private void setWebViewProperties(final WebView webView){
        // JavaScript is enabled only for WebViews that carry a URL tag, which are the YouTube
        // embeds.
        webView.getSettings().setJavaScriptEnabled(webView.getTag() != null);
        if(webView.getTag()!=null){
            // The listener returns true for every event, so the WebView never receives touches
            // itself. A DOWN arms the shared openYoutubeView flag, and the next UP opens the tag
            // URL with ACTION_VIEW when it is non-empty.
            webView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN)
                        openYoutubeView = true;
                    if ((event.getAction() == MotionEvent.ACTION_UP) && openYoutubeView&& !TextUtils.isEmpty(webView.getTag().toString())) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getTag().toString())));
                        openYoutubeView = false;
                    }
                    return true;
                }
            });
        }

    }

    /**
     * With scaleMainImage set, the height becomes the bitmap height times the view width over the
     * bitmap width. For example, a 720px-wide view and a 480x320 bitmap give a scale of 1.5 and a
     * height of 480. A null bitmap, meaning a failed load, shows the placeholder.
     */
    private void scaleImage(ImageView imageView, Bitmap bitmap){
        if(bitmap != null) {
            if(scaleMainImage) {
                double scale = ((double) imageView.getWidth()) / bitmap.getWidth();
                imageView.getLayoutParams().height = (int)(bitmap.getHeight() * scale);
            }
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.imageholder);
        }
    }

    /**
     * Returns a copy of AQuery's cached file for the URL, placed in the external cache directory.
     * It returns null when the URL is empty, when no cached file is found, or when the copy fails.
     */
    private File getSharedImageFile(String imageUrl){
        File shareImage = null;
        if(TextUtils.isEmpty(imageUrl))
            return shareImage;

        aQuery.cache(imageUrl, -1L);
        String imageName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1, imageUrl.length());
        shareImage = new File(getActivity().getExternalCacheDir(), imageName);

        final File cachedFile = aQuery.getCachedFile(imageUrl);

        if(cachedFile == null)
            return null;

        // The copy lives outside AQuery's cache directory, and that copy is what the share and
        // mail code attaches.
        if(!FileUtil.fileCopy(cachedFile, shareImage))
            return null;

        return shareImage;
    }
}
