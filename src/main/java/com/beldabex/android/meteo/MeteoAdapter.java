package com.beldabex.android.meteo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;
import com.beldabex.android.meteo.helper.MeteoLocalizationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one page per city, showing its current conditions; the forecast days are shown by the
 * fragment's bottom bar for the selected page.
 */
public class MeteoAdapter extends PagerAdapter {
	private Context context;
	private List<MeteoFavoritesDto> data = new ArrayList<MeteoFavoritesDto>();
	private String weatherIconSize;
	private String degreeStr;
	private AQuery aQuery;

	public MeteoAdapter(Context context) {
		this.context = context;
		aQuery = new AQuery(context);
		weatherIconSize = context.getString(R.string.weather_icon_size);
		degreeStr = context.getString(R.string.meteo_temperature_degree);
	}

	/**
	 * Null empties the list; a non-null list is kept by reference.
	 */
	public void setData(List<MeteoFavoritesDto> data) {
		if (data == null) {
			this.data.clear();
		} else {
			// The list is kept by reference, so a later setData(null) clears the caller's list
			// too.
			this.data = data;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Inflated with attachToRoot false because the page is added to the pager itself below.
		View root = LayoutInflater.from(context).inflate(R.layout.meteo_details, (ViewGroup) container, false);
		MeteoFavoritesDto meteoDto = data.get(position);

		// The icon URL carries a "[SIZE]" placeholder, replaced by the configured icon size.
		if (meteoDto.getIconImage() != null) {
			ImageView image = (ImageView) root.findViewById(R.id.meteo_details_image);
			// No memory cache but a file cache, no downscaling (target width 0), and imageholder
			// shown when loading fails.
			aQuery.id(image).image(meteoDto.getIconImage().replace("[SIZE]", weatherIconSize), false, true, 0, R.drawable.imageholder);
		}
		((TextView) root.findViewById(R.id.meteo_details_description)).setText(MeteoLocalizationHelper.returnLocalizedWeatherStr(context, meteoDto.getConditionString()));
		((TextView) root.findViewById(R.id.meteo_details_current_temp_value)).setText(meteoDto.getTemperature() + degreeStr);

		// The wind is either parsed from "direction;speed" and localized, or shown as stored.
		if (context.getResources().getBoolean(R.bool.wind_condition_parse)) {
			((TextView) root.findViewById(R.id.meteo_details_current_wind_value)).setText(MeteoLocalizationHelper.parseWindCondition(context, meteoDto.getWindCondition()));
		} else {
			((TextView) root.findViewById(R.id.meteo_details_current_wind_value)).setText("" + meteoDto.getWindCondition());
		}
		((TextView) root.findViewById(R.id.meteo_details_current_humidity_value)).setText("" + meteoDto.getHumidity());

		((ViewPager) container).addView(root);
		return root;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return object == view;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return data.get(position).getTitle();
	}
}
