/*
 * Builds a share and font-size panel from a layout the caller picks, and wires its buttons to a
 * NewsOptionsListener. newInstance puts the hide-font-buttons flag into the arguments. onCreate
 * reads that flag along with a layout index from resources, and onCreateView uses both to decide
 * which views to wire or hide. setLayoutResId must be called before the view is created, because
 * inflation uses it. Clicks are routed in onClick, and tapping the panel's background pops the
 * back stack.
 */
package com.beldabex.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldabex.android.ui.R;

public class OptionsPanel extends Fragment implements View.OnClickListener {

	private static String KEY_REMOVE_FONT_SIZE_BUTTONS = "KEY_REMOVE_FONT_SIZE_BUTTONS";

	private Button facebookButton;
	private Button twitterButton;
	private Button mailButton;

	private Button fontBiggerButton;
	private Button fongSmallerButton;

	private NewsOptionsListener listener;
	private int layoutResId;
	
	/**
	 * Read from resources in onCreate. It selects which set of view ids the panel expects: 4 and 6
	 * have icon-only buttons, and 5 has its own font container and a close image.
	 */
	private int shareLayoutIndex = 0;
	private boolean removeFontSizeButtons = false;

	public static OptionsPanel newInstance( boolean removeFontSizeButtons ) {
		OptionsPanel op = new OptionsPanel();
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_REMOVE_FONT_SIZE_BUTTONS, removeFontSizeButtons);
		op.setArguments( bundle );
		return op;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
        
		if ( getArguments() != null ) {
			removeFontSizeButtons = getArguments().getBoolean(KEY_REMOVE_FONT_SIZE_BUTTONS);
		}
        
        this.shareLayoutIndex = getResources().getInteger( R.integer.news_share_layout_index );
    }
	
	@Override
	public void onAttach( SupportActivity activity ) {
		
		super.onAttach( activity );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		// Relies on setLayoutResId having run first; otherwise the field is still 0.
		final View root = inflater.inflate( this.layoutResId, container, false );
		// A tap on the root that no child handles pops the fragment back stack.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSupportFragmentManager().popBackStack();
			}
		});

		this.facebookButton = (Button) root.findViewById( R.id.news_share_button_facebook );
		// Text buttons may be absent in some layouts, hence the null checks. news_options_3 shows
		// them without labels.
		if (this.facebookButton != null) {
			this.facebookButton.setOnClickListener( this );
			
			if ( this.layoutResId == R.layout.news_options_3 ) {
	    		this.facebookButton.setText(null);
	    	}
		}
		
		this.twitterButton = (Button) root.findViewById( R.id.news_share_button_twitter );
		if (this.twitterButton != null) {
			this.twitterButton.setOnClickListener( this );
			
			if ( this.layoutResId == R.layout.news_options_3 ) {
	    		this.twitterButton.setText(null);
	    	}
		}
		
		this.mailButton = (Button) root.findViewById( R.id.news_share_button_mail );
		if (this.mailButton != null) {
			this.mailButton.setOnClickListener( this );
			
			if ( this.layoutResId == R.layout.news_options_3 ) {
	    		this.mailButton.setText(null);
	    	}
		}
		
		// Hiding differs by layout index because each layout names its font controls differently.
		// Index 4 hides the icon buttons and two separators, 5 hides a container and its label, 6
		// hides only the icon buttons, and any other index hides the text buttons.
		if ( this.removeFontSizeButtons ) {
			
			if ( this.shareLayoutIndex == 4 ) {
				
				((ImageButton) root.findViewById( R.id.news_share_button_font_up_no_text ) ).setVisibility( View.GONE );
				((ImageButton) root.findViewById( R.id.news_share_button_font_down_no_text ) ).setVisibility( View.GONE );			
				
				root.findViewById( R.id.news_options_4_separator_3 ).setVisibility( View.GONE );
				root.findViewById( R.id.news_options_4_separator_4 ).setVisibility( View.GONE );
			}
			else if ( this.shareLayoutIndex == 5 ) {
				
				((LinearLayout) root.findViewById( R.id.news_options_5_font_button_container ) ).setVisibility( View.GONE );
				((TextView) root.findViewById( R.id.news_options_5_font_size_label ) ).setVisibility( View.GONE );
			}
			else if ( this.shareLayoutIndex == 6 ) {
				
				((ImageButton) root.findViewById( R.id.news_share_button_font_up_no_text ) ).setVisibility( View.GONE );
				((ImageButton) root.findViewById( R.id.news_share_button_font_down_no_text ) ).setVisibility( View.GONE );				
			}
			else {
				
				((Button) root.findViewById( R.id.news_share_button_font_up ) ).setVisibility( View.GONE );
				((Button) root.findViewById( R.id.news_share_button_font_down ) ).setVisibility( View.GONE );
			}
		}
		else if ( ( this.shareLayoutIndex >= 4 ) && ( this.shareLayoutIndex != 5 ) ) {
			
			// do nothing here
		} else {
			
			// Only layouts below 4, and layout 5, wire the text font buttons; 4 and 6 use the
			// icon-only ones wired below.
			this.fontBiggerButton = (Button) root.findViewById( R.id.news_share_button_font_up );
			// These fields stay null on layouts 4 and 6 and when the font buttons are hidden, so
			// onClick's reference checks never match them.
			if (this.fontBiggerButton != null) {
				this.fontBiggerButton.setOnClickListener( this );
				
				if ( this.layoutResId == R.layout.news_options_3 ) {
		    		this.fontBiggerButton.setText(null);
		    	}
			}
			
			this.fongSmallerButton = (Button) root.findViewById( R.id.news_share_button_font_down );
			if (this.fongSmallerButton != null) {
				this.fongSmallerButton.setOnClickListener( this );
				
				if ( this.layoutResId == R.layout.news_options_3 ) {
					this.fongSmallerButton.setText(null);
				}
			}
		}
		
		// icon-only buttons of layouts 4 and 6
		if ( ( this.shareLayoutIndex == 4 ) || ( this.shareLayoutIndex == 6 ) ) {
			
			((ImageButton) root.findViewById( R.id.news_share_button_facebook_no_text ) ).setOnClickListener( this );
			((ImageButton) root.findViewById( R.id.news_share_button_twitter_no_text ) ).setOnClickListener( this );			
			((ImageButton) root.findViewById( R.id.news_share_button_mail_no_text ) ).setOnClickListener( this );
			
			((ImageButton) root.findViewById( R.id.news_share_button_font_up_no_text ) ).setOnClickListener( this );
			((ImageButton) root.findViewById( R.id.news_share_button_font_down_no_text ) ).setOnClickListener( this );
		}
		
		// Only layout 5 offers a close image, and it is wired only when present.
		if ( this.shareLayoutIndex == 5 ) {
			
			ImageView imgClose = ((ImageView) root.findViewById( R.id.news_options5_close_image ) );
			if ( imgClose != null ) {
				imgClose.setOnClickListener( this );
			}
		}
		
		return root;
	}
	
	@Override
	public void onClick( View v ) {
		// Clicks are ignored when no listener is set. Text buttons match by reference to the
		// stored fields, and icon buttons match by id because the icon views are never kept in
		// fields. The first matching branch wins.
		if ( this.listener != null ) {
			if ( ( v == this.facebookButton ) || ( v.getId() == R.id.news_share_button_facebook_no_text ) ) {
				this.listener.onShareFacebook();
			} else if ( ( v == this.twitterButton ) || ( v.getId() == R.id.news_share_button_twitter_no_text ) ) {
				this.listener.onShareTwitter();
			} else if ( ( v == this.mailButton ) || ( v.getId() == R.id.news_share_button_mail_no_text ) ){
				this.listener.onShareMail();
			} else if ( ( v == this.fontBiggerButton ) || ( v.getId() == R.id.news_share_button_font_up_no_text ) ){
				this.listener.onFontBigger();
			} else if ( ( v == this.fongSmallerButton ) || ( v.getId() == R.id.news_share_button_font_down_no_text ) ){
				this.listener.onFontSmaller();
				
			} else if ( v.getId() == R.id.news_options5_close_image ) {
				// The last branch, reached only by layout 5's close image.
				this.listener.onClose();
			}
		}
	}
	
	/**
	 * Must be set before onCreateView. The layout should contain the ids looked up there for the
	 * configured index.
	 */
	public void setLayoutResId( int layoutResId ) {
		this.layoutResId = layoutResId;
	}
	
	public void setNewsOptionsListener( NewsOptionsListener listener ) {
		this.listener = listener;
	}
	
	/**
	 * Callbacks for each panel action, called from onClick on the UI thread.
	 */
	public interface NewsOptionsListener {
		public void onShareFacebook();
		public void onShareTwitter();
		public void onShareMail();
		public void onFontBigger();
		public void onFontSmaller();		
		public void onClose();
	}
}
