/*
 * Builds a report form with email and message fields plus buttons for attaching one photo and one
 * video, and hands the report to the base class when sent. Tapping a media button opens a context
 * menu whose choice starts a gallery pick or a camera capture. The result comes back through
 * onActivityResult, which stores the media Uri in the shared photoUri or videoUri field and
 * refreshes that button's icon. lastAction, set when the menu opens, tells the menu handler which
 * kind of media the chosen item applies to, and a long press on a media button clears its
 * attachment.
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
import android.widget.TextView;

import java.io.FileNotFoundException;

public class ReporterFragment1 extends ReporterFragmentBase implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Request codes that pair each started activity with its branch in onActivityResult.
	 */
	private static final int REQ_VIDEO_GALLERY = 1;
	private static final int REQ_VIDEO_CAPTURE = 2;
	private static final int REQ_PHOTO_GALLERY = 3;
	private static final int REQ_PHOTO_CAPTURE = 4;

	protected Button photoButton;
	protected Button videoButton;
	protected Button sendButton;

	/**
	 * Records which button opened the context menu. Any value other than PHOTO, including null, is
	 * handled as video.
	 */
	protected ReporterFragmentBase.Action lastAction;

	protected EditText emailEditText;
	protected EditText bodyEditText;

	private int layoutIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.reporter1, container, false);

		layoutIndex = getResources().getInteger(R.integer.reporter_layout_index);

		if (layoutIndex == 3) {
			((TextView) root.findViewById(R.id.reporter_intro_1)).setVisibility(View.GONE);
			((TextView) root.findViewById(R.id.reporter_intro_2)).setVisibility(View.GONE);
		}

		// video button
		videoButton = (Button) root.findViewById(R.id.reporter_video_button);
		// A button may be absent from the layout, so each one is wired only when found. The
		// context menu is registered even when the button is hidden.
		if (videoButton != null) {
			if (options.supportsVideo()) {
				videoButton.setVisibility(View.VISIBLE);
				videoButton.setOnClickListener(this);
				videoButton.setOnLongClickListener(this);
			} else {
				videoButton.setVisibility(View.GONE);
			}
			registerForContextMenu(videoButton);
		}

		// photo button
		photoButton = (Button) root.findViewById(R.id.reporter_photo_button);
		if (photoButton != null) {
			if (options.supportsImage()) {
				photoButton.setVisibility(View.VISIBLE);
				photoButton.setOnClickListener(this);
				photoButton.setOnLongClickListener(this);
			} else {
				photoButton.setVisibility(View.GONE);
			}
			registerForContextMenu(photoButton);
		}

		// send button
		sendButton = (Button) root.findViewById(R.id.reporter_send_button);
		if (sendButton != null) {
			sendButton.setOnClickListener(this);
		}

		// others
		emailEditText = (EditText) root.findViewById(R.id.reporter_email_edit);
		bodyEditText = (EditText) root.findViewById(R.id.reporter_body_edit);

		// update thumbnails
		updatePhotoThumb();
		// Sets each button's icon from its current Uri, or the default icon when nothing is
		// attached.
		updateVideoThumb();

		return root;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Video capture falls through to the gallery case, because both results carry the
			// video's Uri in data.getData().
			case REQ_VIDEO_CAPTURE:
				// video uri
			case REQ_VIDEO_GALLERY:
				videoUri = data.getData();
				updateVideoThumb();
				break;
			case REQ_PHOTO_GALLERY:
				// photo uri
				photoUri = data.getData();
				updatePhotoThumb();
				break;
			// The camera wrote the full image to captureTmpFile, which was passed as EXTRA_OUTPUT
			// when the capture started, so data is not read. The file is copied into the media
			// store and the returned content Uri string is parsed.
			case REQ_PHOTO_CAPTURE:
				// photos from camera store data
				try {
					// insert captured image into the media store
					String uri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
							captureTmpFile.getAbsolutePath(), getString(R.string.reporter), null);
					photoUri = uri == null ? null : Uri.parse(uri);

					// delete tmp file
					captureTmpFile.delete();
				} catch (FileNotFoundException e) {
					photoUri = null;
				}
				updatePhotoThumb();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			return;
		}
		// A canceled or failed result leaves any earlier attachment unchanged.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Both buttons share one menu resource. Only the header, lastAction and the clear item
		// differ per button.
		getActivity().getMenuInflater().inflate(R.menu.menu_reporter_attach, menu);

		if (v == photoButton) {
			menu.setHeaderTitle(getString(R.string.reporter_photo));
			menu.setHeaderIcon(R.drawable.ic_reporter_photo);
			lastAction = ReporterFragmentBase.Action.PHOTO;
			// Clear is offered only when something is attached.
			if (photoUri == null) {
				menu.removeItem(R.id.menu_reporter_attach_clear);
			}
		}

		if (v == videoButton) {
			menu.setHeaderTitle(getString(R.string.reporter_video));
			menu.setHeaderIcon(R.drawable.ic_reporter_video);
			lastAction = ReporterFragmentBase.Action.VIDEO;
			if (videoUri == null) {
				menu.removeItem(R.id.menu_reporter_attach_clear);
			}
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		// The kind of media comes from lastAction, which was set when the menu was built.
		if (item.getItemId() == R.id.menu_reporter_attach_gallery) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			if (lastAction == ReporterFragmentBase.Action.PHOTO) {
				intent.setType("image/*");
				startActivityForResult(intent, REQ_PHOTO_GALLERY);
			} else {
				intent.setType("video/*");
				startActivityForResult(intent, REQ_VIDEO_GALLERY);
			}
		} else if (item.getItemId() == R.id.menu_reporter_attach_camera) {
			if (lastAction == ReporterFragmentBase.Action.PHOTO) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera app writes the picture to captureTmpFile, and the REQ_PHOTO_CAPTURE
				// branch later imports it from there.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureTmpFile));
				startActivityForResult(intent, REQ_PHOTO_CAPTURE);
			} else {
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				// No output location is given for video, so the result Intent's data carries the
				// Uri of the recording.
				startActivityForResult(intent, REQ_VIDEO_CAPTURE);
			}
		} else if (item.getItemId() == R.id.menu_reporter_attach_clear) {
			if (lastAction == ReporterFragmentBase.Action.PHOTO) {
				photoUri = null;
				updatePhotoThumb();
			} else {
				videoUri = null;
				updateVideoThumb();
			}
		} else {
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		if (v == videoButton || v == photoButton) {
			// A tap opens the attach menu registered in onCreateView.
			getActivity().openContextMenu(v);
		} else if (v == sendButton) {
			sendReport();
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true marks the long press as handled, so it clears the attachment instead of
		// opening the context menu.
		boolean result = true;
		if (v == photoButton) {
			photoUri = null;
			updatePhotoThumb();
		} else if (v == videoButton) {
			videoUri = null;
			updateVideoThumb();
		} else {
			result = false;
		}
		return result;
	}

	private void updateVideoThumb() {
		if (videoUri == null) {
			videoButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_reporter_video),
					null, null, null);
		} else {
			// parseMediaId takes the last path segment as the row id, or -1 when it is not a
			// number. Only positive ids get a thumbnail; otherwise the current icon stays.
			long id = parseMediaId(videoUri);
			if (id > 0) {
				Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(getActivity().getContentResolver(), id,
						MediaStore.Video.Thumbnails.MICRO_KIND, null);
				if (thumb != null) {
					// resize bitmap
					Bitmap thumbScaled = Bitmap.createScaledBitmap(thumb, thumb.getWidth() / 2, thumb.getHeight() / 2,
							true);

					// set drawable
					BitmapDrawable drawable = new BitmapDrawable(getResources(), thumbScaled);
					// The thumbnail is drawn at half of each side by integer division, so a 96 by
					// 96 micro thumbnail shows as 48 by 48 to the left of the text.
					videoButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				}
			}
		}
	}

	/**
	 * Works like updateVideoThumb but against the image store. A null Uri restores the default
	 * photo icon, and a positive row id loads the image micro thumbnail, halved the same way.
	 */
	private void updatePhotoThumb() {
		if (photoUri == null) {
			photoButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_reporter_photo),
					null, null, null);
		} else {
			long id = parseMediaId(photoUri);
			// An id of zero or less, or a missing thumbnail, keeps the current icon, which may be
			// an earlier thumbnail.
			if (id > 0) {
				Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(getActivity().getContentResolver(), id,
						MediaStore.Images.Thumbnails.MICRO_KIND, null);
				if (thumb != null) {
					// resize bitmap
					Bitmap thumbScaled = Bitmap.createScaledBitmap(thumb, thumb.getWidth() / 2, thumb.getHeight() / 2,
							true);

					// set drawable
					BitmapDrawable drawable = new BitmapDrawable(getResources(), thumbScaled);
					photoButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

				}
			}
		}
	}

	@Override
	public String getName() {
		// This form collects no name, so null is returned.
		return null;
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
	protected void sendReport() {
		boolean error = false;
		// Only the email is required, and an empty message is passed on. A missing email shows an
		// error on its field and nothing is sent.
		if (TextUtils.isEmpty(getEmail())) {
			emailEditText.setError(getString(R.string.reporter_please_enter_your_email_address));
			error = true;
		}

		if (!error) {
			super.sendReport();
		}
	}

}
