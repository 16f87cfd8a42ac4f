package com.beldabex.android.common.async.listener;

import java.util.concurrent.Future;

/**
 * A Result Listener which splits onResult into two cases: failure / success.
 */
public abstract class Outcome<K, T> implements ResultListener<K, T> 
{

	/**
	 * Called if the method returned successfully.
	 * 
	 * @param key
	 * @param result
	 */
	protected abstract void succeeded(K key, T result);

	/**
	 * Called if an exception was thrown.
	 * 
	 * @param key
	 * @param t
	 */
	protected abstract void failed(K key, Throwable t);

	/**
	 * Hook called before the result is read, so it runs on both the success and failure paths; the
	 * default does nothing.
	 */
	protected void finished(K key) { }

	@Override
	public final void onResult(final K key, final Future<T> future) 
	{
		// finished runs before future.get(), so it sees the key before either succeeded or failed.
		finished(key);
		try 
		{
			// A thrown task surfaces here as ExecutionException, and cancellation as
			// CancellationException; both reach failed with that wrapper, not the task's own
			// exception.
			T result = future.get();
			succeeded(key, result);
        } 
		catch (Throwable t) 
        {
			// Catching Throwable also routes any exception thrown by succeeded itself into failed.
			failed(key, t);
		}
	}

}
