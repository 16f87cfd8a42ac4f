package com.beldabex.android.mas;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.beldabex.android.mas.adapters.MASAdapter;
import com.beldabex.android.mas.obj.Custom;
import com.beldabex.android.mas.obj.Extra;
import com.beldabex.android.mas.obj.Ration;
import com.beldabex.android.mas.util.MASUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.ormma.view.Browser;
import org.ormma.view.OrmmaView;

/**
 * A {@link RelativeLayout} object is responsible for wrapping up the view
 * management and ad management. It is the core class to conquer when using the
 * MAS SDK.
 * <p>
 * Note: {@code android.permission.ACCESS_NETWORK_STATE},
 * {@code android.permission.INTERNET} are required for this class in order to
 * function properly.
 * <p>
 * To implement this class, simple put the following into your activity layout.
 * (IMPORTANT: Do NOT use this as a container (parent) for your activity
 * content.):
 * 
 * <pre>
 * &lt;com.beldabex.android.mas.MASLayout
 * 	android:id=&quot;@+id/ad&quot;
 * 	android:layout_width=&quot;wrap_content&quot;
 * 	android:layout_height=&quot;wrap_content&quot;
 * 	app:appId=&quot;YOUR_APP_ID&quot; /&gt;
 * </pre>
 * 
 * Or just use {@link #MASLayout(Activity, String)}.
 * 
 */
public class MASLayout extends RelativeLayout {

	/**
	 * The app id of this app.
	 */
	private String masId;

	/**
	 * The configuration url.
	 */
	private String masConfigUrl;

	/**
	 * The listener.
	 */
	private MASListener masListener;

	// ////////////////////////////////////////////////
	// CONSTANTS
	// ////////////////////////////////////////////////

	/**
	 * Manifest metadata that contains the app id.
	 */
	public static final String MAS_APP_ID = "MAS_APP_ID";

	/**
	 * Manifest metadata that contains the config url.
	 */
	public static final String MAS_CONFIG_URL = "MAS_CONFIG_URL";

	/**
	 * Used to parse app id and config url in XML.
	 */
	private static final String SCHEME = "http://schemas.android.com/apk/lib/com.beldabex.android.mas";

	/**
	 * Attribute for parsing app id.
	 */
	private static final String ATTR_APP_ID = "appId";

	/**
	 * Attribute for parsing configuration url.
	 */
	private static final String ATTR_CONFIG_URL = "configUrl";

	/**
	 * Default fullscreen ad display duration in milliseconds.
	 */
	private static final int FULLSCREEN_INTERVAL = 5000;

	// ////////////////////////////////////////////////
	// INTERNAL OBJECTS
	// ////////////////////////////////////////////////

	/**
	 * MAS default handler.
	 */
	public final Handler handler = new Handler();

	/**
	 * MAS schedule executor.
	 */
	public final ScheduledExecutorService scheduler = newScheduler();

	/**
	 * Creates a single-thread scheduler whose thread ends when it has no work left.
	 */
	private static ScheduledExecutorService newScheduler() {
		ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
		executor.setKeepAliveTime(30, TimeUnit.SECONDS);
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}

	/**
	 * Callback state machine: number of ad request attempts we have made.
	 * Reset when a ration is handled.
	 */
	int numAttempts = 0;

	// ////////////////////////////////////////////////
	// CONSTRUCTORS
	// ////////////////////////////////////////////////

	/**
	 * Public {@code MASLayout} constructor.
	 * 
	 * @param context
	 *            {@link Activity} object that is used to initialize the object.
	 */
	public MASLayout(Activity context, String keyMAS) {
		super(context);
		String configUrl = getConfigUrl(context);
		// Creates a WebView only to read its user agent, so it must run on a thread that may
		// create views. It is set before init() schedules the first fetch.
		MASUtil.setUserAgentString(new WebView(getContext()).getSettings()
				.getUserAgentString());
		init(context, keyMAS, configUrl);
	}

	/**
	 * Public {@code MASLayout} constructor.
	 * 
	 * @param context
	 *            {@link Activity} object that is used to initialize the object.
	 */
	public MASLayout(Activity context, String keyMAS, String configUrl) {
		super(context);
		MASUtil.setUserAgentString(new WebView(getContext()).getSettings()
				.getUserAgentString());
		init(context, keyMAS, configUrl);
	}

	/**
	 * {@link View} constructor to use when building views from XML. This event
	 * will occur when inflating this view through an XML configuration file.
	 * The name view MUST be contained in an XML file. During inflation, the
	 * class will specify its app id and look up the state dependent values from
	 * 'attrs'.
	 * 
	 * @param context
	 *            {@link Context} object that is used to initialize the object.
	 * @param attrs
	 *            XML tag attributes used to initialize the view.
	 */
	public MASLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		String key = null;
		String configUrl = null;
		try {
			key = attrs.getAttributeValue(SCHEME, ATTR_APP_ID);
			configUrl = attrs.getAttributeValue(SCHEME, ATTR_CONFIG_URL);

			// A missing appId attribute throws here and ends the whole parse. configUrl keeps
			// whatever raw value line 190 read, and only empty values fall back to the manifest
			// below.
			if (key.startsWith("@")) {
				key = getResources().getString(
						attrs.getAttributeResourceValue(SCHEME, ATTR_APP_ID, 0));
			}

			if (configUrl.startsWith("@")) {
				configUrl = getResources().getString(
						attrs.getAttributeResourceValue(SCHEME, ATTR_CONFIG_URL,
								0));
			}
		} catch (Exception e) {
			// error parsing the app id from the xml, no big deal
		}

		// the xml attribute was not found, let's look in the meta data instead
		if (TextUtils.isEmpty(key)) {
			key = getMASKey(context);
		}

		if (TextUtils.isEmpty(configUrl)) {
			configUrl = getConfigUrl(context);
		}

		MASUtil.setUserAgentString(new WebView(getContext()).getSettings()
				.getUserAgentString());
		// The context must be an Activity; any other Context throws ClassCastException here.
		init(((Activity) context), key, configUrl);
	}

	/**
	 * {@link View} constructor to use when building views dynamically. Only the
	 * context is needed to construct a view this way. The name view created
	 * here should only be used for temporary or dummy views in your
	 * application. MASLayouts usually should be created from inflation.
	 * 
	 * @param context
	 *            {@link Context} object that is used to initialize the object.
	 */
	public MASLayout(Context context) {
		// Passing null attrs makes the attribute parse throw and get caught, so the app id and
		// config URL come from the manifest.
		this(context, null);
	}

	// ////////////////////////////////////////////////
	// GET MANIFEST META DATA
	// ////////////////////////////////////////////////

	/**
	 * Gets the MAS API key from the {@code AndroidManifest.xml}. Should only be
	 * called if the user did not provide an ID in XML.
	 */
	protected String getMASKey(Context context) {
		return getStringFromMeta(context, MAS_APP_ID);
	}

	/**
	 * Gets the config url from the {@code AndroidManifest.xml}. Should only be
	 * called if the user did not provide a config url in XML.
	 */
	protected String getConfigUrl(Context context) {
		return getStringFromMeta(context, MAS_CONFIG_URL);
	}

	/**
	 * Loads metadata key from activity defined manifest. If key is set at the
	 * application level, then activity value will take precedence. If neither
	 * is defined, then return null.
	 */
	protected String getStringFromMeta(Context context, String metaKey) {
		String packageName = context.getPackageName();
		// The class name only matches a manifest entry when the context is the Activity itself.
		String activityName = context.getClass().getName();

		PackageManager pm = context.getPackageManager();
		ActivityInfo activityInfo = null;
		try {
			// load activity metadata
			activityInfo = pm.getActivityInfo(new ComponentName(packageName,
					activityName), PackageManager.GET_META_DATA);
			if (activityInfo != null && activityInfo.metaData != null) {
				String value = activityInfo.metaData.getString(metaKey);
				if (!TextUtils.isEmpty(value)) {
					return value;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown activity component returns null at once, so application-level metadata is
			// never read. This happens when the context's class is not a declared activity.
			return null;
		}

		// value not set on the activity, try application instead
		String value = null;
		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				value = appInfo.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			value = null;
		}

		return value;
	}

	// ////////////////////////////////////////////////
	// INIT FOR ALL CONSTRUCTORS
	// ////////////////////////////////////////////////

	/**
	 * Generic initialize method is called by all constructors to centralize
	 * construction between constructors.
	 * 
	 * @param context
	 *            Activity context of the view.
	 * @param keyMAS
	 *            The MAS app id.
	 */
	protected void init(Activity context, String keyMAS) {
		init(context, keyMAS, null);
	}

	/**
	 * Generic initialization method is called by all constructors to centralize
	 * construction between constructors.
	 * 
	 * @param context
	 *            Activity context of the view.
	 * @param keyMAS
	 *            The MAS app id.
	 */
	protected void init(Activity context, String keyMAS, String configUrl) {
		activityReference = new WeakReference<Activity>(context);
		superViewReference = new WeakReference<RelativeLayout>(this);
		masId = keyMAS;
		masConfigUrl = configUrl;

		// Both flags start true so the first InitRunnable runs and a visibility change cannot
		// schedule a second one. With an empty key nothing is scheduled, and only setMasId starts
		// the cycle.
		hasWindow = true;
		isScheduled = true;

		if (!TextUtils.isEmpty(keyMAS)) {
			scheduler.schedule(
					new InitRunnable(this, keyMAS, masConfigUrl), 0,
					TimeUnit.SECONDS);
		}

		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
	}

	// ////////////////////////////////////////////////////
	// VISIBILITY CHANGE
	// ////////////////////////////////////////////////////

	private boolean hasWindow; // active view left on screen?
	private boolean isScheduled; // actively executing runnables

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			hasWindow = true;
			// Restarts only a cycle that stopped itself on a hidden window. If the config is
			// already loaded, rotation resumes at once; otherwise the config fetch is repeated.
			if (!isScheduled) {
				isScheduled = true;

				if (extra != null) {
					rotateThreadedNow();

				} else {
					scheduler.schedule(
							new InitRunnable(this, masId, masConfigUrl), 0,
							TimeUnit.SECONDS);
				}
			}
		} else {
			hasWindow = false;
		}
	}

	// ////////////////////////////////////////////////
	// GETTER & SETTER
	// ////////////////////////////////////////////////

	public void setMasListener(MASListener masListener) {
		this.masListener = masListener;
	}

	public MASListener getMasListener() {
		return masListener;
	}

	public String getMasId() {
		return masId;
	}

	/**
	 * Schedules an init for a changed key; a running cycle goes on with the manager it builds.
	 * The same key again changes nothing.
	 */
	public void setMasId(String masId) {
		boolean changed = !TextUtils.equals(this.masId, masId);
		this.masId = masId;

		if (changed && !TextUtils.isEmpty(masId)) {
			scheduler.schedule(
					new InitRunnable(this, masId, masConfigUrl), 0,
					TimeUnit.SECONDS);
		}
	}

	// ////////////////////////////////////////////////
	// AD BANNER
	// ////////////////////////////////////////////////

	/**
	 * Rotates to the next ad.
	 */
	private static class RotateAdRunnable implements Runnable {

		private WeakReference<MASLayout> masLayoutReference;

		public RotateAdRunnable(MASLayout masLayout) {
			this.masLayoutReference = new WeakReference<MASLayout>(masLayout);
		}

		@Override
		public void run() {
			MASLayout masLayout = masLayoutReference.get();

			if (masLayout != null) {
				masLayout.rotateAd();
			}
		}
	}

	/**
	 * This handler is used for transitioning from one ad network view to
	 * another.
	 */
	public static class ViewAdRunnable implements Runnable {

		private WeakReference<MASLayout> masLayoutReference;
		private ViewGroup nextView;

		public ViewAdRunnable(MASLayout masLayout, ViewGroup nextView) {
			this.masLayoutReference = new WeakReference<MASLayout>(masLayout);
			this.nextView = nextView;
		}

		/**
		 * Pushes the already instantiated view into the layout.
		 */
		@Override
		public void run() {
			MASLayout masLayout = masLayoutReference.get();

			if (masLayout != null) {
				masLayout.pushSubView(nextView);
			}
		}
	}

	/**
	 * This handler is used for handling the next ration.
	 */
	private static class HandleAdRunnable implements Runnable {

		private WeakReference<MASLayout> masLayoutReference;

		public HandleAdRunnable(MASLayout masLayout) {
			this.masLayoutReference = new WeakReference<MASLayout>(masLayout);
		}

		@Override
		public void run() {
			MASLayout masLayout = masLayoutReference.get();

			if (masLayout != null) {
				masLayout.handleAd();
			}
		}

	}

	/**
	 * Loads the configuration, then starts ad rotation. Like the other runnables, it holds the
	 * layout weakly so queued tasks do not keep it alive.
	 */
	private static class InitRunnable implements Runnable {

		private WeakReference<MASLayout> masLayoutReference;
		private String keyMAS;
		private String configUrl;

		public InitRunnable(MASLayout masLayout, String keyMAS, String configUrl) {
			this.masLayoutReference = new WeakReference<MASLayout>(masLayout);
			this.keyMAS = keyMAS;
			this.configUrl = configUrl;
		}

		@Override
		public void run() {
			MASLayout masLayout = masLayoutReference.get();
			if (masLayout == null) {
				return;
			}
			Activity activity = masLayout.activityReference.get();
			if (activity == null) {
				return;
			}

			// An init whose key setMasId has since changed ends here. Each run builds a manager for
			// its key, and a cycle that already rotates goes on with it once its config is read.
			if (!keyMAS.equals(masLayout.masId)) {
				return;
			}
			boolean rotating = masLayout.extra != null;
			MASManager manager = new MASManager(
					new WeakReference<Context>(activity
							.getApplicationContext()), keyMAS, configUrl);

			// Clears isScheduled so that onWindowVisibilityChanged restarts the cycle when the
			// window is visible again.
			if (!masLayout.hasWindow) {
				masLayout.isScheduled = false;
				return;
			}

			manager.fetchConfig();
			masLayout.masManager = manager;
			Extra extra = manager.getExtra();
			if (extra == null) {
				// Retries the config every 30 seconds on the scheduler's single thread until an
				// Extra arrives; the listener hears of each failure on the handler.
				masLayout.scheduler.schedule(this, 30, TimeUnit.SECONDS);
				final MASLayout failed = masLayout;
				masLayout.handler.post(new Runnable() {
					@Override
					public void run() {
						if (failed.getMasListener() != null) {
							failed.getMasListener().onAdFailed();
						}
					}
				});
			} else {
				masLayout.extra = extra;
				if (!rotating) {
					masLayout.rotateAd();
				}
			}
		}
	};

	/**
	 * Runs on the scheduler thread. handleAd is posted to the handler so the adapters work on the
	 * thread that created this layout.
	 */
	void rotateAd() {
		if (!hasWindow) {
			isScheduled = false;
			return;
		}

		nextRation = masManager.getRation();
		handler.post(new HandleAdRunnable(this));
	}

	private void handleAd() {
		numAttempts++;

		// With no ad ever shown, this stops after three calls in a row. Example: null, null, null
		// rations make numAttempts 1, 2, 3, and the third call does nothing. Nothing reschedules
		// and isScheduled stays true. Once activeRation is set, retries go on without limit.
		if (numAttempts < 3 || activeRation != null) {
			if (nextRation == null) {
				rotateThreadedDelayed();
			} else {
				numAttempts = 0;

				try {
					MASAdapter.handle(this, nextRation);
				} catch (Throwable e) {
					// A failing adapter falls back to the rollover ration, which is handled on the
					// next handler post.
					rollover();
				}
			}
		}
	}

	/**
	 * Uses the {@link #scheduler} to rotate the ad immediately.
	 */
	public void rotateThreadedNow() {
		scheduler
				.schedule(new RotateAdRunnable(this), 0, TimeUnit.SECONDS);
	}

	public void rotateThreadedDelayed() {
		// extra.duration is in seconds. extra is non-null here because rotation starts only after
		// InitRunnable has loaded it.
		scheduler.schedule(new RotateAdRunnable(this), extra.duration,
				TimeUnit.SECONDS);
	}

	/**
	 * The layout that hosts the ad views.
	 */
	public WeakReference<RelativeLayout> superViewReference;

	public void pushSubView(ViewGroup subView) {
		RelativeLayout superView = superViewReference.get();
		if (superView == null) {
			return;
		}

		// Only one ad view is kept at a time; the new view replaces all previous children.
		superView.removeAllViews();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		superView.addView(subView, lp);

		// activeRation changes only when a view is actually pushed, so a non-null value means an
		// ad has been shown.
		activeRation = nextRation;
	}

	public WeakReference<Activity> activityReference;

	public Ration activeRation;

	public Ration nextRation;

	// ad manager information
	public MASManager masManager;
	public Extra extra;
	public Custom custom;

	public void rollover() {
		nextRation = masManager.getRollover();

		handler.post(new HandleAdRunnable(this));
	}

	// ////////////////////////////////////////////////////
	// EVENT
	// ////////////////////////////////////////////////////
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (activeRation != null && custom != null
					&& custom.redirectUrl != null) {
				Intent adIntent = new Intent(getContext(), Browser.class);
				adIntent.putExtra("extra_url", custom.redirectUrl);
				adIntent.putExtra("open_show_back", true);
				adIntent.putExtra("open_show_forward", true);
				adIntent.putExtra("open_show_refresh", true);
				adIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				try {
					if (activityReference != null) {
						Activity activity = activityReference.get();
						if (activity != null) {
							activity.startActivity(adIntent);
						}
					}
				} catch (Exception e) {
					// Parent activity must contain reference to Browser
					// activity in AndroidManifest.xml
				}
			}
			break;
		}

		// Always false, so the children still get every touch. The redirect opens on each
		// ACTION_DOWN, not on a completed click.
		return intercept;
	}

	// ////////////////////////////////////////////////////
	// FULLSCREEN AD
	// ////////////////////////////////////////////////////

	public static void showFullscreen(final Activity activity) {
		showFullscreen(activity, FULLSCREEN_INTERVAL);
	}

	public static void showFullscreen(final Activity activity,
			final int interval) {
		showFullscreen(activity, null, interval);
	}

	public static void showFullscreen(final Activity activity,
			final String appId) {
		showFullscreen(activity, appId, FULLSCREEN_INTERVAL);
	}

	public static void showFullscreen(final Activity activity,
			final String appId, final int interval) {
		showFullscreen(activity, appId, interval, null);
	}

	public static void showFullscreen(final Activity activity,
			final String appId, final int interval,
			final MASListener listener) {
		if (!MASUtil.isOnline(activity)) {
			if (listener != null) {
				listener.onAdFailed();
			}

			return;
		}

		MASLayout ad = null;
		if (TextUtils.isEmpty(appId)) {
			// With no app id, the key is read from the manifest metadata.
			ad = new MASLayout(activity);
		} else {
			ad = new MASLayout(activity, appId);
		}

		final FrameLayout layout = new FrameLayout(activity);
		layout.setBackgroundColor(0xFF000000);
		layout.addView(ad, new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		ImageButton closeButton = new ImageButton(activity);

		try {
			closeButton.setImageDrawable(Drawable.createFromStream(activity
					.getAssets().open("ic_close_ad.png"), "ic_close_ad"));
		} catch (IOException e) {
		}

		closeButton.setBackgroundColor(Color.TRANSPARENT);
		FrameLayout.LayoutParams closeLP = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeLP.gravity = Gravity.RIGHT | Gravity.TOP;
		// 35 dp keeps the close button below the top edge; at density 2.0 this is 70 px.
		closeLP.topMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 35, activity.getResources()
						.getDisplayMetrics());
		layout.addView(closeButton, closeLP);

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		final FrameLayout contentView = (FrameLayout) activity
				.findViewById(android.R.id.content);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		contentView.addView(layout, lp);

		// Created on the calling thread, which therefore needs a Looper. Any message removes the
		// overlay and reports a dismissal.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (contentView != null && layout != null) {
					contentView.removeView(layout);

					if (listener != null) {
						listener.onAdDismiss();
					}
				}
			}
		};

		// MAS ad listener
		ad.setMasListener(new MASListener() {

			@Override
			public void onAdSuccess() {
				// Every successful ad schedules another dismissal interval ms later. With the
				// default 5000, the overlay closes 5 s after the ad loads.
				handler.sendEmptyMessageDelayed(0, interval);

				if (listener != null) {
					listener.onAdSuccess();
				}
			}

			@Override
			public void onAdFailed() {
				if (listener != null) {
					listener.onAdFailed();
				}
			}

			@Override
			public void onAdDismiss() {
				if (listener != null) {
					listener.onAdDismiss();
				}
			}
		});

		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.removeMessages(0);
				if (contentView != null && layout != null) {
					contentView.removeView(layout);

					if (listener != null) {
						listener.onAdDismiss();
					}
				}
			}
		});
	}

	// ////////////////////////////////////////////////////
	// BOUNCE AD
	// ////////////////////////////////////////////////////

	public static View showBounceAd(final Activity activity, String htmlUrl) {
		return showBounceAd(activity, htmlUrl, 320, 240);
	}

	public static View showBounceAd(final Activity activity, String htmlUrl,
			final int adWidth, final int adHeight) {
		if (!MASUtil.isOnline(activity)) {
			return null;
		}

		final MASOrmmaView ad = new MASOrmmaView(activity);
		ad.loadUrl(htmlUrl);

		final RelativeLayout adContainer = new RelativeLayout(activity);
		adContainer.addView(ad, new RelativeLayout.LayoutParams(adWidth,
				adHeight));

		final Handler handler = new Handler() {

			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0;
			int xDirection = 1;
			int yDirection = 1;

			int xSpeed = 8;
			int ySpeed = 8;

			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0) {
					FrameLayout contentView = (FrameLayout) activity
							.findViewById(android.R.id.content);

					// When offline, the container is never attached and no frames are scheduled.
					if (MASUtil.isOnline(activity)) {
						int width = contentView.getWidth();
						int height = contentView.getHeight();

						// initialize position
						left = 0;
						top = 0;
						// Margins on all four sides keep left + right equal to width - adWidth, so
						// the ad keeps its size while it moves. Example: with 480x800 content and
						// a 320x240 ad, it starts at right = 160 and bottom = 560, and each frame
						// moves 8 px per axis.
						right = width - adWidth;
						bottom = height - adHeight;

						contentView.addView(adContainer,
								new FrameLayout.LayoutParams(
										LayoutParams.FILL_PARENT,
										LayoutParams.FILL_PARENT));

						// 1000 / 30 is 33 ms in integer math, about 30 frames per second.
						sendEmptyMessageDelayed(2, 1000 / 30);
					}
				} else if (msg.what == 1) {
					// Pending frames are dropped before detaching so no frame runs on a removed
					// view.
					removeMessages(2);
					((ViewGroup) adContainer.getParent())
							.removeView(adContainer);
				} else if (msg.what == 2) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ad
							.getLayoutParams();
					lp.setMargins(left, top, right, bottom);
					ad.setLayoutParams(lp);

					left += 1 * xDirection * xSpeed;
					right -= 1 * xDirection * xSpeed;
					top += 1 * yDirection * ySpeed;
					bottom -= 1 * yDirection * ySpeed;

					if (left <= 0) {
						xDirection = 1;
					}
					if (right <= 0) {
						xDirection = -1;
					}
					if (top <= 0) {
						yDirection = 1;
					}
					if (bottom <= 0) {
						yDirection = -1;
					}

					// Ends the animation for good when the ad is moving up, its top margin is
					// within two thirds of the container height, and its horizontal center is
					// within 20 px of the container's center.
					if (yDirection == -1
							&& top <= adContainer.getHeight() * 2 / 3
							&& Math.abs(left + adWidth / 2
									- adContainer.getWidth() / 2) < 20) {
						return;
					}

					sendEmptyMessageDelayed(2, 1000 / 30);
				}
			}
		};

		// 600 / 30 is 20 ms. Message 0 attaches the container and reads the content size; message
		// 1 detaches it; message 2 draws one frame.
		handler.sendEmptyMessageDelayed(0, 600 / 30);

		ad.setListener(new OrmmaView.SimpleOrmmaViewListener() {

			@Override
			public boolean onDefaultClose() {
				// Clears any queued close so only one removal is pending.
				handler.removeMessages(1);
				handler.sendEmptyMessage(1);
				return true;
			}
		});

		ad.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The first touch during the animation only stops it and consumes the event; later
				// touches reach the ad.
				if (handler.hasMessages(2)) {
					handler.removeMessages(2);
					return true;
				}

				return false;
			}
		});

		adContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.removeMessages(2);
			}
		});

		return adContainer;
	}

	// ////////////////////////////////////////////////////
	// STICKY AD
	// ////////////////////////////////////////////////////

	public static View showStickyAd(final Activity activity, String htmlUrl,
			int gravity) {
		return showStickyAd(activity, htmlUrl, gravity, 0, 0);
	}

	public static View showStickyAd(final Activity activity, String htmlUrl,
			int gravity, int width, int height) {
		final MASOrmmaView masOrmmaView = new MASOrmmaView(activity);
		masOrmmaView.setListener(new OrmmaView.SimpleOrmmaViewListener() {

			@Override
			public boolean onDefaultClose() {
				((ViewGroup) masOrmmaView.getParent())
						.removeView(masOrmmaView);

				return true;
			}
		});
		masOrmmaView.loadUrl(htmlUrl);

		FrameLayout contentView = (FrameLayout) activity
				.findViewById(android.R.id.content);

		FrameLayout.LayoutParams lp;
		// If either dimension is not positive, both fall back to WRAP_CONTENT.
		if (width <= 0 || height <= 0) {
			lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		} else {
			lp = new FrameLayout.LayoutParams(width, height);
		}

		// The gravity places the view inside the activity's content FrameLayout.
		lp.gravity = gravity;

		contentView.addView(masOrmmaView, lp);

		return masOrmmaView;
	}

	// ////////////////////////////////////////////////////
	// FULLSCREEN HTML5 AD
	// ////////////////////////////////////////////////////

	public static View showFullscreenAd(final Activity activity, String htmlUrl) {
		final MASOrmmaView masOrmmaView = new MASOrmmaView(activity);
		masOrmmaView.setListener(new OrmmaView.SimpleOrmmaViewListener() {

			@Override
			public boolean onDefaultClose() {
				((ViewGroup) masOrmmaView.getParent())
						.removeView(masOrmmaView);
				// The view is destroyed after removal; it is not reused.
				masOrmmaView.destroy();

				return true;
			}
		});

		// back key closes the ad
		masOrmmaView.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only ACTION_DOWN closes the ad, so the ACTION_UP of the same press is not
				// handled again.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// Detaching the listener first keeps a second back press from reaching the
					// removal code once the view has no parent.
					masOrmmaView.setOnKeyListener(null);

					((ViewGroup) masOrmmaView.getParent())
							.removeView(masOrmmaView);
					masOrmmaView.destroy();

					return true;
				}

				return false;
			}
		});
		masOrmmaView.loadUrl(htmlUrl);

		FrameLayout contentView = (FrameLayout) activity
				.findViewById(android.R.id.content);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		contentView.addView(masOrmmaView, lp);

		return masOrmmaView;
	}

}
