package com.beldabex.android.xmlrpc;

/**
 * A call that failed: no answer, an HTTP error or a response that isn't XML-RPC.
 */
public class XMLRPCException extends Exception
{
	private static final long serialVersionUID = 1L;

	public XMLRPCException(String message)
	{
		super(message);
	}

	/**
	 * The cause is kept, and its toString becomes this message.
	 */
	public XMLRPCException(Exception cause)
	{
		super(cause);
	}
}
