package com.beldabex.android.games;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the carousel layout: like GamesAdapter but each item also has a play button.
 */
public class Games2Adapter extends BaseAdapter {

	private List<GamesActivityAbstract.Game> gamesList;

	private LayoutInflater inflater;

	private Runnable playButtonListener;

	public Games2Adapter(Context ctx,
			List<GamesActivityAbstract.Game> gamesList, Runnable playButtonListener) {
		setGamesList(gamesList);
		inflater = LayoutInflater.from(ctx);
		this.playButtonListener = playButtonListener;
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
			v = inflater.inflate(R.layout.games2_flipper_item, parent, false);
		} 

		// get corresponding input game data
		GamesActivityAbstract.Game game = (GamesActivityAbstract.Game) getItem(position);
		
		// resolve view components and set their values
		TextView title = (TextView) v.findViewById(R.id.games_flipper_item_title);
		title.setText(game.getTextRes());

		ImageView image = (ImageView) v
				.findViewById(R.id.games_flipper_item_image);
		image.setImageResource(game.getImageRes());

		//set listener on button
		Button playButton = (Button) v.findViewById(R.id.games_flipper_play_button);
		// The listener ignores the position and runs one shared callback; that callback must find
		// the chosen game itself, for example from the displayed child.
		playButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playButtonListener.run();
			}
		});

		return v;
	}

}
