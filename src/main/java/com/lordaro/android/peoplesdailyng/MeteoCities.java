/*
 * Empty subclass that uses MediaMeteoCitiesAbstract unchanged under this app's package.
 */
package com.lordaro.android.peoplesdailyng;

import com.beldabex.android.media.MediaMeteoCitiesAbstract;

public class MeteoCities extends MediaMeteoCitiesAbstract {
}
