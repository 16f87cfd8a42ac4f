/*
 * Pager adapter that builds one detail page per MeteoFavoritesDto: the current icon, date,
 * condition, temperature, wind and humidity, plus one row per forecast labelled with the day i
 * days from today. setData swaps the list and notifies the pager. instantiateItem inflates a page,
 * adds it to the ViewPager and returns its root, which isViewFromObject matches by identity and
 * destroyItem removes. Resource flags choose long or short day names, a separate or joined
 * condition label, and parsed or raw wind text. No page state is saved, so pages are always
 * rebuilt from data.
 */
package com.beldabex.android.meteo;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.favorites.entity.ForecastFavoritesDto;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;
import com.beldabex.android.meteo.helper.MeteoLocalizationHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MeteoAdapter2 extends PagerAdapter {
	private Context context;
	/**
	 * Starts empty, so getCount is 0 until setData is called.
	 */
	private List<MeteoFavoritesDto> data = new ArrayList<MeteoFavoritesDto>();
	private boolean showLongDayName;
	private String weatherIconSize;
	private String degreeStr;
	private String todayWeatherStr;

	public MeteoAdapter2(Context context) {
		this.context = context;
		showLongDayName = context.getResources().getBoolean(R.bool.show_long_day_name);
		weatherIconSize = context.getString(R.string.weather_icon_size);
		degreeStr = context.getString(R.string.meteo_temperature_degree);
		todayWeatherStr = context.getString(R.string.meteo2_weather_today);
	}

	/**
	 * Null clears the list currently held, which may be one a caller passed earlier; a non-null
	 * list is stored by reference, not copied.
	 */
	public void setData(List<MeteoFavoritesDto> data) {
		if (data == null) {
			this.data.clear();
		} else {
			this.data = data;
		}
		// PagerAdapter requires this whenever the count changes, or the ViewPager throws on the
		// mismatch.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Inflated without attaching so the page can be added below with match_parent params.
		View root = LayoutInflater.from(context).inflate(R.layout.meteo_details2,
				(ViewGroup) container, false);
		
		LinearLayout weatherForecastsLayout = (LinearLayout) root.findViewById(R.id.meteo_details_forecasts);
		MeteoFavoritesDto meteoDto = data.get(position);
		List<ForecastFavoritesDto> forecasts = meteoDto.getForecastList();
		
		for (int i = 0; i < forecasts.size(); i++) {
			ForecastFavoritesDto forecast = forecasts.get(i);		
			View layout = View.inflate(context, R.layout.meteo_forecast_indicator2, null);
			ImageView imageView = (ImageView) layout.findViewById(R.id.meteo_forecast_condition_item_image);
			TextView dayView = (TextView) layout.findViewById(R.id.meteo_forecast_condition_item_day);
			TextView dateView = (TextView) layout.findViewById(R.id.meteo_forecast_condition_item_date);
			TextView lowView = (TextView) layout.findViewById(R.id.meteo_forecast_condition_item_low);
			TextView highView = (TextView) layout.findViewById(R.id.meteo_forecast_condition_item_high);
			
			// A null forecast still adds an empty row, so row i keeps matching day offset i.
			if (forecast != null) {
				Calendar c = Calendar.getInstance(Locale.US);			
				// The label for row i is today plus i days, e.g. on a Monday row 2 shows
				// Wednesday; the date line uses the same offset through generateDate.
				c.add(Calendar.DAY_OF_WEEK, i);			
				String today = new SimpleDateFormat("EEE", Locale.US).format(c.getTime());
				String dayStr = MeteoLocalizationHelper.returnLocalizedWeekShortTitleStr(context, today);				

				if (showLongDayName) {
					dayStr = MeteoLocalizationHelper.returnLocalizedWeekLongTitleStr(context, today);
				}	
				dayView.setText(dayStr);				
				dateView.setText(MeteoLocalizationHelper.generateDate(context, i));				
				lowView.setText(new StringBuilder(String.valueOf(forecast.getTemperatureLow())).append(degreeStr).toString());							
				highView.setText(new StringBuilder(String.valueOf(forecast.getTemperatureHigh())).append(degreeStr).toString());
				// Icon URL templates hold "[SIZE]", replaced by the weather_icon_size resource
				// before loading, with imageholder as the fallback.
				new AQuery(imageView).image(forecast.getIconImage().replace("[SIZE]", weatherIconSize), false, true, 0, R.drawable.imageholder);
			}

			weatherForecastsLayout.addView(layout);
		}
		
		// The same object as meteoDto; both names are used for the current-conditions fields
		// below.
		MeteoFavoritesDto dataDetails = data.get(position);		
		
		ImageView currentWeatherImage = (ImageView) root.findViewById(R.id.meteo_details_image);
		new AQuery(currentWeatherImage).image(meteoDto.getIconImage().replace("[SIZE]", weatherIconSize), false, true, 0, R.drawable.imageholder);
		((TextView) root.findViewById(R.id.meteo_details_current_date)).setText(MeteoLocalizationHelper.generateDate(context, 0));
		
		// Either the today label and the localized condition go in separate views, or they are
		// joined in one view with a space between them.
		if (context.getResources().getBoolean(R.bool.meteo_details2_separate_label_and_condition)) {
			((TextView) root.findViewById(R.id.meteo_details_current_condition_label)).setText(todayWeatherStr);
			((TextView) root.findViewById(R.id.meteo_details_current_condition)).setText(MeteoLocalizationHelper.returnLocalizedWeatherStr(context, meteoDto.getConditionString()));
		} else {
			((TextView) root.findViewById(R.id.meteo_details_current_condition)).setText(new StringBuilder(String.valueOf(todayWeatherStr)).append(" ").append(MeteoLocalizationHelper.returnLocalizedWeatherStr(context, meteoDto.getConditionString())).toString());			
		}
		
		((TextView) root.findViewById(R.id.meteo_details_current_temp_value)).setText(dataDetails.getTemperature() + degreeStr);	
		
		// When wind_condition_parse is set, the raw wind string goes through parseWindCondition;
		// otherwise it is shown as stored. The empty-string prefix turns a null into the text
		// "null" instead of throwing.
		if (context.getResources().getBoolean(R.bool.wind_condition_parse)) {
			((TextView) root.findViewById(R.id.meteo_details_current_wind_value)).setText("" + MeteoLocalizationHelper.parseWindCondition(context, dataDetails.getWindCondition()));	
		} else {
			((TextView) root.findViewById(R.id.meteo_details_current_wind_value)).setText("" + dataDetails.getWindCondition());	
		}
		
		((TextView) root.findViewById(R.id.meteo_details_current_humidity_value)).setText("" + dataDetails.getHumidity());	
		((ViewPager) container).addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// This root is the key object the ViewPager later hands to isViewFromObject and
		// destroyItem.
		return root;
	}

	/**
	 * Removes the same view that instantiateItem added for this position.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return object == view;
	}

	/**
	 * Nothing is saved; after a restore the pager rebuilds its pages from data.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Like instantiateItem, this throws for a position outside data.
		return data.get(position).getTitle();
	}
}
