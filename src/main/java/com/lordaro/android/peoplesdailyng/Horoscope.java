/*
 * Empty subclass that uses MediaHoroscopeAbstract unchanged under this app's package.
 */
package com.lordaro.android.peoplesdailyng;

import com.beldabex.android.media.MediaHoroscopeAbstract;

public class Horoscope extends MediaHoroscopeAbstract {
}
