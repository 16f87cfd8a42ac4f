package com.beldabex.android.sokoban;

import android.app.ListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This activity lists the best number of moves for each solved level, by level set. The game
 * writes the scores with {@link #recordScore(Context, String, int, int)} to preferences shared by
 * both activities.
 */
public abstract class SokobanScoresAbstract extends ListActivity {

	/** Name of the preferences holding the scores; keys are "level set TAB level" **/
	private static final String PREFS_SCORES = "sokoban_scores";

	/**
	 * These map keys are shared between the rows and the adapter's column list.
	 */
	private static final String KEY_LEVELSET = "levelset";
	private static final String KEY_LEVEL = "level";
	private static final String KEY_MOVES = "moves";

	/**
	 * Keeps moves as the level's score when it beats the stored one.
	 */
	public static void recordScore(Context context, String levelSet, int level,
			int moves) {
		SharedPreferences scores = context.getSharedPreferences(PREFS_SCORES,
				Context.MODE_PRIVATE);
		// A level set name containing a tab would break the split when the scores are listed.
		String key = levelSet + "\t" + level;
		// A missing score reads as Integer.MAX_VALUE, so the first result is always stored. A tie
		// does not rewrite the score.
		if (moves < scores.getInt(key, Integer.MAX_VALUE)) {
			scores.edit().putInt(key, moves).commit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.high_scores);

		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map.Entry<String, ?> score : getSharedPreferences(PREFS_SCORES,
				MODE_PRIVATE).getAll().entrySet()) {
			// key[0] is the level set and key[1] the level number.
			String[] key = score.getKey().split("\t");
			Map<String, String> row = new HashMap<String, String>();
			row.put(KEY_LEVELSET, key[0]);
			row.put(KEY_LEVEL, key[1]);
			row.put(KEY_MOVES, String.valueOf(score.getValue()));
			rows.add(row);
		}
		Collections.sort(rows, new Comparator<Map<String, String>>() {

			@Override
			public int compare(Map<String, String> a, Map<String, String> b) {
				// Sorts by level set name, then by level number, so 10 comes after 9, not after 1.
				int set = a.get(KEY_LEVELSET).compareTo(b.get(KEY_LEVELSET));
				return set != 0 ? set : Integer.parseInt(a.get(KEY_LEVEL))
						- Integer.parseInt(b.get(KEY_LEVEL));
			}
		});

		ListView list = getListView();
		// The trailing false makes the header row unselectable.
		list.addHeaderView(getLayoutInflater().inflate(
				R.layout.sokoban_score_header, list, false), null, false);
		setListAdapter(new SimpleAdapter(this, rows, R.layout.sokoban_score_item,
				new String[] { KEY_LEVELSET, KEY_LEVEL, KEY_MOVES }, new int[] {
						R.id.sokoban_score_levelset, R.id.sokoban_score_level,
						R.id.sokoban_high_score_moves }));
	}
}
