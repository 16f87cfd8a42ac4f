/*
 * A horizontal scroller that shows one forecast indicator per ForecastFavoritesDto and snaps to
 * whole pages of its own width. setFeatureItems fills the descendant container
 * R.id.meteo_horizontal_container, labelling the i-th entry with the weekday i days from now. It
 * then installs a touch listener that first offers events to a GestureDetector: a fast swipe moves
 * mActiveFeature one page, and otherwise lifting or cancelling the touch rounds the scroll offset
 * to the nearest page. mItems and mActiveFeature are shared by both paths, and neither path exists
 * until setFeatureItems has run.
 */
package com.beldabex.android.meteo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.favorites.entity.ForecastFavoritesDto;
import com.beldabex.android.meteo.helper.MeteoLocalizationHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class HomeFeatureLayout extends HorizontalScrollView {
	    /**
	     * The list last passed to setFeatureItems; the fling handler reads its size to cap the
	     * page index.
	     */
	    ArrayList<ForecastFavoritesDto> mItems = null;
	    /**
	     * Index of the page currently snapped to, written by both the fling handler and the
	     * release rounding.
	     */
	    int mActiveFeature = 0;
	    private AQuery aQuery;
	    private String degreeString;
	    private String weatherIconSize;
	    private Context context;
	    
	    public HomeFeatureLayout(Context context) {
	        super(context);
	        init(context);
	    }

	    public HomeFeatureLayout(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init(context);
	    }

	    public HomeFeatureLayout(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        init(context);
	    }

	    /**
	     * Shared by all three constructors; caches the degree suffix and the icon size that
	     * replaces "[SIZE]" in icon URLs.
	     */
	    private void init(Context context) {
	    	aQuery = new AQuery(context);
	    	this.context = context;
	    	degreeString = context.getString(R.string.meteo_temperature_degree);
	    	weatherIconSize = this.context.getString(R.string.weather_icon_size);
	    }
	    
	    public void setFeatureItems(ArrayList<ForecastFavoritesDto> items) {
	        // The container is looked up among this view's descendants, so the layout must already
	        // hold it; clearing it first makes repeated calls replace rather than append.
	        LinearLayout internalWrapper = (LinearLayout) findViewById(R.id.meteo_horizontal_container);
	        internalWrapper.removeAllViews();
	        
	        mItems = items;
	        for (int i = 0; i < items.size(); i++) {
	        	ForecastFavoritesDto f = items.get(i);
	            View v = View.inflate(getContext(), R.layout.meteo_forecast_indicator, null);
	            
	            Calendar c = Calendar.getInstance(Locale.US);
	            
	            // A fresh calendar per item moved forward i days gives the label: index 0 is
	            // today's weekday, index 2 the day after tomorrow; the US-locale "EEE" name is
	            // then localized by the helper.
	            c.add(Calendar.DAY_OF_WEEK, i);
	            String today = new SimpleDateFormat("EEE", Locale.US).format(c.getTime());
	            ((TextView)v.findViewById(R.id.meteo_forecast_day)).setText(MeteoLocalizationHelper.returnLocalizedWeekShortTitleStr(context, today));
	            ((TextView)v.findViewById(R.id.meteo_forecast_temp)).setText(new StringBuilder(String.valueOf(f.getTemperatureLow())).append(degreeString).append("/").append(f.getTemperatureHigh()).append(degreeString).toString());
			    
	            // Items without an icon URL keep the layout's default image; the others load with
	            // file caching but no memory caching, showing imageholder as the fallback.
	            if (f.getIconImage() != null) {
	            	ImageView imageView = (ImageView) v.findViewById(R.id.meteo_image);
	            	aQuery.id(imageView).image(f.getIconImage().replace("[SIZE]", weatherIconSize), false, true, 0, R.drawable.imageholder);	            			
	            }
	            internalWrapper.addView(v);
	        }  
	        
	        setOnTouchListener(new OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {	            
	                // Flings are handled first; if the detector consumes the event, the snap below
	                // is skipped.
	                if (mGestureDetector.onTouchEvent(event)) {	                	
	                    return true;
	                }
	                else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
	                    int scrollX = getScrollX();
	                    // v is this scroll view, so one page is taken to be one full view width.
	                    int featureWidth = v.getMeasuredWidth();
	                    // Rounds to the nearest page: with width 400 and scrollX 650, (650 + 200)
	                    // / 400 = 2, so it snaps to 800.
	                    mActiveFeature = ((scrollX + (featureWidth/2))/featureWidth);
	                    int scrollTo = mActiveFeature*featureWidth;
	                    smoothScrollTo(scrollTo, 0);
	                    return true;
	                }
	                else {
	                    // Returning false lets HorizontalScrollView handle down and move events
	                    // itself, so ordinary dragging still works.
	                    return false;    
	                }
	            }
	        });
	        
	        // Each call replaces the detector; it exists before any touch can reach the listener
	        // set above.
	        mGestureDetector = new GestureDetector(new MyGestureDetector());              
	    }

	    
	    /**
	     * Turns a fast horizontal swipe into a one-page step instead of a free scroll.
	     */
	    class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
	        @Override
	        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {    	
	            // Errors are logged and the fling is reported unhandled, so the touch listener
	            // falls through to its rounding snap.
	            try {
	                //right to left
	                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                	
	                	int featureWidth = getMeasuredWidth();
	                	// Right-to-left advances one page, clamped at the last item: with 3 items
	                	// and page 2 it stays at 2.
	                	mActiveFeature = (mActiveFeature < (mItems.size() - 1))? mActiveFeature + 1:mItems.size() -1;
	                	smoothScrollTo(mActiveFeature*featureWidth, 0);
	                    return true;
	                }	                
	                //left to right
	                else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	                	int featureWidth = getMeasuredWidth();
	                    // Left-to-right goes back one page, never below 0.
	                    mActiveFeature = (mActiveFeature > 0)? mActiveFeature - 1:0;
	                    smoothScrollTo(mActiveFeature*featureWidth, 0);
	                    return true;
	                }	                
	            } catch (Exception e) {
	                Log.e("Fling", "There was an error processing the Fling event:" + e.getMessage());
	            }
	            // Short, slow or vertical swipes fall through to the rounding snap.
	            return false;
	        }   	
	    }
	    
	    GestureDetector mGestureDetector;
	    /**
	     * Minimum difference in pixels between the start and end x of a swipe; the velocity
	     * threshold is compared with the absolute velocityX in pixels per second.
	     */
	    private static final int SWIPE_MIN_DISTANCE = 5;
	    private static final int SWIPE_THRESHOLD_VELOCITY = 300;
	
}
