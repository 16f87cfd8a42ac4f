/*
 * Maps one weather city to a row of the meteo table through ORMLite: its current conditions, its
 * place in the user's order, whether it is shown, and an in-memory list of forecast days. Only
 * fields marked @DatabaseField are stored, so after a city is read its forecast must be loaded
 * separately and attached. getId and setId override the parent's declarations, and isValid decides
 * whether a city has enough data to show.
 */
package com.beldabex.android.favorites.entity;

import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the weather list with its current conditions (WeatherCityParser, WeatherDataParser).
 * The forecast days are kept in their own table and attached with setForecast. The table is
 * created from getCreateQuery, so the column names there must match the field names here.
 */
@DatabaseTable(tableName = "meteo")
public class MeteoFavoritesDto extends FavoritesDto {

	/**
	 * ORMLite fills this on insert, matching INTEGER PRIMARY KEY AUTOINCREMENT in getCreateQuery;
	 * a city not yet stored holds 0.
	 */
	@DatabaseField(generatedId = true, dataType = DataType.INTEGER)
	private int id;
	@DatabaseField(dataType = DataType.STRING)
	private String cityId;
	@DatabaseField(dataType = DataType.STRING)
	private String title;
	/** The city's weather data. */
	@DatabaseField(dataType = DataType.STRING)
	private String url;
	@DatabaseField(dataType = DataType.STRING)
	private String conditionString;
	/**
	 * Whole degrees; an unset temperature reads as 0, the same as a real zero.
	 */
	@DatabaseField(dataType = DataType.INTEGER)
	private int temperature;
	@DatabaseField(dataType = DataType.STRING)
	private String humidity;
	/** Icon URL with a "[SIZE]" placeholder. */
	@DatabaseField(dataType = DataType.STRING)
	private String iconImage;
	@DatabaseField(dataType = DataType.STRING)
	private String iconUrl;
	@DatabaseField(dataType = DataType.STRING)
	private String windDirection;
	/** "direction;speed". */
	@DatabaseField(dataType = DataType.STRING)
	private String windCondition;
	/**
	 * Stored apart from windCondition and windSpeedUnit; setting one does not update the others.
	 */
	@DatabaseField(dataType = DataType.INTEGER)
	private int windSpeed;
	@DatabaseField(dataType = DataType.STRING)
	private String windSpeedUnit;
	@DatabaseField(dataType = DataType.STRING)
	private String backgroundImageUrl;
	/** Place in the user's order of cities. */
	@DatabaseField(dataType = DataType.INTEGER)
	private int position;
	/** A new city is shown until the user hides it. */
	@DatabaseField(dataType = DataType.BOOLEAN)
	private boolean visible = true;

	private ArrayList<ForecastFavoritesDto> forecast = new ArrayList<ForecastFavoritesDto>();

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * A string column of its own, separate from the generated row id.
	 */
	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getConditionString() {
		return conditionString;
	}

	public void setConditionString(String conditionString) {
		this.conditionString = conditionString;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getIconImage() {
		return iconImage;
	}

	public void setIconImage(String iconImage) {
		this.iconImage = iconImage;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public String getWindCondition() {
		return windCondition;
	}

	public void setWindCondition(String windCondition) {
		this.windCondition = windCondition;
	}

	public int getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(int windSpeed) {
		this.windSpeed = windSpeed;
	}

	public String getWindSpeedUnit() {
		return windSpeedUnit;
	}

	public void setWindSpeedUnit(String windSpeedUnit) {
		this.windSpeedUnit = windSpeedUnit;
	}

	public void setBackgroundImageUrl(String backgroundImageUrl) {
		this.backgroundImageUrl = backgroundImageUrl;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Changing a city's position does not touch other cities' positions, so callers must keep the
	 * order consistent.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * The forecast days, today first; an ArrayList, never null.
	 */
	public List<ForecastFavoritesDto> getForecastList() {
		// Returns the live list, so a caller's changes alter this city's forecast directly.
		return forecast;
	}

	public void setForecast(List<ForecastFavoritesDto> forecast) {
		// Copies the given days into a new list, so clearing the caller's three-day list
		// afterwards still leaves three days here; null becomes an empty list, which keeps
		// getForecastList non-null.
		this.forecast = forecast == null ? new ArrayList<ForecastFavoritesDto>()
				: new ArrayList<ForecastFavoritesDto>(forecast);
	}

	/**
	 * Appends at the end, so days must be added today first to keep the list's order.
	 */
	public void addForecast(ForecastFavoritesDto day) {
		forecast.add(day);
	}

	/**
	 * A city can be shown once it has an id and a name.
	 */
	@Override
	public boolean isValid() {
		// TextUtils.isEmpty treats null and "" alike, so cityId "12" with an empty title is
		// invalid.
		return !TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(title);
	}

	public static String getCreateQuery() {
		// Has no forecast column because that field is not stored; any new @DatabaseField needs a
		// column added here.
		return "CREATE TABLE meteo (id INTEGER PRIMARY KEY AUTOINCREMENT, cityId TEXT, title TEXT, url TEXT"
				+ ", conditionString TEXT, temperature INTEGER, humidity TEXT, iconImage TEXT, iconUrl TEXT"
				+ ", windDirection TEXT, windCondition TEXT, windSpeed INTEGER, windSpeedUnit TEXT"
				+ ", backgroundImageUrl TEXT, position INTEGER, visible BOOLEAN);";
	}
}
