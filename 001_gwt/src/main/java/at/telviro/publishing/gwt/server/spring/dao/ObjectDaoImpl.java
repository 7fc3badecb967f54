package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.Method;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * This class is the implementation of the ObjectDao. It saves and loads
 * objects in the database.
 * 
 * 
 */
public class ObjectDaoImpl extends HibernateDaoSupport implements ObjectDao {

	
	/**
	 * Object in this class means java.lang.Object unless fully qualified, which is why the domain
	 * type is always spelled out.
	 */
	public at.telviro.publishing.gwt.server.spring.domain.Object getObject(String anObjectID, String aModelID, String aMethodName) {
	
		// The method shortname is resolved to its numeric id first. An unknown shortname returns
		// null without querying objects.
		List<Method> methods = getHibernateTemplate().find("from Method where shortname=?", aMethodName);
		if (methods.isEmpty()) {
			return null;
		}
		Method method = methods.get(0);
	
		// new Object[] below is java.lang.Object holding the two bound parameters. The method id
		// is appended as the number from the loaded Method. Only the first match is returned.
		List<at.telviro.publishing.gwt.server.spring.domain.Object> list = getHibernateTemplate().find(
				"from Object where objectID=? and modelID=? and methodID=" + method.getIntID(),
				new Object[] { anObjectID, aModelID });
		if (list.isEmpty()) {
			return null;
		}
		return list.get(0);
   
    }
    
    /**
     * Method which simply saves the given object.
     * 
     * @param anObject
     *            the object to be saved
     * @return the database ID of the saved object.
     */
	public int saveObject(at.telviro.publishing.gwt.server.spring.domain.Object anObject) {
		return (Integer) getHibernateTemplate().save(anObject);
    }
    
	public List<at.telviro.publishing.gwt.server.spring.domain.Object> getObjectsByModel(String aModelID, String aMethodName) {
		
		List<Method> methods = getHibernateTemplate().find("from Method where shortname=?", aMethodName);
		if (methods.isEmpty()) {
			return null;
		}
		Method method = methods.get(0);
		
		List<at.telviro.publishing.gwt.server.spring.domain.Object> list = getHibernateTemplate().find(
				"from Object where modelID=? and methodID=" + method.getIntID(), aModelID);
		// An empty result becomes null, so callers must test for null before iterating.
		if (list.isEmpty()) {
			return null;
		}
		return list;
    }

}
