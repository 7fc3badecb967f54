/*
 * Wraps one assigned tag as a SmartGWT grid record, storing its number under the "id" attribute
 * and its text under "tag" so a ListGrid can show the row.
 */
package at.telviro.publishing.gwt.client.tagging;

import com.smartgwt.client.widgets.grid.ListGridRecord;

public class TagAssignedRecord extends ListGridRecord {

	public TagAssignedRecord() {
		
	}

	public TagAssignedRecord(int ID, String tag) {
		setID(ID);
		setTag(tag);
	}
	
	public int getID() {

		return getAttributeAsInt("id");
	}

	public String getTag() {

		return getAttributeAsString("tag");
	}

	//setters
	public void setID(int ID) {

		setAttribute("id", ID);
	}

	public void setTag(String tag) {

		setAttribute("tag", tag);
	}
}
