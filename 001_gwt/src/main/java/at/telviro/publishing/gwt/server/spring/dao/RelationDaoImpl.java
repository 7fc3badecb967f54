package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.Method;
import at.telviro.publishing.gwt.server.spring.domain.Relation;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * This class is the implementation of the RelationDao. It handles the Relation
 * instances in the database.
 * 
 * 
 */
public class RelationDaoImpl extends HibernateDaoSupport implements
		RelationDao {

    public Relation getRelation(String aRelationID,
            String aModelID, String aMethodName) {
    	
    	// The shortname is resolved to the method id first. An unknown name returns null.
    	List<Method> methods = getHibernateTemplate().find("from Method where shortname=?", aMethodName);
    	if (methods.isEmpty()) {
    		return null;
    	}
    	Method method = methods.get(0);
        
		// relationID and modelID are bound parameters. The method id is appended as a number from
		// the loaded Method, and only the first match is returned.
		List<Relation> list = getHibernateTemplate().find(
                "from Relation where relationID=? and modelID=? and methodID=" + method.getIntID(),
                new Object[] { aRelationID, aModelID });
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Method which simply saves the given relation.
     * 
     * @param aRelation
     *            the relation to be saved
     * @return the database ID of the saved relation.
     */
	public int saveRelation(Relation aRelation) {
		return (Integer) getHibernateTemplate().save(aRelation);
    }

    
    public List<Relation> getRelationsByModel(String aModelID, String aMethodName) {
    	
    	List<Method> methods = getHibernateTemplate().find("from Method where shortname=?", aMethodName);
    	if (methods.isEmpty()) {
    		return null;
    	}
    	Method method = methods.get(0);
        
		List<Relation> list = getHibernateTemplate().find(
                "from Relation where modelID=? and methodID=" + method.getIntID(), aModelID);
        // An empty result becomes null, not an empty list.
        if (list.isEmpty()) {
            return null;
        }
        return list;
   
    }

}
