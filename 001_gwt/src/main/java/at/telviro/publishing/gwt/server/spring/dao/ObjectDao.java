package at.telviro.publishing.gwt.server.spring.dao;

import java.util.List;

/**
 * Interface which defines the data access method for saving and loading of an
 * object to the database.
 * 
 * 
 */
public interface ObjectDao {

	public at.telviro.publishing.gwt.server.spring.domain.Object getObject(String anObjectID, String aModelID, String aMethodName);

	/**
	 * Returns null, not an empty list, when the method is unknown or no object matches.
	 */
	public List<at.telviro.publishing.gwt.server.spring.domain.Object> getObjectsByModel(String aModelID, String aMethodName);
	
	public int saveObject(at.telviro.publishing.gwt.server.spring.domain.Object anObject);
}
