/*
 * Sokoban screen on MediaSokobanAppAbstract that supplies SokobanGame and SokobanScores as its
 * game and scores activities; Home and Games return it.
 */
package com.lordaro.android.peoplesdailyng.sokoban;

import android.app.Activity;

import com.beldabex.android.media.MediaSokobanAppAbstract;

public class Sokoban extends MediaSokobanAppAbstract {
	
	
	@Override
	public Class<? extends Activity> getSokobanGameClass() {
		return SokobanGame.class;
	}

	@Override
	public Class<? extends Activity> getSokobanScoresClass() {
		return SokobanScores.class;
	}
}
