/*
 * Empty subclass that uses MediaReporterAbstract unchanged under this app's package.
 */
package com.lordaro.android.peoplesdailyng;

import com.beldabex.android.media.MediaReporterAbstract;

public class Reporter extends MediaReporterAbstract {
}
