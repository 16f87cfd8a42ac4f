/*
 * Stand-in for Apache Cordova 2.x's CordovaPlugin: a plug-in that a Cordova host starts
 * activities for and hands their results back to.
 */
package org.apache.cordova.api;

import android.content.Intent;

public class CordovaPlugin {
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
}
