/*
 * Calls a remote auth service over XML-RPC and reports each reply to an Android Handler as a
 * string message. The login callback builds a Session from the reply map and stores it. logout and
 * checkSession then read that session's id, so a login reply must have arrived first. Each
 * callback puts the reply text under key "response" in a message whose what is RETURN_RESPONSE.
 * One instance is kept in a static field and handed out again by getInstance.
 */
package com.beldabex.android.communitybox;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.beldabex.android.Util;
import com.beldabex.android.xmlrpc.Base64Coder;
import com.beldabex.android.xmlrpc.XMLRPCClient;
import com.beldabex.android.xmlrpc.XMLRPCMethod;
import com.beldabex.android.xmlrpc.XMLRPCMethodCallback;

import java.net.URI;
import java.util.Map;

public class CommunityBoxClient {

	private String channelUsername = "example_channel";
	private String channelPassword = "CHANNEL_PASSWORD_PLACEHOLDER";

	private URI uri;
	private static CommunityBoxClient instance = null;

	private XMLRPCClient client;
	Session session;
	
	Handler handler;
	String response;

	public static final int LOGIN = 1, LOGOUT = 2, BUY_ITEM = 3, 
							CHECK_SESSION = 4, RETURN_RESPONSE = 5;

	public CommunityBoxClient(String uri, String channelUsername, String channelPassword, Handler handler) {
		this.uri=URI.create(uri);
		client = new XMLRPCClient(uri);
		this.channelUsername = channelUsername;
		this.channelPassword = channelPassword;
		this.handler = handler;
	}

	/**
	 * Only the first call's uri and credentials take effect; every later call just swaps in the
	 * new handler, so replies go to whoever asked last.
	 */
	public static CommunityBoxClient getInstance(String uri, String channelUsername, String channelPassword, Handler handler){
		if(instance == null){
			instance = new CommunityBoxClient(uri, channelUsername, channelPassword, handler);
		}
		instance.setHandler(handler);
		return instance;
	}


	public void login(String email, String password) {
		XMLRPCMethod method = new XMLRPCMethod("com.beldabex.communitybox.xmlrpc.api.IAuthManager.login",
				new XMLRPCMethodCallback() {
			@Override
			public void callFinished(Object result) {
				// The result is cast to a map without checks; Session reads its fields from it,
				// and its text form becomes the reply string.
				session = new Session((Map<String, Object>) result);
				response = session.toString();

				Message msg = new Message();
				Bundle messageBundle = new Bundle();
				messageBundle.putString("response", response);
				msg.setData(messageBundle);
				msg.what = RETURN_RESPONSE;
				handler.sendMessage(msg);
			}			
		}, client);
		try {

			//nadodati mu basic autentifikaciju
			client.getPostMethod().addHeader("Authorization", 
					"Basic " + new String( Base64Coder.encodeString(channelUsername + ":" + Util.md5hex(channelPassword))));

			// The last parameter is the MD5 hex digest of email, password and channel password
			// joined in that order, so changing the order changes the digest.
			Object[] params = {email, password, "127.0.0.1", "kaioken v20", Util.md5hex(email + password + channelPassword)};
			method.call(params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void logout() {
		XMLRPCMethod method = new XMLRPCMethod("com.beldabex.communitybox.xmlrpc.api.IAuthManager.logout",
				new XMLRPCMethodCallback() {
			@Override
			public void callFinished(Object result) {
				response = result.toString();

				Message msg = new Message();
				Bundle messageBundle = new Bundle();
				messageBundle.putString("response", response);
				msg.setData(messageBundle);
				msg.what = RETURN_RESPONSE;
				handler.sendMessage(msg);
				// After this, logout and checkSession throw NullPointerException inside their try
				// blocks and only print it, until login runs again.
				session = null;
			}
		}, client);
		try {

			//nadodati mu basic autentifikaciju
			client.getPostMethod().addHeader("Authorization", 
					"Basic " + new String( Base64Coder.encodeString(channelUsername + ":" + Util.md5hex(channelPassword))));

			// Throws NullPointerException, caught below, if no session is stored yet.
			Object[] params = {session.getSessionId()};
			method.call(params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void checkSession() {
		XMLRPCMethod method = new XMLRPCMethod("com.beldabex.communitybox.xmlrpc.api.IAuthManager.checkLoginSession",
				new XMLRPCMethodCallback() {
			@Override
			public void callFinished(Object result) {
				response = result.toString();

				Message msg = new Message();
				Bundle messageBundle = new Bundle();
				messageBundle.putString("response", response);
				msg.setData(messageBundle);
				msg.what = RETURN_RESPONSE;
				handler.sendMessage(msg);
			}
		}, client);
		try {
			// The digest is MD5 hex of the session id followed by the channel password.
			Object[] params = {session.getSessionId() , Util.md5hex(session.getSessionId() + channelPassword)};

			method.call(params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
