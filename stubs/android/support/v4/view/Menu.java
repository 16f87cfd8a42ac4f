/*
 * Stand-in for ActionBarSherlock 3.x's support-library menu type (no registry serves that library):
 * the platform's Menu, with the members this code calls typed to the support MenuItem.
 */
package android.support.v4.view;

public interface Menu extends android.view.Menu {
	@Override
	MenuItem getItem(int index);
}
