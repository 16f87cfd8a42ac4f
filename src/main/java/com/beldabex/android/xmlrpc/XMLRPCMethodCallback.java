/*
 * Defines the single callback that receives the result of an XML-RPC call.
 */
package com.beldabex.android.xmlrpc;

public interface XMLRPCMethodCallback
{
	void callFinished(Object result);
}
