/*
 * Shows news favorite items as gallery rows with a thumbnail, title, date and image count, all
 * taken from the enclosures of one chosen type. setData swaps in the list and triggers a redraw.
 * getView inflates the item layout only for views that are not being recycled, and caches the
 * child lookups in a ViewHolder kept as the view's tag. Each child is filled only when the layout
 * actually contains it.
 */
package com.beldabex.android.gallery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.gallery.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GalleryOverviewAdapter extends BaseAdapter {

	private List<NewsFavoritesDto> data;

	/**
	 * Enclosure type used both to pick the thumbnail and to count the images shown in the counter.
	 */
	private MimeTypeEnum type;

	private LayoutInflater inflater;

	private AQuery aQuery;

	private SimpleDateFormat sdf;

	/**
	 * Layout inflated for each new row; findViewById returns null for any id this layout lacks,
	 * which is why getView checks every holder field before use.
	 */
	private int itemRes;

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView date;
		TextView counter;
	}

	public GalleryOverviewAdapter(Context ctx, MimeTypeEnum type) {
		this(ctx, type, R.layout.gallery_item);
	}

	public GalleryOverviewAdapter(Context ctx, MimeTypeEnum type, int itemRes) {
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.type = type;
		this.itemRes = itemRes;
		aQuery = new AQuery(ctx);
		data = new ArrayList<NewsFavoritesDto>();
		// Pattern comes from the gallery_date_format string resource and is applied only to items
		// with a positive publication time.
		sdf = new SimpleDateFormat(ctx.getString(R.string.gallery_date_format));
	}

	public void setData(List<NewsFavoritesDto> data) {
		// A null argument clears whichever list was last stored, and a non-null one is kept by
		// reference rather than copied.
		if (data == null) {
			this.data.clear();
		} else {
			this.data = data;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they do not identify an item across setData calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder = null;

		NewsFavoritesDto item = (NewsFavoritesDto) getItem(position);

		if (v == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it to the parent.
			v = inflater.inflate(itemRes, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) v.findViewById(R.id.gallery_item_image);
			holder.title = (TextView) v.findViewById(R.id.gallery_item_text);
			holder.date = (TextView) v.findViewById(R.id.gallery_item_date);
			holder.counter = (TextView) v
					.findViewById(R.id.gallery_item_image_count);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// load image
		List<EnclosureFavoritesDto> images = item.getEnclosuresByType(type);
		// Only the first enclosure's thumbnail URL is loaded; AQuery is asked to skip its memory
		// and file caches and to show imageholder as the fallback.
		if (images.size() > 0 && holder.image != null) {
			String url = images.get(0).getProperty(
					EnclosureFavoritesDto.keyThumbUrl);
			aQuery.id(holder.image).image(url, false, false, 0,
					R.drawable.imageholder);
		}

		if (holder.title != null) {
			// set title
			holder.title.setText(item.getTitle());
		}

		if (holder.date != null) {
			// set date
			long timedate = item.getPubTime();
			// A positive value is formatted as epoch milliseconds; 0 or less falls back to the raw
			// pubDate string, which is set only when it is non-empty.
			if (timedate > 0) {
				holder.date.setText(sdf.format(timedate));
			} else {
				String date = item.getPubDate();
				if (!TextUtils.isEmpty(date)) {
					holder.date.setText(date);
				}
			}
		}

		// Counter shows the number of enclosures of this type, for example "3" for three images.
		if (holder.counter != null) {
			// set number of images
			holder.counter.setText(item.getEnclosuresByType(type).size() + "");
		}

		return v;
	}

}
