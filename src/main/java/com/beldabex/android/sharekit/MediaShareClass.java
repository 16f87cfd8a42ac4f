/*
 * Shares a text, and optionally an image file path, to the service chosen by a ShareMethod, and
 * reports outcomes through ShareListener.shareSucceded. trySendPost dispatches the work. Facebook
 * posts go through a FacebookFacade, which authorizes first if needed. Twitter posts authorize
 * through a SocialAuthAdapter, whose ResponseListener then uploads the image or updates the
 * status. Google+ shares are sent as an ACTION_SEND intent to that app. The constructors set the
 * activity, method, text and listener before the credentials, because the facade is built from the
 * activity. The listener callbacks read mActivity for their message strings, so it must stay
 * non-null while a share is in flight.
 */
package com.beldabex.android.sharekit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.socialsharing.common.AuthListener;
import com.nostra13.socialsharing.facebook.FacebookFacade;
import com.nostra13.socialsharing.facebook.FacebookPostListener;
import com.nostra13.socialsharing.facebook.extpack.com.facebook.android.FacebookError;
import com.beldabex.android.sharekit.enums.ShareMethod;
import com.beldabex.android.sharekit.listeners.ShareListener;

import java.util.List;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class MediaShareClass {
	public static final String TAG = MediaShareClass.class.toString();
	public Activity mActivity;

	/**
	 * These credentials go to the Twitter adapter; the Facebook app ID also builds the facade and
	 * is passed to that adapter.
	 */
	private String mTwitterConsumerKey, mTwitterConsumerSec, mTwitterCallback,
			mFacebookAppId;
	private ShareMethod mShareMethod;
	private String mTextToShare;
	private ShareListener mListener;
	private SocialAuthAdapter mAdapter;
	/**
	 * File path of an image, where null means text only. Facebook checks only for null, while
	 * Twitter also treats an empty string as no image.
	 */
	private String mImageToShare;
	private FacebookFacade mFacebookFacade;

	/**
	 * Read when trySendTwitterPost builds its adapter, so it only affects later Twitter attempts.
	 */
	public void setTwitterCallback(String mTwitterCallback) {
		this.mTwitterCallback = mTwitterCallback;
	}

	private void initVars(String consumerKey, String consumerSecret,
			String callBack, String facebookAppID) {
		mTwitterConsumerKey = consumerKey;
		mTwitterConsumerSec = consumerSecret;
		mTwitterCallback = callBack;
		mFacebookAppId = facebookAppID;

		// Each call replaces the facade, so mActivity must already be set by initObjects.
		mFacebookFacade = new FacebookFacade(mActivity, facebookAppID);
	}

	private void initObjects(Activity a, ShareMethod mthd, String txt,
			ShareListener lstnr) {
		mActivity = a;
		mShareMethod = mthd;
		mTextToShare = txt;
		mListener = lstnr;
	}

	/**
	 * Uses the Twitter and Facebook credentials from the string resources.
	 */
	public MediaShareClass(Activity a, ShareMethod mthd, String txt,
			ShareListener lstnr) {
		String consKey = a.getString(R.string.twitter_consumer_key_news);
		String consSec = a.getString(R.string.twitter_consumer_sec_news);
		String cback = a.getString(R.string.twitter_callback_news);
		String facebook = a.getString(R.string.facebook_app_id);
		// initObjects runs first, so mActivity is set by the time initVars builds the facade.
		this.initObjects(a, mthd, txt, lstnr);
		this.initVars(consKey, consSec, cback, facebook);
	}

	public MediaShareClass(Activity a, ShareMethod mthd, String txt,
			ShareListener lstnr, String tConsKey, String tConsSec,
			String faceAppId) {
		this(a, mthd, txt, lstnr);
		// Overwrites the resource credentials and the facade set by the delegated constructor; the
		// Twitter callback still comes from the string resources.
		this.initVars(tConsKey, tConsSec,
				a.getString(R.string.twitter_callback_news), faceAppId);

	}

	public MediaShareClass(Activity a, ShareMethod mthd, String txt,
			ShareListener lstnr, String tConsKey, String tConsSec,
			String faceAppId, String imgToShare) {
		this(a, mthd, txt, lstnr);
		this.mImageToShare = imgToShare;
		this.initVars(tConsKey, tConsSec,
				a.getString(R.string.twitter_callback_news), faceAppId);

	}

	public MediaShareClass(Activity a, ShareMethod mthd, String txt,
			String imgToShare, ShareListener lstnr) {
		this(a, mthd, txt, lstnr);
		// Keeps the credentials from the string resources and only adds the image path.
		this.mImageToShare = imgToShare;
	}

	@SuppressLint("NewApi")
	public void trySendPost() {
		// A share method other than these three does nothing and never calls the listener.
		switch (mShareMethod) {
		case FACEBOOK:
			trySendFacebookPost();
			break;
		case TWITTER:
			trySendTwitterPost();
			break;
		case GOOGLE_PLUS:
			trySendGooglePlusPost();
			break;
		default:
			break;
		}
	}

	public void trySendFacebookPost() {
		// When the facade is not yet authorized, the post is sent from the auth callback, so the
		// listener hears the result only after login finishes.
		if (mFacebookFacade.isAuthorized()) {
			publishFacebookPost();
		} else {

			mFacebookFacade.authorize(new AuthListener() {

				@Override
				public void onAuthSucceed() {

					publishFacebookPost();
				}

				@Override
				public void onAuthFail(String error) {
					mListener.shareSucceded(
							false,
							mActivity
									.getString(R.string.news_facebook_post_unsuccessful),
							error);

				}
			});
		}

	}

	/**
	 * Useful listener instance for operation status callbacks.
	 */
	FacebookPostListener fbListener = new FacebookPostListener() {
		@Override
		public void onComplete(String response, Object state) {
			// An invalid-token reply is checked before the general error test: the session is
			// logged out and the post is retried on the UI thread, and that retry now goes through
			// authorization.
			if (response.contains("Error validating access token")) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mFacebookFacade.logout();
						trySendFacebookPost();
					}
				});
			} else {
				super.onComplete(response, state);
				// Success means the lowercase substring error appears nowhere in the response; the
				// facade's own handling runs first through super.
				if (!response.contains("error"))
					mListener
							.shareSucceded(
									true,
									mActivity
											.getString(R.string.news_facebook_post_successful),
									null);
				else
					mListener
							.shareSucceded(
									false,
									mActivity
											.getString(R.string.news_facebook_post_unsuccessful),
									null);
			}
		}

		@Override
		public void onFacebookError(FacebookError e, Object state) {

			// Passes the error message as the third argument, whereas the Twitter callbacks pass
			// an empty string.
			super.onFacebookError(e, state);
			mListener.shareSucceded(false,
					mActivity
							.getString(R.string.news_facebook_post_unsuccessful),
					e.getMessage());
		}

	};

	private void publishFacebookPost() {
		// Text-only posts use sendMessage; with an image, the path goes to publishImage together
		// with the text.
		if (mImageToShare == null)
			mFacebookFacade.sendMessage(mTextToShare, fbListener);
		else
			mFacebookFacade.publishImage(mImageToShare, mTextToShare,
					fbListener);
	}

	public void trySendTwitterPost() {
		try {
			// A new adapter is built on each attempt and kept in mAdapter, because
			// ResponseListener posts through it once authorization completes.
			mAdapter = new SocialAuthAdapter(new ResponseListener(),
					mTwitterConsumerKey, mTwitterConsumerSec, mTwitterCallback,
					mFacebookAppId);
			mAdapter.authorize(mActivity, SocialAuthAdapter.Provider.TWITTER);
		} catch (Exception e) {
			// Setup failures are only logged, and the share listener is not called.
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Shares the text, and the image if set, through the Google+ app.
	 */
	@SuppressLint("NewApi")
	private void trySendGooglePlusPost() {

		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// With the package set, both the handler check below and the chooser consider only the
			// Google+ app.
			shareIntent.setPackage("com.google.android.apps.plus");

			shareIntent.putExtra(Intent.EXTRA_TITLE, mTextToShare);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, mTextToShare);
			shareIntent.putExtra(Intent.EXTRA_TEXT, mTextToShare);

			if (mImageToShare != null) {

				shareIntent.setType("image/jpeg");

				// Looks up the MediaStore row whose DATA column equals the file path, so that a
				// content URI is shared instead of a raw path. A path that is not indexed leaves
				// the intent without EXTRA_STREAM, while its type stays image/jpeg.
				Cursor cursor = mActivity.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						null,
						MediaStore.Images.Media.DATA + "=?",
						new String[] { mImageToShare },
						null);
				if (cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						int id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.Images.Media._ID));
						// Builds the URI by appending the row ID to the images collection URI; for
						// example, ID 42 gives that URI followed by /42.
						Uri shareUri = Uri.withAppendedPath(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								""
										+ id);
						cursor.close();
						shareIntent.putExtra(Intent.EXTRA_STREAM,
								shareUri);
					}
				}

			} else {
				shareIntent.setType("text/plain");
			}

			// An empty list means no activity in that package handles the intent, so the listener
			// gets the app-required message instead of the chooser opening.
			List<ResolveInfo> activities = mActivity.getPackageManager()
					.queryIntentActivities(shareIntent, 0);
			boolean isIntentSafe;
			isIntentSafe = activities.size() > 0 ? true : false;
			if (isIntentSafe) {
				mActivity.startActivity(Intent.createChooser(shareIntent,
						mActivity.getResources().getString(
								R.string.google_share_title)));
			} else {
				mListener.shareSucceded(
						false,
						mActivity
								.getResources()
								.getString(
										R.string.google_share_app_required),
						null);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			// Any failure here is reported with null message text and the exception's message as
			// the detail.
			mListener.shareSucceded(false, null, e.getMessage());
		}
	}

	/**
	 * Return the file name from a url
	 * 
	 * @param imageUrl
	 *            the url or path of the file.
	 * @param appendExtension
	 *            whether the extension is kept.
	 * @return String the name of the file, with the extension if requested.
	 */
	public static String getFileNameFromUrl(String imageUrl, boolean appendExtension) {

		// Keeps everything after the last slash, so a/b/photo.jpg gives photo.jpg. With no slash,
		// lastIndexOf is -1 and the whole string is the name.
		String name = imageUrl.substring(imageUrl.lastIndexOf('/') + 1,
				imageUrl.length());

		if (appendExtension) {
			return name;
		} else {
			// Cuts at the last dot, so photo.tar.gz becomes photo.tar. A name with no dot makes
			// lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException.
			name = name.substring(0, name.lastIndexOf('.'));
			return name;
		}
	}

	/**
	 * Receives the Twitter authorization result; only onComplete posts, and every other outcome
	 * reports a failed tweet.
	 */
	private final class ResponseListener implements DialogListener {

		@Override
		public void onComplete(Bundle values) {
			if (!TextUtils.isEmpty(mImageToShare)) {

				// getimage decodes the file at a quarter of each dimension; if the file cannot be
				// decoded, the bitmap is null.
				Bitmap image = getimage(mImageToShare);
				String fileName = getFileNameFromUrl(mImageToShare, true);
				try {

					mAdapter.uploadImageAsync(mTextToShare, fileName,
							image, 50, new SocialAuthListener<Integer>() {

								@Override
								public void onExecute(Integer msg) {
									// Statuses 200, 201 and 204 count as success, and any other
									// code is reported as failure.
									if (msg == 200 || msg == 201 || msg == 204) {
										mListener
												.shareSucceded(
														true,
														mActivity
																.getString(
																		R.string.news_twitt_successful),
														"");
									} else {
										mListener
												.shareSucceded(
														false,
														mActivity
																.getString(
																		R.string.news_twitt_unsuccessful),
														"");
									}

								}

								@Override
								public void onError(SocialAuthError error) {

									mListener
											.shareSucceded(
													false,
													mActivity
															.getString(
																	R.string.news_twitt_unsuccessful),
													"");

								}

							});

				} catch (Exception e) {
					// Exceptions thrown while starting the upload are only logged, and the
					// listener is not called.
					Log.e(TAG, e.getMessage(), e);
				}
			} else
				mAdapter.updateStatus(mTextToShare, new MessageListener());
		}

		@Override
		public void onError(SocialAuthError error) {
			mListener.shareSucceded(false,
					mActivity.getString(R.string.news_twitt_unsuccessful), "");
		}

		@Override
		public void onCancel() {
			mListener.shareSucceded(false,
					mActivity.getString(R.string.news_twitt_unsuccessful), "");
		}

		@Override
		public void onBack() {
			mListener.shareSucceded(false,
					mActivity.getString(R.string.news_twitt_unsuccessful), "");
		}
	}

	public Bitmap getimage(String path) {

		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// A sample size of 4 keeps every fourth pixel in each direction, so a 2000x1600 file
		// decodes to 500x400, one sixteenth of the pixels.
		bounds.inSampleSize = 4;

		return BitmapFactory.decodeFile(path, bounds);

	}

	/**
	 * Handles the result of a text-only status update, using the same status-code rule as the
	 * image upload.
	 */
	private final class MessageListener implements SocialAuthListener<Integer> {
		@Override
		public void onExecute(Integer msg) {
			if (msg == 200 || msg == 201 || msg == 204) {
				mListener.shareSucceded(true,
						mActivity.getString(R.string.news_twitt_successful), "");
			} else {
				mListener.shareSucceded(false,
						mActivity.getString(R.string.news_twitt_unsuccessful),
						"");
			}

		}

		@Override
		public void onError(SocialAuthError error) {
			mListener.shareSucceded(false,
					mActivity.getString(R.string.news_twitt_unsuccessful), "");
		}
	}
}
