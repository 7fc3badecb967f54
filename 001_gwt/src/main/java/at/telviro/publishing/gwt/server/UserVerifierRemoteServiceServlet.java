/*
 * Checks a user ID that arrives encrypted in a URL parameter: the ID is decrypted, the user's
 * existence is confirmed through the Liferay SOAP user service, and the outcome is reported as a
 * map keyed by result code. On success, keys 1, 11 and 99 hold the plain ID, the Base64 form of
 * the encrypted text and the screen name. Key 2 means an unknown user, key 3 means any failure
 * along the way, and key 0 means the URL has no id parameter.
 */
package at.telviro.publishing.gwt.server;

import at.telviro.publishing.gwt.client.user.UserVerifierInterface;
import at.telviro.publishing.gwt.server.liferay.LiferaySoapUserService;
import at.telviro.publishing.gwt.server.util.Crypter;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class UserVerifierRemoteServiceServlet extends RemoteServiceServlet
		implements UserVerifierInterface {

	private static final long serialVersionUID = 253132879275760026L;
	private LiferaySoapUserService userService = LiferaySoapUserService.getInstance();
	private Crypter crypter = Crypter.getInstance();
	
	private static final Logger log = Logger.getLogger("logfile");
			
	@Override
	public Map<Integer, String> verifyUserID (String url) {
				
		Map<Integer,String> resultMap = new HashMap<Integer,String>();

		// Matches the parameter "id=" after "?" or "&". Everything after the first match is taken
		// as the encrypted ID.
		Pattern pat = Pattern.compile("[?&]id=");
		Matcher mat = pat.matcher(url);
		boolean matFound = mat.find();
		
		if(matFound) {
			String encryptedUserID = url.substring(mat.end());
			try {
				String decryptedUserID = crypter.decrypt(encryptedUserID);
				
				// A decrypted value that is not a number throws NumberFormatException, which ends
				// in code 3.
				long userID = Long.valueOf(decryptedUserID);
				
				log.info("User ID: " + userID + ", requests validation");
				
				boolean isVerified = userService.checkExistingUser(userID);
				
				if(isVerified) {
					resultMap.clear();

					// Base64 is applied to the encrypted text's bytes in the platform default
					// charset, not to the decrypted ID.
					String encryptedUserIDbase64 = Base64.encodeBase64String(encryptedUserID.getBytes());
					resultMap.put(1, decryptedUserID);
					resultMap.put(11, encryptedUserIDbase64);
					
					String userName = userService.getUserScreenName(userID);
					resultMap.put(99, userName);
				} else {
					resultMap.clear();
					resultMap.put(2, "0");
				}
			} catch (Exception e) {
				// If the screen-name lookup throws, keys 1 and 11 are already in the map; clearing
				// removes them so the map holds only code 3.
				resultMap.clear();
				resultMap.put(3, "0");
			}
		} else {
			resultMap.clear();
			resultMap.put(0, "");	
		}
		return resultMap;
	}

}
