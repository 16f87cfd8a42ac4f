package com.beldabex.android.media;

import com.beldabex.android.sokoban.SokobanScoresAbstract;

/**
 * Scores screen of the sokoban game.
 */
public abstract class MediaSokobanScoresAbstract extends SokobanScoresAbstract {
}
