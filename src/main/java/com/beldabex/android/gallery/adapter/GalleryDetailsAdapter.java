/*
 * Looks up the article by guid in NewsResultHolder once, in the constructor, and keeps the
 * enclosures of the requested kind as the grid's fixed items. getView reuses a recycled cell when
 * one is given and leaves the thumbnail download to AQuery, with a placeholder drawable as
 * fallback. An unknown guid gives an empty grid, not an error.
 */
package com.beldabex.android.gallery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.gallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for one article's enclosures of a single MIME type, showing each thumbnail.
 */
public class GalleryDetailsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<EnclosureFavoritesDto> items;
	private AQuery aQuery;

	public GalleryDetailsAdapter(String articleGuid, Context context, MimeTypeEnum mime) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getEnclosuresByType builds a new list, so enclosures added to the article later do not
		// appear here.
		NewsFavoritesDto article = NewsResultHolder.getNewsByGuid(articleGuid);
		if (article != null) {
			items = article.getEnclosuresByType(mime);
		} else {
			// An empty list keeps getCount at 0 instead of failing on null.
			items = new ArrayList<EnclosureFavoritesDto>();
		}
		aQuery = new AQuery(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Passing the parent with attachToRoot false applies the grid's layout params while
			// leaving the grid to add the view.
			v = inflater.inflate(R.layout.gallery_details_item, parent, false);
		}
		ImageView image = (ImageView) v.findViewById(R.id.gallery_details_item_image);

		EnclosureFavoritesDto item = (EnclosureFavoritesDto) getItem(position);
		String url = item.getProperty(EnclosureFavoritesDto.keyThumbUrl);
		// A recycled cell keeps no old thumbnail: without a url it shows the placeholder.
		if (!TextUtils.isEmpty(url)) {
			// Loads with neither memory nor file cache, at full size (target width 0); the
			// placeholder is the fallback when loading fails.
			aQuery.id(image).image(url, false, false, 0, R.drawable.imageholder);
		} else {
			image.setImageResource(R.drawable.imageholder);
		}
		return v;
	}
}
