/*
 * Borrows a read-write connection from the helper's connection source and hands it straight back,
 * as a Callable that returns true once getReadWriteConnection has returned.
 */
package com.beldabex.android.favorites.async;

import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.beldabex.android.favorites.db.FavoritesDatabaseHelper;

import java.util.concurrent.Callable;

public class DatabaseInitializer implements Callable<Boolean> {
    protected static final String TAG = DatabaseInitializer.class.getSimpleName();

    private final FavoritesDatabaseHelper helper;

    public DatabaseInitializer(FavoritesDatabaseHelper helper) {
        this.helper = helper;
    }

    @Override
    public Boolean call() throws Exception {
        final ConnectionSource connectionSource = helper.getConnectionSource();
        DatabaseConnection connection = null;
        try {
            // If getting the connection throws, the exception leaves call() as is, and the finally
            // block has nothing to release because connection is still null.
            connection = connectionSource.getReadWriteConnection();
            return true;
        } finally {
            if (connection != null) {
                try {
                    // A failure while releasing is only logged, so it cannot replace the true
                    // result or an exception that is already propagating.
                    connectionSource.releaseConnection(connection);
                } catch (Exception e) {
                    Log.e(TAG, "Database exception: ", e);
                }
            }
        }
    }
}
