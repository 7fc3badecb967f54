package at.telviro.publishing.gwt.client.modelgroup;

/**
 * model group manager to fetch information about models and groups in repository instance
 * 
 */

public class ModelGroupManager {

	/**
	 * Both constructors ignore cacheEpisode; every request from this manager reports to this one
	 * callback.
	 */
	private AbstractModelGroupCallBack currentCallback;
	
	/**
	 * creates a new model group manager with the specified call back
	 * 
	 * @param callback specified call back
	 * @param cacheEpisode cache incident
	 */
	public ModelGroupManager(RootModelGroupCallBack callback, double cacheEpisode){
		currentCallback = callback;
	}
	
	/**
	 * creates a new model group manager with the specified call back
	 * 
	 * @param callback specified call back
	 * @param cacheEpisode cache incident
	 */
	public ModelGroupManager(AbstractModelGroupCallBack callback, double cacheEpisode){
		currentCallback = callback;
	}

	/**
	 * Has no effect; the cache episode is not stored.
	 */
	public void setCacheEpisode(double cacheEpisode)
	{
		
	}
	
	/**
	 * queries the model group manager for the top level models and groups of the given instance
	 * 
	 * @param type instance type
	 * @param id instance id
	 */
	public void setRootTreeNodes(String type, String id) {
		ModelGroupExchangeInterfaceAsync service = ModelGroupServiceFactory.getInstance();
		// "root" asks the service for the top level of the instance.
		service.getModelsAndGroups(type, id, "root",currentCallback);
	}

	/**
	 * Fetches the children of one group; the shared callback must already point at that group's
	 * tree node.
	 */
	public void populateModelGroup(String type, String id,
			String modelgroupid) {
		ModelGroupExchangeInterfaceAsync service = ModelGroupServiceFactory.getInstance();
		service.getModelsAndGroups(type, id, modelgroupid,
				currentCallback);
	}
}
