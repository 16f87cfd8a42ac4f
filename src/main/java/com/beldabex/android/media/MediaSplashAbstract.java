package com.beldabex.android.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.beldabex.android.ui.splash.SplashScreenFragment;

/**
 * Media splash screen.
 */
public abstract class MediaSplashAbstract extends FragmentActivity implements SplashScreenFragment.SplashListener {

    /** A key to represent that the message is showed */
    protected static final String FRAGMENT_SPLASH_SHOWED = "SplashShowed";
    /** A tag which for the splash message */
    public static final String FRAGMENT_TAG_SPLASH = "Splash";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The splash is shown only on a fresh start; after recreation the saved flag stops it from
        // appearing a second time.
        if (savedInstanceState == null || !savedInstanceState.getBoolean(FRAGMENT_SPLASH_SHOWED, false)) {
            MediaSplashFragment splash = new MediaSplashFragment();
            splash.setSplashListener(this);
            splash.show(getSupportFragmentManager(), FRAGMENT_TAG_SPLASH);
        }
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);

        // Set unconditionally, so any saved state counts as the splash having been shown.
        outState.putBoolean(FRAGMENT_SPLASH_SHOWED, true);
    }

    @Override
    public boolean onSplashDissmis() {
        // When no home class is given, the splash activity stays open after dismissal.
        Class home = getHomeClass();
        if (home != null) {
            Intent startNewsActivity = new Intent(this, getHomeClass());
            // A failure to start the next activity is swallowed, and this activity finishes
            // anyway.
            try {
                startActivity(startNewsActivity);
            } catch (Exception e) {
            }
            finish();
        }
        return false;
    }


    /**
     * Abstract method to be implemented that will hold which class will
     * be launched when the splash screen will finish. Every subclass has
     * to implement appropriate class.
     * @return the activity class to start after the splash screen
     */
    protected abstract Class<? extends Activity> getHomeClass();

}
