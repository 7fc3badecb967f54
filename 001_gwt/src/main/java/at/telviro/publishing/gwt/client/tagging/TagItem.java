/*
 * Plain serializable holder for a tag's number and text, returned by the tagging RPC calls; the
 * callbacks read its package-visible fields directly instead of using the getters.
 */
package at.telviro.publishing.gwt.client.tagging;

import java.io.Serializable;

public class TagItem implements Serializable {
	
	private static final long serialVersionUID = -3187614438060722557L;
	int id;
	String tag;
	
	/**
	 * GWT RPC needs this no-argument constructor to rebuild the object on the client.
	 */
	public TagItem() {
		
	}

	public TagItem(int ID, String tag) {
		setID(ID);
		setTag(tag);
	}
	
	//getters
	public int getID() {
		return id; 
	}
	
	public String getTag() {
		return tag; 
	}
	
	//setters
	public void setID(int ID) {
		this.id  = ID;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
