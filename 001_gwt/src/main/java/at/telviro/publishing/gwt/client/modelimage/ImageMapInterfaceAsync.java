/*
 * Asynchronous counterpart of ImageMapInterface. The AreaMap result is delivered to the callback.
 */
package at.telviro.publishing.gwt.client.modelimage;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ImageMapInterfaceAsync {

	void getModelImageMap(String instanceType, String instanceID, String modelid,
			String userID, AsyncCallback<AreaMap> callback);

}
