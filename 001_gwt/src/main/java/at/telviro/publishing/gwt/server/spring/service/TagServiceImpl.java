/*
 * Implements TagService mostly by delegating to TagDao; AnnotationDao is used only to load the
 * annotation whose tags are requested. The DAOs are set through the setters, which must run before
 * any service call.
 */
package at.telviro.publishing.gwt.server.spring.service;

import at.telviro.publishing.gwt.server.spring.dao.AnnotationDao;
import at.telviro.publishing.gwt.server.spring.dao.TagAssignmentDao;
import at.telviro.publishing.gwt.server.spring.dao.TagDao;
import at.telviro.publishing.gwt.server.spring.domain.Annotation;
import at.telviro.publishing.gwt.server.spring.domain.Tag;

import java.util.List;

public class TagServiceImpl implements TagService {
	TagDao tagDao;
	TagAssignmentDao tagAssignmentDao;
	AnnotationDao annotationDao;
	
	public void setTagDao(TagDao tagDao) {
		this.tagDao = tagDao;
	}
	
	public void setTagAssignmentDao(TagAssignmentDao tagAssignmentDao) {
		this.tagAssignmentDao = tagAssignmentDao;
	}
	
	public void setAnnotationDao(AnnotationDao annotationDao) {
		this.annotationDao = annotationDao;
	}
	
	/**
	 * Loads the Annotation by ID first and then passes that entity to TagDao, so the lookup takes
	 * two DAO calls.
	 */
	public List<Tag> getAssignedTags(int anAnnotationID) {
		Annotation annotation = annotationDao.getAnnotation(anAnnotationID);
		return tagDao.getTags(annotation);
	}
	
	public int saveTag(Tag aTag) {
		return tagDao.saveTag(aTag);
	}
	
	public List<Tag> getAvailableTags() {
		return tagDao.getAvailableTags();
	}
}
