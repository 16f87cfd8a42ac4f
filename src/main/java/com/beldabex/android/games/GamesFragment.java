/*
 * List fragment offering only the games for which the host activity returns an activity class, and
 * passing a tapped row on to the host. onAttach builds the game list, onActivityCreated wraps it
 * in a GamesAdapter, and onListItemClick maps the clicked Game back to a host callback.
 */
package com.beldabex.android.games;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.SupportActivity;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class GamesFragment extends ListFragment {

	private List<GamesActivityAbstract.Game> gamesList;

	private GamesAdapter adapter;

	private GamesActionListener listener;

	@Override
	public void onAttach(SupportActivity activity) {
		super.onAttach(activity);
		// If the host does not implement the listener, clicks are ignored.
		if (activity instanceof GamesActionListener) {
			listener = (GamesActionListener) activity;
		}
		if (activity instanceof GamesActivityAbstract) {
			GamesActivityAbstract games = (GamesActivityAbstract) activity;
			// Games are added in a fixed order, Sokoban then Solitaire; if only a solitaire class
			// exists, Solitaire sits at position 0.
			gamesList = new ArrayList<GamesActivityAbstract.Game>();
			if (games.getSokobanClass() != null) {
				gamesList.add(GamesActivityAbstract.Game.SOKOBAN);
			}
			if (games.getSolitaireClass() != null) {
				gamesList.add(GamesActivityAbstract.Game.SOLITAIRE);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new GamesAdapter(getActivity(), gamesList);
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (listener != null) {
			// the list only holds the available games, so resolve the clicked game
			switch ((GamesActivityAbstract.Game) adapter.getItem(position)) {
			case SOKOBAN:
				listener.onSokobanSelected();
				break;
			case SOLITAIRE:
				listener.onSolitaireSelected();
				break;
			default:
				break;
			}
		}
	}
}
