package com.beldabex.android.xmlrpc;

/**
 * The server answered the call with an XML-RPC fault.
 */
public class XMLRPCFault extends XMLRPCException
{
	private static final long serialVersionUID = 1L;

	public XMLRPCFault(String faultString, int faultCode)
	{
		// Code and string survive only inside the message text.
		super("XMLRPC Fault: " + faultString + " [code " + faultCode + "]");
	}
}
