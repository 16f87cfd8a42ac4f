package com.beldabex.android.common.async.notif;

import android.os.Handler;

import com.beldabex.android.common.async.listener.ResultListener;

import java.util.concurrent.Future;

/**
 * This Notifier can post a message through an Android Handler. Note: It means
 * that you won't be able to write unit tests against the result values as this
 * means usage of Handlers.
 * 
 * WARNING: The Notifier will be notified on the thread of the Handler. As such,
 * this Notifier should have a global lifecycle, or at least the lifecycle of 
 * your Activity as otherwise your callback may never get notified of the 
 * AsyncTask finishing.
 */
public class AndroidHandlerNotifier implements Notifier 
{

	private final Handler handler;

	protected AndroidHandlerNotifier(Handler handler) 
	{
		if (handler == null) 
		{
			// Only NotifierFactory in this package or subclasses can construct this, so the
			// factory's own null check runs first.
			throw new NullPointerException("Handler was null!");
		}
		this.handler = handler;
	}

	@Override
	public <K, T> void notify(
		final ResultListener<K, T> listener,
		final K key, 
		final Future<T> result) 
	{
		if (listener == null) 
		{
			throw new NullPointerException("Listener is null!");
		}
		if (result == null) 
		{
			throw new NullPointerException("Result is null!");
		}
		// The future must already be complete before posting, so the listener's get() on the
		// handler's thread never blocks.
		if (!result.isDone()) 
		{
			throw new IllegalStateException("Result has not finished calculating!");
		}
		// The listener runs later on the handler's thread; if that looper has quit, post fails and
		// the callback never fires.
		handler.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				// listener, key and result are final so this anonymous Runnable can capture them.
				listener.onResult(key, result);
            }
		});
    }
}
