/*
 * Base open-helper for favourites databases. Subclasses supply the name, version, entity classes
 * and raw CREATE statements, and this class turns them into schema creation and a
 * drop-and-recreate upgrade.
 */
package com.beldabex.android.favorites.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.beldabex.android.favorites.entity.FavoritesDto;
import com.beldabex.android.orm.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;
import java.util.List;

public abstract class FavoritesDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = FavoritesDatabaseHelper.class.getSimpleName();

    public FavoritesDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public abstract int getDatabaseVersion();
    @Override
    public abstract String getDatabaseName();
    public abstract List<Class> getDtoClasses();
    public abstract List<String> getCreateQueries();

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
        try {
            // Statements run in list order. The first one that throws stops the rest and is only
            // logged, so creation can finish with some tables missing.
            for (String query : getCreateQueries()) {
                db.execSQL(query);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
        try {
            // An upgrade keeps no data: each listed table is dropped, with errors for absent
            // tables ignored, and then rebuilt from the create queries.
            for (Class<FavoritesDto> classItem : getDtoClasses()) {
                TableUtils.dropTable(cs, classItem, true);
            }
            onCreate(db, cs);
        } catch (SQLException e) {
            Log.e(TAG, "Can't drop table: ", e);
            throw new RuntimeException(e);
        }
    }
}
