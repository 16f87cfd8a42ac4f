package com.beldabex.android.games;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows each available game as a list row with title and image.
 */
public class GamesAdapter extends BaseAdapter {

	private List<GamesActivityAbstract.Game> gamesList;

	private LayoutInflater inflater;

	public GamesAdapter(Context ctx,
			List<GamesActivityAbstract.Game> gamesList) {
		setGamesList(gamesList);
		inflater = LayoutInflater.from(ctx);
	}

	/**
	 * Sets a new list of games as input data for the adapter and notifies the
	 * adapter that the input data has been changed.
	 * 
	 * @param gamesList
	 *            The list of games.
	 */
	public void setGamesList(List<GamesActivityAbstract.Game> gamesList) {
		// Null becomes an empty list so getCount never fails.
		if (gamesList == null) {
			this.gamesList = new ArrayList<GamesActivityAbstract.Game>();
		} else {
			this.gamesList = gamesList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return gamesList.size();
	}

	@Override
	public Object getItem(int position) {
		return gamesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			// inflate layout
			v = inflater.inflate(R.layout.games_list_item, parent, false);
		} 

		// get corresponding input game data
		GamesActivityAbstract.Game game = (GamesActivityAbstract.Game) getItem(position);
		
		// resolve view components and set their values
		TextView title = (TextView) v.findViewById(R.id.games_list_item_title);
		title.setText(game.getTextRes());

		ImageView image = (ImageView) v
				.findViewById(R.id.games_list_item_image);
		image.setImageResource(game.getImageRes());

		return v;
	}

}
