/*
 * Stand-in for ORMMA's rich-media ad view (org.ormma.view.OrmmaView, an ad service's SDK, not
 * rebuilt): the called members only. loadUrl answers, on the UI thread, with a plain placeholder
 * ad (a coloured box with the word "Ad") in place of the HTML creative; a tap on it stands for
 * the creative's own close, which asks the listener's onDefaultClose.
 */
package org.ormma.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A FrameLayout here, unlike ORMMA, where OrmmaView is a WebView, so WebView methods are absent.
 */
public class OrmmaView extends FrameLayout {

	/** The listener's default answers; the project overrides onDefaultClose. */
	public static class SimpleOrmmaViewListener {
		/** Called when the creative closes itself; true when handled. */
		public boolean onDefaultClose() {
			return false;
		}
	}

	private SimpleOrmmaViewListener listener;
	private String url;

	public OrmmaView(Context context) {
		super(context);
	}

	public void setListener(SimpleOrmmaViewListener listener) {
		this.listener = listener;
	}

	public String getUrl() {
		return url;
	}

	public void loadUrl(String url) {
		this.url = url;
		post(new Runnable() {
			@Override
			public void run() {
				TextView ad = new TextView(getContext());
				ad.setText("Ad");
				ad.setTextColor(Color.WHITE);
				ad.setBackgroundColor(Color.rgb(0xcc, 0x77, 0x11));
				ad.setGravity(Gravity.CENTER);
				ad.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onDefaultClose();
						}
					}
				});
				removeAllViews();
				addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		});
	}

	public void destroy() {
		removeAllViews();
		listener = null;
	}
}
