/*
 * A process-wide cache of channel lists, keyed by feed source URL, that init fills and static
 * lookups read. All state is in one static HashMap that every caller shares. Entries stay until
 * clear runs or an init with the same key replaces them. Lookups by id scan every list in the
 * map's iteration order, which HashMap leaves unspecified.
 */
package com.beldabex.android.feed.handler.resultholders;

import com.beldabex.android.feed.handler.entity.ChannelDto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChannelsResultHolder {

	private static Map<String, List<ChannelDto>> MAP_RESULT;

	static {
		MAP_RESULT = new HashMap<String, List<ChannelDto>>();
	}

	private ChannelsResultHolder() {}

	public static void init( String feedSource, List<ChannelDto> result ) {
		MAP_RESULT.put( feedSource, result );
	}

	public static void clear() {
		MAP_RESULT.clear();
	}
	
	public static List<ChannelDto> getItemsByUrl( String url ) {
		return MAP_RESULT.get( url );
	}
	
	/**
	 * Returns a view of the stored list from startIdx, with endIdx capped at the list size. For a
	 * 10-item list, (5, 20) yields items 5 to 9. An empty stored list gives null. The view is
	 * backed by the stored list.
	 */
	public static List<ChannelDto> getSubList( String url, int startIdx, int endIdx ) {
		
		List<ChannelDto> outList = null;
		List<ChannelDto> list = MAP_RESULT.get( url );
		
		Iterator<ChannelDto> it = list.iterator();
		
		if ( it.hasNext() ) {
			
			ChannelDto dto = it.next();
			
			if ( endIdx > list.size() ) {
				outList = list.subList( startIdx, list.size() );
			} else {
				outList = list.subList( startIdx, endIdx );
			}
		}
		
		return outList;
	}

	public static ChannelDto getById(String id) {
		
		ChannelDto output = null;
		
		looper: for( Map.Entry<String, List<ChannelDto>> item : MAP_RESULT.entrySet() ) {
			
			List<ChannelDto> list = item.getValue();
			
			for( ChannelDto element : list ) {
				
				if ( element.getChannelId().equals( id ) ) {
					output = element;
					break looper;
				}	
			}
		}
		
		return output;
	}
	
	public static boolean sourceHasChannelId( String sourceUrl, String channelId ) {
		
		boolean exists = false;
		
		List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl( sourceUrl );
		
		for ( ChannelDto channel : channels ) {
			
			if ( channel.getChannelId().equals( channelId ) ) {
				exists = true;
				break;
			}
		}
		
		return exists;
	}
	
	/**
	 * Counts the entries passed before the first match, across the lists in map iteration order.
	 * The result is therefore a running offset, not an index within one source's list.
	 */
	public static int getPositionByChannelId( String channelId ) {
		
		int counter = 0;
		
		looper: for( Map.Entry<String, List<ChannelDto>> item : MAP_RESULT.entrySet() ) {
			
			List<ChannelDto> list = item.getValue();
			
			for( ChannelDto element : list ) {
				
				if ( element.getChannelId().equals( channelId ) ) {
					break looper;
				}
				
				counter++;
			}
		}
		
		return counter;
	}
}
