/*
 * Shows an article's enclosures in a swipeable image gallery, switching to a landscape video view
 * when the selected enclosure is a video, and offers sharing through an options panel. onCreate
 * looks up the article and channel from the holders using the fragment arguments and builds the
 * adapter. onCreateView picks a layout by an integer resource index, wires the gallery and moves
 * to the start page. onPageSelected records picturePosition, which sendMail and the share
 * callbacks later read to pick the enclosure URL, with -1 read as the first enclosure. Sharing
 * either attaches a copy of the cached image or posts the title with a shortened link.
 */
package com.beldabex.android.gallery;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.androidquery.AQuery;
import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.fragment.OptionsPanel;
import com.beldabex.android.gallery.adapter.GalleryImagesAdapter;
import com.beldabex.android.gallery.util.FileUtil;
import com.beldabex.android.sharekit.MediaShareClass;
import com.beldabex.android.sharekit.bitly.BitlyAndroid;
import com.beldabex.android.sharekit.enums.ShareMethod;
import com.beldabex.android.sharekit.listeners.ShareListener;
import com.beldabex.android.ui.NTHViewPagerTitleIndicator;
import com.beldabex.android.ui.imagegallery.ImageGallery;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class GalleryImagesFragment extends Fragment implements ViewPager.OnPageChangeListener, GalleryImagesAdapter.GalleryImageActionListener, ShareListener, OptionsPanel.NewsOptionsListener {

	private ImageGallery imageGallery;
	private GalleryImagesAdapter adapter;

	private String articleGuid;
	private String channelId;
	private int layoutIndex;

	/**
	 * Index of the current enclosure; -1 until set from the arguments or by a page selection, and
	 * every reader here maps -1 to 0.
	 */
	private int picturePosition = -1;
	/**
	 * Lets the direct onPageSelected call for position 0 in onCreateView happen once per retained
	 * instance, even when the view is rebuilt.
	 */
	private boolean firstTime = true;

	private NewsFavoritesDto article;
	private ChannelDto channel;
	private View toolbar;
	private View topToolbar;

	private NTHViewPagerTitleIndicator subtitleIndicator;
	private TextView articleTitle;
	private ProgressBar videoProgressBar;

	private Animation showAnimation;
	private Animation hideAnimation;

	private OptionsPanel optionsPanel;

	/**
	 * Read from a boolean resource; when true, mail and share actions try to attach a local copy
	 * of the image instead of only its link.
	 */
	private boolean shareImages = false;
	
	/**
	 * Created lazily by getSharedImageFile and then reused for caching and cache lookups.
	 */
	private AQuery aq;
	
	/***********
	 * Videos
	 ***********/
	private VideoView videoview;
	private MediaController mediaController;
	/**
	 * URL of the video last loaded, kept so the error listener can reload the same stream.
	 */
	private String pomURl;

	/***********
	 * Bitly
	 ***********/
	private String bitlyApiKey;
	private String bitlyLogin;
	/**
	 * Used by shortUrl to shorten image links for text-only shares.
	 */
	BitlyAndroid bitly;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps this instance across configuration changes, such as the rotation forced for video,
		// so fields like picturePosition and firstTime survive while the view is recreated.
		this.setRetainInstance(true);

		layoutIndex = getResources().getInteger(R.integer.gallery_layout_index);

		articleGuid = getArguments().getString(GalleryActivityAbstract.EXTRA_ARTICLE_GUID);
		channelId = getArguments().getString(GalleryActivityAbstract.EXTRA_CHANNEL_ID);
		// Defaults to -1 when no position is passed.
		picturePosition = getArguments().getInt(GalleryActivityAbstract.EXTRA_PICTURE_POSITION, -1);

		shareImages = getResources().getBoolean(R.bool.gallery_share_images);

		channel = ChannelsResultHolder.getById(channelId);
		article = NewsResultHolder.getNewsByGuid(articleGuid);
		adapter = new GalleryImagesAdapter(getActivity(), article);

		if (adapter.getCount() > 1) {
			try {
				// When the enclosure after the requested one is a video, the start position moves
				// forward onto it, e.g. 2 becomes 3. Any exception from this lookup is printed and
				// leaves the position unchanged.
				if (article.getEnclosures().size() >= (picturePosition + 1) && article.getEnclosures().get(picturePosition + 1).getMimeType().matches(MimeTypeEnum.VIDEO.getRegex())) {
					picturePosition++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		adapter.setGalleryImageActionListener(this);

		// setFillAfter keeps the faded end state, so the toolbars stay hidden or shown after the
		// animation finishes.
		showAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		showAnimation.setFillAfter(true);
		hideAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
		hideAnimation.setFillAfter(true);
		/**********************
		 * init Bitly
		 * ********************/
		bitlyApiKey = getString(R.string.bitly_apikey);
		bitlyLogin = getString(R.string.bitly_login);
		bitly = new BitlyAndroid(bitlyLogin, bitlyApiKey);

		// Required for onCreateOptionsMenu to be called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Index 4 swaps in a second layout. The title indicator is taken from the view inflated at
		// this point, before indices 5 and 6 replace root with gallery4_images.
		View root = inflater.inflate(R.layout.gallery_images, container, false);

		if (layoutIndex == 4) {
			root = inflater.inflate(R.layout.gallery2_images, container, false);
		}
		
		subtitleIndicator = (NTHViewPagerTitleIndicator) root.findViewById(R.id.gallery_images_titleindicator);
		if (layoutIndex == 5 || layoutIndex == 6) {
			root = inflater.inflate(R.layout.gallery4_images, container, false);
		} else {
			// Only set outside layouts 5 and 6, so articleTitle stays null there and the null
			// checks in onGalleryImageClick skip it.
			articleTitle = (TextView) root.findViewById(R.id.gallery_images_title);

			if (article != null) {
				articleTitle.setText(article.getTitle());
			}
		}

		videoview = (VideoView) root.findViewById(R.id.gallery_images_videoview);
		videoProgressBar = (ProgressBar) root.findViewById(R.id.gallery_images_progress);

		// Hides the subtitle strip when the start page has no title; -1 is checked as page 0.
		if (TextUtils.isEmpty(adapter.getPageTitle(picturePosition == -1 ? 0 : picturePosition))) {
			subtitleIndicator.setVisibility(View.GONE);
		}

		imageGallery = (ImageGallery) root.findViewById(R.id.gallery_images_imagegallery);

		// Registering this fragment routes page selections from the gallery to onPageSelected.
		imageGallery.addOnPageChangeListener(this);
		imageGallery.setAdapter(adapter);

		toolbar = root.findViewById(R.id.gallery_images_toolbar);
		

		// Position 0 is selected by calling onPageSelected directly, once per retained instance.
		// Every other case, including -1 and later view rebuilds, goes through setCurrentItem.
		if (firstTime && picturePosition == 0) {
			onPageSelected(picturePosition);
			firstTime = false;
		} else {
			imageGallery.setCurrentItem(picturePosition, true);
		}
		// Layout 5 pins the toolbar to the top center.
		if(layoutIndex == 5){			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			toolbar.setLayoutParams(params);
		}
		// In layouts 5 and 6 the toolbar is hidden when the article has exactly one image
		// enclosure.
		if((layoutIndex == 5 || layoutIndex == 6) && article != null){
			List<EnclosureFavoritesDto> enclosuresList = article.getEnclosuresByType(MimeTypeEnum.IMAGE);
			if (enclosuresList.size() == 1) {
				toolbar.setVisibility(View.GONE);
			}
		}
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (channel != null) {
			getSupportActivity().getSupportActionBar().setTitle(channel.getTitle());
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		// Stored first so the share actions use this page even when there is no video view.
		picturePosition = position;

		// Layouts without a video view return null here; then only the position is recorded.
		if (videoview != null) {
			final EnclosureFavoritesDto enclosure = article.getEnclosures().get(position);

			if (enclosure.getMimeType().matches(MimeTypeEnum.VIDEO.getRegex())) {
				// Forces landscape for video; the retained instance keeps this fragment's state
				// through the recreation this triggers.
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				mediaController = new MediaController(getActivity());
				if (videoProgressBar != null) {
					videoProgressBar.setVisibility(View.VISIBLE);
				}

				pomURl = enclosure.getUrl();
				// Detaching the adapter takes the image pages out of the gallery while the video
				// view is in use.
				imageGallery.setAdapter(null);
				videoview.setVideoURI(Uri.parse(pomURl));

				videoview.setMediaController(mediaController);
				videoview.setVisibility(View.VISIBLE);
				videoview.setFocusable(true);
				videoview.setFocusableInTouchMode(true);
				videoview.requestFocus();

				// Playback starts only once the stream is prepared, which is also when the
				// progress bar shown above is hidden.
				videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
						if (videoProgressBar != null) {
							videoProgressBar.setVisibility(View.INVISIBLE);
						}

						// After a size change the progress bar is hidden again and playback
						// restarts.
						mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

							@Override
							public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
								if (videoProgressBar != null) {
									videoProgressBar.setVisibility(View.INVISIBLE);
								}
								mp.start();
							}
						});

						mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

							@Override
							public void onBufferingUpdate(MediaPlayer mp, int percent) {
							}
						});

						mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
							
							@Override
							public boolean onInfo(MediaPlayer mp, int what, int extra) {
								return false;
							}
						});
						videoview.start();
					}
				});

				// At the end of the video, playback is stopped, which releases the player.
				videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						videoview.stopPlayback();
					}
				});

				videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						Log.e(getActivity().getPackageName(), String.format("Error(%s%s)", what, extra));
						Log.i("MEDIA_ERROR_TIMED_OUT", " " + what + " " + extra);
						// Only MEDIA_ERROR_UNKNOWN is retried: the stream is reset, reloaded
						// asynchronously and resumed from the position read before the reset.
						// Returning true marks every error as handled, which keeps the default
						// error dialog from appearing.
						if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {

							Log.e("MEDIA_ERROR_TIMED_OUT", String.format("Error(%s%s)", what, extra));
							// Read before reset, since reset returns the player to its idle state
							// and loses the position.
							int position = mp.getCurrentPosition();
							Log.i(getActivity().getPackageName(), "video position " + position);
							// Reload the stream and resume from the last position
							try {
								mp.reset();
								mp.setDataSource(getActivity().getBaseContext(), Uri.parse(pomURl));
								// The video view's own prepared listener seeks there and starts.
								videoview.seekTo(position);
								mp.prepareAsync();
							} catch (IllegalStateException e) {
								Log.e("MEDIA_ERROR_TIMED_OUT", "MEDIA_ERROR_TIMED_OUT", e);
							} catch (IOException e) {
								Log.e("MEDIA_ERROR_TIMED_OUT", "MEDIA_ERROR_TIMED_OUT", e);
							}
						}
						return true;
					}
				});
			} else {
				// Non-video pages hide the video view and stop any playback still running.
				videoview.setVisibility(View.INVISIBLE);
				if (videoview.isPlaying()) {
					videoview.stopPlayback();
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onGalleryImageClick(int position) {
		// Action bar visibility is the toggle state: hiding it also fades out the toolbar, top
		// toolbar and title and sets full screen; showing reverses each step. The null checks skip
		// views that this layout does not have.
		if (getSupportActivity().getSupportActionBar().isShowing()) {
			getSupportActivity().getSupportActionBar().hide();
			toolbar.startAnimation(hideAnimation);

			if (topToolbar != null) {
				topToolbar.startAnimation(hideAnimation);
			}
			if (articleTitle != null) {
				articleTitle.startAnimation(hideAnimation);
			}

			getSupportActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getSupportActivity().getSupportActionBar().show();
			toolbar.startAnimation(showAnimation);

			if (topToolbar != null) {
				topToolbar.startAnimation(showAnimation);
			}

			if (articleTitle != null) {
				articleTitle.startAnimation(showAnimation);
			}
			getSupportActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);

		menuInflater.inflate(R.menu.menu_gallery_details, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the gallery details item is handled here; any other item returns the superclass
		// result.
		boolean handled = true;

		if (item.getItemId() == R.id.menu_gallery_details) {
			// Built lazily; the reference is cleared on close, so the first open after a close
			// creates a new panel.
			if (optionsPanel == null) {
				optionsPanel = OptionsPanel.newInstance(true);
				optionsPanel.setNewsOptionsListener(this);
			}

			// A hidden panel is added over the whole content area with a back stack entry, so Back
			// or popBackStack removes it; a visible one is closed by popping that entry.
			if (optionsPanel.isVisible() == false) {
				// The share layout index picks the panel layout and slide animations: 2 slides
				// from the left, 3 to 6 from the top, and 1 or any other value from the right.
				int shareLayoutIndex = getResources().getInteger(R.integer.news_share_layout_index);
				switch (shareLayoutIndex) {
					case 2:
						optionsPanel.setLayoutResId(R.layout.news_options_2);
						getSupportFragmentManager().beginTransaction().addToBackStack(null)
									.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right)
									.add(android.R.id.content, optionsPanel).commit();
						break;
					case 3:
						optionsPanel.setLayoutResId(R.layout.news_options_3);
						getSupportFragmentManager().beginTransaction().addToBackStack(null)
									.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_top)
									.add(android.R.id.content, optionsPanel).commit();
						break;
					case 4:
						optionsPanel.setLayoutResId(R.layout.news_options_4);
						getSupportFragmentManager().beginTransaction().addToBackStack(null)
									.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_top)
									.add(android.R.id.content, optionsPanel).commit();
						break;
					case 5:
						optionsPanel.setLayoutResId(R.layout.news_options_5);
						getSupportFragmentManager().beginTransaction().addToBackStack(null)
									.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_top)
									.add(android.R.id.content, optionsPanel).commit();
						break;
					case 6:
						optionsPanel.setLayoutResId(R.layout.news_options_6);
						getSupportFragmentManager().beginTransaction().addToBackStack(null)
									.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top, R.anim.slide_in_top, R.anim.slide_out_top)
									.add(android.R.id.content, optionsPanel).commit();
						break;
					case 1:
					default:
						optionsPanel.setLayoutResId(R.layout.news_options_1);
						getSupportFragmentManager().beginTransaction().addToBackStack(null)
									.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
									.add(android.R.id.content, optionsPanel).commit();
						break;
				}
			} else {
				getSupportFragmentManager().popBackStack();

				optionsPanel = null;
			}
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	private void sendMail() {
		String imgUrl = article.getEnclosures().get(picturePosition == -1 ? 0 : picturePosition).getUrl();

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		
		// The message/rfc822 type limits the chooser to mail apps.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, article.getTitle());
		emailIntent.putExtra(Intent.EXTRA_TEXT, imgUrl);
		// The URL stays in the body either way; the image is attached only when image sharing is
		// on and a local copy exists.
		if (shareImages) {
			File imageFile = getSharedImageFile(imgUrl);
			if (imageFile != null && imageFile.exists()) {
			    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
			}   
		}

		startActivity(Intent.createChooser(emailIntent, getString(R.string.news_mail)));
	}

	/*
	 * Short  url
	 */
	private String shortUrl(String url) {
		// Starts as the original URL, so any exception from the request or from get() returns the
		// long link unchanged.
		String urlToReturn = url;
		try {
			urlToReturn = bitly.execute(url).get();
		} catch (Exception e) {
			Log.e("Bitly exc ", "" + e.getMessage());
		}
		return urlToReturn;
	}
	

	@Override
	public void shareSucceded(final boolean shareSucceeded, final String returnMessage, final String errorMessage) {
		// Posting to the UI thread lets this callback come from any thread; once the fragment is
		// detached, nothing is shown.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if (!TextUtils.isEmpty(returnMessage)) {
						Toast.makeText(getActivity(), returnMessage, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * Options panel listeners.
	 */
	@Override
	public void onShareFacebook() {
		// The panel is closed first, whatever happens next.
		getSupportFragmentManager().popBackStack();

		// Offline, an error toast is shown and nothing is shared.
		if (!ApplicationUtil.isOnline(getActivity())) {
			ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download, Toast.LENGTH_LONG);
		} else {
			String imgUrl = article.getEnclosures().get(picturePosition == -1 ? 0 : picturePosition).getUrl();
			MediaShareClass mediaShare;
			File sharedFile = getSharedImageFile(imgUrl);
			// With image sharing on and a local copy present, the file path is posted; otherwise
			// the text is the title, " - " and the shortened link.
			if (shareImages && sharedFile != null && sharedFile.exists()) {
				mediaShare = new MediaShareClass(getActivity(), ShareMethod.FACEBOOK, article.getTitle(), sharedFile.getAbsolutePath(), this);
			} else {
				mediaShare = new MediaShareClass(getActivity(), ShareMethod.FACEBOOK, article.getTitle() + " - "+shortUrl(imgUrl), this);
			}
			mediaShare.trySendPost();
		}
	}

	@Override
	public void onShareTwitter() {
		// Same flow as onShareFacebook, using the Twitter share method.
		getSupportFragmentManager().popBackStack();

		if (!ApplicationUtil.isOnline(getActivity())) {
			ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download, Toast.LENGTH_LONG);
		} else {
			String imgUrl = article.getEnclosures().get(picturePosition == -1 ? 0: picturePosition).getUrl();
			MediaShareClass mediaShare;
			File sharedFile = getSharedImageFile(imgUrl);
			if (shareImages &&  sharedFile!= null && sharedFile.exists()) {
				mediaShare = new MediaShareClass(getActivity(), ShareMethod.TWITTER, article.getTitle(), sharedFile.getAbsolutePath(), this);
			} else {
				mediaShare = new MediaShareClass(getActivity(), ShareMethod.TWITTER, article.getTitle() + " - " +shortUrl(imgUrl), this);
			}
			mediaShare.trySendPost();
		}
	}

	@Override
	public void onShareMail() {
		getSupportFragmentManager().popBackStack();

		// The offline check runs here, so sendMail is only reached when online.
		if (!ApplicationUtil.isOnline(getActivity())) {
			ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.gallery_error_download, Toast.LENGTH_LONG);
		} else {
			sendMail();
		}
	}

	@Override
	public void onFontBigger() {
	}

	@Override
	public void onFontSmaller() {
	}

	@Override
	public void onClose() {
		// Clearing the reference makes the next menu tap build a new panel.
		getSupportFragmentManager().popBackStack();
		optionsPanel = null;
	}

	/**
	 * Declares a share callback taking the method, title and URL; this fragment does not implement
	 * it.
	 */
	public static interface GalleryImagesActionListener {

		public void onShareSelected(ShareMethod shareMethod, String title, String url);
	}
	
	/**
	 * Returns a copy of the cached image in the external cache directory, or null when the URL is
	 * empty, nothing is cached or the copy fails.
	 */
	private File getSharedImageFile(String url) {
		File shareFile = null;
		
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (aq == null) {
			aq = new AQuery(getActivity());
		}
		aq.cache(url, -1);
		// The copy is named after the URL's last path segment, e.g. ".../photos/a.jpg" gives
		// "a.jpg".
		String mediaName = url.substring(url.lastIndexOf('/')+1, url.length());
		shareFile = new File(getActivity().getExternalCacheDir(), mediaName);
		File cachedFile = aq.getCachedFile(url);
		if (cachedFile != null) {
			boolean ok = FileUtil.fileCopy(cachedFile, shareFile);
			if (!ok) {
				shareFile = null;
			}
		} else {
			shareFile = null;
		}
		return shareFile;
	}

}
