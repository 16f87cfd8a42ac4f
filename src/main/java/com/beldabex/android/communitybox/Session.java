/*
 * Holds a login session built from the key/value map the server returns; only the session id can
 * change after construction. The constructor takes sessionId, timeCreated and validTo by cast, and
 * parses userId and sessionDuration from their string form.
 */
package com.beldabex.android.communitybox;

import com.beldabex.android.xmlrpc.XMLRPCSerializable;

import java.util.Date;
import java.util.Map;

public class Session implements XMLRPCSerializable {

	private String sessionId;
	private final int  userId;
	private final int  sessionDuration;
	private final Date timeCreated;
	private final Date validTo;

	public String getSessionId() {
		return sessionId;
	}


	public int getUserId() {
		return userId;
	}


	public int getSessionDuration() {
		return sessionDuration;
	}


	public Date getTimeCreated() {
		return timeCreated;
	}


	public Date getValidTo() {
		return validTo;
	}


	public void setSessionID(String sessionID) {
		this.sessionId = sessionID;
	}


	@Override
	public Map<String, Object> getSerializable() {
		return null;
	}


	/**
	 * A missing userId or sessionDuration key throws NullPointerException, and a non-numeric one
	 * throws NumberFormatException. Integer 42 and the string "42" both give 42. Missing sessionId
	 * or date keys leave those fields null.
	 */
	public Session(Map<String, Object> values) {
		this.sessionId 			= (String)values.get("sessionId");
		this.userId 			= Integer.parseInt(values.get("userId").toString());
		this.sessionDuration 	= Integer.parseInt(values.get("sessionDuration").toString());
		this.timeCreated 	 	= (Date)values.get("timeCreated");
		this.validTo 	 		= (Date)values.get("validTo");
	}
	
	/**
	 * The login callback sends this text to the handler as the reply.
	 */
	@Override
	public String toString(){
		String res = "UserId: " + userId + ", sessionId: " + sessionId + ", sessionDuration: " 
					 + sessionDuration + ", timeCreated: " + timeCreated + ", validTo: " + validTo;
		return res;
	}
}
