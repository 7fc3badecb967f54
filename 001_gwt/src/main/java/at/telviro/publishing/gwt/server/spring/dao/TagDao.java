package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.Annotation;
import at.telviro.publishing.gwt.server.spring.domain.Tag;

import java.util.List;

/**
 * Interface which defines the data access method for tags
 * 
 * 
 */
public interface TagDao {

    public Tag getTag(int id);

    public int saveTag(Tag aTag);

    /**
     * Returns one tag per assignment of the annotation, in assignment order.
     */
    public List<Tag> getTags(Annotation anAnnotation);

    /**
     * Returns null when no tag exists.
     */
    public List<Tag> getAvailableTags();
    
}
