package com.beldabex.android.ui.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Displays a full screen Splash screen as a {@link DialogFragment}
 * 
 */
public abstract class SplashScreenFragment extends DialogFragment implements View.OnClickListener {
	private SplashListener listener;

	public interface SplashListener {
		/**
		 * 
		 * @return true if handled, otherwise false.
		 */
		public boolean onSplashDissmis();
	}

	public void setSplashListener(SplashListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen frameless style must be set in onCreate, before the dialog is created.
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// A duration of zero or less disables auto-dismiss; only a tap closes the splash then.
		if (getDuration() > 0 && handler != null) {
			handler.sendEmptyMessageDelayed(0, getDuration());
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Removes the pending timeout so dismiss is not called after the fragment is stopped.
		handler.removeMessages(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getContentViewId(), container, false);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The timer is cancelled and later taps are ignored, so the splash is handed over once.
		if (handler != null) {
			handler.removeMessages(0);
		}
		v.setOnClickListener(null);
		if (listener != null) {
			// A listener returning true takes over dismissal; the fragment then stays shown.
			if (!listener.onSplashDissmis()) {
				dismiss();
			}
		} else {
			dismiss();
		}
	}

	public abstract int getContentViewId();

	public abstract long getDuration();

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// a tap after the timeout must not hand the splash over again
			getView().setOnClickListener(null);
			if (listener != null) {
				if (!listener.onSplashDissmis()) {
					dismiss();
				}
			} else {
				dismiss();
			}
		}
	};
}
