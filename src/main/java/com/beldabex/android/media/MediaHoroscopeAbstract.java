/*
 * Shows the horoscope: a gallery of twelve sign pictures above the chosen sign's name and text.
 * onCreate fills the gallery and starts an asynchronous DownloadNews of the sign feed, which reads
 * the cache when the device is offline. On success the channel's items are taken from
 * NewsResultHolder into signs, and the current selection is shown. Each later gallery selection
 * calls showSign too. Until signs is set, showSign does nothing, so a selection made before the
 * download ends shows no text. A start-to-stop analytics session is kept, and the up button
 * finishes the activity.
 */
package com.beldabex.android.media;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.feed.handler.async.DownloadNews;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;

import java.util.List;

/**
 * <p>The horoscope screen: a gallery of the twelve signs and the chosen sign's name and text.</p>
 * <p>The texts come from the news-shaped feed at url_sign, one item a sign in the gallery's order
 * (Aries first): the item's title is the sign's name, its description the text.</p>
 */
public abstract class MediaHoroscopeAbstract extends FragmentActivity implements AdapterView.OnItemSelectedListener {

	/**
	 * Channel id under which DownloadNews stores the feed and from which NewsResultHolder reads it
	 * back; both uses must stay the same string.
	 */
	private static final String CHANNEL_ID = "horoscope";

	/**
	 * A position in this array is also the index into signs, so the feed must list its items in
	 * this same order; twelve entries give gallery positions 0 to 11.
	 */
	private static final int[] SIGNS = { R.drawable.ovan, R.drawable.bik, R.drawable.blizanci, R.drawable.rak,
			R.drawable.lav, R.drawable.djevica, R.drawable.vaga, R.drawable.skorpion, R.drawable.strijelac,
			R.drawable.jarac, R.drawable.vodenjak, R.drawable.ribe };

	/**
	 * Created with the activity, so it is bound to that thread's looper; the download's outcome is
	 * notified through it, so the callbacks can touch the views.
	 */
	private final Handler handler = new Handler();

	private Gallery gallery;
	private TextView signView;
	private TextView textView;
	/**
	 * Null until the download succeeds; showSign checks it before reading.
	 */
	private List<NewsFavoritesDto> signs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horoscope);

		signView = (TextView) findViewById(R.id.horoscope_sign);
		textView = (TextView) findViewById(R.id.horoscope_text);
		gallery = (Gallery) findViewById(R.id.horoscope_coverflow);
		gallery.setAdapter(new SignAdapter());
		gallery.setOnItemSelectedListener(this);

		// Read from the cache when offline, as the news screens do.
		DownloadNews dn = new DownloadNews(getString(R.string.url_sign), CHANNEL_ID, this,
				!ApplicationUtil.isOnline(this), ApplicationUtil.getExternalStorage(this));
		// The key is null because Outcome's key type is Void; the Boolean result tells whether the
		// feed could be read.
		Async.doAsync(null, dn, new Outcome<Void, Boolean>() {

			@Override
			protected void failed(Void key, Throwable t) {
				showError();
			}

			@Override
			protected void succeeded(Void key, Boolean result) {
				if (result) {
					signs = NewsResultHolder.getNewsByChannelId(CHANNEL_ID);
					// The gallery already has a selection when the download ends, and its earlier
					// onItemSelected found signs null; this shows that sign now, e.g. position 0
					// on a fresh open.
					showSign(gallery.getSelectedItemPosition());
				} else {
					showError();
				}
			}

		}, NotifierFactory.newThreadSpecificNotifier(handler));
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// Up arrow; its press reaches onOptionsItemSelected as android.R.id.home.
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		//flurry statistics
		FlurryAgent.onStartSession(this, getString(R.string.flurry_app_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ends the session started in onStart, so each visible period counts as one session.
		FlurryAgent.onEndSession(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		showSign(position);
	}

	/**
	 * Nothing is cleared; the last shown sign stays on screen.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Shows the name and text of the sign at position, once the feed holds it.
	 */
	private void showSign(int position) {
		// Guards both the missing feed and a short one: with 10 items, position 11 fails the check
		// and the previous texts stay shown.
		if (signs != null && position >= 0 && position < signs.size()) {
			signView.setText(signs.get(position).getTitle());
			textView.setText(signs.get(position).getDescription());
		}
	}

	private void showError() {
		ImageToast.show(this, R.drawable.ic_error_icon, R.string.news_error_download, Toast.LENGTH_LONG);
	}

	/**
	 * The twelve sign pictures.
	 */
	private class SignAdapter extends BaseAdapter {

		public int getCount() {
			return SIGNS.length;
		}

		public Object getItem(int position) {
			// Gives the drawable resource id, boxed as an Integer.
			return SIGNS[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row is reused as it is; only its image changes with the position.
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.horoscope_item, parent, false);
			}
			((ImageView) v.findViewById(R.id.sign_image)).setImageResource(SIGNS[position]);
			return v;
		}
	}
}
