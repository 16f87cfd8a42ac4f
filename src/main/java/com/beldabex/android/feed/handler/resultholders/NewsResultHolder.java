/*
 * A static cache of news lists keyed by channel id, shared across the process and emptied by
 * clear; init replaces the list for one key. Guid lookups walk every list in HashMap iteration
 * order and return the first hit. If the same guid sits under two channels, it resolves to
 * whichever list the map yields first, unless a channel-aware variant is used. All four guid
 * lookups skip null entries.
 */
package com.beldabex.android.feed.handler.resultholders;

import android.text.TextUtils;

import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsResultHolder {

	private static Map<String, List<NewsFavoritesDto>> MAP_RESULT;
	
	static {
		MAP_RESULT = new HashMap<String, List<NewsFavoritesDto>>();
	}
	
	private NewsResultHolder() {}
	
	public static void init( String channelId, List<NewsFavoritesDto> result ) {
		MAP_RESULT.put( channelId, result );
	}
	
	public static void clear() {
		MAP_RESULT.clear();
	}
	
	public static List<NewsFavoritesDto> getNewsByChannelId( String channelId ) {
		return MAP_RESULT.get( channelId );
	}
	
	/**
	 * Keeps a news item if its image enclosures, or failing that its video enclosures, number at
	 * least minGalleryImageCount. With a minimum of 3, an item with 1 image and 4 videos is kept,
	 * and one with 2 of each is dropped. The result is a new list in stored order, and a minimum
	 * of 0 keeps every item.
	 */
	public static List<NewsFavoritesDto> getNewsByChannelId( String channelId, int minGalleryImageCount ) {
		
		List<NewsFavoritesDto> temp = MAP_RESULT.get( channelId );
		List<NewsFavoritesDto> list = new ArrayList<NewsFavoritesDto>();
		
		for ( NewsFavoritesDto newsElement : temp ) {
			
			List<EnclosureFavoritesDto> images = newsElement.getEnclosuresByType( MimeTypeEnum.IMAGE );
			List<EnclosureFavoritesDto> videos = newsElement.getEnclosuresByType( MimeTypeEnum.VIDEO );
			
			if ( images.size() >= minGalleryImageCount ) {
				list.add( newsElement );
			} else if ( videos.size() >= minGalleryImageCount ) {
				list.add( newsElement );
			}
		}
		
		return list;
	}
	
	public static NewsFavoritesDto getNewsByGuid( String guid ) {
		
		NewsFavoritesDto output = null;
		
		looper: for( Map.Entry<String, List<NewsFavoritesDto>> item : MAP_RESULT.entrySet() ) {
			
			List<NewsFavoritesDto> list = item.getValue();
			
			for( NewsFavoritesDto element : list ) {
				
				if ( element == null )
					continue;
				
				// TextUtils.equals treats two nulls as equal, so a null guid argument matches an
				// element whose guid is null.
				if ( TextUtils.equals( element.getGuid(), guid ) ) {
					output = element;
					break looper;
				}	
			}
		}
		
		return output;
	}

	public static NewsFavoritesDto getNewsByGuidAndChannelId( String guid, String channelId ) {
		
		NewsFavoritesDto output = null;
		
		looper: for( Map.Entry<String, List<NewsFavoritesDto>> item : MAP_RESULT.entrySet() ) {
			
			List<NewsFavoritesDto> list = item.getValue();
			
			for( NewsFavoritesDto element : list ) {
				
				// Lists may contain null entries; the guid-only lookup above skips them as well.
				if ( element == null )
					continue;
				
				// The guid must match exactly, while the parent channel id is compared ignoring
				// case.
				if ( ( element.getGuid().equals( guid ) ) && ( element.getParentChannelId().equalsIgnoreCase( channelId ) ) ) {
					output = element;
					break looper;
				}	
			}
		}
		
		return output;
	}
	
	public static int getNewsPositionByGuid( String guid ) {
		
		int output = -1;
		
		looper: for( Map.Entry<String, List<NewsFavoritesDto>> item : MAP_RESULT.entrySet() ) {
			
			List<NewsFavoritesDto> list = item.getValue();
			
			for ( int i = 0; i<list.size(); i++ ) {
				if ( list.get(i) == null )
					continue;
				
				if ( list.get(i).getGuid().equals( guid ) ) {
					output = i;
					break looper;
				}	
			}
		}
		
		return output;
	}
	
	/**
	 * Returns the index inside the matching list, not a global offset, and -1 when nothing
	 * matches.
	 */
	public static int getNewsPositionByGuidAndChannelId( String guid, String channelId ) {
		
		int output = -1;
		
		looper: for( Map.Entry<String, List<NewsFavoritesDto>> item : MAP_RESULT.entrySet() ) {
			
			List<NewsFavoritesDto> list = item.getValue();
			
			for ( int i = 0; i<list.size(); i++ ) {
				if ( list.get(i) == null )
					continue;
				
				if ( ( list.get(i).getGuid().equals( guid ) ) && ( list.get(i).getParentChannelId().equalsIgnoreCase( channelId ) ) ) {
					output = i;
					break looper;
				}	
			}
		}
		
		return output;
	}
}
