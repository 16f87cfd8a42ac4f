/*
 * Renders one page of the channel pager as two columns of buttons, one per channel in the list it
 * was constructed with; clicking a button reports that channel's id to the listener handed in by
 * GalleryChannelFragment.
 */
package com.beldabex.android.gallery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldabex.android.feed.handler.entity.ChannelDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets its channel list and listener through the constructor rather than arguments, so neither
 * survives recreation by the system: a page the system recreates, through the empty constructor,
 * shows no buttons.
 */
@SuppressLint("ValidFragment")
public class GalleryChannelMenuFragment extends Fragment {

	public static final String TAG = GalleryChannelMenuFragment.class.getSimpleName();

	private static final int NBR_OF_COLUMNS = 2;

	private List<ChannelDto> channelsList = new ArrayList<ChannelDto>();

	private LinearLayout leftLinearLayout;
	private LinearLayout rightLinearLayout;
	private GalleryChannelFragment.GalleryChannelAction listener;

	public GalleryChannelMenuFragment() {
	}

	public GalleryChannelMenuFragment(List<ChannelDto> list, GalleryChannelFragment.GalleryChannelAction listener) {
		channelsList = list;
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.channels_menu, container, false);

		leftLinearLayout = (LinearLayout) root.findViewById(R.id.news_channel_menu_left_layout);
		rightLinearLayout = (LinearLayout) root.findViewById(R.id.news_channel_menu_right_layout);

		setData();

		return root;

	}

	private void setData() {
		try {
			if (channelsList != null) {
				for (int i = 0; i < channelsList.size(); i++) {
					// Set elements
					final ChannelDto channelDto = channelsList.get(i);
					Button btn = null;
					// Each button is 48 dp tall, full column width, with 4 dp margins, all
					// converted to pixels by calculateDIP.
					LinearLayout.LayoutParams rel_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, calculateDIP(48));
					rel_btn.setMargins(calculateDIP(4), calculateDIP(4), calculateDIP(4), calculateDIP(4));
					rel_btn.height = calculateDIP(48);
					btn = new Button(getActivity());
					btn.setBackgroundResource(R.drawable.bg_menu_rounded_button);
					// setTextSize reads the value as scaled pixels.
					btn.setTextSize(12);
					btn.setTextColor(getResources().getColor(R.color.channels_navigation_button_text_color));
					btn.setLayoutParams(rel_btn);
					btn.setMaxLines(1);
					// Ids are the index within this page only, so the same ids repeat on other
					// pages; the lookup below is scoped to one column, which holds each id once.
					btn.setId(i);

					int id_ = btn.getId();
					btn.setText(channelDto.getTitle());
					// Even indices go to the left column and odd to the right, so 5 channels give
					// 0, 2, 4 on the left and 1, 3 on the right.
					if (i % NBR_OF_COLUMNS == 0) {
						leftLinearLayout.addView(btn);
						btn = (Button) leftLinearLayout.findViewById(id_);
					} else {
						rightLinearLayout.addView(btn);
						btn = (Button) rightLinearLayout.findViewById(id_);
					}

					btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							listener.onChannelSelected(channelDto.getChannelId());
						}
					});

				}
			}
		} catch (Exception e) {
			// Any failure while building buttons is logged and stops adding the remaining ones.
			Log.e(TAG, e.getMessage(), e);
		}
	}

	private int calculateDIP(int dp) {
		// Adds 0.5 before truncating to round: at density 1.5, 48 dp gives 72.5 and so 72 pixels,
		// and 4 dp gives 6.5 and so 6.
		final float scale = getActivity().getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

}
