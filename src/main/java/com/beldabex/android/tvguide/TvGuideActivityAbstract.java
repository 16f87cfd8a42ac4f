/*
 * Shows one channel's program guide, one day at a time, with a picker for changing the day or the
 * channel. update picks the channel logo, clears the list and starts a worker thread that loads
 * channelData from the dao. The worker then posts RESULT_PROGRAM or RESULT_ERROR to handler. On
 * the main thread the handler builds the day labels, selects today or the last day, and attaches
 * the adapter. switchToDate, updatePickerLabels and scrollToCurrentTimeIfToday then keep the list,
 * labels and scroll position in step with selectedDate. Subclasses supply only the details screen
 * opened when a show is tapped.
 */
package com.beldabex.android.tvguide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldabex.android.tvguide.adapter.TvGuideAdapter;
import com.beldabex.android.tvguide.dao.TvGuideDao;
import com.beldabex.android.tvguide.dto.TvGuideChannelDto;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class TvGuideActivityAbstract extends FragmentActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView listview;
	private LinearLayout pickerButtons;
	private TextView textDay;
	private Button pickerLeftArrow;
	private Button pickerRightArrow;
	private ImageView pickerLogo;
	private ImageView pickerDrop;
	private Button pickerChannel1;
	private Button pickerChannel2;
	private Button pickerChannel3;
	private TvGuideAdapter adapter;

	/**
	 * Fields below are shared between the worker thread and the handler. channelData, dates and
	 * shortDates are parallel by index, and selectedDate indexes all three.
	 */
	TvGuideDao dao;
	List<TvGuideChannelDto> channelData;
	List<String> dates;
	List<String> shortDates;
	SparseArray<String> weekdays;
	SparseArray<String> shortWeekdays;
	TvGuideChannelDto program;
	int selectedDate;
	int logoId;
	boolean pickerVisible;
	int channelId;
	boolean autoScrollToCurrentShow;

	/**
	 * Runs off the main thread. channelData is assigned before the message is sent, so the handler
	 * reads the new list. Any exception becomes RESULT_ERROR, which falls to the default branch.
	 */
	private Runnable getChannelDataService = new Runnable() {
		@Override
		public void run() {
			try {
				channelData = dao.getPrograms(channelId);
				handler.sendEmptyMessage(Result.RESULT_PROGRAM);
			} catch (Exception e) {
				handler.sendEmptyMessage(Result.RESULT_ERROR);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Result.RESULT_PROGRAM:
				// Rebuilt on every load so that label i matches channelData entry i.
				dates = new ArrayList<String>();
				shortDates = new ArrayList<String>();
				int dateId = 0;
				boolean displayedTvGuide = false;
				for (TvGuideChannelDto program : channelData) {
					String date = null;
					String shortDate = null;
					try {
						// Example: a Friday that is the 7th day of the fourth month gives the long
						// label for Friday followed by " 7.4.". Calendar months count from 0,
						// hence the +1.
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
						Date dt = format.parse(program.getDate());
						Calendar cal = Calendar.getInstance();
						cal.setTime(dt);
						date = "" + weekdays.get(cal.get(Calendar.DAY_OF_WEEK)) 
								+ " " + cal.get(Calendar.DAY_OF_MONTH)
								+ "." + (cal.get(Calendar.MONTH) + 1) + ".";
						shortDate = shortWeekdays.get(cal.get(Calendar.DAY_OF_WEEK)) 
								+ " " + cal.get(Calendar.DAY_OF_MONTH)
								+ "." + (cal.get(Calendar.MONTH) + 1) + ".";
					} catch (ParseException e) {
						// An unparsable date is shown as its raw string in both labels.
						date = program.getDate();
						shortDate = program.getDate();
					}
					dates.add(date);
					shortDates.add(shortDate);
					// This runs while dates is still being filled. updatePickerLabels copes
					// because it checks sizes, and it is called again once the loop ends. If
					// several entries are today, the last one wins.
					if (DateUtils.isToday(program.getCalendar().getTimeInMillis())) {
						displayedTvGuide = true;
						switchToDate(dateId);
					}
					dateId++;					
				}
				// When no entry is today, the last day is shown. An empty result switches to
				// nothing.
				if (!displayedTvGuide && dateId != 0) {
					switchToDate(dateId - 1);
				}
				updatePickerLabels();
				// The adapter is re-attached because update detached it while loading.
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				scrollToCurrentTimeIfToday();
				break;
			case Result.DATA_INVALIDATED:
				update();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	protected abstract Class<? extends Activity> getTvGuideDetailsClass();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvguide);

		autoScrollToCurrentShow = getResources().getBoolean(R.bool.tvguide_auto_scroll_to_current_show);
		
		// The dao gets this handler so it can post results back to the main thread.
		dao = TvGuideDao.getInstance(this, handler);

		adapter = new TvGuideAdapter(this);

		pickerLeftArrow = (Button) findViewById(R.id.pickerLeftArrow);
		pickerRightArrow = (Button) findViewById(R.id.pickerRightArrow);
		pickerLogo = (ImageView) findViewById(R.id.pickerLogo);
		pickerDrop = (ImageView) findViewById(R.id.pickerDrop);
		pickerButtons = (LinearLayout) findViewById(R.id.pickerButtons);
		pickerChannel1 = (Button) findViewById(R.id.pickerChannel1);
		pickerChannel2 = (Button) findViewById(R.id.pickerChannel2);
		pickerChannel3 = (Button) findViewById(R.id.pickerChannel3);

		listview = (ListView) findViewById(android.R.id.list);
		listview.setEmptyView(findViewById(android.R.id.empty));
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);

		// Keyed by the Calendar DAY_OF_WEEK constants, so the handler looks up a label straight
		// from cal.get(DAY_OF_WEEK).
		weekdays = new SparseArray<String>();
		weekdays.put(Calendar.SUNDAY, getString(R.string.sunday));
		weekdays.put(Calendar.MONDAY, getString(R.string.monday));
		weekdays.put(Calendar.TUESDAY, getString(R.string.tuesday));
		weekdays.put(Calendar.WEDNESDAY, getString(R.string.wednesday));
		weekdays.put(Calendar.THURSDAY, getString(R.string.thursday));
		weekdays.put(Calendar.FRIDAY, getString(R.string.friday));
		weekdays.put(Calendar.SATURDAY, getString(R.string.saturday));

		shortWeekdays = new SparseArray<String>();
		shortWeekdays.put(Calendar.SUNDAY, getString(R.string.sunday_short));
		shortWeekdays.put(Calendar.MONDAY, getString(R.string.monday_short));
		shortWeekdays.put(Calendar.TUESDAY, getString(R.string.tuesday_short));
		shortWeekdays.put(Calendar.WEDNESDAY, getString(R.string.wednesday_short));
		shortWeekdays.put(Calendar.THURSDAY, getString(R.string.thursday_short));
		shortWeekdays.put(Calendar.FRIDAY, getString(R.string.friday_short));
		shortWeekdays.put(Calendar.SATURDAY, getString(R.string.saturday_short));

		pickerLeftArrow.setOnClickListener(this);
		pickerRightArrow.setOnClickListener(this);
		pickerDrop.setOnClickListener(this);
		pickerLogo.setOnClickListener(this);
		pickerChannel1.setOnClickListener(this);
		pickerChannel2.setOnClickListener(this);
		pickerChannel3.setOnClickListener(this);

		// The first load uses channelId 0, the field's default.
		update();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar ab = getSupportActionBar();
		// The custom view is inflated only once. textDay is assigned here and used later by
		// updatePickerLabels and onItemClick.
		if(ab.getCustomView() == null) {
			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 
					ActionBar.LayoutParams.MATCH_PARENT, Gravity.LEFT);
			LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(R.layout.action_bar_custom_view_with_text4, null);

			//set title
			TextView title = (TextView) v.findViewById(R.id.action_bar_custom_view_with_text_subtitle);
			title.setText(R.string.tvguide);

			textDay = (TextView) v.findViewById(R.id.action_bar_custom_view_with_text_title);

			// With the logo shown, the bar keeps its own display and textDay only names the day
			// for the details screen.
			if (!getResources().getBoolean(R.bool.tvguide_display_actionbar_logo)) {
				ab.setCustomView(v, lp);
				ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			}
		}	
	}		

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent showDetails = new Intent(this, getTvGuideDetailsClass());
		// The details screen receives the row id, the show's time, its program id, the current day
		// label and the channel logo resource.
		showDetails.putExtra("tvguide_id", id);
		showDetails.putExtra("tvguide_time", adapter.getItem(position).getTime());
		showDetails.putExtra("tvguide_channelid", adapter.getItem(position).getProgramId());
		showDetails.putExtra("tvguide_title", textDay.getText());
		showDetails.putExtra("tvguide_logo_id", logoId);
		startActivity(showDetails);
	}

	/**
	 * Reads the static int field of that name from class c through reflection. The argument to
	 * getInt is ignored for a static field. A missing field gives -1.
	 */
	public static int getResId(String variableName, Context context, Class<?> c) {

		int resId;
		try {
			Field idField = c.getDeclaredField(variableName);
			resId = idField.getInt(idField);
		} catch (Exception e) {
			e.printStackTrace();
			resId = -1;
		}
		return resId;
	}    

	public void update() {
		String[] logos = getResources().getStringArray(R.array.tvguide_channel_logos);
		// The logo array is indexed by channelId. Example: an entry "abc" looks up the drawable
		// field abc_main.
		logoId = getResId(logos[channelId] + "_main", this, R.drawable.class);
		pickerLogo.setImageResource(logoId);
		// Detaching the adapter shows the empty view until the worker thread's result arrives.
		// Each call starts a new thread.
		listview.setAdapter(null);
		Thread thread = new Thread(getChannelDataService);
		thread.start();
	}

	/**
	 * dateId must index channelData. The arrows only appear when a neighbouring day exists, which
	 * keeps clicks in range.
	 */
	public void switchToDate(int dateId) {
		selectedDate = dateId;
		program = channelData.get(dateId);

		updatePickerLabels();
		adapter.setData(program.getProgramDetails());
		adapter.notifyDataSetChanged();
		scrollToCurrentTimeIfToday();
	}

	private void scrollToCurrentTimeIfToday() {
		if (!autoScrollToCurrentShow || program == null || adapter == null) {
			return;
		}
		// This only applies when the shown day is today and the feature is enabled by resource.
		Calendar cal = program.getCalendar();
		if (cal == null || !DateUtils.isToday(cal.getTimeInMillis())) {
			return;
		}
		Calendar temp = Calendar.getInstance();
		long currentTimeInMillis = temp.getTimeInMillis();
		int showCount = adapter.getCount();
		int previousHour = -1;
		// Walks the shows in list order, placing each "HH:MM" time on today's date. It stops at
		// the first show that starts after now and selects the row before it, which is the show
		// now running. Example: now 20:10, shows 19:00, 20:00, 20:45, so 20:45 at index 2 is found
		// and index 1 is selected.
		for (int i = 0; i < showCount; i++) {
			TvGuideShowDto show = null;
			try {
				show = adapter.getItem(i);
			} catch (Exception e) {
			}
			if (show != null && !TextUtils.isEmpty(show.getTime())) {
				String[] timeArray = show.getTime().split(":");
				// Times that do not split into exactly two numeric parts are skipped.
				if (timeArray.length == 2) {
					int hour = -1;
					int minute = -1;
					try {
						hour = Integer.parseInt(timeArray[0]);
						minute = Integer.parseInt(timeArray[1]);
					} catch (Exception e) {
					}
					if (hour == -1 || minute == -1) {
						continue;
					}
					temp.set(Calendar.HOUR_OF_DAY, hour);
					temp.set(Calendar.MINUTE, minute);
					// shows past midnight belong to the next day
					if (hour < previousHour) {
						// temp is the same Calendar each pass, so the added day carries over to
						// every later show. Example: 23:30 followed by 00:15 puts 00:15 on the
						// next day.
						temp.add(Calendar.DAY_OF_MONTH, 1);
					}
					previousHour = hour;
					long showTime = temp.getTimeInMillis();
					if (showTime > currentTimeInMillis) {
						listview.setSelectionFromTop(i > 0 ? i - 1 : 0, 0);
						return;
					}
				}
			}
		}
		// after the start of the last show, the last show is the running one
		if (previousHour != -1) {
			listview.setSelectionFromTop(showCount - 1, 0);
		}
	}

	/**
	 * The arrows show the short labels of the neighbouring days. The size checks also hold while
	 * the handler is still filling the lists.
	 */
	public void updatePickerLabels() {
		if (selectedDate == 0) {
			pickerLeftArrow.setVisibility(View.INVISIBLE);
		} else {
			pickerLeftArrow.setVisibility(View.VISIBLE);
			pickerLeftArrow.setText(shortDates.get(selectedDate - 1));
		}
		// Example: with 3 days and selectedDate 1, neither condition holds, so the right arrow
		// shows shortDates[2].
		if (selectedDate == shortDates.size() - 1 || shortDates.size() < selectedDate + 2) {
			pickerRightArrow.setVisibility(View.INVISIBLE);
		} else {
			pickerRightArrow.setVisibility(View.VISIBLE);
			pickerRightArrow.setText(shortDates.get(selectedDate + 1));
		}
		if (dates.size() > selectedDate) {
			textDay.setText(dates.get(selectedDate));
		}
	}

	public void onClick(View v) {
		if (v == pickerLeftArrow) {
			switchToDate(selectedDate - 1);
		} else if (v == pickerRightArrow) {
			switchToDate(selectedDate + 1);
		} else if (v == pickerDrop || v == pickerLogo) {
			if (pickerVisible) {
				pickerVisible = false;
				pickerButtons.setVisibility(View.GONE);
				pickerDrop.setImageResource(R.drawable.arrow_pick_open);
			} else {
				pickerVisible = true;
				pickerButtons.setVisibility(View.VISIBLE);
				pickerDrop.setImageResource(R.drawable.arrow_pick_close);
			}
		} else if (v == pickerChannel1) {
			channelId = 0;
			// The channel buttons close the picker through the drop-arrow toggle, then reload for
			// the new channel.
			onClick(pickerDrop);
			update();
		} else if (v == pickerChannel2) {
			channelId = 1;
			onClick(pickerDrop);
			update();
		} else if (v == pickerChannel3) {
			channelId = 2;
			onClick(pickerDrop);
			update();
		}
	}
}
