package com.beldabex.android.news.util;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * View helpers for the news screens.
 */
public class UiUtils {

	private UiUtils() {
	}

	/**
	 * Fills the view's background with the bitmap resource, tiled in both directions.
	 */
	public static void setRepeatingBackground(View view, Resources resources, int drawableResId) {
		// Passing the resources makes the drawable scale the bitmap for the display density.
		BitmapDrawable background = new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, drawableResId));
		background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		view.setBackgroundDrawable(background);
	}
}
