/*
 * Smart GWT tree node that carries one model's ID and name; setting the name also passes it to the
 * node itself.
 */
package at.telviro.publishing.gwt.client.modelgroup;

import com.smartgwt.client.widgets.tree.TreeNode;

/**
 * container class to represent model information
 * 
 */
public class ModelTreeNode extends TreeNode {
	private String modelid;

	private String modelname;

	public ModelTreeNode() {
		super();
	}

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
		// The name goes both through setName and into the "name" record attribute, while
		// getModelname still returns the field.
		this.setName(modelname);
		this.setAttribute("name", modelname);
	}
}
