/*
 * Lets an object supply its own serializable form through one method.
 */
package com.beldabex.android.xmlrpc;

public interface XMLRPCSerializable
{
	Object getSerializable();
}
