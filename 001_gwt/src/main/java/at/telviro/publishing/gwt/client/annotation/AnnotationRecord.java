/*
 * Wraps one annotation as a SmartGWT grid row, storing each value as a named record attribute
 * instead of a field, so a ListGrid can show columns whose names match these attribute names.
 * AnnotationCallback fills it from AnnotationItem through the full constructor.
 */
package at.telviro.publishing.gwt.client.annotation;

import com.smartgwt.client.widgets.grid.ListGridRecord;

public class AnnotationRecord extends ListGridRecord {

	public AnnotationRecord() {

	}

	public AnnotationRecord(int id, String elementID, String elementType, boolean isPrivate, String userID, String userName, String date, String annotation, String tags) {
		setID(id);
		setElementID(elementID);
		setElementType(elementType);
		setIsPrivate(isPrivate);
		setUserID(userID);
		setUserName(userName);
		setDate(date);
		setAnnotation(annotation);
		setTags(tags);
	}

	/**
	 * getAttributeAsInt yields an Integer that is unboxed here, so the id attribute must be set
	 * before this is called.
	 */
	public int getID() {
		return getAttributeAsInt("id");
	}

	public String getElementID() {
		return getAttributeAsString("elementID");
	}

	public String getElementType() {
		return getAttributeAsString("elementType");
	}

	/**
	 * Unboxes a Boolean in the same way, so isPrivate must be set before this is called.
	 */
	public boolean getIsPrivate() {
		return getAttributeAsBoolean("isPrivate");
	}

	public String getUserName() {
		return getAttributeAsString("userName");
	}
	
	public String getUserID() {
		return getAttributeAsString("userID");
	}

	public String getDate() {
		return getAttributeAsString("date");
	}

	public String getAnnotation() {
		return getAttributeAsString("annotation");
	}

	public String getTags() {
		return getAttributeAsString("tags");
	}

	/**
	 * Attribute names in the setters must match the ones the getters read.
	 */
	public void setID(int id) {
		setAttribute("id", id);
	}

	public void setElementID(String elementID) {
		setAttribute("elementID", elementID);
	}

	public void setElementType(String elementType) {
		setAttribute("elementType", elementType);
	}

	public void setIsPrivate(boolean isPrivate) {
		setAttribute("isPrivate", isPrivate);
	}

	public void setUserName(String userName) {
		setAttribute("userName", userName);
	}

	public void setUserID(String userID) {
		setAttribute("userID", userID);
	}

	public void setDate(String date) {
		setAttribute("date", date);
	}

	public void setAnnotation(String annotation) {
		setAttribute("annotation", annotation);
	}

	public void setTags(String tags) {
		setAttribute("tags", tags);
	}

}
