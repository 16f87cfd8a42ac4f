/*
 * Holds one process-wide list of weather entries. init replaces its contents with a copy of the
 * given entries and treats null as empty; the readers index, filter or search that list. getAll
 * returns the held list itself, while getAllVisible builds a new one.
 */
package com.beldabex.android.feed.handler.resultholders;

import com.beldabex.android.favorites.entity.MeteoFavoritesDto;

import java.util.ArrayList;
import java.util.List;

public class WeatherResultHolder {

	private static List<MeteoFavoritesDto> RESULT;

	static {
		RESULT = new ArrayList<MeteoFavoritesDto>();
	}

	private WeatherResultHolder() {}

	public static void init( List<MeteoFavoritesDto> result ) {
		RESULT.clear();
		if ( result != null ) {
			RESULT.addAll( result );
		}
	}

	public static void clear() {
		RESULT.clear();
	}

	public static MeteoFavoritesDto get( int index ) {
		return RESULT.get( index );
	}

	public static List<MeteoFavoritesDto> getAll() {
		return RESULT;
	}
	
	public static int size() {
		return RESULT.size();
	}
	
	public static int getVisibleItemsCount() {
		
		int counter = 0;
		
		for ( MeteoFavoritesDto mdf : RESULT ) {
			
			if ( mdf.isVisible() ) {
				counter++;
			}
		}
		
		return counter;
	}
	
	/**
	 * Matches on each item's own position value, not its index in the list. Returns null when no
	 * item has that position.
	 */
	public static MeteoFavoritesDto getItemByPosition( int position ) {
		
		MeteoFavoritesDto dto = null;
		
		for ( MeteoFavoritesDto item : RESULT ) {
			
			if ( item.getPosition() == position ) {
				dto = item;
				break;
			}
		}
		
		return dto;
	}

	public static List<MeteoFavoritesDto> getAllVisible() {
		
		List<MeteoFavoritesDto> visibleItems = new ArrayList<MeteoFavoritesDto>();

		for ( MeteoFavoritesDto m : RESULT ) {
			
			if ( m.isVisible() ) {
				visibleItems.add( m );
			}
		}
		
		return visibleItems;
	}

	/**
	 * Returns the first entry whose city id equals the argument, or null.
	 */
	public static MeteoFavoritesDto get(String cityId) {
		MeteoFavoritesDto dto = null;
		
		for (MeteoFavoritesDto meteoFavoritesDto : RESULT) {
			
			if ( meteoFavoritesDto.getCityId().equals(cityId) ) {
				
				dto = meteoFavoritesDto;
				break;
			}
		}
		
		return dto;
	}

}
