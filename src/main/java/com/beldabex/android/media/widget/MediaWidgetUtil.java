/*
 * Stores each widget's chosen channel and city as one string in the default shared preferences and
 * reads it back. Entries take the form widgetId:channelId:cityId and are joined by ###, so widget
 * 7 with channel news and city 12 is stored as 7:news:12. Every public call parses the whole
 * string again through getChannelIds and getCityIds. Add and delete then rewrite the string whole
 * through save.
 */
package com.beldabex.android.media.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;

public class MediaWidgetUtil {
	private static final String PREF_WIDGET_MAP = "pref_widget_map";
	private static final String PREF_WIDGET_ENTRY_DELIMITER = ":";
	private static final String PREF_WIDGET_ID_DELIMITER = "###";

	public static final void addWidget(Context context, int appwidgetId, String channelId, String cityId) {
		SparseArray<String> channelIds = getChannelIds(context);
		SparseArray<String> cityIds = getCityIds(context);

		// append on a key already present replaces its value, so configuring the same widget id
		// again overwrites its old pair.
		channelIds.append(appwidgetId, channelId);
		cityIds.append(appwidgetId, cityId);

		save(context, channelIds, cityIds);
	}

	public static final void deleteWidget(Context context, int[] appwidgetIds) {
		SparseArray<String> channelIds = getChannelIds(context);
		SparseArray<String> cityIds = getCityIds(context);

		for (int appwidgetId : appwidgetIds) {
			// Ids with no stored entry are ignored by remove.
			channelIds.remove(appwidgetId);
			cityIds.remove(appwidgetId);
		}

		save(context, channelIds, cityIds);
	}

	public static final String getChannelId(Context context, int appwidgeId) {
		// Null when the widget id has no entry.
		return getChannelIds(context).get(appwidgeId);
	}

	public static final String getCityId(Context context, int appwidgeId) {
		return getCityIds(context).get(appwidgeId);
	}

	private static SparseArray<String> getChannelIds(Context context) {
		SparseArray<String> ids = new SparseArray<String>();

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

		String map = pref.getString(PREF_WIDGET_MAP, "");

		// An empty or missing string yields an empty array, so a first run reads no widgets.
		if (!TextUtils.isEmpty(map)) {
			String[] widgets = map.split(PREF_WIDGET_ID_DELIMITER);

			String[] data;

			for (String widget : widgets) {
				data = widget.split(PREF_WIDGET_ENTRY_DELIMITER);

				// Entries with fewer than two fields are skipped, the same test getCityIds uses,
				// so both arrays hold the same keys; Integer.parseInt throws NumberFormatException
				// on a non-numeric id.
				if (data.length > 1) {
					ids.put(Integer.parseInt(data[0]), data[1]);
				}
			}
		}

		return ids;
	}

	private static SparseArray<String> getCityIds(Context context) {
		SparseArray<String> ids = new SparseArray<String>();

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

		String map = pref.getString(PREF_WIDGET_MAP, "");

		if (!TextUtils.isEmpty(map)) {
			String[] widgets = map.split(PREF_WIDGET_ID_DELIMITER);

			String[] data;

			for (String widget : widgets) {
				data = widget.split(PREF_WIDGET_ENTRY_DELIMITER);

				if (data.length > 1) {
					// split drops an empty last field, so an entry without a city has two fields
					// and gets an empty city, keeping the entry as getChannelIds keeps it.
					ids.put(Integer.parseInt(data[0]), data.length > 2 ? data[2] : "");
				}
			}
		}

		return ids;
	}

	private static void save(Context context, SparseArray<String> channelIds, SparseArray<String> cityIds) {
		String[] widgets = new String[channelIds.size()];

		// The city is read by index, which lines up with the channel because both arrays hold the
		// same keys and SparseArray keeps its keys sorted.
		for (int i = 0; i < channelIds.size(); i++) {
			widgets[i] = channelIds.keyAt(i)
					+ PREF_WIDGET_ENTRY_DELIMITER
					+ channelIds.valueAt(i)
					+ PREF_WIDGET_ENTRY_DELIMITER
					+ cityIds.valueAt(i);
		}

		String data = "";

		// With no widgets left, an empty string is written, which the readers treat as no entries.
		if (widgets.length > 0) {
			data = TextUtils.join(PREF_WIDGET_ID_DELIMITER, widgets);
		}

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor edit = pref.edit();

		edit.putString(PREF_WIDGET_MAP, data);

		// commit writes synchronously, so a read made right after it sees the new map.
		edit.commit();
	}
}
