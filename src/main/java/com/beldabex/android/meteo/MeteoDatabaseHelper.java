/*
 * Supplies the favorites database base class with a four-table schema (news, weather, forecast and
 * enclosure favorites) and hands out one cached ORMLite DAO per table. getCreateQueries and
 * getDtoClasses name the same four entity classes in the same order. The create statements are
 * followed by the news triggers. Each DAO getter asks the base class for its DAO only on first use
 * and returns the stored instance after that. The class is abstract, so a concrete subclass
 * supplies the database name, cursor factory and version through the constructor.
 */
package com.beldabex.android.meteo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.beldabex.android.favorites.db.FavoritesDatabaseHelper;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.ForecastFavoritesDto;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public abstract class MeteoDatabaseHelper extends FavoritesDatabaseHelper {

	/** Helperek Daoi lekeresehez */
	private Dao<NewsFavoritesDto, String> newsDao = null;
	/**
	 * Each DAO field stays null until its getter is first called.
	 */
	private Dao<MeteoFavoritesDto, String> meteoDao = null;
	private Dao<ForecastFavoritesDto, String> forecastDao = null;
	private Dao<EnclosureFavoritesDto, String> enclosureDao = null;

	public MeteoDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
			int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	@Override
	public List<String> getCreateQueries() {
		// The triggers are appended after all four create statements, so if the list runs in
		// order, every table exists before any trigger is defined.
		List<String> queries = new ArrayList<String>();

		queries.add(NewsFavoritesDto.getCreateQuery());
		queries.add(MeteoFavoritesDto.getCreateQuery());
		queries.add(ForecastFavoritesDto.getCreateQuery());
		queries.add(EnclosureFavoritesDto.getCreateQuery());

		queries.add(NewsFavoritesDto.getTriggers());

		return queries;
	}

	@Override
	public List<Class> getDtoClasses() {
		// The same four entity classes as in getCreateQueries, so the schema and the mapped
		// classes stay in step.
		List<Class> clazzez = new ArrayList<Class>();

		clazzez.add(NewsFavoritesDto.class);
		clazzez.add(MeteoFavoritesDto.class);
		clazzez.add(ForecastFavoritesDto.class);
		clazzez.add(EnclosureFavoritesDto.class);

		return clazzez;
	}

	/**
	 * On the first call getDao builds the DAO and it is stored; later calls return the same
	 * instance. If getDao throws, the SQLException propagates and the field stays null, so the
	 * next call tries again.
	 */
	public Dao<NewsFavoritesDto, String> getNewsDao() throws SQLException {
		if (newsDao == null) {
			newsDao = super.getDao(NewsFavoritesDto.class);
		}
		return newsDao;
	}

	public Dao<MeteoFavoritesDto, String> getMeteoDao() throws SQLException {
		if (meteoDao == null) {
			meteoDao = super.getDao(MeteoFavoritesDto.class);
		}
		return meteoDao;
	}

	public Dao<ForecastFavoritesDto, String> getForecastDao() throws SQLException {
		if (forecastDao == null) {
			forecastDao = super.getDao(ForecastFavoritesDto.class);
		}
		return forecastDao;
	}

	public Dao<EnclosureFavoritesDto, String> getEnclosureDao() throws SQLException {
		if (enclosureDao == null) {
			enclosureDao = super.getDao(EnclosureFavoritesDto.class);
		}
		return enclosureDao;
	}

}
