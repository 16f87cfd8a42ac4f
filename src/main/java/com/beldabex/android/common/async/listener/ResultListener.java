package com.beldabex.android.common.async.listener;

import java.util.concurrent.Future;

/**
 * Interface for callbacks from the async library when an item is complete.
 * 
 * @param <K>
 *            The type of key which was passed in when the item was created
 * @param <T>
 *            The result type of the original call.
 */
public interface ResultListener<K, T> 
{

	/**
	 * Called upon completion of the task, on the thread chosen by the Notifier.
	 * 
	 * @param key
	 *            The key given by the user when they created the asynchronous
	 *            task.
	 * @param future
	 *            the result of the call
	 */
	void onResult(final K key, final Future<T> future);
}
