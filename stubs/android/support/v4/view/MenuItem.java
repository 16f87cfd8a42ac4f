/*
 * Stand-in for ActionBarSherlock 3.x's support-library menu item type (no registry serves that
 * library): the platform's MenuItem under the support name.
 */
package android.support.v4.view;

public interface MenuItem extends android.view.MenuItem {
}
