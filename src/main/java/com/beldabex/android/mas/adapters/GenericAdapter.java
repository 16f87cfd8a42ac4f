/*
 * Handles a ration that has no network-specific display: while the layout is still alive, it
 * resets the manager's rollover and asks the layout for a delayed rotation.
 */
package com.beldabex.android.mas.adapters;

import com.beldabex.android.mas.MASLayout;
import com.beldabex.android.mas.obj.Ration;

/**
 * Generic implementation of {@link MASAdapter}
 * 
 * @see MASAdapter
 * 
 */
public class GenericAdapter extends MASAdapter{
	public GenericAdapter(MASLayout layout, Ration ration) {
		super(layout, ration);
	}

	@Override
	public void handle() {
		final MASLayout layout = masLayoutReference.get();

		if (layout != null) {
			layout.masManager.resetRollover();
			layout.rotateThreadedDelayed();
		}
	}
}
