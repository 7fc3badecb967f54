/*
 * Receives the assigned-tags RPC result, turns each TagItem into a TagAssignedRecord and replaces
 * the whole contents of the grid set through setTagsAssignedGrid; a failure only shows the error
 * message in a dialog.
 */
package at.telviro.publishing.gwt.client.tagging;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGrid;

import java.util.List;

public class TagsAssignedCallback implements AsyncCallback<List<TagItem>>{

	private ListGrid tagsAssignedGrid;
	
	public TagsAssignedCallback() {

	}

	public void onFailure(Throwable caught) {
		SC.say(caught.getMessage());
	}

	public void onSuccess(List<TagItem> list) {

		// A null list leaves the grid untouched, while an empty list clears it.
		if (list != null) {
			RecordList recordlist = new RecordList();

			for (int i = 0; i < list.size(); i++) {

				recordlist.add(new TagAssignedRecord(list.get(i).id, list.get(i).tag)); 
			}
			tagsAssignedGrid.setData(recordlist);
		}
	}

	public void setTagsAssignedGrid(ListGrid grid) {
		tagsAssignedGrid = grid;
	}
}
