/*
 * Builds the main navigation menu for the home activity as a list of localized labels. The order
 * comes from a string-array resource, and each entry becomes a row only if it names a navigation
 * Type whose activity class is non-null. The gallery row also depends on the constructor flag.
 * Rows reuse the home navigation row layout and carry their label as the view tag.
 */
package com.beldabex.android.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldabex.android.media.MediaHomeNavigationFragment.Type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main Menu Adapter
 * 
 */
public class MediaHomeNavigationAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Labels in display order. It is filled once during construction and not changed afterwards
	 * here.
	 */
	private List<String> data = new ArrayList<String>();


	/**
	 * Navigation adapter for activity
	 * @param activity activity in which navigation is created
	 */
	public MediaHomeNavigationAdapter(MediaHomeAbstract activity) {
		// The gallery item is allowed by default; it still needs a gallery class.
		this(activity, true);
	}

	/**
	 * Navigation adapter for activity
	 * @param activity activity in which navigation is created
	 * @param enableGallery indicates if gallery navigation item is enabled 
	 */
	public MediaHomeNavigationAdapter(MediaHomeAbstract activity, boolean enableGallery) {
		inflater = LayoutInflater.from(activity);
		setData(activity,enableGallery);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rv = convertView;
		if (null == rv) {
			//create list item
			rv = inflater.inflate(R.layout.home_navigation_list_item, parent, false);
		}
		// This local name hides the data field inside getView.
		String data = (String) getItem(position);
		TextView title = (TextView) rv.findViewById(R.id.home_navigation_list_item_title);
		// A row layout without the title view still gets its tag set.
		if(title != null) {
			title.setText(data);
		}
		rv.setTag(data);
		return rv;
	}

	/**
	 * Sets data for menu (data array)
	 * @param activity Currently open Activity
	 * @param enableGallery - if Gallery menu item is displayed
	 */
	private void setData(MediaHomeAbstract activity,boolean enableGallery){
		// The list is cleared first, so a repeated call would rebuild it rather than append to it.
		data.clear();
		// Each resource entry is compared case-insensitively with the toString of a Type, and the
		// first match whose class is non-null adds its label. Unmatched or disabled entries are
		// skipped, and a repeated entry adds its label again. For example, a meteo entry followed
		// by a gallery entry, with enableGallery false, gives only the meteo label.
		List<String> mDataList = Arrays.asList(activity.getResources().getStringArray(R.array.menu_item_order));

		if (mDataList.size() > 0){
			for(String mItem : mDataList){
				if(activity.getMeteoClass() != null && mItem.equalsIgnoreCase(Type.METEO.toString())){
					data.add(activity.getString(R.string.meteo));
					continue;
				}
				// The gallery needs a class, a matching entry and enableGallery all at once.
				if(activity.getGalleryClass() != null && mItem.equalsIgnoreCase(Type.GALLERY.toString()) && enableGallery){
					data.add(activity.getString(R.string.gallery));
					continue;
				}
				if(activity.getReporterClass() != null && mItem.equalsIgnoreCase(Type.REPORTER.toString())){
					data.add(activity.getString(R.string.reporter));
					continue;
				}
				if(activity.getImpressumClass() != null && mItem.equalsIgnoreCase(Type.IMPRESSUM.toString())) {
					data.add(activity.getString(R.string.impressum));
					continue;
				}
				if(activity.getHoroscopeClass() != null && mItem.equalsIgnoreCase(Type.HOROSCOPE.toString())) {
					data.add(activity.getString(R.string.horoscope));
					continue;
				}
				// The games row uses the games class; solitaire and sokoban have no rows of their
				// own in this menu.
				if(activity.getGamesClass() != null && mItem.equalsIgnoreCase(Type.GAMES.toString())) {
					data.add(activity.getString(R.string.games));
					continue;
				}
				if(activity.getSettingsClass() != null && mItem.equalsIgnoreCase(Type.SETTINGS.toString())) {
					data.add(activity.getString(R.string.settings));
					continue;
				}
				if(activity.getTvGuideClass() != null && mItem.equalsIgnoreCase(Type.TV_GUIDE.toString())) {
					data.add(activity.getString(R.string.tvguide));
					continue;
				}
			}
		}else{
			// An empty resource array leaves the menu empty.
			return;
		}
	}

}
