/*
 * Tree node for one model group, storing its ID, its display name and a loaded flag alongside the
 * SmartGWT node attributes.
 */
package at.telviro.publishing.gwt.client.modelgroup;

import com.smartgwt.client.widgets.tree.TreeNode;

/**
 * container class to represent model group information
 * 
 */
public class ModelGroupTreeNode extends TreeNode {
	private String modelgroupid;

	private String modelgroupname;

	private boolean isLoaded;

	public ModelGroupTreeNode() {
		super();
	}

	public ModelGroupTreeNode(String html) {
		super(html);
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	public String getModelgroupid() {
		return modelgroupid;
	}

	public void setModelgroupid(String modelgroupid) {
		this.modelgroupid = modelgroupid;
	}

	public String getModelgroupname() {
		return modelgroupname;
	}

	/**
	 * The name goes into the field and also into the node's name, through setName and the "name"
	 * attribute, so the tree can display it.
	 */
	public void setModelgroupname(String modelgroupname) {
		this.modelgroupname = modelgroupname;
		this.setName(modelgroupname);
		this.setAttribute("name", modelgroupname);
	}

	/**
	 * Sets only the Java fields. Unlike setModelgroupname, it gives the node no name attribute.
	 */
	public ModelGroupTreeNode(String modelgroupid, String modelgroupname) {
		this.modelgroupid = modelgroupid;
		this.modelgroupname = modelgroupname;
	}
}
