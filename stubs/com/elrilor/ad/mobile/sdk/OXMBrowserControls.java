/*
 * Stand-in for the OpenX-style mobile ad SDK (com.elrilor.ad.mobile.sdk, an ad service, not
 * rebuilt): the members OpenXAdapter and the project's own OXMAdBrowser call. The ad browser's
 * bar: back, forward, reload and close buttons wired to the browser's listener.
 */
package com.elrilor.ad.mobile.sdk;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elrilor.ad.mobile.sdk.interfaces.OXMBrowserControlsEventsListener;

public class OXMBrowserControls extends LinearLayout {
	private final OXMBrowserControlsEventsListener listener;
	private final Button back;
	private final Button forward;
	private final Button reload;

	public OXMBrowserControls(Context context, final OXMBrowserControlsEventsListener listener) {
		super(context);
		this.listener = listener;
		back = button("<", new OnClickListener() {
			public void onClick(View v) {
				listener.onGoBack();
			}
		});
		forward = button(">", new OnClickListener() {
			public void onClick(View v) {
				listener.onGoForward();
			}
		});
		reload = button("R", new OnClickListener() {
			public void onClick(View v) {
				listener.onRelaod();
			}
		});
		button("X", new OnClickListener() {
			public void onClick(View v) {
				listener.closeBrowser();
			}
		});
		showNavigationControls(false);
	}

	private Button button(String label, OnClickListener click) {
		Button button = new Button(getContext());
		button.setText(label);
		button.setOnClickListener(click);
		addView(button);
		return button;
	}

	public void updateNavigationButtonsState() {
		back.setEnabled(listener.canGoBack());
		forward.setEnabled(listener.canGoForward());
	}

	public void showNavigationControls() {
		showNavigationControls(true);
	}

	private void showNavigationControls(boolean show) {
		int visibility = show ? VISIBLE : GONE;
		back.setVisibility(visibility);
		forward.setVisibility(visibility);
		reload.setVisibility(visibility);
	}
}
