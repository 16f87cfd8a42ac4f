/*
 * Renders one weather entry's condition text, temperature, wind and humidity into a scrolling
 * details layout. The entry must be given through setMeteoDto before the view is created, because
 * onCreateView reads its fields directly.
 */
package com.beldabex.android.meteo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldabex.android.favorites.entity.MeteoFavoritesDto;

public class MeteoDetailsFragment extends Fragment {

	private MeteoFavoritesDto meteoDto;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is cast to ViewGroup, so the layout's root element must be a
		// ViewGroup.
		ViewGroup scrollView = (ViewGroup) inflater.inflate(R.layout.meteo_details, null);

		// The text is built by concatenation: temperature 21 gives "21" followed by the degree
		// string, wind reads as speed, unit and direction separated by spaces, and appending ""
		// turns the humidity into a String.
		MeteoFavoritesDto data = getMeteoDto();

		((TextView) scrollView.findViewById(R.id.meteo_details_description)).setText(data.getConditionString());
		((TextView) scrollView.findViewById(R.id.meteo_details_current_temp_value)).setText(data.getTemperature()
				+ getString(R.string.meteo_temperature_degree));
		((TextView) scrollView.findViewById(R.id.meteo_details_current_wind_value)).setText(data.getWindSpeed() + " "
				+ data.getWindSpeedUnit() + " " + data.getWindDirection());
		((TextView) scrollView.findViewById(R.id.meteo_details_current_humidity_value)).setText(data.getHumidity() + "");

		return scrollView;
	}

	/**
	 * @return the meteoDto
	 */
	public MeteoFavoritesDto getMeteoDto() {
		return meteoDto;
	}

	/**
	 * @param meteoDto
	 *            the meteoDto to set
	 */
	public void setMeteoDto(MeteoFavoritesDto meteoDto) {
		this.meteoDto = meteoDto;
	}

}
