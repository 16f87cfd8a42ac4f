package com.beldabex.android.news;

/**
 * 
 * <p> post news click interface, used to navigate to news requested </p>
 *
 */
public interface NewsNavigationListener {
	/**
	 * The tag identifies the news to navigate to.
	 */
	void onNavigationRequested(int tag);
}
