/*
 * A fullscreen activity that either browses a URL in a WebView or shows a passed ad as an
 * interstitial bound to an existing controller. The intent extras "Ad", "AdUrl", "ControllerUID",
 * "HasCutomCloseButton" and "LongClosingCycle" are copied into fields in onCreate. A vertical
 * layout then stacks an optional control bar above the content view. When the activity is
 * destroyed, it reports the close through the shared events manager. The control bar's listener
 * can record a creator, and that value decides whether any event is fired at all.
 */
package com.elrilor.ad.mobile.sdk;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elrilor.ad.mobile.sdk.OXMEvent.OXMEventType;
import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;
import com.elrilor.ad.mobile.sdk.controllers.OXMAdController;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAd;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdBannerView;
import com.elrilor.ad.mobile.sdk.interfaces.OXMBrowserControlsEventsListener;
import com.elrilor.ad.mobile.sdk.interfaces.OXMControllersManager;
import com.elrilor.ad.mobile.sdk.interfaces.OXMEventsManager;
import com.elrilor.ad.mobile.sdk.managers.OXMManagersResolver;
import com.elrilor.ad.mobile.sdk.views.OXMAdViewFactory;
import com.elrilor.ad.mobile.sdk.views.OXMAdViewFactory.OXMViewOrientation;

import java.io.Serializable;
import java.util.Hashtable;

public final class OXMAdBrowser extends Activity
{
	/**
	 * Ad taken from the "Ad" extra, or null if none was sent; when set it is added to the
	 * MODAL_WINDOW_CLOSED payload.
	 */
	private OXMAd mAd;
	/**
	 * Set true only on the URL path; onDestroy uses it to choose which events to fire.
	 */
	private boolean mIsBrowser;
	/**
	 * On the browser path, when true, onDestroy also fires MODAL_WINDOW_CLOSED after
	 * ACTION_HAS_DONE.
	 */
	private boolean mIsLongClosingCycle;
	private WebView mWebView;
	/**
	 * Recorded through the control bar's setCreatorOfView; onDestroy fires events only when this
	 * is null or an OXMAdController.
	 */
	private Object mCreator;
	/**
	 * Key used to look up the OXMAdBaseController in the controllers manager, both when binding
	 * the ad view and in actionHasDone; it is also sent in the close event.
	 */
	private int mControllerUID;
	
	private void setIsLongClosingCycle(boolean flag) {mIsLongClosingCycle = flag;};
	private boolean getIsLongClosingCycle() {return mIsLongClosingCycle;}
	
	private void setIsBrowser(boolean flag) {mIsBrowser = flag;};
	private boolean getIsBrowser() {return mIsBrowser;}
	
	private void setCreator (Object creator) {mCreator = creator;};
	private Object getCreator() {return mCreator;}
	
	private int getControllerUID() {return mControllerUID;}
	private void setControllerUID(int controllerUID) {mControllerUID = controllerUID;}
	
	private OXMAd getAd() {return mAd;}
	private void setAd(OXMAd ad) {mAd = ad;}
	
	private void setWebView(WebView webView) {mWebView = webView;}
	private WebView getWebView() {return mWebView;}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		
		// getExtras() must not be null; a missing int or boolean extra reads as 0 or false.
		Serializable ad = getIntent().getExtras().getSerializable("Ad");
		String url = getIntent().getExtras().getString("AdUrl");
		int uid = getIntent().getExtras().getInt("ControllerUID");
		boolean hasOwnCloseButton = getIntent().getExtras().getBoolean("HasCutomCloseButton");
		boolean isLongClosingCycle = getIntent().getExtras().getBoolean("LongClosingCycle");
		
		setIsLongClosingCycle(isLongClosingCycle);
		setControllerUID(uid);
		
		if (ad != null) setAd((OXMAd)ad);

		View view = null;
		boolean addControls = true;
		// The controls are built before the branch so the WebViewClient can refresh them. Each
		// listener action checks getWebView() first, so it does nothing on the ad path, where no
		// WebView exists.
		final OXMBrowserControls controls = new OXMBrowserControls(this, new OXMBrowserControlsEventsListener()
		{
			@Override
			public void onRelaod()
			{
				if (getWebView() != null)
				{
					getWebView().reload();
				}
			}
			
			@Override
			public boolean canGoForward()
			{
				return false;
			}

			@Override
			public boolean canGoBack()
			{
				return false;
			}

			@Override
			public void setCreatorOfView(Object creator)
			{
				setCreator(creator);
			}

			@Override
			public void onGoForward()
			{
				if (getWebView() != null)
					getWebView().goForward();
			}

			@Override
			public void onGoBack()
			{
				if (getWebView() != null)
					getWebView().goBack();
			}

			@Override
			public String getCurrentURL()
			{
				if (getWebView() != null)
					return getWebView().getUrl();
				else
					return null;
			}

			@Override
			public void closeBrowser()
			{
				finish();
			}
		});

		// Browser path: a URL was passed, so the page is shown in a WebView instead of an ad.
		if (!url.equals(""))
		{
			setIsBrowser(true);
			
			setWebView(new WebView(this));
			
			// A scale of 100 starts the page at 100% zoom.
			getWebView().setInitialScale(100);

			getWebView().getSettings().setJavaScriptEnabled(true);
			getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
			getWebView().getSettings().setPluginsEnabled(false);

			getWebView().setHorizontalScrollBarEnabled(false);
			getWebView().setVerticalScrollBarEnabled(false);

			// LOAD_NO_CACHE fetches every page from the network instead of the cache.
			getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			getWebView().getSettings().setBuiltInZoomControls(true);

			getWebView().loadUrl(url);
			getWebView().setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url)
				{
					// Refreshes the back and forward buttons after each page finishes loading.
					controls.updateNavigationButtonsState();

					super.onPageFinished(view, url);
				}
			});

			controls.showNavigationControls();

			view = getWebView();
		}
		else
		{
			if (getAd() != null)
			{
				// A portrait or landscape reading locks the activity to that orientation and
				// passes it to the view factory; any other value gives BOTH without a lock.
				int orientation = OXMManagersResolver.getInstance().getDeviceManager().getDeviceOrientation();
				OXMViewOrientation viewOrientation = OXMViewOrientation.UNDEFINED;

				if (orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					viewOrientation = OXMViewOrientation.PORTRAIT;
				}
				else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					viewOrientation = OXMViewOrientation.LANDSCAPE;
				}
				else
				{
					viewOrientation = OXMViewOrientation.BOTH;
				}

				OXMControllersManager controllersManager = OXMManagersResolver.getInstance().getControllersManager();

				/*
				Since it is a fullscreen OXMAdBrowser style must be
				interstitial.
				 */

				OXMAdBannerView adView = (OXMAdBannerView)OXMAdViewFactory.getInstance().createNewView(this, "interstitial", this, viewOrientation);
				// The controller is looked up by the UID from the intent. It is then linked to the
				// view in both directions before the ad is loaded.
				OXMAdBaseController controller = controllersManager.getController(getControllerUID());
				
				adView.setParentController(controller);
				controller.bindToView(adView);
				
				
				view = (View)adView;
				
				adView.reloadAd(getAd());
				
				FrameLayout fullscreenFrameLayout = new FrameLayout(this);
				// WRAP_CONTENT with CENTER gravity centres the ad inside the full-size frame.
				FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
				fullscreenFrameLayout.addView(view, frameLayoutParams);
				
				view = fullscreenFrameLayout;
				
				// An ad that draws its own close button hides the control bar.
				if (hasOwnCloseButton)
					addControls = false;
				
			}
		}
		
		LinearLayout containerLayoutView = new LinearLayout(this);
		containerLayoutView.setOrientation(LinearLayout.VERTICAL);
		
		// The content fills the parent. The controls are added first, so the vertical layout
		// places them on top.
		LayoutParams containerParams = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		if (addControls)
		{
			ViewGroup.LayoutParams controlsLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			containerLayoutView.addView(controls, controlsLayoutParams);
		}
		
		// view stays null when there is neither a URL nor an ad, leaving only the controls.
		if (view != null)
			containerLayoutView.addView(view, containerParams);
		
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(containerLayoutView);
	}

	@Override
	protected void onDestroy() 
	{
		Object creator = getCreator();
		// A null creator or an OXMAdController creator fires events; any other creator skips them.
		// Browser mode fires ACTION_HAS_DONE and, on a long closing cycle, MODAL_WINDOW_CLOSED. Ad
		// mode fires only MODAL_WINDOW_CLOSED.
		if (creator == null || creator instanceof OXMAdController)
		{
			if (getIsBrowser())
			{
				actionHasDone();
				if (getIsLongClosingCycle())
					interstitialDidUnload();
			}
			else
			{
				interstitialDidUnload();
			}
		}
		
		super.onDestroy();
	}
	
	private void actionHasDone()
	{
		OXMEventsManager eventsManager = OXMManagersResolver.getInstance().getEventsManager(); 
		OXMControllersManager controllersManager = OXMManagersResolver.getInstance().getControllersManager();

		OXMAdBaseController controller = controllersManager.getController(getControllerUID());

		// The event carries the controller found by UID as its payload.
		OXMEvent event = new OXMEvent(OXMEventType.ACTION_HAS_DONE, null, controller);

		eventsManager.fireEvent(event);
	}
	
	private void interstitialDidUnload()
	{
		OXMEventsManager eventsManager = OXMManagersResolver.getInstance().getEventsManager();

		Hashtable<String, Object> values = new Hashtable<String, Object>();
		if (getAd() != null)
			values.put("Ad", getAd());
		// The UID is autoboxed into an Integer; Hashtable rejects null values, so "Ad" is put only
		// when getAd() is not null.
		values.put("ControllerUID", getControllerUID());

		// The payload map holds "ControllerUID" always and "Ad" only when one was passed.
		OXMEvent event = new OXMEvent(OXMEventType.MODAL_WINDOW_CLOSED, null, values);
		eventsManager.fireEvent(event);
	}
}
