/*
 * Stand-in for ORMMA's in-app browser activity (org.ormma.view.Browser, an ad service's SDK,
 * not rebuilt): shows the page of the "extra_url" extra in a WebView. The navigation extras
 * ("open_show_back", "open_show_forward", "open_show_refresh") are not drawn.
 */
package org.ormma.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Browser extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("extra_url"));
		setContentView(webView);
	}
}
