/*
 * Plain Activity subclass with no overrides, so it keeps Activity's default behaviour.
 */
package com.lordaro.android.peoplesdailyng;

import android.app.Activity;

public class ReturnActivity extends Activity {
	 
}
