package com.beldabex.android.media;

import com.beldabex.android.sokoban.SokobanAppAbstract;

/**
 * Sokoban game activity.
 */
public abstract class MediaSokobanAppAbstract extends SokobanAppAbstract {
}
