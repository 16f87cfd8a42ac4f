/*
 * Shows an email field and a message field, prefilled from the EXTRA_PROMPT_* extras, and returns
 * the edited values to the caller. OK puts both strings under the EXTRA_DATA_* keys with
 * RESULT_OK. Cancel finishes without setting a result, so the caller sees RESULT_CANCELED with no
 * data.
 */
package com.beldabex.android.reporter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ReporterDialogActivity3 extends Activity implements View.OnClickListener {
	public static final String EXTRA_PROMPT_TEXT = "share_extra_prompt_text";
	public static final String EXTRA_DATA_TEXT = "share_extra_data_text";
	public static final String EXTRA_PROMPT_EMAIL = "share_extra_prompt_email";
	public static final String EXTRA_DATA_EMAIL = "share_extra_data_email";

	private String email;
	private String message;
	private EditText promptText;
	private EditText promptEmail;
	private Button buttonOK;
	private Button buttonCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repoter3_message_prompt_activity);

		final Bundle extras = getIntent().getExtras();
		// Without extras both fields stay null and the inputs start empty.
		if (extras != null) {
			email = extras.getString(EXTRA_PROMPT_EMAIL);
			message = extras.getString(EXTRA_PROMPT_TEXT);
		}

		promptEmail = (EditText) findViewById(R.id.reporter3_message_prompt_email);
		promptText = (EditText) findViewById(R.id.reporter3_message_prompt_text);

		// Empty or missing prompt values are passed as null, which leaves the field blank.
		promptEmail.setText(TextUtils.isEmpty(email) ? null : email);
		promptText.setText(!TextUtils.isEmpty(message) ? message : null);		

		buttonOK = (Button) findViewById(R.id.reporter3_button_ok);
		buttonCancel = (Button) findViewById(R.id.reporter3_button_cancel);

		buttonOK.setOnClickListener(this);
		buttonCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == buttonOK) {
			final Intent data = new Intent();

			// The field text is returned as typed, possibly empty, since nothing here checks it.
			data.putExtra(EXTRA_DATA_EMAIL, promptEmail.getText().toString());
			data.putExtra(EXTRA_DATA_TEXT, promptText.getText().toString());
			setResult(RESULT_OK, data);
			finish();
		} else if (v == buttonCancel) {
			finish();
		}
	}

}
