/*
 * Fills a model group node of the tree when the service returns that node's children. Each group
 * entry becomes a folder node and each model entry becomes a leaf, both added under the node set
 * on the callback. Failures are shown to the user in a dialog.
 */
package at.telviro.publishing.gwt.client.modelgroup;

import com.smartgwt.client.util.SC;

/**
 * callback implementation to fetch model group information
 * 
 */

public class ModelGroupCallBack extends AbstractModelGroupCallBack {

	/**
	 * failed to fetch model group information
	 */
	@Override
	public void onFailure(Throwable caught) {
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
			currentTreeModel.add(modelgroupitem, currentModelGroupTreeNode);
		}
		currentModelGroupTreeNode.setLoaded(true);
		for (int i = 0; i < currentContainer.getModelIDs().size(); i++) {
			ModelTreeNode modelitem = new ModelTreeNode();
			modelitem.setModelid(currentContainer.getModelIDs().get(i));
			modelitem.setModelname(currentContainer.getModelNames().get(i));
			modelitem.setIsFolder(false);
			currentTreeModel.add(modelitem, currentModelGroupTreeNode);
		}
		// When the group has neither subgroups nor models, the open icon and expand control are
		// removed and the grid is redrawn, so the empty folder stops showing as expandable.
		if (currentContainer.getModelgroupIDs().size() == 0
				&& currentContainer.getModelIDs().size() == 0) {
			currentModelGroupTreeNode.setShowOpenIcon(false);
			currentModelGroupTreeNode.setCanExpand(false);
			currentTreeGrid.markForRedraw();
		}

	}
}
