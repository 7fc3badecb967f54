/*
 * Lazily builds one GWT RPC proxy for the tagging service and hands that same instance to every
 * caller; the first call fixes its endpoint at the module base URL plus "taggingService".
 */
package at.telviro.publishing.gwt.client.tagging;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

public class TaggingServiceFactory {
	  //Singleton instance of the Service
	  private static TaggingInterfaceAsync asyncService = null;

	  public static TaggingInterfaceAsync getInstance()
	  {
	    if (asyncService == null)
	    {
	      //Service may be created
	      asyncService = GWT.create(TaggingInterface.class);
	      // The generated proxy implements ServiceDefTarget, which is what lets the endpoint be
	      // set here.
	      ServiceDefTarget serviceDef = (ServiceDefTarget) asyncService;
	      String moduleRelativeURL = GWT.getModuleBaseURL() + "taggingService";
	      serviceDef.setServiceEntryPoint(moduleRelativeURL);
	    }

	    return asyncService;
	  }
}
