package com.lordaro.android.peoplesdailyng;

import com.lordaro.android.peoplesdailyng.sokoban.Sokoban;
import com.beldabex.android.media.MediaGamesAbstract;
import com.beldabex.android.solitaire.Solitaire;

public class Games extends MediaGamesAbstract {
	
	@Override
	public Class<?> getSokobanClass() {
		// A null return means the Sokoban entry is switched off through the sokobanEnabled
		// resource.
		boolean enabled = getResources().getBoolean(R.bool.sokobanEnabled);
		return enabled ? Sokoban.class : null;
	}

	@Override
	public Class<?> getSolitaireClass() {
		// This returns the Solitaire class from com.beldabex.android.solitaire, not the app's own
		// solitaire package that Home uses.
		boolean enabled = getResources().getBoolean(R.bool.solitaireEnabled);
		return enabled ? Solitaire.class : null;
	}	
}
