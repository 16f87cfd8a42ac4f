/*
 * Fills an existing MeteoFavoritesDto from a weather-data XML document whose values sit in data
 * attributes rather than in element text. current_conditions and forecast_conditions set section
 * flags. condition, icon-image and icon follow those flags, while day_of_week, low and high always
 * write to the latest forecast. When a forecast_conditions element closes, the forecast takes the
 * city's id and is added to the city. The DTO passed to the constructor therefore ends up holding
 * both the current values and its forecast list.
 */
package com.beldabex.android.feed.handler;

import com.beldabex.android.favorites.entity.ForecastFavoritesDto;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class WeatherDataParser extends DefaultHandler {

	private boolean inCurrentConditions = false;
	private boolean inForecastConditions = false;

	private StringBuilder buffer;
	private MeteoFavoritesDto weather;
	private ForecastFavoritesDto tempForecast;

	private static final String TAG_CURRENT_CONDITIONS = "current_conditions";
	private static final String TAG_FORECAST_CONDITIONS = "forecast_conditions";
	private static final String TAG_CONDITION = "condition";
	private static final String TAG_TEMP_C = "temp_c";
	private static final String TAG_HUMIDITY = "humidity";
	private static final String TAG_ICON_IMAGE = "icon-image";
	private static final String TAG_ICON = "icon";
	private static final String TAG_WIND_DIRECTION = "wind_direction";
	private static final String TAG_DAY_OF_WEEK = "day_of_week";
	private static final String TAG_LOW = "low";
	private static final String TAG_HIGH = "high";
	private static final String TAG_BACKGROUND = "background";
	private static final String TAG_WIND_CONDITION = "wind_condition";
	private static final String TAG_WIND_SPEED = "wind_speed";

	private static final String ATTR_DATA = "data";
	private static final String ATTR_UNIT = "unit";

	/**
	 * The caller supplies the DTO and it is updated in place; getWeather returns this same object.
	 */
	public WeatherDataParser(MeteoFavoritesDto weather) {
		this.weather = weather;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		buffer = new StringBuilder("");

		if (localName.equalsIgnoreCase(TAG_CURRENT_CONDITIONS)) {
			inCurrentConditions = true;
		} else if (localName.equalsIgnoreCase(TAG_CONDITION)) {
			// Outside both sections the condition attribute is ignored.
			if (inCurrentConditions) {
				weather.setConditionString(attributes
						.getValue(ATTR_DATA));
			} else if (inForecastConditions) {
				tempForecast.setConditionString(attributes
						.getValue(ATTR_DATA));
			}
		} else if (localName.equalsIgnoreCase(TAG_TEMP_C)) {
			// A missing or non-integer data attribute makes parseInt throw, and the value falls
			// back to 0; data="-4" gives -4, data="4.5" gives 0.
			try {
				weather.setTemperature(Integer.parseInt(attributes
						.getValue(ATTR_DATA)));
			} catch (Exception ex) {
				weather.setTemperature(0);
			}
		} else if (localName.equalsIgnoreCase(TAG_HUMIDITY)) {
			// Humidity, wind direction, wind and background values are written to the city object
			// whichever section they appear in.
			weather.setHumidity(attributes.getValue(ATTR_DATA));
		} else if (localName.equalsIgnoreCase(TAG_ICON_IMAGE)) {
			if (inCurrentConditions) {
				weather.setIconImage(attributes.getValue(ATTR_DATA));
			} else if (inForecastConditions) {
				tempForecast.setIconImage(attributes.getValue(ATTR_DATA));
			}
		} else if (localName.equalsIgnoreCase(TAG_ICON)) {
			if (inCurrentConditions) {
				weather.setIconUrl(attributes.getValue(ATTR_DATA));
			} else if (inForecastConditions) {
				tempForecast.setIconUrl(attributes.getValue(ATTR_DATA));
			}
		} else if (localName.equalsIgnoreCase(TAG_WIND_DIRECTION)) {
			weather.setWindDirection(attributes.getValue(ATTR_DATA));
		} else if (localName.equalsIgnoreCase(TAG_BACKGROUND)) {
			weather.setBackgroundImageUrl(attributes.getValue(ATTR_DATA));
		} else if (localName.equalsIgnoreCase(TAG_WIND_CONDITION)) {
			weather.setWindCondition(attributes.getValue(ATTR_DATA));
		} else if (localName.equalsIgnoreCase(TAG_WIND_SPEED)) {
			try {
				weather.setWindSpeed(Integer.parseInt(attributes
						.getValue(ATTR_DATA)));
			} catch (Exception ex) {
				weather.setWindSpeed(0);
			}
			// The unit is stored apart from the number, so a wind_speed with data="x" and
			// unit="km/h" yields speed 0 and unit km/h.
			weather.setWindSpeedUnit(attributes.getValue(ATTR_UNIT));
		} else if (localName.equalsIgnoreCase(TAG_FORECAST_CONDITIONS)) {
			inForecastConditions = true;
			// A fresh object is made for each forecast_conditions element; the day, low and high
			// tags below write to it, so they need one opened earlier in the document.
			tempForecast = new ForecastFavoritesDto();
		} else if (localName.equalsIgnoreCase(TAG_DAY_OF_WEEK)) {
			tempForecast.setDayOfWeekString(attributes.getValue(ATTR_DATA));
		} else if (localName.equalsIgnoreCase(TAG_LOW)) {
			try {
				tempForecast.setTemperatureLow(Integer.parseInt(attributes
						.getValue(ATTR_DATA)));
			} catch (Exception ex) {
				tempForecast.setTemperatureLow(0);
			}
		} else if (localName.equalsIgnoreCase(TAG_HIGH)) {
			try {
				tempForecast.setTemperatureHigh(Integer.parseInt(attributes
						.getValue(ATTR_DATA)));
			} catch (Exception ex) {
				tempForecast.setTemperatureHigh(0);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (localName.equalsIgnoreCase(TAG_CURRENT_CONDITIONS)) {
			inCurrentConditions = false;
		} else if (localName.equalsIgnoreCase(TAG_FORECAST_CONDITIONS)) {
			inForecastConditions = false;
			// The id is read at close time, so it reflects whatever id the city object holds when
			// the forecast closes.
			tempForecast.setCityId(weather.getCityId());
			weather.addForecast(tempForecast);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		buffer.append(String.valueOf(ch, start, length));
	}

	public MeteoFavoritesDto getWeather() {
		return this.weather;
	}

}
