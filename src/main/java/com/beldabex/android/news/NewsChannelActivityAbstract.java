/*
 * Hosts a channel's article list full-screen and turns an article pick into a start of the details
 * activity that each subclass names. The list fragment is added only on first creation and takes
 * the launching intent's extras as its arguments.
 */
package com.beldabex.android.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;

public abstract class NewsChannelActivityAbstract extends FragmentActivity implements NewsFragment.NewsActionListener {
    
    private static final String TAG = NewsChannelActivityAbstract.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before any content is added, so it comes ahead of
        // the fragment transaction; the spinner then starts hidden.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setProgressBarIndeterminateVisibility(Boolean.FALSE);
        
        // On recreation the fragment manager restores the list fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            NewsListFragmentByChannel list = new NewsListFragmentByChannel();
            list.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, list)
                .commit();
        }
    }

    @Override
    public void onNewsSelected(String channelID, String articleGUID) {

        Class <?> c = getNewsDetailsClass();
        // A null class means the subclass offers no details screen and the pick is ignored; a
        // failed start is only logged.
        if (c != null) {
            Intent intent = new Intent(getApplicationContext(), c);
            intent.putExtra("extra_channel_id", channelID);
            intent.putExtra("extra_article_guid", articleGUID);
            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }
    
    @Override
    public void onNewsVideoGallerySelected(String channelID, String articleGUID) {
    }

    @Override
    public void onNewsImageGallerySelected(String channelID, String articleGUID) {
        
    }

    /**
     * @return the activity class that shows a single article, or null
     */
    protected abstract Class<? extends Activity> getNewsDetailsClass();
    
    @Override
    public void onNewsChannelSelected(String channelID) {
        
        // No implementation.
        
    }

}
