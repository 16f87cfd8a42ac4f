/*
 * Supplies one page per enclosure of an article to a swipeable image gallery, titling each page
 * with the enclosure's title property. Image enclosures are fetched through AQuery into a zoomable
 * TouchImageView, while video enclosures get a transparent 1x1 bitmap and a visible progress bar.
 * Every page is tagged with its position and sends its touches through this adapter to a
 * GestureDetector, so a confirmed single tap reports that position to the registered
 * GalleryImageActionListener.
 */
package com.beldabex.android.gallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.gallery.R;
import com.beldabex.android.ui.imagegallery.ImageGalleryAdapter;
import com.beldabex.android.ui.imagegallery.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryImagesAdapter extends ImageGalleryAdapter implements View.OnTouchListener {
	private Activity context;
	private LayoutInflater inflater;
	private List<EnclosureFavoritesDto> enclosures;
	private AQuery aQuery;
	/**
	 * Last page touched; the tap callback reads its tag to learn which position was tapped.
	 */
	private View currentView;
	private GalleryImageActionListener listener;
	private GestureDetector gestureDetector;
	private VideoView videoview;
	private MediaController mediaController;

	public GalleryImagesAdapter(Activity context, NewsFavoritesDto article) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		enclosures = new ArrayList<EnclosureFavoritesDto>();
		// A null article gives an empty gallery. The enclosures are added to this adapter's own
		// list, so adding to or removing from the article's list later does not change the page
		// count.
		if (article != null) {
			enclosures.addAll(article.getEnclosures());
		}
		
		aQuery = new AQuery(context);
		
		gestureDetector = new GestureDetector(context, new GestureListener());
	}
	
	/**
	 * Inflates a new page on every call, with no parent. The tag holds the position as an Integer
	 * for the tap callback.
	 */
	public View getView(int position) {
		View view = inflater.inflate(R.layout.gallery_images_item, null);
		view.setOnTouchListener(this);
		view.setTag(Integer.valueOf(position));
		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
		TouchImageView imageview = (TouchImageView) view.findViewById(R.id.image);
		
		// A page whose layout has no image view is returned without content.
		if (imageview != null) {
			EnclosureFavoritesDto enclosure = enclosures.get(position); 
			// Video is recognised by matching the MIME type against the VIDEO pattern, so
			// getMimeType must not return null here.
			if (enclosure.getMimeType().matches(MimeTypeEnum.VIDEO.getRegex())) {
				// A 1x1 transparent bitmap blanks the image view, and the progress bar is left
				// showing for video pages.
				Bitmap buffer = Bitmap.createBitmap(1, 1, Config.ARGB_4444);
				buffer.eraseColor(Color.TRANSPARENT);
				imageview.setImageBitmap(buffer);
				progressBar.setVisibility(View.VISIBLE);
			} else {
	        	aQuery.id(imageview).image(enclosures.get(position).getUrl(),
	        			false, false, 0, R.drawable.imageholder,
	        			new BitmapAjaxCallback(){
						
						@Override
						public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
							// The progress bar is hidden whether or not loading worked, and the
							// placeholder is shown when no bitmap arrived.
							progressBar.setVisibility(View.GONE);
				
							if (bm != null) {
								iv.setImageBitmap(bm);
							} else {
								iv.setImageResource(R.drawable.imageholder);
							}
						}
	        			});	
			}
		}
		
		return view;
	}

	@Override
	public int getCount() {
		return enclosures.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return enclosures.get(position).getProperty(EnclosureFavoritesDto.keyTitle);
	 }
	
	public interface GalleryImageActionListener {
		void onGalleryImageClick(int position);
	}
	
	public void setGalleryImageActionListener(GalleryImageActionListener l) {
		listener = l;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Records the touched page so the tap callback can read its position tag.
		currentView = v;
		return gestureDetector.onTouchEvent(event);
	}
	
	private class GestureListener extends SimpleOnGestureListener {
		
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// The tap is consumed only when a listener is set; otherwise the default handling
			// decides.
			boolean retval = false;
			if (listener != null) {
				listener.onGalleryImageClick((Integer)currentView.getTag());
				retval = true;
			}
			else
				retval = super.onSingleTapConfirmed(e);
			
			return retval;
		}
	}
}
