/*
 * Empty subclass that uses MediaSokobanGameAbstract unchanged under this app's package.
 */
package com.lordaro.android.peoplesdailyng.sokoban;

import com.beldabex.android.media.MediaSokobanGameAbstract;

public class SokobanGame extends MediaSokobanGameAbstract {
}
