/*
 * Empty subclass that uses MediaWidgetConfigureAbstract unchanged under this app's package.
 */
package com.lordaro.android.peoplesdailyng;

import com.beldabex.android.media.MediaWidgetConfigureAbstract;

public class WidgetConfigure extends MediaWidgetConfigureAbstract {
}
