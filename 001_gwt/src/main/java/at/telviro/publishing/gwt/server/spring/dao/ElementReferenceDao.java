package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.ElementReference;

/**
 * Interface which defines the data access method for element references
 * 
 * 
 */
public interface ElementReferenceDao {

    /**
     * Stores a new reference and returns its generated database id.
     */
    public int saveReference(ElementReference aReference);

}
