/*
 * Opens ReporterDialogActivity3 with prompt extras and checks that its two EditText fields start
 * from them. OK must finish with RESULT_OK and an intent holding the email and the edited text.
 * Cancel must finish with RESULT_CANCELED and no result intent.
 */
package com.beldabex.android.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReporterDialogActivity3Test {

	private ReporterDialogActivity3 open(String email, String text) {
		Intent intent = new Intent().putExtra(ReporterDialogActivity3.EXTRA_PROMPT_EMAIL, email)
				.putExtra(ReporterDialogActivity3.EXTRA_PROMPT_TEXT, text);
		ActivityController<ReporterDialogActivity3> c = Robolectric.buildActivity(ReporterDialogActivity3.class, intent);
		// setup drives the activity through create, start and resume, so the fields are filled
		// before the test reads them.
		return c.setup().get();
	}

	@Test
	public void okReturnsWhatWasTypedAndCancelReturnsNothing() {
		ReporterDialogActivity3 activity = open("me@example.org", "first words");
		EditText email = (EditText) activity.findViewById(R.id.reporter3_message_prompt_email);
		EditText text = (EditText) activity.findViewById(R.id.reporter3_message_prompt_text);
		assertEquals("me@example.org", email.getText().toString());
		assertEquals("first words", text.getText().toString());

		text.setText("a fire on Main Street");
		activity.findViewById(R.id.reporter3_button_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals("me@example.org", data.getStringExtra(ReporterDialogActivity3.EXTRA_DATA_EMAIL));
		assertEquals("a fire on Main Street", data.getStringExtra(ReporterDialogActivity3.EXTRA_DATA_TEXT));

		// A null email extra is accepted. This second activity is separate from the first, so its
		// result is read from its own shadow.
		ReporterDialogActivity3 cancelled = open(null, "");
		assertEquals("", ((EditText) cancelled.findViewById(R.id.reporter3_message_prompt_text)).getText().toString());
		cancelled.findViewById(R.id.reporter3_button_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertNull(shadowOf(cancelled).getResultIntent());
	}
}
