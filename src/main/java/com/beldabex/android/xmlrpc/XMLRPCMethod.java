package com.beldabex.android.xmlrpc;

import android.os.Handler;
import android.util.Log;

/**
 * XML-RPC method.
 */
public class XMLRPCMethod extends Thread
{
	private Object[]        _params;
	private String          _method;
	private XMLRPCMethodCallback   _callBack;
	private Handler         _handler;
	private XMLRPCClient    _client;

	/**
	 * Constructor.
	 *
	 * @param method the method name.
	 * @param callBack the callback class.
	 * @param client the client used to perform the call.
	 */
	public XMLRPCMethod(String method, XMLRPCMethodCallback callBack, XMLRPCClient client)
	{
		_method   = method;
		_callBack = callBack;
		// Handler() binds to the looper of the constructing thread, so the object must be built on
		// a thread with a Looper, normally the UI thread; results are posted back there.
		_handler  = new Handler();
		_client   = client;
	}

	/**
	 * Call XML-RPC method. (asynchronous)
	 */
	public void call()
	{
		this.call(null);
	}

	/**
	 * Call XML-RPC method. (asynchronous)
	 *
	 * @param params the parameters to call.
	 */
	public void call(Object[] params)
	{
		_params = params;
		// Thread.start() may run only once, so each instance supports a single call; a second call
		// throws IllegalThreadStateException.
		start();
	}

	/**
	 * Worker thread.
	 */
	public void run()
	{
		try
		{
			long start = System.currentTimeMillis();
			// Runs on the worker thread; start and fin are recorded but not used.
			final Object result = _client.callEx(_method, _params);
			long fin = System.currentTimeMillis();
			_handler.post(new Runnable()
			{
				public void run()
				{
					_callBack.callFinished(result);
				}
			});
		}
		catch (final XMLRPCFault e)
		{
			_handler.post(new Runnable()
			{
				public void run()
				{
					Log.d("Test", "error", e);
				}
			});
		}
		catch (final XMLRPCException e)
		{
			_handler.post(new Runnable()
			{
				public void run()
				{
					Log.d("Test", "error", e);
				}
			});
		}
	}
}
