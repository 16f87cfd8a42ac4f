/*
 * Holds the state and upload logic shared by the reporter fragments: the photo and video URIs, the
 * temp file for camera capture, and the ReporterOptions in force. onAttach takes options from the
 * activity when it implements ReporterOptions, and from this fragment otherwise, and takes a URI
 * from a share intent. onCreate then sets the temp file and restores saved URIs, which replace any
 * from the intent. sendReport wraps app fields and the subclass's email and message as multipart
 * bodies, resolves each attached URI to a file path through the content resolver, and passes
 * everything to MultiPartUploader.
 */
package com.beldabex.android.reporter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.text.TextUtils;

import com.beldabex.android.reporter.util.MultiPartUploader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.AbstractContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public abstract class ReporterFragmentBase extends Fragment implements ReporterOptions {
	protected ReporterOptions options;
	/**
	 * Fixed path on external storage, the same for every instance; subclasses hand it to the
	 * camera and import it into the media store.
	 */
	protected File captureTmpFile;
	protected Uri photoUri;
	protected Uri videoUri;

	/**
	 * Bundle keys for the URIs written in onSaveInstanceState and read in onCreate.
	 */
	protected static final String EXTRA_PHOTO_URI = "extra_photo_uri";
	protected static final String EXTRA_VIDEO_URI = "extra_video_uri";

	/**
	 * The media-store row id in the URI's last path segment, or -1 when that segment is missing or
	 * not a number.
	 */
	protected static long parseMediaId(Uri uri) {
		try {
			return ContentUris.parseId(uri);
		}
		catch(NumberFormatException ex) {
			return -1;
		}
	}

	@Override
	public void onAttach(SupportActivity activity) {
		super.onAttach(activity);
		if(activity instanceof ReporterOptions) {
			options = (ReporterOptions)activity;
		}
		else {
			// Without an activity implementation, this fragment's own methods answer, and both
			// return true.
			options = this;
		}

		Intent intent = activity.getIntent();
		final String type = intent.getType();
		// Only a typed intent is treated as a share. A type such as image/jpeg sets photoUri and
		// video/mp4 sets videoUri from EXTRA_STREAM; other types are ignored.
		if(!TextUtils.isEmpty(type)) {
			final Bundle extras = intent.getExtras();
			final Uri rcvUri = (Uri)extras.get(Intent.EXTRA_STREAM);
			if(type.startsWith("image/")) {
				photoUri = rcvUri;
			}
			else if(type.startsWith("video/")) {
				videoUri = rcvUri;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Subclasses read this in onActivityResult, so it must exist before any capture starts.
		captureTmpFile = new File(Environment.getExternalStorageDirectory(), "reporter.jpg");
		setHasOptionsMenu(true);

		// onAttach runs before onCreate, so restored URIs override any taken from the launching
		// intent.
		if(savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable(EXTRA_PHOTO_URI);
			videoUri = savedInstanceState.getParcelable(EXTRA_VIDEO_URI);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable(EXTRA_PHOTO_URI, photoUri);
		outState.putParcelable(EXTRA_VIDEO_URI, videoUri);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Subclasses can override the upload target, which by default comes from a string resource.
	 */
	protected String getUrl() {
		return getString(R.string.url_reporter);
	}

	protected void sendReport() {
		Map<String, AbstractContentBody> data = new HashMap<String, AbstractContentBody>();

		try {
			// The date pattern comes from a resource and is applied to the current time.
			SimpleDateFormat dateFormatter = new SimpleDateFormat(getString(R.string.reporter_date_format));
			final String dateString = dateFormatter.format(
					Calendar.getInstance().getTimeInMillis()); 

			data.put("username", new StringBody(getString(R.string.reporter_app_username)));
			data.put("password", new StringBody(getString(R.string.reporter_app_password)));
			data.put("app", new StringBody(getString(R.string.reporter_app_name)));
			data.put("date", new StringBody(dateString));
			data.put("sender", new StringBody(getEmail()));
			// Only the message is given an explicit UTF-8 charset; the other string bodies use the
			// library default.
			data.put("message", new StringBody(getMessage(), Charset.forName("UTF-8")));
		}
		catch (UnsupportedEncodingException e) {
			// If a body cannot be built, the fields already added are kept and the upload still
			// goes ahead without the rest.
			e.printStackTrace();
		}

		final ContentResolver cr = getActivity().getContentResolver();

		if(photoUri != null) {
			// The DATA column gives the file path behind the content URI; a null cursor or an
			// empty result skips the attachment.
			Cursor cursorPhoto = cr.query(photoUri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);

			if(cursorPhoto != null && cursorPhoto.moveToFirst()) {
				final String photoPath = cursorPhoto.getString(
						cursorPhoto.getColumnIndex(MediaStore.MediaColumns.DATA));

				final File photoFile = resolveUploadFile(photoPath);
				if(photoFile != null) {
					data.put("image", new FileBody(photoFile));
				}
			}
		}

		if(videoUri != null) {
			Cursor cursorVideo = cr.query(videoUri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);

			if(cursorVideo != null && cursorVideo.moveToFirst()) {
				final String videoPath = cursorVideo.getString(
						cursorVideo.getColumnIndex(MediaStore.MediaColumns.DATA));

				final File videoFile = resolveUploadFile(videoPath);
				if(videoFile != null) {
					data.put("video", new FileBody(videoFile));
				}
			}
		}

		// The map keys are the form field names the server receives; a missing image or video key
		// means no attachment.
		MultiPartUploader uploader = new MultiPartUploader(getActivity(), getUrl(), data);
		uploader.execute();
	}

	/**
	 * Returns null for a null path, for a path that cannot be resolved, and for one at or under
	 * the app's data directory. With data dir /data/data/app, /data/data/app/files/a.jpg is
	 * refused while /data/data/app2/a.jpg passes, because the separator is part of the prefix.
	 */
	private File resolveUploadFile(String path) {
		if(path == null) {
			return null;
		}
		try {
			final File file = new File(path);
			final String canonical = file.getCanonicalPath();
			final String dataDir = new File(
					getActivity().getApplicationInfo().dataDir).getCanonicalPath();
			if(canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator)) {
				return null;
			}
			return file;
		}
		catch(IOException e) {
			return null;
		}
	}

	@Override
	public boolean supportsImage() {
		return true;
	}

	@Override
	public boolean supportsVideo() {
		return true;
	}

	public abstract String getName();
	public abstract String getEmail();
	public abstract String getMessage();

	/**
	 * Lets subclasses record which attachment a shared menu or action targets.
	 */
	protected static enum Action {
		PHOTO, VIDEO
	}
}
