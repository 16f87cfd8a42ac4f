/*
 * Stand-in for ActionBarSherlock 3.x's support-library FragmentManager (no registry serves that
 * library): the members this code calls, on the platform's fragment manager. Support fragments are
 * platform fragments, so transactions are the platform's.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class FragmentManager {
	final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return manager.beginTransaction();
	}

	public Fragment findFragmentById(int id) {
		return (Fragment) manager.findFragmentById(id);
	}

	public Fragment findFragmentByTag(String tag) {
		return (Fragment) manager.findFragmentByTag(tag);
	}

	public void popBackStack() {
		manager.popBackStack();
	}
}
