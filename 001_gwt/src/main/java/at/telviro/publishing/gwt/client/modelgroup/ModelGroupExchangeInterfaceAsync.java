package at.telviro.publishing.gwt.client.modelgroup;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * asynchronous model group retrieval interface
 * 
 */
public interface ModelGroupExchangeInterfaceAsync {
	/**
	 * method to fetch the model and model group information under the specified
	 * model group
	 * 
	 * @param type
	 *            instance type
	 * @param id
	 *            instance id
	 * @param modelgroupid
	 *            model group id, "root" for the top level
	 * @param callback
	 *            receives the container with model and model group
	 *            information under the specified model group
	 */
	void getModelsAndGroups(String type, String id,
			String modelgroupid, AsyncCallback<GroupModelContainer> callback);
}
