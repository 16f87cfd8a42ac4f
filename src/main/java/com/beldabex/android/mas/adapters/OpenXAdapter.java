/*
 * Shows an ad from the OXM SDK, with its settings read as JSON from ration.key. handle() pushes an
 * empty RelativeLayout container into the layout and schedules FetchCustomRunnable on the layout's
 * scheduler. That runnable posts DisplayCustomRunnable to the layout's handler, so displayCustom()
 * runs there. displayCustom() parses the parameters, stores the density-scaled size in fields and
 * starts an ad controller with this adapter as its listener. When the controller later calls
 * adControllerWillLoadAd, the ad view is centered in the container at the stored size and success
 * is reported.
 */
package com.beldabex.android.mas.adapters;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.mas.MASListener;
import com.beldabex.android.mas.obj.OpenXParams;
import com.beldabex.android.mas.obj.Ration;
import com.beldabex.android.mas.util.MASUtil;
import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;
import com.elrilor.ad.mobile.sdk.controllers.OXMAdController;
import com.elrilor.ad.mobile.sdk.errors.OXMAndroidSDKVersionNotSupported;
import com.elrilor.ad.mobile.sdk.errors.OXMError;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdControllerEventsListener;
import com.elrilor.ad.mobile.sdk.managers.OXMManagersResolver;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenXAdapter implements {@link MASAdapter} and
 * {@link OXMAdControllerEventsListener}
 * 
 * {@link #handle()} schedules a FetchCustomRunnable on the layout's
 * scheduler, which posts a DisplayCustomRunnable to the layout's handler
 * to call {@link #displayCustom()}.
 * 
 * Finally, it will update the UI.
 * 
 */
public class OpenXAdapter extends MASAdapter implements OXMAdControllerEventsListener {

	/**
	 * Created in handle() before any fetch is scheduled, so the container is already in the layout
	 * when adControllerWillLoadAd places the ad into it.
	 */
	private RelativeLayout bannerWebViewContainter;
	private Activity activity;
	/**
	 * Pixel sizes written by displayCustom() and read back in adControllerWillLoadAd, which is why
	 * they are kept as fields rather than locals.
	 */
	private double width;
	private double height;

	public OpenXAdapter(MASLayout layout, Ration ration) {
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
		if (null != masLayout) {
			bannerWebViewContainter = new RelativeLayout(masLayout.activityReference.get());
			masLayout.pushSubView(bannerWebViewContainter);
			masLayout.scheduler.schedule(new FetchCustomRunnable(this), 0, TimeUnit.SECONDS);
		}
	}

	/**
	 * Responsible for handling method for displaying customs.
	 */
	public void displayCustom() throws JSONException {
		final MASLayout masLayout = masLayoutReference.get();
		if (masLayout != null) {
			this.activity = masLayout.activityReference.get();
			if (this.activity != null) {

				
				// ration.key must hold a JSON object; a JSONException thrown here leaves the
				// method before the rotation at the end, and DisplayCustomRunnable only prints it.
				JSONObject params_json = new JSONObject(ration.key);
				OpenXParams params = OpenXParams.parseJSON(params_json);

				double density = MASUtil.getDensity(activity);
				this.width = MASUtil.convertToScreenPixels(params.getWidth(), density);
				this.height = MASUtil.convertToScreenPixels(params.getHeight(), density);

				OXMManagersResolver.getInstance().prepare(activity);

				try {
					// The controller is bound to the activity and to the server named in the
					// parsed parameters.
					OXMAdController oxmAdController = new OXMAdController(activity, params.getServer());

					if (params.hasCallParams()) {
						oxmAdController.setAdCallParams(params.getCallParams());
					}

					oxmAdController.setAdControllerEventsListener(this);

					// The same zone id is passed for both group-id arguments.
					oxmAdController.initForAdUnitGroupIds(params.getZoneId(), params.getZoneId());
					oxmAdController.startLoading();
				} catch (OXMAndroidSDKVersionNotSupported e) {
					e.printStackTrace();
				}

				// Loading is asynchronous, so the rollover is reset and the next rotation is
				// scheduled without waiting for the ad's outcome.
				masLayout.masManager.resetRollover();
				masLayout.rotateThreadedDelayed();
			}
		}
	}

	@Override
	public void adControllerDidFailWithNonCriticalError(OXMAdBaseController controller, OXMError oxmError) {
	}

	@Override
	public void adControllerWillLoadAd(OXMAdBaseController controller) {

		// The cast assumes the caller is the OXMAdController created in displayCustom(), since
		// this adapter registers itself only on that controller.
		OXMAdController bannerController = (OXMAdController) controller;

		// The stored double sizes are truncated to whole pixels, for example 480.75 becomes 480.
		RelativeLayout.LayoutParams bannerWebViewParams = new RelativeLayout.LayoutParams(
				(int) this.width,
				(int) this.height);

		bannerWebViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		bannerController.getAdBannerView().presentAdInViewGroup(bannerWebViewContainter, bannerWebViewParams);

		// As in the other paths, the layout is checked for null before getMasListener() is
		// called.
		MASLayout masLayout = masLayoutReference.get();
		if (masLayout == null) {
			return;
		}

		MASListener masListener = masLayout.getMasListener();
		if (masListener != null) {
			masListener.onAdSuccess();
		}
	}

	@Override
	public void adControllerActionUnableToBegin(OXMAdBaseController controller) {
	}

	@Override
	public void adControllerDidLoadAd(OXMAdBaseController controller) {
	}

	@Override
	public void adControllerDidFailToReceiveAdWithError(OXMAdBaseController controller, Throwable error) {
	}

	@Override
	public void adControllerActionDidFinish(OXMAdBaseController controller) {
	}

	@Override
	public boolean adControllerActionShouldBegin(OXMAdBaseController controller, boolean willLeaveApplication) {
		// Returning true lets every ad action begin, including those that leave the application.
		return true;
	}

	/**
	 * Runs on the layout's handler; it is the only place that catches the JSONException thrown by
	 * displayCustom().
	 */
	private static class DisplayCustomRunnable implements Runnable {

		private OpenXAdapter customAdapter;

		public DisplayCustomRunnable(OpenXAdapter customAdapter) {
			this.customAdapter = customAdapter;
		}

		@Override
		public void run() {
			try {
				customAdapter.displayCustom();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does no fetching itself: it only hands off to the handler, and does nothing if the layout
	 * has been collected.
	 */
	private static class FetchCustomRunnable implements Runnable {
		private OpenXAdapter customAdapter;

		public FetchCustomRunnable(OpenXAdapter customAdapter) {
			this.customAdapter = customAdapter;
		}

		@Override
		public void run() {
			MASLayout masLayout = customAdapter.masLayoutReference.get();
			if (masLayout != null) {
				masLayout.handler.post(new DisplayCustomRunnable(customAdapter));
			}
		}
	}
}
