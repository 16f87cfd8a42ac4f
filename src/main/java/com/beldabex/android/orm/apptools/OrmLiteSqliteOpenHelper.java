package com.beldabex.android.orm.apptools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The project's base of its database helpers: ORMLite's own helper, so that OpenHelperManager
 * hands it out and it gives the connection source and the Daos.
 */
public abstract class OrmLiteSqliteOpenHelper extends com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper {

	/**
	 * OpenHelperManager creates subclasses by reflection through a (Context) constructor, as
	 * MediaDBHelper declares.
	 */
	public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
			int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}
}
