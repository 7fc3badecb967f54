/*
 * Applies the server's user check to a shared User object and to two status labels. The reply maps
 * integer keys to strings: if keys 1, 11 and 99 are all present, the user is marked verified and
 * its IDs are copied in; if key 0, 2 or 3 is present, or the call fails, the user is reset to
 * guest with all three IDs set to "0". The user and both labels must be set before a reply
 * arrives.
 */
package at.telviro.publishing.gwt.client.user;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.widgets.Label;

import java.util.Map;

public class UserVerifierCallback implements AsyncCallback<Map<Integer, String>>
{

	private User user;
	private Label userStatusText;
	private Label userStatusIcon;

	public void onFailure(Throwable caught)
	{

		user.setIsUserVerified(false);
		user.setUserID("0");
		user.setSessionID("0");
		user.setEncryptedUserIDBase64("0");

		userStatusIcon.setIcon("../img/no.png");		
		userStatusText.setContents("User Validation failed! Logged in as 'guest'");

	}

	public void onSuccess(Map<Integer, String> resultMap)
	{

		// Example: a reply with keys 1, 11, 99 and 100 stores value 1 as the user ID, 11 as the
		// encrypted ID and 100 as the session ID, and shows value 99 in the label. Key 100 is not
		// checked, so if it is missing the session ID becomes null. A map matching neither branch,
		// such as one holding only key 5, changes nothing.
		if (resultMap.containsKey(1) && resultMap.containsKey(11) && resultMap.containsKey(99))
		{
			
			// everything is okay: set user => valid & related info
			user.setIsUserVerified(true);
			user.setUserID(resultMap.get(1));
			user.setSessionID(resultMap.get(100));
			user.setEncryptedUserIDBase64(resultMap.get(11));
		
			
			userStatusIcon.setIcon("../img/yes.png");		
			userStatusText.setContents("User is valid, logged in as '"+resultMap.get(99)+"'");
			
			
		}
		else if (resultMap.containsKey(0) || resultMap.containsKey(2) || resultMap.containsKey(3))
		{
			user.setIsUserVerified(false);
			user.setUserID("0");
			user.setSessionID("0");
			user.setEncryptedUserIDBase64("0");

			userStatusIcon.setIcon("../img/no.png");		
			userStatusText.setContents("User Validation failed! Logged in as 'guest'");
		}
	}

	public void setUser(User user)
	{
		this.user = user;
	}
	
	public void setUserStatusIcon(Label userStatusIcon)
	{
		this.userStatusIcon = userStatusIcon;
	}
	
	public void setUserStatusText(Label userStatusText)
	{
		this.userStatusText = userStatusText;
	}
}
