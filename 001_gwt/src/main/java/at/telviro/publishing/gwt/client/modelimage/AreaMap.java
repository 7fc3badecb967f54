package at.telviro.publishing.gwt.client.modelimage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The image map of one model: its id, name and type and the clickable areas of its elements.
 * isValid tells whether the map belongs to the model currently shown.
 */
public class AreaMap implements Serializable {
	/**
	 * Java serialization refuses a stream written with another serialVersionUID, so changing it
	 * breaks reading older serialized maps.
	 */
	private static final long serialVersionUID = 4212876421163209817L;

	private String modelID;
	private String modelName;
	private String modelType;
	/**
	 * Starts empty, so a map that has no areas yet returns an empty list, not null.
	 */
	private List<Area> containedAreas = new ArrayList<Area>();
	/**
	 * False until set.
	 */
	private boolean isValid;

	public String getModelID() {
		return modelID;
	}

	public void setModelID(String modelID) {
		this.modelID = modelID;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public List<Area> getContainedAreas() {
		return containedAreas;
	}

	public void setContainedAreas(List<Area> containedAreas) {
		// Stores the given list itself; later changes to it show in this map.
		this.containedAreas = containedAreas;
	}

	public boolean getIsValid() {
		return isValid;
	}

	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}
}
