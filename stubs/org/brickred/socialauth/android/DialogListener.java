/*
 * Stand-in for SocialAuth Android's sign-in dialog listener (a sign-in service, not rebuilt).
 */
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
