/*
 * Shows the visible favorite cities' weather in a swipeable pager, with a forecast strip and a
 * background chosen from the current condition, and refreshes it on every resume and on each
 * device shake. A refresh first downloads weather, then saves it through MeteoSaveToDBAsync, then
 * populateUI reads the visible cities ordered by position and attaches each city's forecasts.
 * populateUI then rebinds the pager and restores the page, taken either from the EXTRA_CITY_ID
 * argument or from the remembered position. Shake detection is paused while a refresh runs and
 * while the fragment is paused. Separately, the database can be seeded once through
 * DatabaseInitializer, which is tracked by a shared preference and the static FREE_RUN flag.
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
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.beldabex.android.feed.handler.async.DownloadWeatherCodes;
import com.beldabex.android.feed.handler.entity.WeatherCodeDto;
import com.beldabex.android.feed.handler.resultholders.WeatherCodesResultHolder;
import com.beldabex.android.orm.apptools.OrmLiteBaseFragment;
import com.beldabex.android.ui.NTHViewPager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * T must be a MeteoDatabaseHelper so that getHelper() can supply the weather and forecast DAOs.
 */
public class MeteoFragment<T extends MeteoDatabaseHelper> extends OrmLiteBaseFragment<T> implements
        ViewPager.OnPageChangeListener, ShakeListener.OnShakeListener {

    /**
     * Preference key set to true only after DatabaseInitializer has succeeded.
     */
    protected static final String INITIALIZED = "initialized";
    /**
     * Argument key for a city id; the first populateUI that finds this city opens its page.
     */
    public static final String EXTRA_CITY_ID = "extraCityId";

    public static final Uri CONTENT_URI = Uri.parse("content://com.beldabex.android.media/meteo");
    /**
     * Static, so it is shared by every instance in the process; once true, checkInitDatabase does
     * nothing.
     */
    protected static boolean FREE_RUN = false;
    /**
     * Set in onCreate; if getHelper throws, the catch there only logs and both DAOs stay null.
     */
    Dao<MeteoFavoritesDto, String> meteoDao = null;
    Dao<ForecastFavoritesDto, String> forecastDao = null;

    MeteoActionListener listener;

    HomeFeatureLayout daysHorizontal;
    NTHViewPager mViewPager;

    MeteoAdapter adapterNew;

    ProgressDialog progressDialog;
    Handler handler = new Handler();
    ImageView background;
    LinearLayout container;
    /**
     * Null until the first populateUI; it is the same list given to the adapter, so pager
     * positions index it.
     */
    List<MeteoFavoritesDto> items;
    /**
     * True until populateUI has selected a page once.
     */
    boolean firstTime = true;
    boolean downloadData = true;
    /**
     * Page to restore after the next populateUI; it is recorded on shake and when settings are
     * opened.
     */
    int viewPagerPosition = 0;

    LayoutInflater inflater;

    /**
     * An empty string means no requested city; it is set to null once matched, so later refreshes
     * do not jump back to it.
     */
    String cityId = "";

    ShakeListener mShaker;

    @Override
    public void onAttach(SupportActivity activity) {
        super.onAttach(activity);
        // The listener is set only when the host implements MeteoActionListener; otherwise the
        // settings item does nothing.
        if (activity instanceof MeteoActionListener) {
            listener = (MeteoActionListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        try {
            this.meteoDao = super.getHelper().getMeteoDao();
            this.forecastDao = super.getHelper().getForecastDao();
            // This read sits inside the try, after the DAO calls, so if fetching a DAO throws, the
            // argument is never read and cityId stays empty.
            if (getArguments() != null) {
                cityId = getArguments().getString(EXTRA_CITY_ID);
            }
        } catch (Exception e) {
            Log.e("Meteo dao fetching failed!", e.getMessage());
        }
        adapterNew = new MeteoAdapter(getActivity());
        // Starts the one-time seeding independently of the weather refresh, which begins later in
        // onResume.
        checkInitDatabase();
        // Being offline only shows a toast; onResume still attempts the download.
        if (!ApplicationUtil.isOnline(getActivity())) {
            ImageToast.show(getActivity(), R.drawable.ic_error_icon, R.string.meteo_error_download, Toast.LENGTH_LONG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parentContainer, Bundle savedInstanceState) {

        View View = layoutInflater.inflate(R.layout.meteo, parentContainer, false);
        mViewPager = (NTHViewPager) View.findViewById(R.id.meteo_viewpager);
        // Swiping calls onPageSelected, which updates the forecast strip and the background for
        // the new page.
        mViewPager.addOnPageChangeListener(this);
        // Bound while still empty; populateUI fills it and binds it again.
        mViewPager.setAdapter(adapterNew);

        background = (ImageView) View.findViewById(R.id.meteo_background);
        daysHorizontal = (HomeFeatureLayout) View.findViewById(R.id.meteo_bottom_bar);
        this.inflater = layoutInflater;

        // Created with the view; onResume and onPause dereference mShaker, so they rely on the
        // view having been created.
        mShaker = new ShakeListener(getActivity());
        mShaker.setOnShakeListener(this); //metódus a shakelistener-ben

        return View;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // nop

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // nop

    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 indexes items, which is the list the adapter shows. The cast below requires the
        // forecast list to be an ArrayList, otherwise it throws ClassCastException.
        MeteoFavoritesDto meteoDto = items.get(arg0);
        List<ForecastFavoritesDto> forecasts = meteoDto.getForecastList();
        daysHorizontal.setFeatureItems((ArrayList<ForecastFavoritesDto>) forecasts);

        setBackgroundImage(meteoDto);
    }

    @Override
    public void onShake() {
        // Remembers the visible page so that populateUI returns to it after the refresh.
        viewPagerPosition = mViewPager.getCurrentItem();
        getMeteo();
    }

    private void getMeteo() {
        // Indeterminate and not cancelable, so the user cannot dismiss it; it is closed when
        // either step fails or the save step finishes.
        progressDialog = ProgressDialog.show(getActivity(), getString(R.string.meteo_dialog_title),
                getString(R.string.meteo_dialog_message), true, false);
        
        // Shaking is paused while a download runs so a shake cannot start an overlapping refresh;
        // it is resumed when the download and save finish.
        if(mShaker != null) {
        	mShaker.pause();
        }

        // The first step of a two-step chain: the weather download, then on success the save to
        // the database, then populateUI. Both steps report through the handler.
        Async.doAsync(null, new DownloadWeather(getString(R.string.url_meteo), getActivity(), false),
                new Outcome<Void, Boolean>() {

                    @Override
                    protected void failed(Void key, Throwable t) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if(mShaker != null) {
                        	mShaker.resume();
                        }

                        Log.e("Meteo failed!", "" + t.getMessage());
                        t.printStackTrace();
                    }

                    @Override
                    protected void succeeded(Void key, Boolean result) {
                        // Runs only after the download succeeded; it uses the DAOs fetched in
                        // onCreate.
                        Async.doAsync(null, new MeteoSaveToDBAsync(meteoDao, forecastDao),
                                new Outcome<Void, ArrayList<MeteoFavoritesDto>>() {

                                    @Override
                                    protected void succeeded(Void key, ArrayList<MeteoFavoritesDto> result) {
                                        try {
                                            // A query failure is only logged; the dialog is still
                                            // dismissed and shaking resumed below.
                                            populateUI();
                                        } catch (SQLException e) {
                                            Log.e("populating failed!", e.getMessage());
                                        }
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        
                                        if(mShaker != null) {
                                        	mShaker.resume();
                                        }
                                    }

                                    @Override
                                    protected void failed(Void key, Throwable t) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        if(mShaker != null) {
                                        	mShaker.resume();
                                        }

                                        Log.e("Meteo failed!", "" + t.getMessage());
                                        t.printStackTrace();
                                    }

                                }, NotifierFactory.<ArrayList<MeteoFavoritesDto>> newThreadSpecificNotifier(handler));

                    }

                }, NotifierFactory.<Boolean> newThreadSpecificNotifier(handler));
    }

    void populateUI() throws SQLException {

        // Selects only entries whose visible column is true, in ascending order of the position
        // column.
        QueryBuilder<MeteoFavoritesDto, String> builder = this.meteoDao.queryBuilder();
        builder.setWhere(getWherePart(builder));
        builder.orderBy("position", true);

        PreparedQuery<MeteoFavoritesDto> meteoQuery = builder.prepare();
        List<MeteoFavoritesDto> meteos = this.meteoDao.query(meteoQuery);

        // One builder is reused for all cities; setWhere replaces its condition on each pass, so
        // each city gets its own forecast query.
        QueryBuilder<ForecastFavoritesDto, String> builderForecast = this.forecastDao.queryBuilder();

        for (MeteoFavoritesDto meteo : meteos) {
            builderForecast.setWhere(getWherePartForecast(builderForecast, meteo.getCityId()));
            PreparedQuery<ForecastFavoritesDto> forecastQuery = builderForecast.prepare();
            List<ForecastFavoritesDto> forecasts = this.forecastDao.query(forecastQuery);
            meteo.setForecast(forecasts);
        }

        items = meteos;
        adapterNew.setData(items);
        // Set again so the pager rebuilds its pages for the new list.
        mViewPager.setAdapter(adapterNew);

        // For example, if cityId matches the entry at index 2, the page becomes 2, firstTime turns
        // false and cityId is cleared, so later refreshes keep the user's own page.
        if (findPositionForCityId() != -1) {
            viewPagerPosition = findPositionForCityId();
            firstTime = false;
            cityId = null;
        }

        // On the first fill, or when the target is page 0, onPageSelected is called directly so
        // the forecast strip and background are set even though the page index does not change. It
        // is skipped for an empty list, where items.get would throw. Otherwise, for example after
        // a shake on page 3, setCurrentItem(3, true) moves the pager there.
        if (firstTime || viewPagerPosition == 0) {
            if (!items.isEmpty()) {
                onPageSelected(viewPagerPosition);
            }

            firstTime = false;
        } else {
            mViewPager.setCurrentItem(viewPagerPosition, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Shake detection resumes first, then a refresh runs on every resume, including the first.
        mShaker.resume(); 
        
        getMeteo();
    }

    @Override
    public void onPause() {
        super.onPause();
        
        // Stops shake detection while the fragment is not in the foreground.
        mShaker.pause();
    }

    @Override
    public void onStop() {
        // Closes a dialog still open from an unfinished refresh; the async callbacks check
        // isShowing before dismissing it again.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Notifies the host and records the current page so that the next populateUI restores it.
        if (item.getItemId() == R.id.menu_meteo_settings) {

            if (listener != null) {
                listener.onMeteoSettings();

                viewPagerPosition = mViewPager.getCurrentItem();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void checkInitDatabase() {
        // If the preference already records success, only FREE_RUN is set. Otherwise the
        // initializer runs, and on success both the preference and FREE_RUN are set. A failure is
        // only logged, so the next creation tries again. This call uses the basic notifier, not
        // the handler-bound one used elsewhere.
        if (!FREE_RUN) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            boolean initialized = preferences.getBoolean(INITIALIZED, false);
            if (!initialized) {
                Async.doAsync(null, new DatabaseInitializer((FavoritesDatabaseHelper) getHelper()),
                        new Outcome<Void, Boolean>() {

                            @Override
                            protected void succeeded(Void key, Boolean result) {

                                SharedPreferences.Editor edit = preferences.edit();
                                edit.putBoolean(INITIALIZED, true);
                                edit.commit();

                                FREE_RUN = true;
                            }

                            @Override
                            protected void failed(Void key, Throwable error) {
                                Log.e("ParserDemo", "Database exception: ", error);
                            }
                        }, NotifierFactory.<Boolean> getBasicNotifier());
            } else {
                FREE_RUN = true;
            }
        }
    }

    /**
     * Returns the first index whose city id equals cityId, or -1 when cityId is null, empty or not
     * found; items must already be filled.
     */
    public int findPositionForCityId() {

        if (!TextUtils.isEmpty(cityId)) {
            for (int i = 0; i < items.size(); i++) {
                MeteoFavoritesDto mfd = items.get(i);
                if (mfd.getCityId().equals(cityId)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Only entries flagged visible are shown.
     */
    private Where<MeteoFavoritesDto, String> getWherePart(QueryBuilder<MeteoFavoritesDto, String> builder)
            throws SQLException {
        Where<MeteoFavoritesDto, String> where = builder.where();
        where.eq("visible", Boolean.TRUE);
        return where;
    }

    /**
     * Matches forecasts to one city through their cityId column.
     */
    private Where<ForecastFavoritesDto, String> getWherePartForecast(
            QueryBuilder<ForecastFavoritesDto, String> builder, String cityId) throws SQLException {
        Where<ForecastFavoritesDto, String> where = builder.where();
        where.eq("cityId", cityId);
        return where;
    }
    
    /**
     * The weather codes are downloaded only while the holder is empty; otherwise the image is set
     * at once. The final copy lets the anonymous Outcome capture the entry.
     */
    private void setBackgroundImage (MeteoFavoritesDto mDto) {
    	final MeteoFavoritesDto meteoDto = mDto;
        if (WeatherCodesResultHolder.getAll().size() > 0) {
        	setBackgroundImageResource (meteoDto);
        } else {
            Async.doAsync(null, new DownloadWeatherCodes(getString(R.string.url_weather_conditions), getActivity(), false),
                    new Outcome<Void, Boolean>() {
                        @Override
                        protected void failed(Void key, Throwable t) {
                            Log.e("Meteo failed!", "" + t.getMessage());
                            t.printStackTrace();
                        }
                        @Override
                        protected void succeeded(Void key, Boolean result) {
                        	setBackgroundImageResource (meteoDto);
                        }
                    }, NotifierFactory.<Boolean> newThreadSpecificNotifier(handler));
        }
    }
    private class NTHTabPagerAdapter extends FragmentPagerAdapter {
        public NTHTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("getItem", "getItem");

            MeteoDetailsFragment fragment = new MeteoDetailsFragment();
            fragment.setMeteoDto(items.get(position));

            return fragment;
        }

        @Override
        public int getCount() {
            Log.e("getCount", "" + (items == null ? 0 : items.size()));

            return items != null ? items.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getTitle();
        }
    }
    
    /**
     * Scans every code. An exact case-insensitive match on the description sets the image. A
     * description containing "/" is split into alternatives, so "Rain/Showers" matches a condition
     * of "showers". Later matches overwrite earlier ones, so the last matching code wins.
     * getIdentifier returns 0 when no drawable has that name.
     */
    private void setBackgroundImageResource (MeteoFavoritesDto meteoDto) {
        for (WeatherCodeDto w : WeatherCodesResultHolder.getAll()) {
            if (w.getDesciption().equalsIgnoreCase(meteoDto.getConditionString())) {
                String uri = "drawable/" + w.getIcon();
                int imageResource = getResources().getIdentifier(uri, null, getActivity().getPackageName());
                background.setImageResource(imageResource);
            } else if (w.getDesciption().contains("/")) {
                String[] elements = w.getDesciption().split("/");
                for (int i = 0; i < elements.length; i++) {
                    if (elements[i].equalsIgnoreCase(meteoDto.getConditionString())) {
                        String uri = "drawable/" + w.getIcon();
                        int imageResource = getResources().getIdentifier(uri, null, getActivity().getPackageName());
                        background.setImageResource(imageResource);
                    }
                }
            }
        }
    }
    
    /**
     * Implemented by the host activity and picked up in onAttach; it is called when the settings
     * menu item is chosen.
     */
    public interface MeteoActionListener {
        public void onMeteoSettings();
    }
}
