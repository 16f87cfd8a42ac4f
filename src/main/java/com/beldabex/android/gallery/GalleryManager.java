/*
 * Shows one image at a time from an array of gallery items in an ImageView. Each image is fetched
 * on a background thread, first from the app's private file storage and otherwise from its URL,
 * and a download is saved there for next time. Swipes on the image view and the optional
 * previous/next buttons move a wrapping position index, and load, through loadImage, starts the
 * fetch. The worker thread stores its result in the shared bitmap field and posts a message to the
 * Handler, which updates the views, header counter, footer text and listener on the handler's
 * thread. The loadingImage flag is set before the thread starts and cleared by the handler, and
 * while it is set swipes and button taps do not navigate; a Timer hides the buttons 3000 ms after
 * the last touch.
 */
package com.beldabex.android.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.android.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryManager {
	ImageView imageView = null;
	TextView headerText = null;
	TextView footerText = null;
	ImageView buttonPrevious = null;
	ImageView buttonNext = null;
	Context context;
	int httpConnTimeout;
	int httpReadTimeout;
	GalleryItem[] items;
	GalleryEventListener eventListener;

	/**
	 * Index into items of the current item. Navigation wraps it within 0..items.length-1, and both
	 * the worker thread and the handler read it to pick the item.
	 */
	int position = 0;
	/**
	 * Bitmap of the current item, written by the worker thread and displayed by the handler; load
	 * redisplays it instead of fetching again while it is not null.
	 */
	Bitmap bitmap = null;

	/**
	 * Shown in place of the image when loading fails; release recycles it and sets it to null,
	 * after which failures show no placeholder.
	 */
	Bitmap missingBitmap = null;

	Timer timer = null;
	TouchTimerTask timerTask = null;
	/**
	 * True from the start of loadImage until the handler receives a loaded or error message.
	 */
	boolean loadingImage = false;
	private static final int MSG_IMAGE_LOADED = 1;
	private static final int MSG_LOAD_ERROR = 2;
	private static final int MSG_TOUCH_TIMER_EXPIRED = 3;

	/**
	 * X of the last ACTION_DOWN on the image, compared with the ACTION_UP X to detect a swipe.
	 */
	float downX;

	/**
	 * Variant with no header, footer or navigation buttons; those stay null and the code skips
	 * them.
	 */
	public GalleryManager(Context context, int httpConnTimeout,
			int httpReadTimeout, ImageView imageView, GalleryItem[] galleryItems,
			Bitmap missingBitmap) {
		this(context, httpConnTimeout, httpReadTimeout, imageView, galleryItems,
				missingBitmap, null, null, null, null);
	}

	public GalleryManager(Context context, int httpConnTimeout,
			int httpReadTimeout, ImageView imageView, GalleryItem[] galleryItems,
			Bitmap missingBitmap, TextView headerText, TextView footerText) {
		this(context, httpConnTimeout, httpReadTimeout, imageView, galleryItems,
				missingBitmap, headerText, footerText, null, null);
	}

	/**
	 * imageView must not be null because a touch listener is attached to it. A null item array
	 * becomes an empty one, so items.length can be read everywhere.
	 */
	public GalleryManager(Context context, int httpConnTimeout,
			int httpReadTimeout, ImageView imageView, GalleryItem[] galleryItems,
			Bitmap missingBitmap, TextView headerText, TextView footerText,
			ImageView btnPrevious, ImageView btnNext) {
		this.context = context;
		this.httpConnTimeout = httpConnTimeout;
		this.httpReadTimeout = httpReadTimeout;
		this.imageView = imageView;
		this.items = galleryItems;
		this.missingBitmap = missingBitmap;
		this.headerText = headerText;
		this.footerText = footerText;
		this.buttonPrevious = btnPrevious;
		this.buttonNext = btnNext;

		if (this.items == null)
			this.items = new GalleryItem[0];

		timer = new Timer();

		imageView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With zero or one item there is nowhere to move, so touches are consumed but
				// ignored.
				if (items.length > 1) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						downX = event.getX();

						// Each touch cancels the pending hide task and schedules a new one, so the
						// buttons stay visible until 3000 ms after the last touch.
						if (buttonPrevious != null && buttonNext != null
								&& items.length > 1) {
							cancelTouchTimer();

							buttonPrevious.setVisibility(View.VISIBLE);
							buttonNext.setVisibility(View.VISIBLE);

							timerTask = new TouchTimerTask();
							timer.schedule(timerTask, 3000);
						}

						break;
					}
					case MotionEvent.ACTION_UP: {
						float upX = event.getX();
						float deltaX = upX - downX;
						// A move of more than 100 pixels counts as a swipe: down at 400 and up at
						// 250 gives deltaX -150 and loads the next item, while up at 550 gives
						// +150 and loads the previous one.
						if (!loadingImage && Math.abs(deltaX) > 100) {
							// left or right
							if (deltaX < 0) {
								loadNext();
							} else
							if (deltaX > 0) {
								loadPrevious();
							}
						}

						break;
					}
					}
				}
				// Returning true consumes the event, which keeps ACTION_UP coming to this view
				// after ACTION_DOWN.
				return true;
			}
		});

		// Buttons start hidden and only appear after a touch on the image.
		if (buttonPrevious != null) {
			buttonPrevious.setVisibility(View.INVISIBLE);
			buttonPrevious.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelTouchTimer();
					if (!loadingImage)
						loadPrevious();
				}
			});
		}

		if (buttonNext != null) {
			buttonNext.setVisibility(View.INVISIBLE);
			buttonNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelTouchTimer();
					if (!loadingImage)
						loadNext();
				}
			});
		}
	}

	public void setEventListener(GalleryEventListener eventListener) {
		this.eventListener = eventListener;
	}

	public void load() {
		load(0);
	}

	/**
	 * position must lie within 0..items.length-1 because loadImage indexes items with it. A held
	 * bitmap is shown at once; otherwise an asynchronous load starts.
	 */
	public void load(int position) {
		this.position = position;
		if (bitmap == null)
			loadImage();
		else
			imageView.setImageBitmap(bitmap);
	}

	/**
	 * Wraps around: with 5 items, position 4 becomes 0. Clearing bitmap first makes load fetch the
	 * new item instead of redisplaying the old one.
	 */
	public void loadNext() {
		position += 1;

		if (position >= items.length) {
			position = 0;
		}

		Log.i(GalleryManager.class.getName(), "Loading next item... (position: "
				+ position + ")");

		clearBitmap();
		load(position);
	}

	/**
	 * Wraps around: with 5 items, position 0 becomes 4.
	 */
	public void loadPrevious() {
		position -= 1;

		if (position < 0) {
			position = items.length - 1;
		}

		Log.i(GalleryManager.class.getName(),
				"Loading previous item... (position: " + position + ")");

		clearBitmap();
		load(position);
	}

	public void release() {
		clearBitmap();
		clearMissingBitmap();
	}

	public int getPosition() {
		return position;
	}

	void clearBitmap() {
		if (bitmap != null) {
			bitmap = null;
		}
	}

	void clearMissingBitmap() {
		if (missingBitmap != null) {
			missingBitmap.recycle();
			missingBitmap = null;
		}
	}

	/**
	 * The link is read and the listener notified on the calling thread; loadingImage is set before
	 * the thread starts, and the outcome reaches the views only through handler messages.
	 */
	void loadImage() {
		final String link = items[position].getGalleryImageLink();

		Thread th = new Thread(new Runnable() {
			public void run() {
				try {
					clearBitmap();

					Log.i(GalleryManager.class.getName(),
							"Loading image at position " + position);

					// The cached copy is looked up by the file name derived from the link.
					bitmap = loadBitmap(Util.getFileNameFromURL(link));

					// not cached yet: try downloading up to three times
					if (bitmap == null) {
						bitmap = downloadBitmap(link);
						if (bitmap == null) {
							bitmap = downloadBitmap(link);
							if (bitmap == null) {
								bitmap = downloadBitmap(link);
							}
						}
					}

					if (bitmap != null) {
						handler.sendEmptyMessage(MSG_IMAGE_LOADED);
					} else {
						Log.w(GalleryManager.class.getName(),
								"Bitmap is null!");
						handler.sendEmptyMessage(MSG_LOAD_ERROR);
					}
				} catch (Throwable t) {
					Log.e(GalleryManager.class.getName(), t.getMessage(), t);
					handler.sendEmptyMessage(MSG_LOAD_ERROR);
				}
			}
		});

		if (eventListener != null) {
			// The second argument is true when no cached file exists, meaning a network fetch will
			// follow.
			eventListener.onImageLoading(items[position],
					!bitmapFileExists(link));
		}
		loadingImage = true;
		th.start();
	}

	/**
	 * A Handler built without a Looper runs its messages on the thread that created this manager,
	 * and it changes views, so that thread must be the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_IMAGE_LOADED:
				loadingImage = false;
				imageView.setImageBitmap(bitmap);

				if (headerText != null)
					headerText.setText((position + 1) + "/" + items.length);

				if (footerText != null) {
					String description = items[position]
							.getGalleryImageDescription();
					// Descriptions are rendered as HTML; an empty or null description clears the
					// footer.
					if (!TextUtils.isEmpty(description))
						footerText.setText(Html.fromHtml(description));
					else
						footerText.setText("");
				}

				if (eventListener != null) {
					eventListener.onImageLoaded(items[position]);
				}

				break;
			case MSG_LOAD_ERROR:
				loadingImage = false;
				if (headerText != null)
					headerText.setText("");

				if (footerText != null)
					footerText.setText("");

				if (missingBitmap != null)
					imageView.setImageBitmap(missingBitmap);

				if (eventListener != null) {
					eventListener.onImageLoadError(items[position]);
				}

				break;
			// Posted by TouchTimerTask from the Timer thread, so the buttons are hidden here on
			// the handler's thread.
			case MSG_TOUCH_TIMER_EXPIRED:
				if (buttonPrevious != null && buttonNext != null) {
					Log.w(GalleryManager.class.getName(), "Hidding buttons ...");

					buttonPrevious.setVisibility(View.INVISIBLE);
					buttonNext.setVisibility(View.INVISIBLE);
				}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Cancelling a task that already ran or was cancelled has no effect, so repeated calls do no
	 * harm.
	 */
	void cancelTouchTimer() {
		if (timerTask != null)
			timerTask.cancel();
	}

	/**
	 * Decodes a file from the app's private files directory. Returns null when the name is empty,
	 * the file is missing or decoding fails.
	 */
	Bitmap loadBitmap(final String filename) {

		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(filename)) {
			FileInputStream fis = null;
			try {
				Log.i(GalleryManager.class.getName(), "Loading image from file "
						+ filename);
				fis = context.openFileInput(filename);
				bitmap = BitmapFactory.decodeStream(fis);
			} catch (FileNotFoundException e) {
				Log.i(GalleryManager.class.getName(), "Image file " + filename
						+ " not found");
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return bitmap;
	}

	/**
	 * Checks the directory that openFileInput reads, with the same name derivation as loadImage.
	 */
	boolean bitmapFileExists(final String link) {
		String filename = Util.getFileNameFromURL(link);
		File file = new File(context.getFilesDir(), filename);
		return file.exists();
	}

	/**
	 * Streams link into a private file named from the URL, then decodes that file with loadBitmap,
	 * so a successful download also fills the cache. Returns null if the saved data cannot be
	 * decoded; I/O errors reach the caller.
	 */
	Bitmap downloadBitmap(final String link) throws IOException {
		Log.i(GalleryManager.class.getName(), "Downloading image from " + link);
		Bitmap bm = null;

		String filename = Util.getFileNameFromURL(link);

		final URL url = new URL(link);
		URLConnection conn = null;
		InputStream is = null;

		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(httpConnTimeout);
			conn.setReadTimeout(httpReadTimeout);
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();

			FileOutputStream fos = null;
			try {
				Log.i(GalleryManager.class.getName(), "Saving image to "
						+ filename);
				// Private mode replaces any existing file.
				fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
				Util.writeFromTo(is, fos);
				fos.flush();

				bm = loadBitmap(filename);
			} catch (IOException e) {
				// The partly written file is deleted before rethrowing, so a later loadBitmap
				// cannot pick up a truncated copy.
				context.deleteFile(filename);
				throw e;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}

			// Close errors are ignored, and the connection is disconnected whether or not the
			// transfer succeeded.
			if (conn != null) {
				((HttpURLConnection) conn).disconnect();
			}
		}

		return bm;
	}

	/**
	 * Runs on the Timer thread and only posts a message, leaving the view change to the handler.
	 */
	class TouchTimerTask extends TimerTask {
		@Override
		public void run() {
			handler.sendEmptyMessage(MSG_TOUCH_TIMER_EXPIRED);
		}
	}
}
