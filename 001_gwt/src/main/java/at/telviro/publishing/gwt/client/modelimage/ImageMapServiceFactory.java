/*
 * Lazily creates and caches one proxy for the image map RPC service, bound to the module base URL
 * plus "imageMapService". Every later call returns that proxy.
 */
package at.telviro.publishing.gwt.client.modelimage;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

public class ImageMapServiceFactory {

	private static ImageMapInterfaceAsync asyncService;

	public static ImageMapInterfaceAsync getInstance() {
		if (asyncService == null) {
			asyncService = GWT.create(ImageMapInterface.class);
			ServiceDefTarget serviceDef = (ServiceDefTarget) asyncService;
			serviceDef.setServiceEntryPoint(GWT.getModuleBaseURL()
					+ "imageMapService");
		}
		return asyncService;
	}
}
