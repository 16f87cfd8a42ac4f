/*
 * Base activity for the news screen: it hosts the news list fragment, attaches an interactive
 * MASLayout view while the activity is visible, and turns list actions into activity launches.
 * Concrete subclasses name the target activities through the three abstract getters, and a null
 * return makes the matching action do nothing. The integer resource news_layout_index is read once
 * in onCreate. It picks the fragment type and decides whether a custom action bar view is
 * installed in onStart.
 */
package com.beldabex.android.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.androidquery.util.AQUtility;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.gallery.GalleryActivityAbstract;
import com.beldabex.android.mas.MASLayout;

public abstract class NewsActivityAbstract extends FragmentActivity implements
		NewsFragment.NewsActionListener, NewsNavigationListener {

	private static final String TAG = NewsActivityAbstract.class
			.getSimpleName();

	public final static int NEWS_NAVIGATION_TVGUIDE = 1048656;

	public final static int NEWS_NAVIGATION_WEATHER = 1048657;

	public static final String FRAGMENT_NEWS = "fragment_news";

	/**
	 * Value of R.integer.news_layout_index: 6 selects NewsFragment2, and 4 or 5 install the custom
	 * action bar view.
	 */
	private int layoutIndex;
	
	MASLayout m;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is attached, so this runs ahead of
		// super.onCreate and the fragment transaction.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		layoutIndex = getResources().getInteger(R.integer.news_layout_index);
		setProgressBarIndeterminateVisibility(Boolean.FALSE);
		// On recreation the fragment manager restores the fragment it already holds, so adding one
		// only on a fresh start avoids a second copy under the same tag.
		if (savedInstanceState == null) {
			NewsFragment fragment = new NewsFragment();
			fragment.setArguments(getIntent().getExtras());
			// Layout 6 uses NewsFragment2, which is added without the intent extras; both branches
			// register under FRAGMENT_NEWS so the fragment can be found by that tag either way.
			if (layoutIndex== 6){
				NewsFragment2 fragment2 = new NewsFragment2();
				// Add the fragment to the activity content view
				this.getSupportFragmentManager().beginTransaction()
						.add(android.R.id.content, fragment2, FRAGMENT_NEWS)
						.commit();
			}
			else
			{
				// Add the fragment to the activity content view
			this.getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment, FRAGMENT_NEWS).commit();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		//Create MASLayout programmatically
		 m = new MASLayout(this,
				getString(R.string.news_mas_interactive_appid),
				getString(R.string.news_mas_interactive_configurl));
		// A new MASLayout is built on every start and appended to the content root; onStop removes
		// it again, so each start/stop cycle leaves the root as it found it.
		ViewGroup base = ((ViewGroup) findViewById(android.R.id.content));
		base.addView(m);
		ActionBar bar = getSupportActionBar();
		// The null check installs the custom view only once per action bar, and only for layouts 4
		// and 5.
		if (bar.getCustomView() == null
				&& (layoutIndex == 4 || layoutIndex == 5)) {
			android.support.v4.app.ActionBar.LayoutParams params = new android.support.v4.app.ActionBar.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
					Gravity.LEFT);
			LayoutInflater inflator = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(R.layout.action_bar_custom_view_with_image,
					null);
			bar.setCustomView(v, params);
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		}
	}
	
	@Override
	protected void onStop() {
		// m stays null until the first onStart, hence the check.
		if (m!=null){
			ViewGroup base = ((ViewGroup) findViewById(android.R.id.content));
			base.removeView(m);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks AQuery to trim its file cache in the background once the activity is gone.
		AQUtility.cleanCacheAsync(this);
	}

	// --------------- Shortcut listeners -----------------------

	@Override
	public void onNewsSelected(final String channelId, final String articleGuid) {
		// Details are opened with literal extra keys and the application context, and without the
		// reorder flag that the gallery and channel launches use.
		Class<? extends Activity> c = getNewsDetailsClass();
		if (c != null) {
			Intent intent = new Intent(getApplicationContext(), c);
			intent.putExtra("extra_channel_id",
					channelId);
			intent.putExtra("extra_article_guid",
					articleGuid);
			// Failures from startActivity, such as an activity missing from the manifest, are
			// logged rather than passed on.
			try {
				this.startActivity(intent);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	@Override
	public void onNewsImageGallerySelected(final String channelId,
			final String articleGuid) {
		Class<? extends Activity> c = getGalleryDetailsClass();
		if (c != null) {
			Intent intent = new Intent(this, c);
			// REORDER_TO_FRONT brings an existing instance of the gallery activity to the top
			// instead of stacking a new one; the mime type extra tells it to show images.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID, channelId);
			intent.putExtra(GalleryActivityAbstract.EXTRA_ARTICLE_GUID,
					articleGuid);
			intent.putExtra(GalleryActivityAbstract.EXTRA_MIME_TYPE,
					MimeTypeEnum.IMAGE);
			try {
				this.startActivity(intent);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	@Override
	public void onNewsVideoGallerySelected(final String channelId,
			final String articleGuid) {
		// The null check and the intent both use the gallery class.
		Class<? extends Activity> c = getGalleryDetailsClass();
		if (c != null) {
			Intent intent = new Intent(this, c);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra(GalleryActivityAbstract.EXTRA_CHANNEL_ID, channelId);
			intent.putExtra(GalleryActivityAbstract.EXTRA_ARTICLE_GUID,
					articleGuid);
			intent.putExtra(GalleryActivityAbstract.EXTRA_MIME_TYPE,
					MimeTypeEnum.VIDEO);
			try {
				this.startActivity(intent);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	@Override
	public void onNewsChannelSelected(final String channelId) {
		Class<? extends Activity> c = getNewsChannelClass();
		if (c != null) {
			Intent intent = new Intent(this, c);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("extra_channel_id",
					channelId);
			try {
				startActivity(intent);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
	}

	/**
	 * Subclasses return the activity for article details; returning null turns onNewsSelected into
	 * a no-op.
	 */
	protected abstract Class<? extends Activity> getNewsDetailsClass();

	protected abstract Class<? extends Activity> getGalleryDetailsClass();

	protected abstract Class<? extends Activity> getNewsChannelClass();

}
