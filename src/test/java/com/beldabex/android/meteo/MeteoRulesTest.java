/*
 * Saves two downloads of a city list through MeteoSaveToDBAsync into MediaDBHelper's database,
 * with a user edit made directly through the DAO between them. The test checks which stored fields
 * survive the second save.
 */
package com.beldabex.android.meteo;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.beldabex.android.favorites.entity.ForecastFavoritesDto;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;
import com.beldabex.android.feed.handler.resultholders.WeatherResultHolder;
import com.beldabex.android.media.MediaDBHelper;
import com.j256.ormlite.dao.Dao;

@RunWith(RobolectricTestRunner.class)
public class MeteoRulesTest {

	/** A downloaded city as the parsers make it, with one forecast day. */
	private static MeteoFavoritesDto city(String id, String title, int position, int high) {
		// Only the forecast's high differs between calls, so each download's forecast can be
		// recognised in the saved result.
		MeteoFavoritesDto city = new MeteoFavoritesDto();
		city.setCityId(id);
		city.setTitle(title);
		city.setPosition(position);
		ForecastFavoritesDto day = new ForecastFavoritesDto();
		day.setCityId(id);
		day.setDayOfWeekString("Mon");
		day.setTemperatureLow(20);
		day.setTemperatureHigh(high);
		city.addForecast(day);
		return city;
	}

	@Test
	public void aLaterDownloadKeepsTheUsersOrderAndHiddenCitiesAndAddsNewCitiesLast() throws Exception {
		MediaDBHelper helper = new MediaDBHelper(RuntimeEnvironment.getApplication());
		Dao<MeteoFavoritesDto, String> meteoDao = helper.getMeteoDao();
		WeatherResultHolder.init(Arrays.asList(city("1", "Lagos", 0, 30), city("2", "Kano", 1, 30)));
		new MeteoSaveToDBAsync(meteoDao, helper.getForecastDao()).call();
		// the user hides Lagos and moves it below Kano
		for (MeteoFavoritesDto stored : meteoDao.queryForAll()) {
			stored.setVisible(stored.getCityId().equals("2"));
			stored.setPosition(stored.getCityId().equals("2") ? 0 : 1);
			meteoDao.update(stored);
		}

		// The second download reorders the cities, puts Abuja at position 1 and raises each city's
		// high.
		WeatherResultHolder.init(Arrays.asList(city("1", "Lagos", 0, 31), city("3", "Abuja", 1, 32), city("2", "Kano", 2, 33)));
		StringBuilder saved = new StringBuilder();
		for (MeteoFavoritesDto m : new MeteoSaveToDBAsync(meteoDao, helper.getForecastDao()).call()) {
			saved.append(m.getTitle()).append(' ').append(m.getPosition()).append(m.isVisible() ? " shown" : " hidden");
			for (ForecastFavoritesDto day : m.getForecastList()) {
				saved.append(' ').append(day.getTemperatureHigh());
			}
			saved.append('|');
		}
		// Lagos and Kano keep the user's position and visibility, and Abuja comes after them at
		// position 2, shown. Each city holds only the new forecast day, so the first download's
		// high of 30 is gone.
		assertEquals("Lagos 1 hidden 31|Kano 0 shown 33|Abuja 2 shown 32|", saved.toString());
		helper.close();
	}
}
