/*
 * Shows the stored visible weather cities in a swipeable pager with a tab strip that follows it,
 * and refreshes them from the network on start or on resume, chosen by a boolean resource, and
 * again on each shake. A refresh runs a download, then a database merge, then populateUI. The last
 * two steps are posted back through the handler, so views are touched on the thread that created
 * the fragment. populateUI reloads the visible cities ordered by position, attaches their
 * forecasts and picks a page: the city passed in the arguments if it is found, otherwise the
 * remembered position. Pager swipes check the tab with the same index and tab checks move the
 * pager, which keeps the two in step.
 */
package com.beldabex.android.meteo;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.SupportActivity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.shaketorefresh.ShakeListener;
import com.beldabex.android.common.ui.toast.ImageToast;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.favorites.async.DatabaseInitializer;
import com.beldabex.android.favorites.db.FavoritesDatabaseHelper;
import com.beldabex.android.favorites.entity.ForecastFavoritesDto;
import com.beldabex.android.favorites.entity.MeteoFavoritesDto;
import com.beldabex.android.feed.handler.async.DownloadWeather;
import com.beldabex.android.orm.apptools.OrmLiteBaseFragment;
import com.beldabex.android.ui.NTHViewPager;
import com.beldabex.android.ui.NTHViewPagerTab2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * T must be a MeteoDatabaseHelper so that getHelper() can supply both the meteo and forecast DAOs;
 * the fragment itself listens to its pager, the shake sensor and the tab group.
 */
public class MeteoFragment2<T extends MeteoDatabaseHelper> extends OrmLiteBaseFragment<T> implements ViewPager.OnPageChangeListener, ShakeListener.OnShakeListener , RadioGroup.OnCheckedChangeListener{
	
	public static final Uri CONTENT_URI = Uri.parse("content://com.beldabex.android.media/meteo");
	/**
	 * Argument key read in onCreate; its value picks the page to open on the first load that finds
	 * that city.
	 */
	public static final String EXTRA_CITY_ID = "extraCityId";
	protected static final String INITIALIZED = "initialized";
	/**
	 * Static, so it is shared by every instance in the process: once true, checkInitDatabase skips
	 * the preference lookup entirely. It becomes true when the preference already says the
	 * database is initialized, or when the initializer succeeds.
	 */
	protected static boolean FREE_RUN = false;
	
	boolean getMeteoOnStart; 
	ShakeListener mShaker;
	
	private NTHViewPager mViewPager;
	private NTHViewPagerTab2 meteoTabs2;
	private MeteoAdapter2 adapterNew;
	/**
	 * Assigned only by populateUI, so it stays null until the first load completes, yet page, tab
	 * and adapter callbacks all index into it.
	 */
	List<MeteoFavoritesDto> items;

	//ProgressDialog
	ProgressDialog progressDialog;

	/**
	 * Set only when the host activity implements the interface; otherwise the settings item just
	 * falls through to the superclass.
	 */
	MeteoFragment.MeteoActionListener listener;

	Dao<MeteoFavoritesDto, String> meteoDao = null;
	Dao<ForecastFavoritesDto, String> forecastDao = null;
	LinearLayout container;
	LayoutInflater inflater;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * notifiers built from it deliver async outcomes on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Stays true until the first populateUI finishes, so that load syncs the tabs through
	 * onPageSelected instead of scrolling the pager.
	 */
	boolean firstTime = true;
	boolean downloadData = true;
	/**
	 * Page to restore after a reload; it is saved before a shake refresh and before the settings
	 * screen opens.
	 */
	int viewPagerPosition = 0;
	/**
	 * City to open on the first matching load; populateUI sets it to null after a match, so later
	 * reloads keep the user's page.
	 */
	String cityId="";

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(SupportActivity activity) {
		super.onAttach(activity);
		if (activity instanceof MeteoFragment.MeteoActionListener) {
			listener = (MeteoFragment.MeteoActionListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// A failure here is only logged, which leaves the DAOs or cityId at their defaults.
		try {
			meteoDao = getHelper().getMeteoDao();
			forecastDao = getHelper().getForecastDao();
			if(getArguments()!=null){
				cityId = getArguments().getString(EXTRA_CITY_ID);
			}
		}
		catch (Exception e) {
			Log.e("Meteo dao fetching failed!", e.getMessage());
		}
		
		// check if we need to request meteo onstart or onresume
		// it is controlled from config of device or app.
		getMeteoOnStart = getActivity().getResources().getBoolean(R.bool.meteo_details_get_meteo_onstart_rather_than_onresume);
		// The adapter exists before the views so that onCreateView can attach it; populateUI fills
		// it with data later.
		adapterNew = new MeteoAdapter2(getActivity()); 
		checkInitDatabase();
		// Being offline only shows a toast; the fetch is still started from onStart or onResume.
		if (!ApplicationUtil.isOnline(getActivity())) {
			ImageToast.show(getActivity(), R.drawable.ic_error_icon,R.string.meteo_error_download, Toast.LENGTH_LONG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = layoutInflater.inflate(R.layout.meteo2, container, false);
		mViewPager = (NTHViewPager) rootView.findViewById(R.id.meteo_viewpager);
		mViewPager.addOnPageChangeListener(this);
		mViewPager.setAdapter(adapterNew);
		meteoTabs2 = (NTHViewPagerTab2) rootView.findViewById(R.id.meteo2_tabs2);
		
		inflater = layoutInflater;
		// A new shaker is built with each view; onResume resumes it and onPause pauses it.
		mShaker = new ShakeListener(getActivity());
		mShaker.setOnShakeListener(this);
		return rootView;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageSelected(int position) {
		MeteoFavoritesDto meteoDto = items.get(position);
		meteoDto.getForecastList();
		// Keeps the tab strip on the same index as the page the pager shows.
		meteoTabs2.check(position);
		meteoTabs2.onPageSelected(position);
		
	}
	
	@Override
	public void onShake() {
		// Remembered so that the rebuilt pager returns to the current page after the reload.
		viewPagerPosition = mViewPager.getCurrentItem();
		getMeteo();
	}

	/**
	 * Downloads weather, then merges it into the database, then rebuilds the pager on the
	 * handler's thread. The shaker stays paused until the chain ends.
	 */
	private void getMeteo() {
		// The dialog is indeterminate and cannot be cancelled; whether it is showing also tells
		// onResume that a fetch is still running.
		progressDialog = ProgressDialog.show(getActivity(), getString(R.string.meteo_dialog_title), getString(R.string.meteo_dialog_message), true, false);

		if (mShaker != null) {
			mShaker.pause();
		}
		Async.doAsync(null, new DownloadWeather(getString(R.string.url_meteo),getActivity(),false), new Outcome<Void, Boolean>() {

			@Override
			protected void failed(Void key, Throwable t) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if(mShaker!=null){
					mShaker.resume();
				}
				Log.e("Meteo failed!",""+t.getMessage());
				t.printStackTrace();
			}

			@Override
			protected void succeeded(Void key, Boolean result) {
				// The merge step needs the download to have filled its source first; its returned
				// list is ignored, because populateUI queries again with the visible filter
				// applied.
				Async.doAsync(null, new MeteoSaveToDBAsync(meteoDao, forecastDao), new Outcome<Void, ArrayList<MeteoFavoritesDto>>() {

					@Override
					protected void succeeded(Void resultKey, ArrayList<MeteoFavoritesDto> resultList) {
						try {
							populateUI();
						}
						catch (SQLException e) {
							Log.e("populating failed!",e.getMessage());
						}
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						
						if(mShaker!=null){
							mShaker.resume();
						}
					}

					@Override
					protected void failed(Void key, Throwable t) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if(mShaker!=null){
							mShaker.resume();
						}
						Log.e("Meteo failed!",""+t.getMessage());
						t.printStackTrace();
					}

				}, NotifierFactory.newThreadSpecificNotifier(handler));
			}

		}, NotifierFactory.newThreadSpecificNotifier(handler));


	}

	void populateUI() throws SQLException {
		
		QueryBuilder<MeteoFavoritesDto, String> builderMeteo = meteoDao.queryBuilder();
		builderMeteo.setWhere(getWherePart(builderMeteo));
		// Pages follow the position column kept by the merge step.
		builderMeteo.orderBy("position", true);
		PreparedQuery<MeteoFavoritesDto> pq = builderMeteo.prepare();
		List<MeteoFavoritesDto> meteos = meteoDao.query(pq);
		
		QueryBuilder<ForecastFavoritesDto, String> builder = forecastDao.queryBuilder();
		// One forecast query is made per city, reusing one builder; setWhere replaces the previous
		// city's condition each time.
		for (MeteoFavoritesDto m : meteos) {
			builder.setWhere(getWherePartForecast(builder,m.getCityId()));
			PreparedQuery<ForecastFavoritesDto> p = builder.prepare();
			List<ForecastFavoritesDto> forecasts = forecastDao.query(p);
			m.setForecast(forecasts);
		}
		
		items = meteos;
		adapterNew.setData(items);
		// The adapter is set again so that the pager rebuilds its pages for the new list.
		mViewPager.setAdapter(adapterNew);
		
		// This adapter only feeds the tab strip its count and titles; it creates no pages.
		meteoTabs2.setAdapter(new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return false;
			}
			
			@Override
			public int getCount() {
				return items.size();
			}
			
			@Override
			public CharSequence getPageTitle(int position) {
				return items.get(position).getTitle();
			}
		});
        
        meteoTabs2.setOnCheckedChangeListener(this);
		meteoTabs2.check(0);
		// Example: if cityId matches the third visible city, position 2 is kept, firstTime turns
		// false, cityId is cleared, and the pager animates to page 2.
		if(findPositionForCityId()!=-1){
			viewPagerPosition = findPositionForCityId();
			firstTime = false;
			cityId = null;
		}
		// On the first load, or when the target is page 0, the page is selected directly so the
		// tabs sync; the isEmpty guard is needed because onPageSelected indexes items.
		if(!firstTime && viewPagerPosition!=0){
			mViewPager.setCurrentItem(viewPagerPosition, true);
		}else{
			if(!items.isEmpty()){
				onPageSelected(viewPagerPosition);
			}
			firstTime= false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getMeteoOnStart) {
			getMeteo();
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onResume() {
		super.onResume();
		if (!getMeteoOnStart) {
			getMeteo();
		}
		// mShaker is created in onCreateView, which must have run before onResume.
		// While a fetch is running, its end resumes the shaker instead.
		if (progressDialog == null || !progressDialog.isShowing()) {
			mShaker.resume();
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onPause() {
		super.onPause();
		// Stops shake detection while the fragment is not in the foreground.
		mShaker.pause();
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onStop() {
		// A dialog that is still open is dismissed here, and the async callbacks check isShowing
		// before they dismiss it themselves.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onStop();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.menu_meteo, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.menu_meteo_settings) {
			if (listener != null) {
				listener.onMeteoSettings();
				// Saved so that the reload after returning from settings opens the same page.
				viewPagerPosition = mViewPager.getCurrentItem();
			}
		}

		return super.onOptionsItemSelected(item);
	}

	private void checkInitDatabase() {
		if (!FREE_RUN) {
			// check if we need to perform initialization via creating the db or deleting data
			// and then filling em with the table creation
			final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
			if (!preferences.getBoolean(INITIALIZED, false)) {
				// The cast requires the helper to be a FavoritesDatabaseHelper; this outcome uses
				// the basic notifier, so it is not tied to the handler's thread.
				Async.doAsync(null, new DatabaseInitializer((FavoritesDatabaseHelper) getHelper()), new Outcome<Void, Boolean>() {

					@Override
					protected void succeeded(Void resultKey, Boolean resultList) {
						SharedPreferences.Editor edit = preferences.edit();
						edit.putBoolean(INITIALIZED, true);
						// The flag is persisted so that later launches skip initialization.
						edit.commit();
						FREE_RUN = true;
					}

					@Override
					protected void failed(Void key, Throwable error) {
						// Handle the error.
						Log.e("ParserDemo", "Database exception: ", error);
					}
				}, NotifierFactory.getBasicNotifier());
			}
			else FREE_RUN = true;
		}
	}




	/**
	 * Builds one details fragment per city, taking its pages and titles from items and reporting
	 * zero pages while items is null.
	 */
	private class NTHTabPagerAdapter extends FragmentPagerAdapter{

		public NTHTabPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(final int pos) {
			Log.e("getItem","getItem");
			MeteoDetailsFragment f = new MeteoDetailsFragment();
			f.setMeteoDto(items.get(pos));
			return f;
		}

		@Override
		public int getCount() {
			Log.e("getCount",(items==null?0:items.size())+"");
			return items != null ? items.size() : 0;
		}

		@Override
		public CharSequence getPageTitle(final int position) {
			return items.get(position).getTitle();
		}
	}

	/**
	 * Linear search by city id over the loaded items; it returns -1 when cityId is null or empty,
	 * or when no item matches.
	 */
	public int findPositionForCityId(){
		if(!TextUtils.isEmpty(cityId)){
			for(int i=0;i<items.size();i++){
				MeteoFavoritesDto mfd=items.get(i);
				if(mfd.getCityId().equals(cityId)){
					return i;
				}
			}
			return -1;
		}else{
			return -1;
		}
	}
	/**
	 * Only rows marked visible are shown; hidden cities stay stored and keep their positions.
	 */
	private Where<MeteoFavoritesDto, String> getWherePart(final QueryBuilder<MeteoFavoritesDto, String> builder)
			throws SQLException {
		Where<MeteoFavoritesDto, String> where = builder.where();
		where.eq("visible", true);
		return where;
	}
	private Where<ForecastFavoritesDto, String> getWherePartForecast(final QueryBuilder<ForecastFavoritesDto, String> builder,String cityId)
			throws SQLException {
		Where<ForecastFavoritesDto, String> where = builder.where();
		where.eq("cityId", cityId);
		return where;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is a view id, so the child index within the group is used as the page index;
		// this needs the tabs to be the group's direct children in page order.
		View v = group.findViewById(checkedId);
		if (v instanceof CompoundButton) {

			// Events for buttons that become unchecked are ignored, so each tab change moves the
			// pager once.
			if (((CompoundButton) v).isChecked()) {
				int index = group.indexOfChild(v);
				mViewPager.setCurrentItem(index, true);
				Log.i("msg", "msg index "+index);

			}
		}
	}

}
