/*
 * Empty subclass that uses MediaSokobanScoresAbstract unchanged under this app's package.
 */
package com.lordaro.android.peoplesdailyng.sokoban;

import com.beldabex.android.media.MediaSokobanScoresAbstract;

public class SokobanScores extends MediaSokobanScoresAbstract {
}
