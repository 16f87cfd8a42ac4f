/*
 * Shows a list of cities' weather entries and tells a registered MeteoCityAction host which city
 * was picked and whether weather data could be fetched. The adapter is built in onCreate and bound
 * to the list in onCreateView. Once the activity exists, refreshCities starts a weather download,
 * and on success the adapter receives every entry that WeatherResultHolder holds. Download
 * outcomes are routed through the fragment's own Handler. Each outcome first returns early if the
 * fragment is no longer added, so a late result never touches a detached activity.
 */
package com.beldabex.android.meteo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;
import com.beldabex.android.feed.handler.async.DownloadWeather;
import com.beldabex.android.feed.handler.resultholders.WeatherResultHolder;

public class MeteoCityListFragment extends Fragment implements OnItemClickListener {

	/**
	 * Callbacks for the host, set through setMeteoCityActionListener; the listener may be null,
	 * and every call to it is guarded.
	 */
	public interface MeteoCityAction {
		public void onMeteoCitySelected(String cityId);

		public void onMeteoNotAvailable();

		public void onMeteoAvailable();
	}

	MeteoCityAdapter adapter;
	MeteoCityAction listener;

	/**
	 * Created on the thread that builds the fragment, so it is bound to that thread's Looper; it
	 * is handed to the notifier so download outcomes come back through it.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adapter = new MeteoCityAdapter(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so the list is already bound to the adapter when a successful
		// download calls setData.
		refreshCities();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (listener != null) {
			// The position indexes the adapter's data, which is set from
			// WeatherResultHolder.getAll(); the cast requires those items to be MeteoFavoritesDto.
			listener.onMeteoCitySelected(((MeteoFavoritesDto) adapter.getItem(position)).getCityId());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.meteo_cities_list_4widget, container, false);

		ListView listview = (ListView) view.findViewById(R.id.meteo_cities_list_4widget);
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);

		// Resets the activity's indicator when the view is built; refreshCities turns it on again
		// right after, in onActivityCreated.
		getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);

		return view;
	}

	public void setMeteoCityActionListener(MeteoCityAction listener) {
		this.listener = listener;
	}

	private void refreshCities() {
		getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);

		Async.doAsync(null, new DownloadWeather(getString(R.string.url_meteo), getActivity(), false),
				new Outcome<Void, Boolean>() {

					@Override
					protected void failed(Void key, Throwable t) {
						// A result can arrive after the fragment has been removed; returning here
						// keeps getSupportActivity and the listener from being used then.
						if (!MeteoCityListFragment.this.isAdded()) {
							return;
						}

						getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);

						if (MeteoCityListFragment.this.listener != null) {
							MeteoCityListFragment.this.listener.onMeteoNotAvailable();
						}
					}

					@Override
					protected void succeeded(Void key, Boolean result) {
						if (!MeteoCityListFragment.this.isAdded()) {
							return;
						}

						if (MeteoCityListFragment.this.listener != null) {
							MeteoCityListFragment.this.listener.onMeteoAvailable();
						}

						getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);

						// The adapter is filled last, after the host has been told data is
						// available and the indicator is off.
						MeteoCityListFragment.this.adapter.setData(WeatherResultHolder.getAll());
					}

				}, NotifierFactory.<Boolean> newThreadSpecificNotifier(handler));
	}
}
