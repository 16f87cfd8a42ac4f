/*
 * Lists saved weather cities, lets the user tap a city to toggle its visibility, and lets them
 * reorder cities by dragging in edit mode. WeatherResultHolder is the shared in-memory store:
 * initCities loads it from the database ordered by position, the adapter reads rows from it by
 * position, drags swap positions in it, and leaving edit mode writes every held item back and
 * reloads all cities with their forecasts. The cities list only backs the ArrayAdapter's count and
 * reordering. onCreate must fetch the DAOs before initCities, which queries through meteoDao.
 */
package com.beldabex.android.meteo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.favorites.entity.ForecastFavoritesDto;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;
import com.beldabex.android.feed.handler.resultholders.WeatherResultHolder;
import com.beldabex.android.orm.apptools.OrmLiteBaseFragment;
import com.beldabex.android.ui.listview.TouchListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MeteoCitiesFragment<T extends MeteoDatabaseHelper> extends OrmLiteBaseFragment<T> implements AdapterView.OnItemClickListener {
	TouchListView list;
	/**
	 * Toggled by the edit menu item; while true, each row shows its drag grabber.
	 */
	boolean isEditModeEnabled = false;
	/**
	 * Row drawn invisible while a dragged item sits over it; -1 means none.
	 */
	int indexToHide = -1;	
	
    /**
     * Titles in stored order; the adapter's backing list, which drag moves reorder in step with
     * stored positions.
     */
    ArrayList<String> cities = null;
    CitiesAdapter adapter = null;
    
	Dao<MeteoFavoritesDto, String> meteoDao = null;
	Dao<ForecastFavoritesDto, String> forecastDao = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        try {
        	meteoDao = super.getHelper().getMeteoDao();
        	forecastDao = super.getHelper().getForecastDao();
		} catch (Exception e) {
			Log.e("Meteo dao fetching failed!", e.getMessage());
		}
        
        // Must follow the DAO lookup because it queries meteoDao.
        initCities();
        adapter = new CitiesAdapter(getActivity());
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.meteo_cities_list, container, false);
		list = (TouchListView) root.findViewById(android.R.id.list);	
		list.setAdapter(adapter);
		list.setDragListener(onDrag);
		list.setDropListener(onDrop);
		list.setOnItemClickListener(this);
		return root;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_cities, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		if (item.getItemId() == R.id.menu_city_edit) {
			// Each tap flips between edit and done mode.
			isEditModeEnabled = !isEditModeEnabled;
			item.setTitle(isEditModeEnabled ? R.string.meteo_menu_done : R.string.meteo_menu_edit);
			// Rebuilds the menu so onPrepareOptionsMenu sets the matching title.
			getSupportActivity().invalidateOptionsMenu();
			// Reset so no row stays hidden after a mode change.
			indexToHide = -1;
			// Redraws the rows so the grabbers appear or disappear.
			adapter.notifyDataSetChanged();
			
			if (isEditModeEnabled) {
				list.setDragListener(onDrag);
			} else {				
				// Leaving edit mode disables dragging, then saves the new order.
				list.setDragListener(null);
				getActivity().setProgressBarIndeterminate(true);
				
				try {
					if (meteoDao != null) {					
						// Each held item is written back, saving the positions changed by drags.
						for (MeteoFavoritesDto mfd : WeatherResultHolder.getAll()) {								
							meteoDao.update(mfd);		
						}
					}	
					
					List<MeteoFavoritesDto> meteos = meteoDao.queryForAll();
					QueryBuilder<ForecastFavoritesDto, String> builder = forecastDao.queryBuilder();
					
					// One builder is reused: each city replaces the where clause with its own
					// cityId before preparing, so each city gets only its own forecasts.
					for (MeteoFavoritesDto m : meteos) {
						builder.setWhere(getWherePartForecast(builder, m.getCityId()));
						PreparedQuery<ForecastFavoritesDto> p = builder.prepare();
						List<ForecastFavoritesDto> forecasts = forecastDao.query(p);	
						m.setForecast(forecasts);
					}					
					
					// Replaces the shared store with the freshly loaded rows and their forecasts.
					WeatherResultHolder.init(meteos);					
				} catch (Exception e) {
					Log.e("Update failed!", e.getMessage());
					ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.meteo_error_download, Toast.LENGTH_LONG);
				}
				
				getActivity().setProgressBarIndeterminate(false);
			}
		}
		
		// Returning false does not consume the event, so other handlers still receive it.
		return false;
	}

	@Override 
	public void onPrepareOptionsMenu(Menu menu) {
		// The first menu item is taken to be the edit toggle; its title follows the current mode.
		if (menu.size() > 0) {
			MenuItem item = menu.getItem(0);
			item.setTitle(isEditModeEnabled ? R.string.meteo_menu_done : R.string.meteo_menu_edit);
		}

		super.onPrepareOptionsMenu(menu);
	}	

	private TouchListView.DropListener onDrop = new TouchListView.DropListener() {
        @Override
        public void drop(int from, int to) {
        	// The drag has already moved the data, so a drop only unhides the row and redraws.
        	indexToHide = -1;            
        	adapter.notifyDataSetChanged();
        }
    };
    
    private TouchListView.DragListener onDrag = new TouchListView.DragListener() {
    	@Override
        public void drag(int from, int to) {     
            // Called as the dragged row passes over positions; each step moves the title in the
            // adapter and swaps the two stored positions, e.g. dragging from 1 to 2 makes the city
            // at 2 hold 1 and the dragged city hold 2.
            if (from != to) {
            	String item = adapter.getItem(from);
                adapter.remove(item);
                adapter.insert(item, to);
                indexToHide = to;
                
                // swap the stored positions, using -1 as a temporary slot
                WeatherResultHolder.getItemByPosition(to).setPosition(-1);
                WeatherResultHolder.getItemByPosition(from).setPosition(to);	
                WeatherResultHolder.getItemByPosition(-1).setPosition(from);	
                
                // Logs every stored position and title after the swap.
                for (MeteoFavoritesDto md : WeatherResultHolder.getAll()) {
                	Log.i("Position: ", md.getPosition() + " " + md.getTitle());
                }
            }
        }
    };
		
	private void initCities() {
    	cities = new ArrayList<String>();
    	
    	// Ordering by the position column makes the list index match the stored position on load.
    	QueryBuilder<MeteoFavoritesDto, String> builder = meteoDao.queryBuilder();
		try {
			builder.orderBy("position", true);
			PreparedQuery<MeteoFavoritesDto> p = builder.prepare();
			WeatherResultHolder.init(meteoDao.query(p));			
		} catch (SQLException e) {
			Log.e("init failed", e.getMessage());
		}
    	
		// Runs even if the query failed, listing whatever the store already holds.
		for (MeteoFavoritesDto mfd : WeatherResultHolder.getAll()) {    		
    		cities.add(mfd.getTitle());
    	}
    	
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		indexToHide = -1;
		// Rows map to stored positions, so the tapped index finds its city directly.
		MeteoFavoritesDto item = WeatherResultHolder.getItemByPosition(position);
		item.setVisible(!WeatherResultHolder.getItemByPosition(position).isVisible());
		
		// at least one city must stay visible
		if (WeatherResultHolder.getVisibleItemsCount() == 0) {
			// If the tap hid the last visible city, its visibility is now false, so it is flipped
			// back to true.
			item.setVisible(!WeatherResultHolder.getItemByPosition(position).isVisible() ? true : false);	
		}
		
		try {
			// The change is saved at once; a failure is only printed.
			meteoDao.update(item);
		} catch (SQLException e) {
			e.printStackTrace();
		} 
		
		// A new adapter makes every row redraw with the updated check marks.
		adapter = new CitiesAdapter(getActivity());
		list.setAdapter(adapter);					
	}
	
	/**
	 * Backed by cities for count and reordering, while titles and check state come from
	 * WeatherResultHolder by position.
	 */
	class CitiesAdapter extends ArrayAdapter<String> {    	
		Context mContext;
		
		CitiesAdapter(Context c) {
			super(c, R.layout.meteo_cities_list_item, cities);
			mContext = c;			
		}		
		
		@Override
		public String getItem(int position) {
			return WeatherResultHolder.getItemByPosition(position).getTitle();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			
			MeteoFavoritesDto item = WeatherResultHolder.getItemByPosition(position);
			// No row is built when the store has no item at this position.
			if (item == null) {
				Log.e("Item is null!", "");
				row = null;
				return row;
			}
			
			// A recycled row is reused when given; otherwise a new one is inflated.
			if(row==null) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.meteo_cities_list_item, parent, false);
			}

			ImageView grabber = (ImageView)row.findViewById(R.id.meteo_cities_list_item_icon);
			CheckedTextView label = (CheckedTextView)row.findViewById(R.id.meteo_cities_list_item_text);

			label.setText(item.getTitle());
			grabber.setVisibility(isEditModeEnabled ? View.VISIBLE : View.GONE);
			
			if(item.isVisible()) {
				label.setChecked(true);
			} else {
				label.setChecked(false);
			}
			
	    	// The row under a dragged item is drawn invisible but keeps its space; every other row
	    	// is reset to visible because rows are recycled.
	    	if(indexToHide==position) {
	    		row.setVisibility(View.INVISIBLE);
	    	} else {
	    		row.setVisibility(View.VISIBLE);
	    	}
			
			return row;
		}
	}
	
	/**
	 * Builds a clause that selects visible cities only.
	 */
	private Where<MeteoFavoritesDto, String> getWherePart(QueryBuilder<MeteoFavoritesDto, String> builder) throws SQLException {
		Where<MeteoFavoritesDto, String> where = builder.where();
		where.eq("visible", true);
		return where;
	}
	
	/**
	 * Forecasts are matched to a city by the cityId column.
	 */
	private Where<ForecastFavoritesDto, String> getWherePartForecast(QueryBuilder<ForecastFavoritesDto, String> builder, String cityId) throws SQLException {
		Where<ForecastFavoritesDto, String> where = builder.where();
		where.eq("cityId", cityId);
		return where;
	}
}
