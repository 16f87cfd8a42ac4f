package com.beldabex.android.common.async.notif;

import com.beldabex.android.common.async.listener.ResultListener;

import java.util.concurrent.Future;

/**
 * Notifier provides an interface to allow our Async producing objects to
 * propagate data back until the user, whilst still executing their given
 * onResult method on another thread, for example the UI thread whilst still
 * allowing the asynchronous task to produce the result in another thread.
 * <p>
 * For example, imagine you execute a task on a background executor, then wanted
 * to post the result to the main thread for UI purposes.
 */
public interface Notifier 
{

	/**
	 * Notifies the listeners with the result which has been returned from the
	 * Future.
	 * 
	 * @param listener
	 *            Listener to notify.
	 * @param key
	 *            The original key
	 * @param result
	 *            The result from the future.
	 */
	public <K, T> void notify(ResultListener<K, T> listener, K key, Future<T> result);
}
