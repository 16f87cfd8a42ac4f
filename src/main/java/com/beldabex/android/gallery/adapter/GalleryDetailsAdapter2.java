/*
 * Lists the enclosures of one article that match a MIME type, each as a thumbnail with a title.
 * The constructor finds the article by GUID in NewsResultHolder and keeps its matching enclosures,
 * or an empty list if no article is found. getView inflates a fresh row on every call and fills it
 * from that list, and the gallery_layout_index resource decides whether titles appear at all.
 */
package com.beldabex.android.gallery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.beldabex.android.favorites.entity.EnclosureFavoritesDto;
import com.beldabex.android.favorites.entity.NewsFavoritesDto;
import com.beldabex.android.favorites.enums.MimeTypeEnum;
import com.beldabex.android.feed.handler.resultholders.NewsResultHolder;
import com.beldabex.android.gallery.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryDetailsAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
    private List<EnclosureFavoritesDto> items;
    private AQuery aQuery;
    /**
     * Layout variant read from resources; the value 5 hides every title.
     */
    private int galleryLayoutIndex = 0;
    
    public GalleryDetailsAdapter2(String articleGuid, Context context, MimeTypeEnum mime) {
    	galleryLayoutIndex = context.getResources().getInteger(R.integer.gallery_layout_index);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		NewsFavoritesDto article = NewsResultHolder.getNewsByGuid(articleGuid);
		if (article != null) {
			items = article.getEnclosuresByType(mime);
		} else {
			items = new ArrayList<EnclosureFavoritesDto>();
		}
		
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        aQuery = new AQuery(context);
        
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {	
    	EnclosureFavoritesDto item = (EnclosureFavoritesDto) getItem(position);
    	
        // A new view is inflated on each call and convertView is not used, so visibility changes
        // made below never carry over to another row.
        View v = inflater.inflate(R.layout.gallery6_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.image = (ImageView) v.findViewById(R.id.gallery6_item_image);
        holder.title = (TextView) v.findViewById(R.id.gallery6_item_text);
        v.setTag(holder);

        // Titles come from the keyTitle property, and an empty or missing one hides the title
        // view.
        if (!TextUtils.isEmpty(item.getProperty(EnclosureFavoritesDto.keyTitle))) {
            holder.title.setText(item.getProperty(EnclosureFavoritesDto.keyTitle));
        } else {
        	holder.title.setVisibility(View.GONE);
        }

        // Thumbnails load asynchronously with both caches off and fall back to the placeholder on
        // failure. Without a thumbnail URL the image view keeps what the layout gives it.
        if (!TextUtils.isEmpty(item.getProperty(EnclosureFavoritesDto.keyThumbUrl))) {
        	String url = item.getProperty(EnclosureFavoritesDto.keyThumbUrl);
        	aQuery.id(holder.image)
    		.image(url, false, false, 0, R.drawable.imageholder);
        }
        
        // Runs after the title is set, so this layout variant hides titles even when one exists.
        if (galleryLayoutIndex == 5) {
        	holder.title.setVisibility(View.GONE);
        }
        
        return v;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
    }
}
