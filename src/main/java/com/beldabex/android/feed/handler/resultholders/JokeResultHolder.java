/*
 * A static cache of joke lists keyed by channel id, shared across the process until clear runs or
 * init replaces a key. Lookups by guid scan every list in HashMap iteration order and stop at the
 * first match.
 */
package com.beldabex.android.feed.handler.resultholders;

import com.beldabex.android.favorites.entity.JokeFavoritesDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JokeResultHolder {

	private static Map<String, List<JokeFavoritesDto>> MAP_RESULT;

	static {
		MAP_RESULT = new HashMap<String, List<JokeFavoritesDto>>();
	}

	private JokeResultHolder() {}

	public static void init( String channelId, List<JokeFavoritesDto> result ) {
		MAP_RESULT.put( channelId, result );
	}

	public static void clear() {
		MAP_RESULT.clear();
	}

	public static List<JokeFavoritesDto> getJokesByChannelId( String channelId ) {
		return MAP_RESULT.get( channelId );
	}

	/**
	 * Null when no element's guid equals the argument.
	 */
	public static JokeFavoritesDto getJokeByGuid( String guid ) {	
		JokeFavoritesDto output = null;
		looper: for( Map.Entry<String, List<JokeFavoritesDto>> item : MAP_RESULT.entrySet() ) {			
			List<JokeFavoritesDto> list = item.getValue();			
			for( JokeFavoritesDto element : list ) {				
				if ( element.getGuid().equals( guid ) ) {
					output = element;
					break looper;
				}	
			}
		}		
		return output;
	}

	/**
	 * Returns the index inside the one list that holds the first match, not an offset across
	 * lists. Returns -1 when no guid matches.
	 */
	public static int getJokePositionByGuid(String guid) {
		int output = -1;

		looper: for( Map.Entry<String, List<JokeFavoritesDto>> item : MAP_RESULT.entrySet() ) {
			List<JokeFavoritesDto> list = item.getValue();
			for (int i = 0; i<list.size(); i++){
				if ( list.get(i).getGuid().equals( guid ) ) {
					output = i;
					break looper;
				}	
			}
		}
		return output;
	}
}
