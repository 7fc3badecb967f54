package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.ElementReference;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * implementation of element reference data access interface
 * 
 */
public class ElementReferenceDaoImpl extends HibernateDaoSupport implements
		ElementReferenceDao {

    
    /**
     * saves the new reference
     * 
     * @param aReference the new reference to be stored
     * @return the id of the new object.
     */
	public int saveReference(ElementReference aReference) {
    	 // The cast requires an Integer identifier for ElementReference; any other id type fails
    	 // with ClassCastException.
    	 return (Integer)getHibernateTemplate().save(aReference);
    }
}
