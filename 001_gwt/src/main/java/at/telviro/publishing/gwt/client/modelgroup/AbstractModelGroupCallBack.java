/*
 * Base class for the asynchronous callbacks that receive a GroupModelContainer. It holds the tree
 * node being expanded, the tree model and the tree grid. Callers set these before issuing the
 * request, and subclasses' onSuccess adds the child nodes to them.
 */
package at.telviro.publishing.gwt.client.modelgroup;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.widgets.tree.Tree;
import com.smartgwt.client.widgets.tree.TreeGrid;

/**
 * abstract callback implementation
 * 
 */
public abstract class AbstractModelGroupCallBack implements
		AsyncCallback<GroupModelContainer> {
	protected ModelGroupTreeNode currentModelGroupTreeNode;
	protected Tree currentTreeModel;
	protected TreeGrid currentTreeGrid;

	public TreeGrid getCurrentTreeGrid() {
		return currentTreeGrid;
	}

	public void setCurrentTreeGrid(TreeGrid currentTreeGrid) {
		this.currentTreeGrid = currentTreeGrid;
	}

	public void setModelGroupTreeNode(ModelGroupTreeNode modelGroupTreeNode) {
		this.currentModelGroupTreeNode = modelGroupTreeNode;
	}

	public void setCurrentTreeModel(Tree currentTreeModel) {
		this.currentTreeModel = currentTreeModel;
	}
}
