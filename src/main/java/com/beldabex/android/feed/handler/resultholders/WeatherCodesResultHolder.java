/*
 * Holds one process-wide list of weather codes. init clears it and copies the given entries in, so
 * later changes to the caller's list don't reach it, while getAll hands back the held list itself.
 * get(String) returns the first entry whose code equals the argument, or null.
 */
package com.beldabex.android.feed.handler.resultholders;

import com.beldabex.android.feed.handler.entity.WeatherCodeDto;

import java.util.ArrayList;
import java.util.List;

public class WeatherCodesResultHolder {

	private static List<WeatherCodeDto> RESULT;

	static {
		RESULT = new ArrayList<WeatherCodeDto>();
	}

	private WeatherCodesResultHolder() {}

	public static void init( List<WeatherCodeDto> result ) {
		RESULT.clear();
		RESULT.addAll( result );
	}

	public static void clear() {
		RESULT.clear();
	}

	public static WeatherCodeDto get( int index ) {
		return RESULT.get( index );
	}

	public static List<WeatherCodeDto> getAll() {
		return RESULT;
	}
	
	public static int size() {
		return RESULT.size();
	}
	
	public static WeatherCodeDto get( String code ) {
		
		WeatherCodeDto dto = null;
		
		for ( WeatherCodeDto item : RESULT ) {
			
			if ( item.getCode().equals( code ) ) {
				dto = item;
				break;
			}
		}
		
		return dto;
	}
}
