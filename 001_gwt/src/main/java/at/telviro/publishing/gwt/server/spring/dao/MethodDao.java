package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.Method;

/**
 * Interface which defines the data access method for methods
 * 
 * 
 */
public interface MethodDao {

    /**
     * Returns null when no method has the given shortname.
     */
    public Method getMethod(String aMethodShortname);
    
	 public int saveMethod(Method aMethod);
    
}
