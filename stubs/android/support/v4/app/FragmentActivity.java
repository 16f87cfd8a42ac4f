/*
 * Stand-in for ActionBarSherlock 3.x's support-library FragmentActivity (no registry serves that
 * library), on the platform's Activity, fragments and action bar: the support action bar and
 * fragment manager, and the platform's menu and fragment calls handed on to the support overloads.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.view.Menu;
import android.support.v4.view.MenuItem;

public class FragmentActivity extends Activity implements SupportActivity {

	@Override
	public ActionBar getSupportActionBar() {
		return ActionBar.of(getActionBar());
	}

	@Override
	public FragmentManager getSupportFragmentManager() {
		return new FragmentManager(getFragmentManager());
	}

	@Override
	public void setProgressBarIndeterminateVisibility(Boolean visible) {
		setProgressBarIndeterminateVisibility(visible.booleanValue());
	}

	public void requestWindowFeature(long featureId) {
		requestWindowFeature((int) featureId);
	}

	@Override
	public void onAttachFragment(android.app.Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof Fragment) {
			onAttachFragment((Fragment) fragment);
		}
	}

	public void onAttachFragment(Fragment fragment) {
	}

	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		return onPrepareOptionsMenu(SupportMenus.wrap(menu));
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(SupportMenus.wrap(item));
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
