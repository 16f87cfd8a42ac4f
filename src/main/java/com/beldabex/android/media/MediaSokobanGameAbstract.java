package com.beldabex.android.media;

import com.beldabex.android.sokoban.SokobanGameAbstract;

/**
 * Sokoban game abstract class.
 */
public abstract class MediaSokobanGameAbstract extends SokobanGameAbstract {
}
