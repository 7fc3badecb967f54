/*
 * Serializable client-side state of the current user: an ID, a Base64 form of an encrypted ID, a
 * session ID and a verified flag. UserVerifierCallback updates these fields after the server
 * check.
 */
package at.telviro.publishing.gwt.client.user;

import java.io.Serializable;

public class User implements Serializable 
{
	private static final long serialVersionUID = 4274455525664825539L;
	
	String userID = null;
	String encryptedUserIDBase64 = null;
	String sessionID = null;
	boolean isUserVerified;
	
	// constructor
	public User()
	{
		// A new user starts unverified with ID "0", the same value the verifier writes on failure;
		// the session and encrypted IDs stay null until set.
		userID = "0";
		isUserVerified = false;
	}
	
	// getters
	public String getUserID()
	{
	   return userID;
	}

	public String getEncryptedUserIDBase64()
	{
	   return encryptedUserIDBase64;
	}

	public String getSessionID()
	{
	   return sessionID;
	}
	
	// setters
	public void setUserID(String userID)
	{
	   this.userID = userID;
	}

	public void setEncryptedUserIDBase64(String encryptedUserIDBase64)
	{
	   this.encryptedUserIDBase64 = encryptedUserIDBase64;
	}
	
	public void setSessionID(String sessionID)
	{
	   this.sessionID = sessionID;
	}
	
	public boolean getIsUserVerified()
	{
	   return isUserVerified;
	}

	public void setIsUserVerified(boolean isUserVerified)
	{
	   this.isUserVerified = isUserVerified;
	}

}
