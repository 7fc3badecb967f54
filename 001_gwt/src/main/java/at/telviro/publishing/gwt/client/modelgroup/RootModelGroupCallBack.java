/*
 * Fills the top level of the tree. Each returned group becomes an expandable folder node and each
 * model becomes a node, all added under the root node given through setRootNode. Failures are
 * written to the GWT log and shown in a dialog.
 */
package at.telviro.publishing.gwt.client.modelgroup;

import com.google.gwt.core.client.GWT;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.tree.TreeNode;

/**
 * callback implementation for creating root tree node content
 * 
 */

public class RootModelGroupCallBack extends AbstractModelGroupCallBack {

	/**
	 * Parent of every added node. It must be set, together with the tree model, before the
	 * response arrives.
	 */
	private TreeNode rootNode;

	public void setRootNode(TreeNode rootNode) {
		this.rootNode = rootNode;
	}

	/**
	 * failed to fetch model group information
	 */
	@Override
	public void onFailure(Throwable caught) {
		GWT.log(caught.getMessage());
		SC.say(caught.getMessage());
	}

	/**
	 * handler for successful model group lookup
	 */
	@Override
	public void onSuccess(GroupModelContainer currentContainer) {
		for (int i = 0; i < currentContainer.getModelgroupIDs().size(); i++) {
			ModelGroupTreeNode modelgroupitem = new ModelGroupTreeNode();
			modelgroupitem.setModelgroupid(currentContainer.getModelgroupIDs()
					.get(i));
			modelgroupitem.setModelgroupname(currentContainer
					.getModelgroupNames().get(i));
			modelgroupitem.setIsFolder(true);
			// Marked expandable even though no children are added here, so the tree offers an open
			// control for the group.
			modelgroupitem.setCanExpand(true);
			currentTreeModel.add(modelgroupitem, rootNode);
		}
		for (int i = 0; i < currentContainer.getModelIDs().size(); i++) {
			ModelTreeNode modelitem = new ModelTreeNode();
			modelitem.setModelid(currentContainer.getModelIDs().get(i));
			modelitem.setModelname(currentContainer.getModelNames().get(i));
			currentTreeModel.add(modelitem, rootNode);
		}
	}
}
