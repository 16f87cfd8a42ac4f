/*
 * Offers a report screen where each of six buttons starts one action directly: capturing or
 * picking a photo, capturing or picking a video, writing the report text, or sending. Media
 * results update the base class URIs and are confirmed with a toast instead of a thumbnail. The
 * email and message are kept in static fields, so all instances share them and they outlive the
 * fragment while the process lives. They are filled either by an AlertDialog or, when a resource
 * flag says so, by ReporterDialogActivity3 returning them as result extras. sendReport reads those
 * fields and requires both before uploading.
 */
package com.beldabex.android.reporter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.FileNotFoundException;

public class ReporterFragment3 extends ReporterFragmentBase implements View.OnClickListener {
	protected Button snapPhotoButton;
	protected Button addPhotoButton;
	protected Button shootVideoButton;
	protected Button addVideoButton;
	protected Button writeReportButton;
	protected Button sendButton;
	protected Action lastAction;

	private static final int REQ_VIDEO_GALLERY = 1;
	private static final int REQ_VIDEO_CAPTURE = 2;
	private static final int REQ_PHOTO_GALLERY = 3;
	private static final int REQ_PHOTO_CAPTURE = 4;
	/**
	 * Request code for ReporterDialogActivity3, whose result carries the email and message extras.
	 */
	private static final int REQ_DIALOG_ACTIVITY = 5;
	
	/**
	 * Static, so every instance reads and writes the same values. Both stay null until the dialog
	 * or the dialog activity supplies them, and until then sendReport refuses to send.
	 */
	private static String message = null;
	private static String email = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.reporter3, container, false);

        snapPhotoButton = (Button) root.findViewById(R.id.reporter3_snap_photo);
        addPhotoButton = (Button) root.findViewById(R.id.repoter3_add_photo);
        shootVideoButton = (Button) root.findViewById(R.id.reporter3_shoot_video);
        addVideoButton = (Button) root.findViewById(R.id.repoter3_add_video);
        writeReportButton = (Button) root.findViewById(R.id.repoter3_write_report);
        sendButton = (Button) root.findViewById(R.id.reporter_send_button);
        
        // Each button is dereferenced without a null check, so the layout must contain all six
        // ids.
        snapPhotoButton.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
        shootVideoButton.setOnClickListener(this);
        addVideoButton.setOnClickListener(this);
        writeReportButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

		return root;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled here. Anything else goes to the superclass and
		// leaves the stored values untouched.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQ_VIDEO_GALLERY:
			case REQ_VIDEO_CAPTURE:
				videoUri = data.getData();
				// A null or empty URI still replaces the previous one, so a failed pick drops an
				// earlier video and the toast reports the failure.
				if(videoUri != null && !videoUri.equals(Uri.EMPTY)) {
					Toast.makeText(getActivity(),
							getString(R.string.reporter_video_successfully_attached),
							Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(getActivity(),
							getString(R.string.reporter_video_unsuccessfully_attached),
							Toast.LENGTH_SHORT).show();
				}
				return;
			case REQ_PHOTO_GALLERY:
				photoUri = data.getData();
				if(photoUri != null && !photoUri.equals(Uri.EMPTY)) {
					Toast.makeText(getActivity(),
							getString(R.string.reporter_photo_successfully_attached),
							Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(getActivity(),
							getString(R.string.reporter_photo_unsuccessfully_attached),
							Toast.LENGTH_SHORT).show();
				}
				return;
			case REQ_PHOTO_CAPTURE:
				try {
					final String uriString = android.provider.MediaStore.Images.Media.insertImage(
							getActivity().getContentResolver(),
							captureTmpFile.getAbsolutePath(),
							getString(R.string.reporter), null);
					// insertImage copies the temp file into the media store and returns the new
					// row's URI as a string, or null. The temp file is deleted in both cases, but
					// not when the file was not found.
					photoUri = uriString != null ? Uri.parse(uriString) : null;
					captureTmpFile.delete();
				}
				catch(FileNotFoundException ex) {
					photoUri = null;
				}
				if(photoUri != null && !photoUri.equals(Uri.EMPTY)) {
					Toast.makeText(getActivity(),
							getString(R.string.reporter_photo_successfully_attached),
							Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(getActivity(),
							getString(R.string.reporter_photo_unsuccessfully_attached),
							Toast.LENGTH_SHORT).show();
				}
				return;
			case REQ_DIALOG_ACTIVITY:
				// Reads the keys ReporterDialogActivity3 returns; with no extras the previous
				// email and message are kept.
				final Bundle bundle = data.getExtras();
				if(bundle != null) {
					email = bundle.getString("share_extra_data_email");
					message = bundle.getString("share_extra_data_text");
				}
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Photo capture writes to captureTmpFile through EXTRA_OUTPUT, and onActivityResult later
		// imports that file.
		if(v == snapPhotoButton) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureTmpFile));
			startActivityForResult(intent, REQ_PHOTO_CAPTURE);
		}
		else if(v == addPhotoButton) {
			Intent intent = new Intent(Intent.ACTION_PICK); 
			intent.setType("image/*");
			startActivityForResult(intent, REQ_PHOTO_GALLERY);
		}
		else if(v == shootVideoButton) {
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			startActivityForResult(intent, REQ_VIDEO_CAPTURE);
		}
		else if(v == addVideoButton) {
			Intent intent = new Intent(Intent.ACTION_PICK); 
			intent.setType("video/*");
			startActivityForResult(intent, REQ_VIDEO_GALLERY);
		}
		else if(v == writeReportButton) {
			showMessageInputDialog(getActivity());
		}
		else if(v == sendButton) {
			sendReport();
		}
	}
	
	@Override
	public String getName() {
		return null;
	}
	
	@Override
	protected void sendReport() {
		boolean error = false;
		String errorMsg = null;

		// Email is checked first, so with both empty only the email prompt is shown.
		// TextUtils.isEmpty treats null and "" alike.
		if(TextUtils.isEmpty(getEmail())) {
			errorMsg = getString(R.string.reporter_please_enter_your_email_address);
			error = true;
		}
		else if(TextUtils.isEmpty(getMessage())) {
			errorMsg = getString(R.string.reporter_please_enter_your_message);
			error = true;
		}

		if(error) {
			// Errors appear as a centered long toast because this layout has no text fields to
			// mark.
			Toast toast = Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		else {
			super.sendReport();
		}
	}

	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public String getMessage() {
		return message;
	}
	
    private void showMessageInputDialog(Context context) {
    	// Always null, so an empty stored message leaves the prompt blank.
    	String defaultText = null;
    	
    	// The resource flag chooses between a separate activity and an in-place dialog. The
    	// activity's answer arrives in onActivityResult under REQ_DIALOG_ACTIVITY; the dialog's
    	// answer is handled by the listeners below.
    	if(getResources().getBoolean(R.bool.repoter_prefer_activity_over_dialog)) {
    		final Intent dialogIntent = new Intent(getActivity(), ReporterDialogActivity3.class);
    		// The current values prefill the activity's prompt, under keys that differ from the
    		// keys it returns.
    		dialogIntent.putExtra("share_extra_prompt_email", email);
    		dialogIntent.putExtra("share_extra_prompt_text", message);
    		startActivityForResult(dialogIntent, REQ_DIALOG_ACTIVITY);
    	}
    	else {
    		LayoutInflater li = LayoutInflater.from(context);
    		View promptsView = li.inflate(R.layout.repoter3_message_prompt, null);
    		
    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		 
    		alertDialogBuilder.setView(promptsView);
		 
    		final EditText promptEmail = (EditText) promptsView.findViewById(R.id.reporter3_message_prompt_email);
    		final EditText promptText = (EditText) promptsView.findViewById(R.id.reporter3_message_prompt_text);
		 
    		// Prefills the prompt with the stored values so a repeated edit starts from the last
    		// answer.
    		promptEmail.setText(TextUtils.isEmpty(email) ? null : email);
    		promptText.setText(TextUtils.isEmpty(message) ? defaultText : message);
		 
    		// A resource flag decides whether the dialog can be dismissed without pressing a
    		// button.
    		alertDialogBuilder.setCancelable(
    				context.getResources().getBoolean(R.bool.reporter_write_report_dialog_cancelable))
    				.setPositiveButton(getString(R.string.reporter_dialog_ok),
    						new DialogInterface.OnClickListener() {
    							public void onClick(DialogInterface dialog, int id) {
    								// OK overwrites both static fields, even with empty text,
    								// while Cancel leaves them as they were.
    								email = promptEmail.getText().toString();
    								message = promptText.getText().toString();
    							}
    						})
    						.setNegativeButton(getString(R.string.reporter_dialog_cancel),
    								new DialogInterface.OnClickListener() {
    									public void onClick(DialogInterface dialog, int id) {
    										dialog.cancel();
    									}
    								});
		 
    		AlertDialog alertDialog = alertDialogBuilder.create();
		 
    		alertDialog.show();
    	}
    }
}
