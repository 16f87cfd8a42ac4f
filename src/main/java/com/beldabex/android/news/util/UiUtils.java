package com.beldabex.android.news.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * View helpers for the news screens.
 */
public class UiUtils {

	private UiUtils() {}

	/**
	 * Sets the bitmap resource as the view's background, repeated in both directions (older
	 * platforms ignore tileMode in a bitmap XML background).
	 */
	@SuppressWarnings("deprecation")
	public static void setRepeatingBackground(View view, Resources resources, int drawableId) {
		Bitmap bitmap = BitmapFactory.decodeResource(resources, drawableId);
		BitmapDrawable background = new BitmapDrawable(resources, bitmap);
		background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		view.setBackgroundDrawable(background);
	}
}
