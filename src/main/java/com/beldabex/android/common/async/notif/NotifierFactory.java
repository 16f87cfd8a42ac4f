package com.beldabex.android.common.async.notif;

import android.os.Handler;

import com.beldabex.android.common.async.listener.ResultListener;

import java.util.concurrent.Future;

/**
 * Used to create Notifiers which can propagate 
 * a callback back until the user.
 *
 */
public class NotifierFactory 
{

	// Basic notifier is a callback which is executed on the current thread
	private static final Notifier BASIC_NOTIFIER = new Notifier() 
	{
		// Shared stateless instance; it calls the listener synchronously on whichever thread calls
		// notify, which for ExecutorRunner is the pool thread.
		@Override
		public <K, T> void notify(ResultListener<K, T> listener, K key, Future<T> result) 
		{
			// Checks to avoid NullPointerExceptions
			if (listener == null) 
			{
				throw new NullPointerException("Listener is null!");
			}
			if (result == null) 
			{
				throw new NullPointerException("Result is null!");
			}
			// Same precondition as the handler notifier: results are delivered only once the
			// future is done, so listener get() calls never block.
			if (!result.isDone()) 
			{
				throw new IllegalStateException("Result has not finished calculating!");
			}

			// Finally after checks have been performed, actually push through the result.
			// Notify the Future through the listener
			listener.onResult(key, result);
		}
	};

	/**
	 * So class is a util
	 */
	private NotifierFactory() 
	{

	}

	/**
	 * Provides a notifier that will post the onResult method call to the same thread as
	 * that which was used to construct the Handler.
	 * 
	 * @param handler
	 *            Handler to use to execute on the correct thread
	 * @return A Notifier which will use the handler.
	 */
	public static Notifier newThreadSpecificNotifier(Handler handler) 
	{
		// Checks inputs
		if (handler == null) 
		{
			// Checked here as well as in the AndroidHandlerNotifier constructor; either way a null
			// handler is rejected before a notifier exists.
			throw new NullPointerException("Handler is null!");
		}

		// Returns a notifier after checks have been made
		return new AndroidHandlerNotifier(handler);
	}

	/**
	 * Returns an Android-independent notifier.
	 * 
	 * @return A Notifier which will simply run the onResult method on the same
	 *         thread.
	 */
	public static Notifier getBasicNotifier() 
	{
		// Only the one Basic Notifier is ever needed
		return BASIC_NOTIFIER;
	}
}
