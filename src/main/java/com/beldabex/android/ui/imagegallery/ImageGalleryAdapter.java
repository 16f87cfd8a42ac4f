package com.beldabex.android.ui.imagegallery;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter for an ImageGallery whose pages are plain views: a subclass only builds the view
 * of a page, which is added to the gallery while the page is near and removed after.
 */
public abstract class ImageGalleryAdapter extends PagerAdapter {

	/**
	 * The view must have no parent, as it is added to the container; a destroyed page's view has
	 * been removed.
	 */
	public abstract View getView(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getView(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself.
		return view == object;
	}
}
