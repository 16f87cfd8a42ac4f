/*
 * Stand-in for ActionBarSherlock 3.x's support-library activity interface (no registry serves that
 * library): what fragments reach through getSupportActivity() and onAttach(SupportActivity).
 * FragmentActivity implements it on the platform's Activity.
 */
package android.support.v4.app;

import android.content.Intent;
import android.view.Window;

public interface SupportActivity {
	ActionBar getSupportActionBar();

	FragmentManager getSupportFragmentManager();

	void setProgressBarIndeterminateVisibility(Boolean visible);

	void invalidateOptionsMenu();

	Window getWindow();

	Intent getIntent();
}
