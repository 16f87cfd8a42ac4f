package com.beldabex.android.common.async.runner;

import com.beldabex.android.common.async.listener.ResultListener;
import com.beldabex.android.common.async.notif.Notifier;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An implementation of the runner which uses an executor to host the threads.
 */
public class ExecutorRunner implements Runner 
{
	// The executor for handling thread creation/pooling
	private final Executor executor;

	// The notifier provides an interface to allow our Async producing objects to
	// propagate data back until the user
	private final Notifier notifier;

	/**
	 * Constructor
	 * @param executor
	 * @param notifier
	 */
	public ExecutorRunner(Executor executor, Notifier notifier) 
	{
		// Basic error checking
		if (executor == null) 
		{
			throw new NullPointerException("Executor is null!");
		}
		if (notifier == null) 
		{
			throw new NullPointerException("Notifier is null!");
		}
		// Sets fields to arguments
		this.executor = executor;
		this.notifier = notifier;
    }

	@Override
	public <K, T> Future<T> doAsync(K key, Callable<T> callable, ResultListener<K, T> onResult) 
	{
		// Error checking
		if (callable == null) 
		{
			// Message says Future, but this guards the Callable argument.
			throw new NullPointerException("Future is null!");
		}
		if (onResult == null) 
		{
			throw new NullPointerException("Listener is null!");
		}
		// Wraps a runnable task around the future/callable object
		FutureTask<T> task = new FutureTask<T>(callable);
	    // Delegates to the Future overload; the returned FutureTask is the handle the caller can
	    // cancel or query.
	    return doAsync(key, task, onResult);
    }

	@Override
	public <K, T, F extends Future<T> & Runnable> F doAsync(K key, F future, ResultListener<K, T> onResult) 
	{
		// Error checking
		if (future == null) 
		{
			throw new NullPointerException("Future is null!");
		}
		if (onResult == null) 
		{
			throw new NullPointerException("Listener is null!");
		}
		// Creates a job manager which runs the specified future and notifies it
		TaskManager<K, T, F> task = new TaskManager<K, T, F>(key, future, onResult, notifier);
		// Submits the job manager's task to the executor framework
		// The executor will handle thread creation, pooling, etc..
		executor.execute(task);
	    // The caller's own future is returned, not the TaskManager wrapper, so cancelling it
	    // before it runs makes task.run() a no-op while the listener is still notified.
	    return future;
	}

	/**
	 * Task manager which acts as the root runnable pushed to the executor.
	 *
	 * @param <K>
	 * @param <T>
	 * @param <F>
	 */
	private static final class TaskManager<K, T, F extends Future<T> & Runnable>  
		implements Runnable 
	{

		// Result
		private final F task;
		// Key
		private final K key;

		/**
		 * Listener is mandatory; the key may be null and is passed through unchanged.
		 */
		private final ResultListener<K, T> resultListener;

		// What notifies that the task has been done
		private final Notifier notifier;

		/**
		 * Guards against the same TaskManager being executed twice; getAndSet makes the
		 * check-and-mark atomic across threads.
		 */
		private final AtomicBoolean hasBeenRun;

		public TaskManager(
				K key, 
				F task, 
				ResultListener<K, T> listener, 
				Notifier notifier) 
		{
			// Error checking
			if (task == null) 
			{
				throw new NullPointerException("Task is null!");
			}
			if (notifier == null) 
			{
				throw new NullPointerException("Notifier is null!");
			}
			if (listener == null) 
			{
				throw new NullPointerException("Listener is null!");
			}

			this.task = task;
			this.key = key;
			this.resultListener = listener;
			this.notifier = notifier;
			this.hasBeenRun = new AtomicBoolean(false);
		}

		/**
		 * Runs the task and notifies when it's done
		 */
		@Override
		public void run() 
		{
			// A second run throws instead of running the task again and notifying the listener
			// twice.
			if (hasBeenRun.getAndSet(true)) 
			{
				throw new IllegalStateException("This TaskManager has already been runned.");
			}
			// Run the task
			task.run();
			// Notify that the task has finished
			notifier.notify(resultListener, key, task);
		}
	}
}
