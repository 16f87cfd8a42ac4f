/*
 * Stand-in for ActionBarSherlock 3.x's support-library ListFragment (no registry serves that
 * library): a support Fragment showing a ListView (android.R.id.list in the fragment's own layout,
 * or a plain one), with its adapter and item clicks.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {
	private ListAdapter adapter;
	private ListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView view = new ListView(getActivity());
		view.setId(android.R.id.list);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		list = (ListView) view.findViewById(android.R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				onListItemClick((ListView) parent, v, position, id);
			}
		});
		if (adapter != null) {
			list.setAdapter(adapter);
		}
	}

	@Override
	public void onDestroyView() {
		list = null;
		super.onDestroyView();
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	public void setListAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		if (list != null) {
			list.setAdapter(adapter);
		}
	}

	public ListAdapter getListAdapter() {
		return adapter;
	}

	/**
	 * Before the view exists this gives null, unlike the support ListFragment, which throws.
	 */
	public ListView getListView() {
		return list;
	}
}
