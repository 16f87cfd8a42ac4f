/*
 * Empty subclass of MediaSolitaireAbstract, returned by Home when solitaireEnabled is true.
 */
package com.lordaro.android.peoplesdailyng.solitaire;

import com.beldabex.android.media.MediaSolitaireAbstract;

public class Solitaire extends MediaSolitaireAbstract {}
