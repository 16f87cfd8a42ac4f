package com.beldabex.android.mas;

import android.app.Activity;
import android.graphics.Color;

import org.ormma.view.OrmmaView;

/**
 * The ORMMA view MASLayout shows its rich media ads in: transparent and without scroll bars, so
 * only the creative shows.
 * 
 */
public class MASOrmmaView extends OrmmaView {

	/**
	 * The view paints nothing of its own, so the layout behind it shows wherever the creative is
	 * transparent.
	 */
	public MASOrmmaView(Activity activity) {
		super(activity);
		setBackgroundColor(Color.TRANSPARENT);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
	}
}
