/*
 * Builds a menu page of channel buttons laid out in two columns, plus optional TV guide and
 * weather buttons, from the channels held for the channel URL. Each page covers rowSize*2 channels
 * starting offset pages in, both read from the arguments that newInstance sets. onCreateView finds
 * the two columns and calls refreshChannels. That either builds the buttons at once from
 * ChannelsResultHolder or downloads the channels first and builds them when the task succeeds.
 * Clicks go to the hosting activity through the NewsChannelAction and NewsNavigationListener it
 * implements, captured in onAttach.
 */
package com.beldabex.android.news;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldabex.android.common.async.Async;
import com.beldabex.android.common.async.listener.Outcome;
import com.beldabex.android.common.async.notif.NotifierFactory;
import com.beldabex.android.common.util.ApplicationUtil;
import com.beldabex.android.feed.handler.async.DownloadCategories;
import com.beldabex.android.feed.handler.entity.ChannelDto;
import com.beldabex.android.feed.handler.resultholders.ChannelsResultHolder;
import com.beldabex.android.news.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsChannelMenuFragment extends Fragment {
    
    public static final String TAG = NewsChannelMenuFragment.class.getSimpleName();
    
    private static final int NBR_OF_COLUMNS = 2;
    public static final String EXTRA_ROW_SIZE = "EXTRA_ROW_SIZE";
    public static final String EXTRA_OFFSET = "EXTRA_OFFSET";
    
    private LinearLayout leftLinearLayout;
    private LinearLayout rightLinearLayout;
    /**
     * Replaced by setData with the current page's slice of channels.
     */
    private List<ChannelDto> channelsList = new ArrayList<ChannelDto>();
    /**
     * Channels per column on one page; a page holds twice this many.
     */
    private int rowSize;
    /**
     * Zero-based page number; see setData for how it turns into list bounds.
     */
    private int offset;
    private NewsNavigationListener navigationListener;
    private String url;
    private Handler handler = new Handler();
    private NewsChannelAction listener;
    private NewsChannelAction newsListener;
    
    /**
     * Packs the page geometry into arguments so it survives fragment recreation; onCreate reads it
     * back and leaves both at zero when there are no arguments.
     */
    public static Fragment newInstance(int rowSize, int offset){
        NewsChannelMenuFragment f = new NewsChannelMenuFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_ROW_SIZE, rowSize);
        args.putInt(EXTRA_OFFSET, offset);
        f.setArguments(args);
        return f;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            rowSize = getArguments().getInt(EXTRA_ROW_SIZE);
            offset = getArguments().getInt(EXTRA_OFFSET);
        }
        url = getString(R.string.url_news_channel);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.channels_menu, container, false);
        // Below Ice Cream Sandwich, when the resource flag asks for it, the pattern drawable is
        // applied in code through UiUtils.setRepeatingBackground.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && getResources().getBoolean(R.bool.news_menu_force_manual_background_pattern)) {
            View menuBg = root.findViewById(R.id.news_channel_menu_main_layout);
            if (menuBg != null) {
                UiUtils.setRepeatingBackground(menuBg, getResources(), R.drawable.bg_channels_menu_pattern);
            }
        }
        leftLinearLayout = (LinearLayout)root.findViewById(R.id.news_channel_menu_left_layout);
        rightLinearLayout = (LinearLayout)root.findViewById(R.id.news_channel_menu_right_layout);
        // Must come after the column lookups, because a cached channel list makes refreshChannels
        // build buttons into them immediately.
        refreshChannels();
        
        return root;
        
    }
    @Override
    public void onAttach(SupportActivity activity) {
        super.onAttach(activity);
        // Either interface is optional on the host; a host that lacks one leaves the matching
        // field null.
        if(activity instanceof NewsChannelAction){
            newsListener = (NewsChannelAction)activity;
        }
        if(activity instanceof NewsNavigationListener){
            navigationListener = (NewsNavigationListener)activity;
        }
    }
    public void refreshChannels() {
		
		List<ChannelDto> channels = ChannelsResultHolder.getItemsByUrl(url);
		if (channels != null && !channels.isEmpty()) {
		    setData();
			if (listener != null) {
			    listener.onChannelsAvailable();
			}
		} else {
			DownloadCategories dc;
			// The offline flag passed to the task is true only when no connection is available.
			if (ApplicationUtil.isOnline(getActivity())) {
				dc = new DownloadCategories(url, getActivity(), false, ApplicationUtil.getExternalStorage(getActivity()));
			} else {
				dc = new DownloadCategories(url, getActivity(), true, ApplicationUtil.getExternalStorage(getActivity()));
			}

			getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.TRUE);
			Async.doAsync(null, 
						  dc, 
						  new Outcome<Void, Boolean>() {
					
							@Override
							protected void failed(Void key, Throwable t) {
							    // String.valueOf turns a null message into the text null before it
							    // is logged.
							    Log.e(TAG, String.valueOf(t.getMessage()), t);
                                
							    if (listener != null) {
							        listener.onChannelsNotAvailable();
							    }
							    
						        if (getSupportActivity() != null) {
						            getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
						        }
							}

							@Override
							protected void succeeded(Void key, Boolean result) {

								// The buttons need an attached activity for their context and
								// resources, so they are built only while one is present.
								if (getSupportActivity() != null) {
								    getSupportActivity().setProgressBarIndeterminateVisibility(Boolean.FALSE);
								    setData();
								}
								if (listener != null) {
								    listener.onChannelsAvailable();
								}
							}
					  }, 
					  
					  NotifierFactory.newThreadSpecificNotifier(handler));
		}
	}
    
    /**
     * Appends buttons to the two columns without removing existing children. Any failure is logged
     * and stops the remaining buttons.
     */
    private void setData(){
        try{
            // Page bounds are offset*rowSize*2 and that plus rowSize*2: with rowSize 3 and offset
            // 1 the slice is asked for from 6 to 12, up to six channels.
            channelsList = ChannelsResultHolder.getSubList(url, offset*(rowSize*2), (offset*(rowSize*2)) + (rowSize*2));
            // Records which column got the last button so the extra buttons continue the
            // alternation.
            boolean lastButtonLeft = false;
            if(channelsList != null){
                Button btn;
                for(int i=0; i< channelsList.size(); i++){
                    final ChannelDto channelDto = channelsList.get(i);
                    final LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, calculateDIP(48));
                    rel_btn.setMargins(calculateDIP(4), calculateDIP(4), calculateDIP(4), calculateDIP(4));
                    rel_btn.height = calculateDIP(48);
                    btn = new Button(getActivity());
                    btn.setBackgroundResource(R.drawable.bg_menu_rounded_button);
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.news_channel_menu_font_size));
                    btn.setTextColor(getResources().getColor(R.color.channels_navigation_button_text_color));
                    btn.setGravity(Gravity.CENTER);
                    btn.setLayoutParams(rel_btn);
                    btn.setMaxLines(1);
                    // The id is the loop index, so within each column it names only this button,
                    // and the lookup right after addView returns the button just added.
                    btn.setId(i);
                    int id_= btn.getId();
                    btn.setText(channelDto.getTitle());
                    // Even indexes go to the left column and odd ones to the right: five channels
                    // put 0, 2 and 4 on the left and 1 and 3 on the right.
                    if(i % 2 == 0){
                        leftLinearLayout.addView(btn);
                        btn = (Button)leftLinearLayout.findViewById(id_);
                        lastButtonLeft = true;
                    }else{
                        rightLinearLayout.addView(btn);
                        btn = (Button)rightLinearLayout.findViewById(id_);
                        lastButtonLeft = false;
                    }
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // channelDto is final per iteration, so each click reports the channel
                            // of its own button.
                            newsListener.onChannelSelected(channelDto.getChannelId());
                        }
                    });
                }
            }
            
            // Shared by both extra buttons: 48 dp high, full column width, 4 dp margins.
            final LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, calculateDIP(48));
            btnLayoutParams.setMargins(calculateDIP(4), calculateDIP(4), calculateDIP(4), calculateDIP(4));
            btnLayoutParams.height = calculateDIP(48);
            
            if(getResources().getBoolean(R.bool.news_menu_show_tv_guide_item)){
                final Button btn = new Button(getActivity());
                btn.setBackgroundResource(R.drawable.bg_menu_rounded_button);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.news_channel_menu_font_size));
                btn.setTextColor(getResources().getColor(R.color.channels_navigation_button_text_color));
                btn.setGravity(Gravity.CENTER);
                btn.setLayoutParams(btnLayoutParams);
                btn.setMaxLines(1);
                btn.setText(getString(R.string.news_menu_item_tv_guide));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(navigationListener != null){
                            // Each extra button sends its own fixed navigation code to the host.
                            navigationListener.onNavigationRequested(1048656);
                        }
                    }
                });
                // The TV guide button goes to the column opposite the last button and flips the
                // flag, so the weather button lands opposite it in turn. With three channels, the
                // left column has 0 and 2, the TV guide goes right and weather goes left.
                if(lastButtonLeft){
                    rightLinearLayout.addView(btn);
                    if(lastButtonLeft){
                        lastButtonLeft = false;
                    }else{
                        lastButtonLeft = true;
                    }
                }else{
                    leftLinearLayout.addView(btn);
                    if(lastButtonLeft){
                        lastButtonLeft = false;
                    }else{
                        lastButtonLeft = true;
                    }
                }
                
            }
            if(getResources().getBoolean(R.bool.news_menu_show_weather_item)){
                final Button btn = new Button(getActivity());
                btn.setBackgroundResource(R.drawable.bg_menu_rounded_button);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.news_channel_menu_font_size));
                btn.setTextColor(getResources().getColor(R.color.channels_navigation_button_text_color));
                btn.setGravity(Gravity.CENTER);
                btn.setLayoutParams(btnLayoutParams);
                btn.setMaxLines(1);
                btn.setText(getString(R.string.news_menu_item_weather));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(navigationListener != null){
                            navigationListener.onNavigationRequested(1048657);
                        }
                    }
                });
                // With no channels and no TV guide button the flag is still false, so weather
                // starts the left column.
                if(lastButtonLeft){
                    rightLinearLayout.addView(btn);
                }else{
                    leftLinearLayout.addView(btn);
                }
            }
        }catch(Exception e){
            Log.e(TAG, e.getMessage(), e);
        }
    }
	


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 48 dp at density 1.5 gives
     * 72.5, cast to 72; at density 2 it gives 96.
     */
    private int calculateDIP(int dp) {
        // Get the screen's density scale
        final float scale = getActivity().getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);
    }
    
}
