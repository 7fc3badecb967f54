/*
 * Grid record for one available tag; it uses the same "id" and "tag" attribute keys as the fields
 * of TagsAvailableDataSource, so renaming a key here breaks that match.
 */
package at.telviro.publishing.gwt.client.tagging;

import com.smartgwt.client.widgets.grid.ListGridRecord;

public class TagAvailableRecord extends ListGridRecord {

	public TagAvailableRecord() {
		
	}

	public TagAvailableRecord(int ID, String tag) {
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
