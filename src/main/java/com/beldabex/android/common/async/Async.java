package com.beldabex.android.common.async;

import com.beldabex.android.common.async.listener.ResultListener;
import com.beldabex.android.common.async.notif.Notifier;
import com.beldabex.android.common.async.runner.ExecutorRunner;
import com.beldabex.android.common.async.runner.Runner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handy methods for executing tasks on another thread AND updating your UI on the main thread, all
 * in one go!
 */
public class Async 
{
	// Sets the amount of threads we want the thread pool to have
	// When a new task is posted to the thread pool
	// if the number of threads is less than CORE_POOL_SIZE, then a new thread is created to
	// handle the request even if other worker threads are idle
	// i.e. it tries to add threads up to the CORE_POOL_SIZE
	private static final int CORE_POOL_SIZE = 4;
	// Sets the maximum amount of threads we want in the pool. Only if the CORE_POOL_SIZE is full
	// and the WORK_QUEUE is filled
	// i.e. it creates more threads if there are too many tasks 
	private static final int MAXIMUM_POOL_SIZE = 32;
	// Sets the amount of time (sec) an idle thread will wait for a task before terminating
	private static final int KEEP_ALIVE = 10;




	/**
	 * Thread name prefix.
	 */
	protected static final String TAG = Async.class.getSimpleName();

	// Work Queue: a blocking queue from which worker threads take their work
	private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<Runnable>(CORE_POOL_SIZE * 4);
	// Creates and names a thread factory so the threads know their names (helps with debugging)
	private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
		// Thread counter
		private final AtomicInteger count = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			// Every pool thread gets a distinct name from a shared counter starting at 1, so the
			// first is "Async #1"; the counter is atomic because the pool may create threads
			// concurrently.
			Thread t = new Thread(r, TAG + " #" + count.getAndIncrement());
			// Priority 4 is one below Thread.NORM_PRIORITY (5), so background work yields to the
			// main thread.
			t.setPriority(4);
			return t;
		}
	};
	// Thread pool executor should include all the possible config sets from above
	private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(
		CORE_POOL_SIZE, 
		MAXIMUM_POOL_SIZE,
		KEEP_ALIVE,
		TimeUnit.SECONDS,
		WORK_QUEUE,
		THREAD_FACTORY);

	/**
	 * Util class
	 */
	private Async() 
	{

	}

	/**
	 * @see ExecutorRunner#doAsync(Object, Future, ResultListener)
	 */
	public static <K, T, F extends Future<T> & Runnable> F doAsync(
		K key, 
		F future, 
		ResultListener<K, T> listener, 
		Notifier notifier) 
	{
		// Creates new runner
		Runner runner = newRunner(EXECUTOR, notifier);
		// Passes arguments to runner
		return runner.doAsync(key, future, listener);
	}
	/**
	 * @see ExecutorRunner#doAsync(Object, Callable, ResultListener)
	 */
	public static <K, T> Future<T> doAsync(
		K key, 
		Callable<T> callable, 
		ResultListener<K, T> listener,
		Notifier notifier) 
	{
		// Creates new runner
		Runner runner = newRunner(EXECUTOR, notifier);
		// Passes arguments to runner
		return runner.doAsync(key, callable, listener);
	}
	/**
	 * Create an Executor Runner
	 */
	private static Runner newRunner(Executor executor, Notifier notifier) 
	{
		// Basic checks
		if (executor == null) 
		{
			// Both checks run on every call even though EXECUTOR is a non-null constant; a null
			// notifier fails here before any work is queued.
			throw new NullPointerException("Executor is null!");
		}
		if (notifier == null) 
		{
			// ExecutorRunner repeats this check, so the error surfaces either way, but here it
			// fails before a runner is built.
			throw new NullPointerException("Notifier is null!");
		}
		// Returns a new Executor Runner
		return new ExecutorRunner(executor, notifier);
	}

}
