package com.beldabex.android.mas.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.mas.MASListener;
import com.beldabex.android.mas.obj.Ration;
import com.beldabex.android.mas.util.MASUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * CustomAdapter implements {@link MASAdapter}: the house ads of the MAS server.
 * 
 * {@link #handle()} schedules a FetchCustomRunnable on the layout's scheduler, which fetches the
 * custom ad and its image and posts a DisplayCustomRunnable to the layout's handler to call
 * {@link #displayCustom()}. A touch on the ad opens its redirect url (see MASLayout).
 * 
 */
public class CustomAdapter extends MASAdapter {

	/**
	 * The custom ad's image, fetched on the scheduler's thread.
	 */
	private Bitmap image;

	public CustomAdapter(MASLayout layout, Ration ration) {
		super(layout, ration);
	}

	/**
	 * Handler
	 * 
	 * @see MASAdapter#handle()
	 */
	@Override
	public void handle() {
		// When the layout reference is cleared, nothing is scheduled and no rotation follows for
		// this ration.
		final MASLayout masLayout = masLayoutReference.get();
		if (masLayout != null) {
			// A delay of 0 runs the fetch as soon as the scheduler is free, keeping the network
			// calls off the handler's thread.
			masLayout.scheduler.schedule(new FetchCustomRunnable(this), 0,
					TimeUnit.SECONDS);
		}
	}

	/**
	 * Shows the image of the custom ad, then rotates after the configured duration.
	 */
	public void displayCustom() {
		final MASLayout masLayout = masLayoutReference.get();
		if (masLayout != null) {
			Activity activity = masLayout.activityReference.get();
			if (activity != null) {
				double density = MASUtil.getDensity(activity);
				// A width or height of 0 means not given, so that side wraps the bitmap; otherwise
				// dp become pixels, e.g. 320 dp at density 1.5 gives 480 px.
				int width = masLayout.custom.width > 0 ? MASUtil.convertToScreenPixels(
						masLayout.custom.width, density) : RelativeLayout.LayoutParams.WRAP_CONTENT;
				int height = masLayout.custom.height > 0 ? MASUtil.convertToScreenPixels(
						masLayout.custom.height, density) : RelativeLayout.LayoutParams.WRAP_CONTENT;

				ImageView imageView = new ImageView(activity);
				// The bitmap was fetched by FetchCustomRunnable; this method only runs after that
				// fetch gave a non-null image.
				imageView.setImageBitmap(image);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

				RelativeLayout customView = new RelativeLayout(activity);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				customView.addView(imageView, lp);

				masLayout.pushSubView(customView);

				// Only a shown ad resets the rollover and schedules the next rotation; a failed
				// fetch rotates at once instead.
				masLayout.masManager.resetRollover();
				masLayout.rotateThreadedDelayed();

				MASListener masListener = masLayout.getMasListener();
				if (masListener != null) {
					masListener.onAdSuccess();
				}
			}
		}
	}

	/**
	 * Returns null both on an I/O failure and when the data is no decodable image, since
	 * decodeStream gives null then.
	 */
	private static Bitmap fetchImage(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// Closed even when decoding throws.
				in.close();
			}
		} catch (IOException e) {
			Log.e("CustomAdapter", "Could not fetch image " + url, e);
			return null;
		}
	}

	/**
	 * Calls displayCustom on the layout handler's thread, where the views are built.
	 */
	private static class DisplayCustomRunnable implements Runnable {

		private CustomAdapter customAdapter;

		public DisplayCustomRunnable(CustomAdapter customAdapter) {
			this.customAdapter = customAdapter;
		}

		@Override
		public void run() {
			this.customAdapter.displayCustom();
		}
	}

	private static class FetchCustomRunnable implements Runnable {
		private CustomAdapter customAdapter;

		public FetchCustomRunnable(CustomAdapter customAdapter) {
			this.customAdapter = customAdapter;
		}

		@Override
		public void run() {
			final MASLayout masLayout = customAdapter.masLayoutReference.get();
			if (masLayout != null) {
				// Stored on the layout, so displayCustom later reads this same ad and its size.
				masLayout.custom = masLayout.masManager.getCustom(customAdapter.ration.url);
				if (masLayout.custom != null) {
					customAdapter.image = fetchImage(masLayout.custom.contentUrl);
				}

				// Without the ad or its image, the next ration is picked at once.
				if (masLayout.custom == null || customAdapter.image == null) {
					masLayout.rotateThreadedNow();
				} else {
					masLayout.handler.post(new DisplayCustomRunnable(customAdapter));
				}
			}
		}
	}
}
