package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.Method;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * implementation of method data access interface
 * 
 * 
 */
public class MethodDaoImpl extends HibernateDaoSupport implements MethodDao {

	
	public Method getMethod(String aMethodShortname) {
		
		// The shortname is bound as a parameter. If several methods share it, only the first
		// returned is used; with none, null is returned.
		List<Method> list = getHibernateTemplate().find("from Method where shortname=?", aMethodShortname);
		if (list.isEmpty()) {
			return null;
		}
		return list.get(0);
   
    }
    
    /**
     * saves the new method
     * 
     * @param aMethod the new object to be stored
     * @return the id of the new object.
     */
  
	public int saveMethod(Method aMethod) {
		return (Integer) getHibernateTemplate().save(aMethod);
    }
}
