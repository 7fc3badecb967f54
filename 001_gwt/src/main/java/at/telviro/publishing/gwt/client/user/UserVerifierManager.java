/*
 * Starts a user check for an instance URI through the shared RPC proxy; the reply goes to the
 * callback passed to the constructor, never back to this class.
 */
package at.telviro.publishing.gwt.client.user;

public class UserVerifierManager
{

	private UserVerifierCallback callback;
	
	public UserVerifierManager(UserVerifierCallback callback)
	{
		this.callback = callback;
	}

	public void verifyClientUserID(String instanceURI)
	{
		UserVerifierInterfaceAsync service = UserVerifierServiceFactory.getInstance();
		service.verifyUserID(instanceURI, callback);
	}
}
