package com.beldabex.android.feed.handler.entity;

/**
 * One weather condition code: its description (several conditions separated by "/") and the name
 * of the drawable shown for it.
 */
public class WeatherCodeDto {

	private String code;
	private String desciption;
	private String icon;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The raw text, so several conditions stay joined by "/".
	 */
	public String getDesciption() {
		return desciption;
	}

	public void setDesciption(String desciption) {
		this.desciption = desciption;
	}

	/**
	 * A drawable name, not a resource id, so it must be resolved before use.
	 */
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
