package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.Annotation;
import at.telviro.publishing.gwt.server.spring.domain.Tag;
import at.telviro.publishing.gwt.server.spring.domain.TagAssignment;

import java.util.ArrayList;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * This class is the implementation of the TagDao. It handles the Tag
 * instances in the database.
 * 
 * 
 */
public class TagDaoImpl extends HibernateDaoSupport implements
		TagDao {

   
    /**
     * saves the new tag
     * 
     * @param aTag the new tag to be stored
     * @return the id of the new object.
     */
    public int saveTag(Tag aTag) {
    	 return (Integer)getHibernateTemplate().save(aTag);
    }

	@SuppressWarnings("unchecked")
	public List<Tag> getTags(Annotation anAnnotation) {
		
		// No query runs here. Tags come from the annotation's assignment list, one per entry in
		// list order, so a tag assigned twice appears twice. No assignments gives an empty list.
		List<TagAssignment> assignments = anAnnotation.getAssignments();
		List<Tag> tags = new ArrayList<Tag>();
		for (int i=0;i<assignments.size();i++){
			Tag tag = assignments.get(i).getTag();
			tags.add(tag);
		}
		
		return tags;
	}

	@SuppressWarnings("unchecked")
	public List<Tag> getAvailableTags() {
		
		List<Tag> tagList = getHibernateTemplate().find(
		"from Tag");
		// An empty tag table yields null, not an empty list.
		if (tagList.isEmpty()) {
			return null;
		}
		return tagList;
		
	}

	@SuppressWarnings("unchecked")
	public Tag getTag(int id) {
		
		List<Tag> tagList = getHibernateTemplate().find(
		"from Tag where ID=" + id);
		if (tagList.isEmpty()) {
			return null;
		}
		return tagList.get(0);
		
	}
  
}
