package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.TagAssignment;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * implements the interface to access tag assignments
 * 
 * 
 */
public class TagAssignmentDaoImpl extends HibernateDaoSupport implements
		TagAssignmentDao {
    
	   
    /**
     * saves a new TagAssignment to the database
     * 
     * @param aTagAssignment the new assignment to be stored
     * @return the id of the new object.
     */
    public int saveTagAssignment(TagAssignment aTagAssignment){
    	 // The cast assumes an Integer identifier for TagAssignment; another id type throws
    	 // ClassCastException.
    	 return (Integer)getHibernateTemplate().save(aTagAssignment);
    }
	
	/**
     * deletes the given assignment from the database
     * 
     * @param aTagAssignment   the assignmet to be deleted in the database
     * 
     */
	public void deleteTagAssignment(TagAssignment aTagAssignment) {
		// The instance must carry its identifier so Hibernate can find the row to remove.
		getHibernateTemplate().delete(aTagAssignment);
    }
}
