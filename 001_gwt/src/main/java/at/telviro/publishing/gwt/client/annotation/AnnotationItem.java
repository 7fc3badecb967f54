/*
 * Carries one annotation between server and client over GWT RPC, holding element, user, text, tag
 * and privacy data as plain fields with getters and setters. AnnotationCallback reads the
 * package-private fields directly when building grid records.
 */
package at.telviro.publishing.gwt.client.annotation;

import java.io.Serializable;

public class AnnotationItem implements Serializable {

	/**
	 * Fixed serialization version for this transferable type.
	 */
	private static final long serialVersionUID = 3561919236675074366L;

	String elementID;
	String elementType;

	String userID;
	String userName;
	String date;

	String annotation;
	/**
	 * Tags travel back as one string, while requests send them as a list of TagItem.
	 */
	String tags;

	int id;
	boolean isPrivate;

	/**
	 * GWT RPC needs a no-argument constructor to rebuild the object on the receiving side.
	 */
	public AnnotationItem() {

	}

	/**
	 * Uses the same parameter order as AnnotationRecord's constructor.
	 */
	public AnnotationItem(int id, String elementID, String elementType, boolean isPrivate, String userID, String userName, String date, String annotation, String tags) {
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

	public int getID() {
		return id;
	}

	public String getElementID() {
		return elementID;
	}

	public String getElementType() {
		return elementType;
	}

	public boolean getIsPrivate() {
		return isPrivate;
	}

	public String getUserID() {
		return userID;
	}

	public String getUserName() {
		return userName;
	}

	public String getDate() {
		return date;
	}

	public String getAnnotation() {
		return annotation;
	}

	public String getTags() {
		return tags;
	}

	public void setID(int id) {
		this.id = id;
	}

	public void setElementID(String elementID) {
		this.elementID = elementID;
	}

	public void setElementType(String elementType) {
		this.elementType = elementType;
	}

	public void setIsPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

}
