/*
 * Receives the available-tags RPC result and adds each item to a client-only
 * TagsAvailableDataSource created once per callback, then binds the grid set through
 * setTagsAvailableGrid to that source and fetches. Failures are only shown as a dialog.
 */
package at.telviro.publishing.gwt.client.tagging;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGrid;

import java.util.List;

public class TagsAvailableCallback implements AsyncCallback<List<TagItem>>{
	
	private ListGrid tagsAvailableGrid;
	private TagsAvailableDataSource dataSource;
	
	public TagsAvailableCallback() {

		dataSource = new TagsAvailableDataSource();
	}

	public void onFailure(Throwable caught) {
		SC.say(caught.getMessage());
	}

	public void onSuccess(List<TagItem> list) {

		if (list != null) {

			for (int i = 0; i < list.size(); i++) {

				TagAvailableRecord record = new TagAvailableRecord(list.get(i).id, list.get(i).tag);
				dataSource.addData(record);
			}
			// Dropping the cached rows before rebinding makes the following fetchData read the
			// data source again, including the records just added.
			tagsAvailableGrid.invalidateCache();
			tagsAvailableGrid.setDataSource(dataSource);
			tagsAvailableGrid.fetchData();
		}
	}

	public void setTagsAvailableGrid(ListGrid grid) {
		tagsAvailableGrid = grid;
	}
}
