package at.telviro.publishing.gwt.client.modelgroup;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * defines a model group lookup service
 * 
 */
@RemoteServiceRelativePath("modelgroupservice")
public interface ModelGroupExchangeInterface extends RemoteService {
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
	 * @return container with model and model group information under the
	 *         specified model group
	 */
	GroupModelContainer getModelsAndGroups(String type,
			String id, String modelgroupid);
}
