/*
 * Persisted forecast record mapped to the forecast table through OrmLite annotations. It has plain
 * accessors and a static raw SQL statement that creates the table.
 */
package com.beldabex.android.favorites.entity;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * This table name must match the literal used in getCreateQuery.
 */
@DatabaseTable(tableName = "forecast")
public class ForecastFavoritesDto extends ValidEntity {

    /**
     * The id is a boxed Integer read through an int getter, so getId throws NullPointerException
     * if it is called before an id is set or loaded.
     */
    @DatabaseField(id = true, dataType = DataType.INTEGER, canBeNull = false)
    private Integer id;
    @DatabaseField(dataType = DataType.STRING, canBeNull = false)
    private String dayOfWeekString;
    @DatabaseField(dataType = DataType.STRING, canBeNull = true)
    private String iconUrl;
    @DatabaseField(dataType = DataType.STRING, canBeNull = true)
    private String conditionString;
    @DatabaseField(dataType = DataType.STRING, canBeNull = true)
    private String dayOfWeekIndex;
    @DatabaseField(dataType = DataType.STRING, canBeNull = true)
    private String conditionIndex;
    @DatabaseField(dataType = DataType.STRING, canBeNull = false)
    private String cityId;
    @DatabaseField(dataType = DataType.STRING, canBeNull = true)
    private String iconImage;
    /**
     * Both temperatures are boxed Integers read through int getters, so they must be set before
     * those getters are called.
     */
    @DatabaseField(dataType = DataType.INTEGER, canBeNull = false)
    private Integer temperatureLow;
    @DatabaseField(dataType = DataType.INTEGER, canBeNull = false)
    private Integer temperatureHigh;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String areaId) {
        this.cityId = areaId;
    }

    public String getDayOfWeekString() {
        return dayOfWeekString;
    }

    public void setDayOfWeekString(String dayOfWeekString) {
        this.dayOfWeekString = dayOfWeekString;
    }

    public int getTemperatureLow() {
        return temperatureLow;
    }

    public void setTemperatureLow(int temperatureLow) {
        this.temperatureLow = temperatureLow;
    }

    public int getTemperatureHigh() {
        return temperatureHigh;
    }

    public void setTemperatureHigh(int temperatureHigh) {
        this.temperatureHigh = temperatureHigh;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getConditionString() {
        return conditionString;
    }

    public void setConditionString(String conditionString) {
        this.conditionString = conditionString;
    }

    public String getDayOfWeekIndex() {
        return dayOfWeekIndex;
    }

    public void setDayOfWeekIndex(String dayOfWeekIndex) {
        this.dayOfWeekIndex = dayOfWeekIndex;
    }

    public String getConditionIndex() {
        return conditionIndex;
    }

    public void setConditionIndex(String conditionIndex) {
        this.conditionIndex = conditionIndex;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    /**
     * Builds the DDL by hand instead of through OrmLite. Its column names match the annotated
     * field names, which OrmLite uses as column names by default. A field added or renamed above
     * must also be changed here, or the table lacks that column.
     */
    public static String getCreateQuery() {
        StringBuilder sb = new StringBuilder("CREATE TABLE ");
        // The column list ends with ');', so the returned string is a complete statement that can
        // be passed to execSQL.
        sb.append("forecast").append(" (id INTEGER PRIMARY KEY AUTOINCREMENT, dayOfWeekString TEXT, iconUrl TEXT" +
                ", conditionString TEXT, dayOfWeekIndex TEXT, conditionIndex TEXT, cityId INTEGER, iconImage TEXT" +
                ", temperatureLow INTEGER, temperatureHigh INTEGER);");
        return sb.toString();
    }

    /**
     * Always reports false, whatever the field values.
     */
    @Override
    public boolean isValid() {
        return false;
    }
}
