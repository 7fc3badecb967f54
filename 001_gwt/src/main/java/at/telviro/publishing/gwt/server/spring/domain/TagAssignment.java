/*
 * Join entity between Tag and Annotation in the tag_assignment table: each row holds a required
 * tagID, a required annotationID and its own generated ID. It owns both foreign keys, so setting
 * the tag and the annotation here creates the link, and both must be set before saving.
 */
package at.telviro.publishing.gwt.server.spring.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@SequenceGenerator(name = "ID", initialValue = 1, allocationSize = 1)
@Table(name = "tag_assignment")
public class TagAssignment implements Serializable {
	private static final long serialVersionUID = 9207128620855712136L;
	private Annotation annotation;
	private Tag tag;

	/**
	 * Because the row has its own surrogate key, the mapping does not stop the same tag and
	 * annotation pair from appearing in more than one row.
	 */
	int ID;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	public int getIntID() {
		return ID;
	}

	@ManyToOne
	@JoinColumn(name = "tagID", nullable = false, insertable = true, updatable = true)
	public Tag getTag() {
		return tag;
	}

	@ManyToOne
	@JoinColumn(name = "annotationID", nullable = false, insertable = true, updatable = true)
	public Annotation getAnnotation() {
		return annotation;
	}

	public void setIntID(int id) {
		ID = id;
	}

	public void setTag(Tag tag) {
		this.tag = tag;
	}

	public void setAnnotation(Annotation annotation) {
		this.annotation = annotation;
	}

}
