/*
 * Lazily creates one RPC proxy for the user service, shared by all callers, and points it at the
 * module base URL plus "userservice", which matches the interface's relative path.
 */
package at.telviro.publishing.gwt.client.user;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

public class UserVerifierServiceFactory
{
	// singleton instance of the Service 
	private static UserVerifierInterfaceAsync asyncService = null;
	
  
	public static UserVerifierInterfaceAsync getInstance()
	{
		if (asyncService == null)
		{
			// Service may be created
			asyncService = GWT.create(UserVerifierInterface.class);
			ServiceDefTarget serviceDef = (ServiceDefTarget) asyncService;
			String moduleRelativeURL = GWT.getModuleBaseURL() + "userservice";
			serviceDef.setServiceEntryPoint(moduleRelativeURL);
		}

		return asyncService;
	}
}
