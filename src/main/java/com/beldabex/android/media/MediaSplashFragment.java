package com.beldabex.android.media;

import com.beldabex.android.ui.splash.SplashScreenFragment;

/**
 * Splash screen displaying in the beginning when the application is starting.
 */
public class MediaSplashFragment extends SplashScreenFragment {

    @Override
    public int getContentViewId() {
        return R.layout.splash;
    }

    @Override
    public long getDuration() {
        // The splash stays up for 5000 ms, which is 5 seconds.
        return 5000;
    }
}
