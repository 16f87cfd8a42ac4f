/*
 * Shows a custom ad whose description is looked up from the ration's url. handle() schedules
 * FetchCustomRunnable on the layout's scheduler. That runnable stores the result in
 * masLayout.custom, which is shared state the display step reads later. When nothing comes back it
 * rotates at once; otherwise it posts DisplayCustomRunnable to the layout's handler, which calls
 * displayCustom(). displayCustom() chooses a sticky, fullscreen or bouncing presentation from
 * custom.position and scales width and height by the display density.
 */
package com.beldabex.android.mas.adapters;

import android.app.Activity;
import android.view.Gravity;

import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.mas.obj.Ration;
import com.beldabex.android.mas.util.MASUtil;

import java.util.concurrent.TimeUnit;

/**
 * OrmmaAdapter implements {@link MASAdapter}
 * 
 * {@link #handle()} schedules a FetchCustomRunnable on the layout's
 * scheduler, which fetches the custom ad and posts a DisplayCustomRunnable
 * to the layout's handler to call {@link #displayCustom()}.
 * 
 * Finally, it will update the UI.
 * 
 */
public class OrmmaAdapter extends MASAdapter {

	/**
	 * Constructor
	 * 
	 * @param layout
	 * @param ration
	 */
	public OrmmaAdapter(MASLayout layout, Ration ration) {
		super(layout, ration);
	}

	/**
	 * Handler
	 * 
	 * @see MASAdapter#handle()
	 */
	@Override
	public void handle() {
		final MASLayout masLayout = masLayoutReference.get();
		if (masLayout != null) {
			masLayout.scheduler.schedule(new FetchCustomRunnable(this), 0,
					TimeUnit.SECONDS);
		}
	}

	/**
	 * Responsible for handling method for displaying customs.
	 */
	public void displayCustom() {
		final MASLayout masLayout = masLayoutReference.get();
		if (masLayout != null) {
			Activity activity = masLayout.activityReference.get();
			if (activity != null) {
				// The density is passed to MASUtil.convertToScreenPixels to turn the custom width
				// and height into screen pixels for every shape except fullscreen.
				float density = activity.getResources().getDisplayMetrics().density;

				// The match ignores case; "top" and "bottom" differ only in vertical gravity, and
				// both are centered horizontally.
				if ("top".equalsIgnoreCase(masLayout.custom.position)) {
					MASLayout.showStickyAd(
							activity,
							masLayout.custom.contentUrl,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL,
							MASUtil.convertToScreenPixels(masLayout.custom.width, density),
							MASUtil.convertToScreenPixels(masLayout.custom.height, density));
				} else if ("bottom".equalsIgnoreCase(masLayout.custom.position)) {
					MASLayout.showStickyAd(
							activity,
							masLayout.custom.contentUrl,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
							MASUtil.convertToScreenPixels(masLayout.custom.width, density),
							MASUtil.convertToScreenPixels(masLayout.custom.height, density));
				} else if ("fullscreen".equalsIgnoreCase(masLayout.custom.position)) {
					// Fullscreen takes no size, so width and height are not used here.
					MASLayout.showFullscreenAd(activity, masLayout.custom.contentUrl);
				} else if ("bouncing".equalsIgnoreCase(masLayout.custom.position)) {
					MASLayout.showBounceAd(
							activity,
							masLayout.custom.contentUrl,
							MASUtil.convertToScreenPixels(masLayout.custom.width, density),
							MASUtil.convertToScreenPixels(masLayout.custom.height, density));
				}
				// Reached even when the position matched none of the four cases, including a null
				// position, since equalsIgnoreCase(null) is false; in that case nothing is shown
				// but success is still reported.
				if (masLayout.getMasListener() != null) {
					masLayout.getMasListener().onAdSuccess();
				}
			}
		}
	}

	private static class DisplayCustomRunnable implements Runnable {

		private OrmmaAdapter customAdapter;

		public DisplayCustomRunnable(OrmmaAdapter customAdapter) {
			this.customAdapter = customAdapter;
		}

		@Override
		public void run() {
			this.customAdapter.displayCustom();
		}
	}

	private static class FetchCustomRunnable implements Runnable {
		private OrmmaAdapter customAdapter;

		public FetchCustomRunnable(OrmmaAdapter customAdapter) {
			this.customAdapter = customAdapter;
		}

		@Override
		public void run() {
			final MASLayout masLayout = customAdapter.masLayoutReference.get();
			if (masLayout != null) {

				// Written on the scheduler thread and read later by displayCustom() on the handler
				// thread, which is why this result lives on the layout.
				masLayout.custom = masLayout.masManager.getCustom(customAdapter.ration.url);

				if (masLayout.custom == null) {
					// With no custom ad to display, the layout rotates immediately instead of
					// posting the display step.
					masLayout.rotateThreadedNow();
				} else {
					masLayout.handler.post(new DisplayCustomRunnable(customAdapter));
				}
			}
		}
	}
}
