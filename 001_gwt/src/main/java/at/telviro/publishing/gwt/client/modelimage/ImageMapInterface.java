/*
 * Synchronous GWT RPC contract for fetching the area map of a model image, served under
 * "imageMapService".
 */
package at.telviro.publishing.gwt.client.modelimage;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("imageMapService")
public interface ImageMapInterface extends RemoteService {
	
	AreaMap getModelImageMap(String instanceType, String instanceID, String modelid, String userID);
	
}
