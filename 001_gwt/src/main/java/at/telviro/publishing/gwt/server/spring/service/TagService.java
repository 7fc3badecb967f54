/*
 * Declares reading an annotation's tags by the annotation ID, saving a tag, and listing the
 * available tags.
 */
package at.telviro.publishing.gwt.server.spring.service;

import at.telviro.publishing.gwt.server.spring.domain.Tag;

import java.util.List;

public interface TagService {
	public List<Tag> getAssignedTags(int anAnnotationID);
	public int saveTag(Tag aTag);
	public List<Tag> getAvailableTags();
}
