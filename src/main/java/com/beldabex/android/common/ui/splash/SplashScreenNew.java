/*
 * Displays a content view for a given number of milliseconds, then starts the activity returned by
 * getIntentClass and finishes. A single final runnable does the launch: onCreate posts it after
 * the delay, a touch cancels that post and runs it at once, and onDestroy removes it. The
 * runnable's finished flag stops a second launch.
 */
package com.beldabex.android.common.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MotionEvent;

public abstract class SplashScreenNew extends Activity
{
    private Handler handler = new Handler();
    
    private final Runnable run = new Runnable()
    {
        // Read and written only under the runnable's own lock, so the check and the launch happen
        // as one step.
        private boolean finished = false;

        public void run()
        {
            synchronized (this)
            {
                if (!finished)
                {
                    Intent intent = new Intent();
                    intent.setClass(SplashScreenNew.this, getIntentClass());
                    startActivity(intent);
                    SplashScreenNew.this.finish();
                    finished = true;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(getContentViewId());
        // Called from the subclass hooks in onCreate, so getDuration and getContentViewId must
        // work before the activity is fully shown.
        handler.postDelayed(run, getDuration());
    }

    @Override
    protected void onDestroy()
    {
        handler.removeCallbacks(run);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // No options menu is offered, whatever the superclass would build.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // remove pending call to the run method
            handler.removeCallbacks(run);
            // call it right away so we continue
            runOnUiThread(run);
        }
        return true;
    }

    public abstract int getContentViewId();

    /**
     * @return activity shown after splash screen duration
     */
    public abstract Class<? extends Activity> getIntentClass();

    /**
     * @return duration in milliseconds, before launching next activity
     */
    public abstract long getDuration();
}
