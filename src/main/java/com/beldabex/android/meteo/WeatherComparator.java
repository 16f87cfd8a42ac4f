/*
 * Orders cities by ascending stored position, giving a negative result when the first city comes
 * earlier.
 */
package com.beldabex.android.meteo;

import com.beldabex.android.favorites.entity.MeteoFavoritesDto;

import java.util.Comparator;

public class WeatherComparator implements Comparator<MeteoFavoritesDto> {

	public int compare(MeteoFavoritesDto o1, MeteoFavoritesDto o2) {
		return o1.getPosition()-o2.getPosition();
	}

}
