/*
 * Serializable result of the model group service. It holds four parallel string lists: group IDs
 * with group names, and model IDs with model names. The callbacks read entry i of an ID list
 * together with entry i of its name list.
 */
package at.telviro.publishing.gwt.client.modelgroup;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * container class to represent model group information
 */

public class GroupModelContainer implements Serializable {
	private static final long serialVersionUID = 219870371499038635L;
	
	/**
	 * Each name list must be at least as long as its ID list, and no list may be null, or the
	 * callbacks' loops throw.
	 */
	ArrayList<String> modelgroupIDs;

	ArrayList<String> modelgroupNames;

	ArrayList<String> modelIDs;

	ArrayList<String> modelNames;

	public ArrayList<String> getModelgroupIDs() {
		return modelgroupIDs;
	}

	public void setModelgroupIDs(ArrayList<String> modelgroupIDs) {
		this.modelgroupIDs = modelgroupIDs;
	}

	public ArrayList<String> getModelgroupNames() {
		return modelgroupNames;
	}

	public void setModelgroupNames(ArrayList<String> modelgroupNames) {
		this.modelgroupNames = modelgroupNames;
	}

	public ArrayList<String> getModelIDs() {
		return modelIDs;
	}

	public void setModelIDs(ArrayList<String> modelIDs) {
		this.modelIDs = modelIDs;
	}

	public ArrayList<String> getModelNames() {
		return modelNames;
	}

	public void setModelNames(ArrayList<String> modelNames) {
		this.modelNames = modelNames;
	}
}
