/*
 * Maps raw weather, weekday and wind-direction strings to display text by finding each one in a
 * keys string array from the app resources and returning the entry at the same index in a parallel
 * values array. It also formats dates offset from today with a pattern from the resources. Each
 * lookup matches case-insensitively and returns the first hit. It falls back to an empty string
 * when nothing matches or an exception is caught. parseWindCondition passes the direction through
 * the wind-direction lookup when the wind_direction_localize flag is on.
 */
package com.beldabex.android.meteo.helper;

import android.content.Context;

import com.beldabex.android.meteo.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MeteoLocalizationHelper {

	/*
	 * Localize weather displayed strings and return values
	 */

	public static String returnLocalizedWeatherStr(Context context,
			String conditionStr) {

		// The two arrays are parallel: a match at index i in weather_strings yields index i of
		// weather_values, so both must list their entries in the same order. A null conditionStr
		// throws here and ends in the empty-string return.
		try {
			int position = 0;
			List<String> weatherStringsList = Arrays.asList(context
					.getResources().getStringArray(R.array.weather_strings));
			List<String> weatherValuesList = Arrays.asList(context
					.getResources().getStringArray(R.array.weather_values));

			for (String weatherStr : weatherStringsList) {
				if (conditionStr.equalsIgnoreCase(weatherStr)) {
					return weatherValuesList.get(position);
				}

				position++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/*
	 * Localize weeks short day displayed string
	 */

	public static String returnLocalizedWeekShortTitleStr(Context context,
			String shortWeekStr) {

		try {
			int position = 0;
			List<String> shortWeekDayList = Arrays.asList(context
					.getResources().getStringArray(
							R.array.short_days_in_the_week));
			List<String> shortWeekDayValuesList = Arrays.asList(context
					.getResources().getStringArray(
							R.array.short_days_in_the_week_values));

			// A null shortWeekStr never matches, since equalsIgnoreCase(null) is false, so the
			// loop ends and an empty string is returned.
			for (String weatherStr : shortWeekDayList) {
				if (weatherStr.equalsIgnoreCase(shortWeekStr)) {
					return shortWeekDayValuesList.get(position);
				}

				position++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/*
	 * Localize weeks long day displayed string
	 */

	public static String returnLocalizedWeekLongTitleStr(Context context,
			String shortWeekStr) {

		try {
			int position = 0;
			// The keys are the short day names, the same array the short-title lookup uses; only
			// the values array differs, giving the long name at the matching index.
			List<String> shortWeekDayList = Arrays.asList(context
					.getResources().getStringArray(
							R.array.short_days_in_the_week));
			List<String> longWeekDayValuesList = Arrays.asList(context
					.getResources().getStringArray(
							R.array.long_days_in_the_week_values));

			for (String weatherStr : shortWeekDayList) {
				if (weatherStr.equalsIgnoreCase(shortWeekStr)) {
					return longWeekDayValuesList.get(position);
				}

				position++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static String generateDate(Context context, int offset) {
		String output = "";
		try {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			// Shifts today by offset whole days, so 0 is today, 1 tomorrow and -1 yesterday; if
			// the pattern resource is invalid the exception is caught and the empty initial output
			// is returned.
			c.add(Calendar.DATE, offset);

			SimpleDateFormat sdf1 = new SimpleDateFormat(context.getResources()
					.getString(R.string.weather_data_format));
			output = sdf1.format(c.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
	}

	public static String returnLocalizedWindDirectionStr(Context context,
			String windDirection) {

		try {
			int position = 0;
			List<String> windDirectionKeys = Arrays.asList(context
					.getResources().getStringArray(
							R.array.wind_directions_keys));
			List<String> windDirectionValues = Arrays.asList(context
					.getResources().getStringArray(
							R.array.wind_directions_short));

			for (String key : windDirectionKeys) {
				if (key.equalsIgnoreCase(windDirection)) {
					return windDirectionValues.get(position);
				}

				position++;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";

	}

	public static String parseWindCondition(Context context, String windCondition) {
		// Expects direction and speed separated by one semicolon, e.g. "NW ; 15 km/h" gives "NW"
		// and "15 km/h" after trimming; input such as "NW;" splits into one part because trailing
		// empty strings are dropped, and yields an empty string.
		String[] data = windCondition.split(";");
		if (data.length == 2) {
			data[0] = data[0].trim();
			data[1] = data[1].trim();
			if (context.getResources()
					.getBoolean(R.bool.wind_direction_localize)) {
				data[0] = MeteoLocalizationHelper.returnLocalizedWindDirectionStr(context, data[0]);
			}
			String delimiterCond = context.getString(R.string.wind_condition_delimiter);
			// The two resource flags choose the order: with speed first the example becomes "15
			// km/h", then the delimiter, then the localized direction.
			if (context.getResources().getBoolean(R.bool.wind_condition_display_speed_first)) {
				return data[1] + delimiterCond + data[0];
			} else {
				return data[0] + delimiterCond + data[1];
			}
		}
		return "";
	}

}
