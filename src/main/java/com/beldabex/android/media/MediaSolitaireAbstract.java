package com.beldabex.android.media;

import com.beldabex.android.solitaire.Solitaire;

/**
 * Solitaire game activity.
 */
public abstract class MediaSolitaireAbstract extends Solitaire {
}
