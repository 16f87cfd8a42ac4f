/*
 * Loads every saved news favourite and fills in its enclosures, running one query per favourite,
 * as a Callable meant to run on another thread. One query builder on the enclosure DAO is reused:
 * each pass replaces its where clause with an id match on the favourite's guid, prepares it and
 * runs it. Any failure is logged, and the task then yields null instead of a list.
 */
package com.beldabex.android.favorites.async;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class GetFavorites implements Callable<List<NewsFavoritesDto>> {

    private static String TAG = GetFavorites.class.getSimpleName();

    private Dao<NewsFavoritesDto, String> favoritesDao;
    private Dao<EnclosureFavoritesDto, String> enclosureDao = null;

    public GetFavorites(Dao<NewsFavoritesDto, String> favoritesDao, Dao<EnclosureFavoritesDto, String> enclosureDao) {
        this.favoritesDao = favoritesDao;
        this.enclosureDao = enclosureDao;
    }

    @Override
    public List<NewsFavoritesDto> call() throws Exception {
        QueryBuilder<EnclosureFavoritesDto, String> queryBuilder = enclosureDao.queryBuilder();
        try {
            List<NewsFavoritesDto> news = favoritesDao.queryForAll();
            for (NewsFavoritesDto item : news) {
                // setWhere replaces the whole clause, so the previous favourite's condition does
                // not pile up.
                queryBuilder.setWhere(getWherePart(queryBuilder, item));
                PreparedQuery<EnclosureFavoritesDto> countQuery = queryBuilder.prepare();

                List<EnclosureFavoritesDto> enclosures = enclosureDao.query(countQuery);
                item.setEnclosures(enclosures);
            }
            return news;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Reached only after an exception, so a null result means a failed load and not an empty
        // list.
        return null;
    }

    private Where<EnclosureFavoritesDto, String> getWherePart(QueryBuilder<EnclosureFavoritesDto, String> queryBuilder,
                                                              final NewsFavoritesDto item) {
        Where<EnclosureFavoritesDto, String> where = queryBuilder.where();
        try {
            where.idEq(item.getGuid());
        } catch (SQLException e) {
            // A failed id condition is only logged, and the where object is returned as it stands.
            Log.e(TAG, e.getMessage());
        }
        return where;
    }
}
