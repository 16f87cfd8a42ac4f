/*
 * Shows the page named by the host activity's intent data in a WebView, first from a locally
 * stored copy and then from a fresh download. onAttach captures the URI, onCreateView builds the
 * WebView, and onActivityCreated starts WebCache only when both exist. WebCache loads any copy
 * from app files, or failing that from assets, on the UI thread. It then downloads the page in the
 * background when a network is up and reloads from the saved file when that succeeds. The
 * activity's indeterminate progress indicator shows while loading and is hidden when a page
 * finishes or the task ends.
 */
package com.beldabex.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;

public class WebViewFragment extends Fragment {

	private Uri uri;
	private WebView webview;

	@Override
	public void onAttach( SupportActivity activity ) {
		super.onAttach( activity );
		// Null when the intent carries no data, in which case nothing is loaded.
		this.uri = activity.getIntent().getData();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		this.webview = createWebView( inflater, container, savedInstanceState );
		return webview;
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		if ( ( this.uri != null ) && ( this.webview != null ) ) {
			new WebCache().execute();
		}
	}

	protected WebView createWebView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		final WebView webView = new WebView( container.getContext() );
		webView.getSettings().setJavaScriptEnabled( true );
		webView.setWebViewClient( new NTHWebViewClient() );

		webView.setOnKeyListener( new View.OnKeyListener() {

			@Override
			public boolean onKey( View view, int keyCode, KeyEvent event ) {

				// Back steps through WebView history first. Once there is no history, returning
				// false lets the key fall through to the activity.
				if ( ( keyCode == KeyEvent.KEYCODE_BACK ) && ( event.getAction() == KeyEvent.ACTION_DOWN ) && webView.canGoBack() ) {
					webView.goBack();
					return true;
				}

				return false;

			}
		} );
		return webView;
	}

	/**
	 * Metoda proverava da li postoji konekcija
	 */
	private boolean isConnected() {
		// Reports false when the service or an active network is absent.
		ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService( Context.CONNECTIVITY_SERVICE );
		if ( manager != null ) {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			if ( networkInfo != null ) {
				return networkInfo.isConnected();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private class NTHWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading( WebView view, String url ) {

			boolean handled = false;
			if ( !TextUtils.isEmpty( url ) ) {
				// mailto: and tel: links go to whichever app handles ACTION_VIEW for that URI
				// instead of the WebView.
				if ( url.startsWith( "mailto:" ) || url.startsWith( "tel:" ) ) {
					Intent intent = new Intent( Intent.ACTION_VIEW );
					intent.setData( Uri.parse( url ) );
					startActivity( intent );
					handled = true;
				}
			}

			if ( !handled ) {
				getSupportActivity().setProgressBarIndeterminateVisibility( Boolean.TRUE );
				// The default returns false, so the WebView loads the link itself. onPageFinished
				// hides the progress indicator again.
				handled = super.shouldOverrideUrlLoading( view, url );
			}

			return handled;
		}

		@Override
		public void onPageFinished( WebView view, String uri ) {
			// The fragment may be detached by the time a page finishes, so the activity is checked
			// first.
			if ( getSupportActivity() != null ) {
				getSupportActivity().setProgressBarIndeterminateVisibility( Boolean.FALSE );
			}
		}
	}

	private class WebCache extends AsyncTask<Void, Void, Boolean> {

		private File filesDir;
		private boolean connected;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// filesDir and the connection state are captured here on the UI thread, so
			// doInBackground does not touch the activity.
			filesDir = getActivity().getFilesDir();
			connected = isConnected();
			getSupportActivity().setProgressBarIndeterminateVisibility( Boolean.TRUE );

			String url = uri.toString();
			String filename = getFilename( url );

			InputStream fis = null;

			File file = new File( getActivity().getFilesDir(), filename );

			// An empty file counts as no copy. The asset with the same generated name is tried
			// next and serves as the fallback.
			if ( file.exists() && file.canRead() && ( file.length() > 0 ) ) {
				try {
					fis = new FileInputStream( file );
				}
				catch ( FileNotFoundException e ) {
					e.printStackTrace();
				}
			}

			if ( fis == null ) {
				try {
					fis = getActivity().getAssets().open( filename );
				}
				catch ( IOException e ) {
					e.printStackTrace();
				}
			}

			if ( fis != null ) {
				try {
					webview.loadDataWithBaseURL( url, IOUtils.toString( fis ), "text/html", "utf-8", url );
				}
				catch ( IOException e ) {
					e.printStackTrace();
				}
			}

			try {
				fis.close();
			}
			catch ( Exception e ) {
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground( Void... params ) {

			String url = uri.toString();
			String filename = getFilename( url );

			try {
				URLConnection conn = new URL( url ).openConnection();
				File file = new File( filesDir, filename );

				// With no network nothing is downloaded and false is returned, which leaves
				// whatever onPreExecute showed.
				if ( connected ) {
					// Overwrites the cached copy; a download that fails midway deletes its partial
					// file.
					file.createNewFile();

					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream( file );

					try {
						IOUtils.copy( is, fos );
					}
					catch ( IOException e ) {
						fos.close();
						file.delete();
						throw e;
					}

					is.close();
					fos.close();

					return true;
				}
			}
			catch ( MalformedURLException e ) {
				e.printStackTrace();
			}
			catch ( IOException e ) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute( Boolean result ) {
			// The saved copy is read back and shown only after a successful download, replacing
			// the earlier content.
			if ( result ) {
				String url = uri.toString();
				String filename = getFilename( url );

				try {
					FileInputStream fis = new FileInputStream( new File( filesDir, filename ) );
					String data = IOUtils.toString( fis );
					
					// Passing the original URL as base and history URL lets relative links resolve
					// and keeps back navigation meaningful.
					webview.loadDataWithBaseURL( url, data, "text/html", "utf-8", url );
					fis.close();
				}
				catch ( FileNotFoundException e ) {
					e.printStackTrace();
				}
				catch ( IOException e ) {
					e.printStackTrace();
				}
			}

			// Hidden even when the download failed, since onPreExecute turned it on.
			if ( getSupportActivity() != null ) {
				getSupportActivity().setProgressBarIndeterminateVisibility( Boolean.FALSE );
			}

			super.onPostExecute( result );
		}

		/**
		 * Derives a stable file name from the URL's hash code, so the same URL maps to the same
		 * cache or asset file in all three steps. A negative hash puts a minus sign in the name.
		 */
		private String getFilename( String url ) {
			return "fajl" + url.hashCode() + ".html";
		}
	}
}
