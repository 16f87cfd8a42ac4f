/*
 * Builds a report form with email and message fields and photo and video buttons that show the
 * attached item as a thumbnail. A short tap on a media button opens its context menu, which
 * records in lastAction whether the photo or the video is targeted. The chosen menu item then
 * starts a gallery pick or a camera capture, or clears the URI. Results come back through
 * onActivityResult, which stores the URI in the base class fields and redraws the matching
 * thumbnail. A long tap clears the attachment at once, and the send button checks the email before
 * passing the upload to the base class.
 */
package com.beldabex.android.reporter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.MenuItem;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.io.FileNotFoundException;

/**
 * Both listeners are implemented here so one instance serves every button; the handlers tell the
 * buttons apart by reference.
 */
public class ReporterFragment2 extends ReporterFragmentBase implements
View.OnClickListener, View.OnLongClickListener {
	protected EditText emailEditText;
	protected EditText bodyEditText;
	protected Button videoButton;
	protected Button photoButton;
	protected Button sendButton;
	/**
	 * Records which attachment the open context menu belongs to. It is set when the menu is built
	 * and read when an item is chosen; any value other than PHOTO, including null, is handled as
	 * video.
	 */
	protected Action lastAction;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult matches on them, and codes
	 * not listed here go to the superclass.
	 */
	private static final int REQ_VIDEO_GALLERY = 1;
	private static final int REQ_VIDEO_CAPTURE = 2;
	private static final int REQ_PHOTO_GALLERY = 3;
	private static final int REQ_PHOTO_CAPTURE = 4;
	
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.reporter2, container, false);

		videoButton = (Button)root.findViewById(R.id.reporter_video_button);
		if(videoButton != null) {
			// options is set in onAttach, so this needs the fragment to be attached. A hidden
			// button still has its context menu registered but gets no click listeners.
			if(options.supportsVideo()) {
				videoButton.setVisibility(View.VISIBLE);
				videoButton.setOnClickListener(this);
				videoButton.setOnLongClickListener(this);
			}
			else {
				videoButton.setVisibility(View.GONE);
			}
			// Registering lets openContextMenu in onClick show the attach menu for this button.
			registerForContextMenu(videoButton);
		}
		
		photoButton = (Button)root.findViewById(R.id.reporter_photo_button);
		if(photoButton != null) {
			if(options.supportsImage()) {
				photoButton.setVisibility(View.VISIBLE);
				photoButton.setOnClickListener(this);
				photoButton.setOnLongClickListener(this);
			}
			else {
				photoButton.setVisibility(View.GONE);
			}
			registerForContextMenu(photoButton);
		}

		sendButton = (Button)root.findViewById(R.id.reporter_send_button);
		if(sendButton != null) {
			sendButton.setOnClickListener(this);
		}

		emailEditText = (EditText)root.findViewById(R.id.reporter_email_edit);
		bodyEditText = (EditText)root.findViewById(R.id.reporter_body_edit);
		
		// Draws any attachment restored in onCreate or received from the launching intent. Both
		// methods dereference the buttons, so the buttons must be found first.
		updatePhotoThumb();
		updateVideoThumb();
		
		return root;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip every case and fall through to the superclass, leaving
		// the current URIs unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQ_VIDEO_GALLERY:
			case REQ_VIDEO_CAPTURE:
				// Gallery picks and video capture both return a content URI in the result data.
				videoUri = data.getData();
				updateVideoThumb();
				return;
			case REQ_PHOTO_GALLERY:
				photoUri = data.getData();
				updatePhotoThumb();
				return;
			case REQ_PHOTO_CAPTURE:
				try {
					// Photo capture wrote to captureTmpFile through EXTRA_OUTPUT. The file is
					// copied into the media store here to get a content URI that the thumbnail
					// code and sendReport can query.
					final String uriString = android.provider.MediaStore.Images.Media.insertImage(
							getActivity().getContentResolver(),
							captureTmpFile.getAbsolutePath(),
							getString(R.string.reporter), null);
					if(uriString == null) {
						photoUri = null;
					}
					else {
						photoUri = Uri.parse(uriString);
						// The temporary file is removed only after the insert succeeded; on a null
						// result or a missing file it stays in place.
						captureTmpFile.delete();
					}
				}
				catch(FileNotFoundException ex) {
					photoUri = null;
				}
				updatePhotoThumb();
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The same menu resource serves both buttons; only the header and lastAction differ.
		getActivity().getMenuInflater().inflate(R.menu.menu_reporter_attach, menu);
		if(v == photoButton) {
			menu.setHeaderTitle(getString(R.string.reporter_photo));
			menu.setHeaderIcon(R.drawable.ic_reporter_photo);
			lastAction = Action.PHOTO;
			
			// With nothing attached there is nothing to clear, so that item is dropped.
			if(photoUri == null) {
				menu.removeItem(R.id.menu_reporter_attach_clear);
			}
		}
		
		if(v == videoButton) {
			menu.setHeaderTitle(getString(R.string.reporter_video));
			menu.setHeaderIcon(R.drawable.ic_reporter_video);
			lastAction = Action.VIDEO;
			
			if(videoUri == null) {
				menu.removeItem(R.id.menu_reporter_attach_clear);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Stays true for the three attach items, which are consumed here; other items get the
		// superclass answer.
		boolean result = true;

		if(item.getItemId() == R.id.menu_reporter_attach_gallery) {
			Intent intent = new Intent(Intent.ACTION_PICK); 
			if(lastAction == Action.PHOTO) {
				intent.setType("image/*");
				startActivityForResult(intent, REQ_PHOTO_GALLERY);
			}
			else {
				intent.setType("video/*");
				startActivityForResult(intent, REQ_VIDEO_GALLERY);
			}
		}
		else if(item.getItemId() == R.id.menu_reporter_attach_camera) {
			if(lastAction == Action.PHOTO) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full image to the shared temp file, which onActivityResult
				// reads back under REQ_PHOTO_CAPTURE.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureTmpFile));
				startActivityForResult(intent, REQ_PHOTO_CAPTURE);
			}
			else {
				// No output file is given for video, so the camera returns its own URI in the
				// result data.
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				startActivityForResult(intent, REQ_VIDEO_CAPTURE);
			}
		}
		else if(item.getItemId() == R.id.menu_reporter_attach_clear) {
			if(lastAction == Action.PHOTO) {
				photoUri = null;
				updatePhotoThumb();
			}
			else {
				videoUri = null;
				updateVideoThumb();
			}
		}
		else {
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		// Tapping opens the context menu registered in onCreateView instead of launching anything
		// directly.
		if(v == videoButton || v == photoButton) {
			getActivity().openContextMenu(v);
		}
		else if(v == sendButton) {
			sendReport();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Long tap is a shortcut for the Clear menu item. Returning true consumes the long press
		// so no click follows; returning false leaves other views unhandled.
		if(v == photoButton) {
			photoUri = null;
			updatePhotoThumb();
		}
		else if(v == videoButton) {
			videoUri = null;
			updateVideoThumb();
		}
		else {
			return false;
		}
		return true;
	}
	
	/**
	 * A thumbnail is only shown for media-store URIs whose last path segment is a positive id.
	 * parseMediaId returns -1 when the segment is missing or not numeric.
	 * When no thumbnail is found, the button keeps whatever drawable it had before.
	 */
	private void updateVideoThumb() {
		// A missing attachment restores the default video icon.
		if(videoUri == null) {
			videoButton.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_reporter_video),
					null, null, null);
		}
		else {
			long id = parseMediaId(videoUri);
			if(id > 0) {
				final Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(
						getActivity().getContentResolver(), id,
						MediaStore.Video.Thumbnails.MICRO_KIND, null);
				if(thumb != null) {
					// The micro thumbnail is halved with integer division, so a 96x96 thumbnail
					// becomes 48x48 and a 97-pixel side also becomes 48. The true flag filters
					// while scaling.
					Bitmap thumbScaled = Bitmap.createScaledBitmap(thumb,
							thumb.getWidth() / 2, thumb.getHeight() / 2, true);
					BitmapDrawable thumbDrawable = new BitmapDrawable(getResources(), thumbScaled);
					videoButton.setCompoundDrawablesWithIntrinsicBounds(thumbDrawable, null, null, null);
				}
			}
		}
	}
	
	/**
	 * Works like updateVideoThumb but queries image thumbnails and falls back to the photo icon. A
	 * URI whose id is not positive, or one with no thumbnail, leaves the current drawable.
	 */
	private void updatePhotoThumb() {
		if(photoUri == null) {
			photoButton.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.ic_reporter_photo),
					null, null, null);
		}
		else {
			final long id = parseMediaId(photoUri);
			if(id > 0) {
				Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(
						getActivity().getContentResolver(),
						id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
				if(thumb != null) {
					final Bitmap thumbScaled = Bitmap.createScaledBitmap(thumb,
							thumb.getWidth() / 2, thumb.getHeight() / 2, true);
					BitmapDrawable thumbDrawable = new BitmapDrawable(getResources(), thumbScaled);
					photoButton.setCompoundDrawablesWithIntrinsicBounds(thumbDrawable, null, null, null);
				}
			}
		}
	}

	@Override
	public String getEmail() {
		return emailEditText.getText().toString();
	}

	@Override
	public String getMessage() {
		return bodyEditText.getText().toString();
	}

	@Override
	public String getName() {
		// This form has no name field.
		return null;
	}
	
	@Override
	protected void sendReport() {
		boolean error = false;

		// Only the email is required, and an empty message is still sent. The error is shown on
		// the email field itself and the upload is skipped.
		if(TextUtils.isEmpty(getEmail())) {
			emailEditText.setError(getString(R.string.reporter_please_enter_your_email_address));
			error = true;
		}

		if(!error) {
			super.sendReport();
		}
	}
}
