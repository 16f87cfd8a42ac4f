/*
 * Stand-in for ActionBarSherlock 3.x's SherlockPreferenceActivity (no registry serves that
 * library): the platform's PreferenceActivity with the support action bar and the support
 * options-item overload.
 */
package android.support.v4.app;

import android.preference.PreferenceActivity;
import android.support.v4.view.MenuItem;

public class SherlockPreferenceActivity extends PreferenceActivity {

	public ActionBar getSupportActionBar() {
		return ActionBar.of(getActionBar());
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return onOptionsItemSelected(SupportMenus.wrap(item));
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
