/*
 * Builds the annotation RPC proxy on the first request, points it at the module base URL plus
 * annotationService, and caches it for all later callers.
 */
package at.telviro.publishing.gwt.client.annotation;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

public class AnnotationServiceFactory {

	private static AnnotationInterfaceAsync asyncService;

	public static AnnotationInterfaceAsync getInstance() {
		if(asyncService == null){
			asyncService = GWT.create(AnnotationInterface.class);
			ServiceDefTarget serviceDef = (ServiceDefTarget) asyncService;
			serviceDef.setServiceEntryPoint(GWT.getModuleBaseURL() + "annotationService");
		}	
		return asyncService;
	}
}
