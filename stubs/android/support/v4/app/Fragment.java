/*
 * Stand-in for ActionBarSherlock 3.x's support-library Fragment (no registry serves that library),
 * on the platform's Fragment: onAttach(SupportActivity), getSupportActivity(), the support fragment
 * manager, and the platform's menu calls handed on to the support overloads.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;
import android.view.MenuInflater;

public class Fragment extends android.app.Fragment {

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		onAttach((SupportActivity) activity);
	}

	public void onAttach(SupportActivity activity) {
	}

	public final SupportActivity getSupportActivity() {
		return (SupportActivity) getActivity();
	}

	public final FragmentManager getSupportFragmentManager() {
		return new FragmentManager(getFragmentManager());
	}

	@Override
	public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
		onCreateOptionsMenu(SupportMenus.wrap(menu), inflater);
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	@Override
	public void onPrepareOptionsMenu(android.view.Menu menu) {
		onPrepareOptionsMenu(SupportMenus.wrap(menu));
	}

	public void onPrepareOptionsMenu(Menu menu) {
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(SupportMenus.wrap(item));
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		return onContextItemSelected(SupportMenus.wrap(item));
	}

	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}
}
