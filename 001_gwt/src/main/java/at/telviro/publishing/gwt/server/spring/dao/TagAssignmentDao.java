package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.TagAssignment;

/**
 * defines the data access for tag assignments
 * 
 * 
 */
public interface TagAssignmentDao {

    public int saveTagAssignment(TagAssignment aTagAssignment);

    /**
     * Removes the given assignment from the database.
     */
    public void deleteTagAssignment(TagAssignment aTagAssignment);

}
