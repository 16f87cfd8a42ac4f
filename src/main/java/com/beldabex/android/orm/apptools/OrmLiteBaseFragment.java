package com.beldabex.android.orm.apptools;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Fragment that holds a database helper while it lives: taken in onCreate, before the subclass's
 * own onCreate code runs, and given back in onDestroy. OpenHelperManager finds the helper's class
 * through the hosting activity (its generic parameter, or the class set with setOpenHelperClass),
 * since the fragment's own type parameter is erased.
 */
public class OrmLiteBaseFragment<H extends OrmLiteSqliteOpenHelper> extends Fragment {

	/**
	 * Volatile, so a thread other than the one that set or cleared it still sees the current
	 * helper.
	 */
	private volatile H helper;

	public H getHelper() {
		return helper;
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the helper is there for any code that runs from there on.
		if (helper == null) {
			helper = (H) OpenHelperManager.getHelper(getActivity());
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Every getHelper is matched by one releaseHelper; OpenHelperManager counts the uses and
		// closes the helper at the last release.
		OpenHelperManager.releaseHelper();
		helper = null;
	}
}
