/*
 * Merges the weather list last parsed into WeatherResultHolder with the stored cities, then
 * returns every stored city with its forecasts attached. On an empty table it inserts every
 * downloaded city and forecast as they are. Otherwise it matches downloaded cities to stored ones
 * by title and carries over visibility, position and id, so the user's choices survive a refresh.
 * The fragment runs it through Async, off the main thread.
 */
package com.beldabex.android.meteo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.beldabex.android.favorites.entity.ForecastFavoritesDto;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;
import com.beldabex.android.feed.handler.resultholders.WeatherResultHolder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MeteoSaveToDBAsync implements Callable<ArrayList<MeteoFavoritesDto>> {

	private Dao<MeteoFavoritesDto,String> meteoDao;
	private Dao<ForecastFavoritesDto,String> forecastDao;

	
	public MeteoSaveToDBAsync(Dao<MeteoFavoritesDto,String> meteoDao,Dao<ForecastFavoritesDto,String> forecastDao) {
		this.meteoDao = meteoDao;
		this.forecastDao = forecastDao;
	}
	@Override
	public ArrayList<MeteoFavoritesDto> call() throws Exception { 
		List<MeteoFavoritesDto> meteos = meteoDao.queryForAll();
		
		if(meteos.size()==0){
			for (MeteoFavoritesDto mfd : WeatherResultHolder.getAll()) {
				
				for(ForecastFavoritesDto efd:mfd.getForecastList()){
					// Forecasts are inserted before their city, and positions stay as the feed
					// supplied them.
					forecastDao.create(efd);
				}
				meteoDao.create(mfd);
				
			}
		
		}else{
			// Example: with 3 stored cities and one city new to the feed, the new city gets
			// position 3.
			int nextPosition = meteos.size();
			for (MeteoFavoritesDto mf : WeatherResultHolder.getAll()) {
				for(MeteoFavoritesDto m:meteos){
					// If several stored rows share a title, the last match in the list wins.
					if(mf.getTitle().equals(m.getTitle())){
						mf.setVisible(m.isVisible());
						mf.setPosition(m.getPosition());
						mf.setId(m.getId());
					}
				}
				// A city new to the feed is added after the stored ones; the downloaded forecasts
				// replace the stored ones.
				if(mf.getId()==0){
					mf.setPosition(nextPosition++);
					meteoDao.create(mf);
				}else{
					meteoDao.update(mf);
				}
				DeleteBuilder<ForecastFavoritesDto, String> oldForecasts = forecastDao.deleteBuilder();
				// SelectArg binds the city id as a query parameter instead of placing it in the
				// SQL text.
				oldForecasts.where().eq("cityId", new SelectArg(mf.getCityId()));
				forecastDao.delete(oldForecasts.prepare());
				for(ForecastFavoritesDto efd:mf.getForecastList()){
					forecastDao.create(efd);
				}
			}
		}
		
		// The list is read again without a visibility filter, so hidden cities are included in the
		// result.
		meteos = meteoDao.queryForAll();
		
		QueryBuilder<ForecastFavoritesDto, String> builder = forecastDao.queryBuilder();
		for (MeteoFavoritesDto m : meteos) {
			builder.setWhere(getWherePart(builder,m.getCityId()));
			PreparedQuery<ForecastFavoritesDto> p = builder.prepare();
			List<ForecastFavoritesDto> forecasts = forecastDao.query(p);
			m.setForecast(forecasts);
		}
		
		
		// The cast assumes that queryForAll returns an ArrayList.
		return (ArrayList<MeteoFavoritesDto>) meteos;
	}
	private Where<ForecastFavoritesDto, String> getWherePart(final QueryBuilder<ForecastFavoritesDto, String> builder,String cityId)
			{
		Where<ForecastFavoritesDto, String> where = builder.where();
		try {
			where.eq("cityId", cityId);
		} catch (SQLException e) {
		}
		return where;
	}

}
