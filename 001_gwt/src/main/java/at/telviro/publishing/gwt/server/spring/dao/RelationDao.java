package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.Relation;

import java.util.List;

/**
 * Interface which defines the data access method for relations
 * 
 * 
 */
public interface RelationDao {

    public Relation getRelation(String aRelationID, String aModelID,
            String aMethodShortname);

    public int saveRelation(Relation aRelation);

    /**
     * Returns null instead of an empty list when the shortname is unknown or the model has no
     * relations.
     */
    public List<Relation> getRelationsByModel(String aModelID, String aMethodName);
}
