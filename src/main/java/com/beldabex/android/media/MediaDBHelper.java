package com.beldabex.android.media;

import android.content.Context;

import com.beldabex.android.meteo.MeteoDatabaseHelper;

/**
 * The app's favorites database (news, enclosures, weather and forecasts). OpenHelperManager
 * creates it by reflection through the (Context) constructor.
 */
public class MediaDBHelper extends MeteoDatabaseHelper {

	private static final String DATABASE_NAME = "media.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * OpenHelperManager creates this helper by reflection through this (Context) constructor, so
	 * its signature must stay.
	 */
	public MediaDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade on databases made with the
	 * older version.
	 */
	@Override
	public String getDatabaseName() {
		return DATABASE_NAME;
	}

	@Override
	public int getDatabaseVersion() {
		return DATABASE_VERSION;
	}
}
