/*
 * Receives annotation lists from the asynchronous annotation service, turns each AnnotationItem
 * into an AnnotationRecord for the grid, and reports the outcome through two labels. The grid and
 * both labels must be set through the setters before any response arrives.
 */
package at.telviro.publishing.gwt.client.annotation;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.grid.ListGrid;

import java.util.List;

public class AnnotationCallback implements AsyncCallback<List<AnnotationItem>> {

	private ListGrid grid;
	private Label statusIcon;
	private Label statusText;


	public void onFailure(Throwable caught) {
		statusIcon.setIcon("../img/no.png");
		statusText.setContents("Failure!");

	}

	@Override
	public void onSuccess(List<AnnotationItem> list) {
		// A null list leaves the grid's current rows untouched but still reports success.
		if (list != null) {
			RecordList recordlist = new RecordList();
			for (int i = 0; i < list.size(); i++) {
				// Reads the item's package-private fields directly, which works because both
				// classes share a package.
				recordlist.add(new AnnotationRecord(list.get(i).id,
						list.get(i).elementID,
						list.get(i).elementType,
						list.get(i).isPrivate,
						list.get(i).userID,
						list.get(i).userName,
						list.get(i).date,
						list.get(i).annotation,
						list.get(i).tags));
			}
			grid.setData(recordlist);
		}
		statusIcon.setIcon("../img/yes.png");
		statusText.setContents("Success!");
	}

	public void setGrid(ListGrid grid) {
		this.grid = grid;
	}

	public void setStatusIcon(Label statusIcon) {
		this.statusIcon = statusIcon;
	}

	public void setStatusText(Label statusText) {
		this.statusText = statusText;
	}
}
