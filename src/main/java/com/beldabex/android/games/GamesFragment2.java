/*
 * Carousel version of the games chooser. onCreateView inflates the layout, keeps the ViewFlipper
 * and wires the left and right buttons to it. onAttach builds the list of games the host provides,
 * and onActivityCreated adds one adapter view per game to the flipper. Every play button runs the
 * shared playButtonListener, which resolves the currently shown child to a Game and calls the
 * host. onActivityCreated depends on onCreateView having already set gameViewFlipper.
 */
package com.beldabex.android.games;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class GamesFragment2 extends Fragment {

	private List<GamesActivityAbstract.Game> gamesList;

	private Games2Adapter adapter;

	private GamesActionListener listener;

	private ViewFlipper gameViewFlipper;
	
	
	private Runnable playButtonListener = new Runnable() {
		
		@Override
		public void run() {
			if (listener != null) {
				// the flipper only holds the available games, so resolve the shown game
				switch ((GamesActivityAbstract.Game) adapter.getItem(gameViewFlipper.getDisplayedChild())) {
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
	};

	@Override
	public void onAttach(SupportActivity activity) {
		super.onAttach(activity);
		if (activity instanceof GamesActionListener) {
			listener = (GamesActionListener) activity;
		}
		if (activity instanceof GamesActivityAbstract) {
			GamesActivityAbstract games = (GamesActivityAbstract) activity;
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
		adapter = new Games2Adapter(getActivity(), gamesList, playButtonListener);
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes getView inflate a fresh view for each game, which is needed
			// because the flipper holds all the views at once.
			gameViewFlipper.addView(adapter.getView(i, null, gameViewFlipper));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.games2, container, false);
		gameViewFlipper = (ViewFlipper) v.findViewById(R.id.gameCrauselView);
		
		//add button-listeners
		ImageButton prevoiusGame = (ImageButton)v.findViewById(R.id.gameCarouselLeft);
		ImageButton nextGame = (ImageButton)v.findViewById(R.id.gameCarouselRight);
		
		prevoiusGame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ViewFlipper wraps around, so pressing previous on the first game shows the last
				// one.
				gameViewFlipper.showPrevious();
			}
		});
		
		nextGame.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gameViewFlipper.showNext();
			}
		});
		
		return v;
	}
}
