/*
 * Lazily creates one shared proxy for the model group RPC service, bound to the module base URL
 * plus "modelgroupservice". Later calls return the same cached instance.
 */
package at.telviro.publishing.gwt.client.modelgroup;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

public class ModelGroupServiceFactory {
	
	private static ModelGroupExchangeInterfaceAsync asyncService;
	

	public static ModelGroupExchangeInterfaceAsync getInstance(){
		if(asyncService==null)
		{
		asyncService = GWT.create(ModelGroupExchangeInterface.class);
		ServiceDefTarget serviceDef = (ServiceDefTarget) asyncService;
		serviceDef.setServiceEntryPoint(GWT.getModuleBaseURL()
				+ "modelgroupservice");
		}
		return asyncService;
	}
}
