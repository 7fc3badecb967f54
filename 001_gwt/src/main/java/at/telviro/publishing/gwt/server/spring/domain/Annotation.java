/*
 * Stores a text note as a row of the annotation table, with a timestamp, a privacy flag and an
 * optional link to a user. JPA reads and writes it through the getters, because @Id sits on
 * getIntID, so each mapped property name comes from a getter name and needs a setter with the
 * matching name. The tag assignments and the element reference are inverse sides: their foreign
 * keys live in tag_assignment and element_reference. A TagAssignment or ElementReference must
 * therefore point at this annotation for the link to be stored.
 */
package at.telviro.publishing.gwt.server.spring.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@SequenceGenerator(name = "ID", initialValue = 1, allocationSize = 1)
@Table(name = "annotation")
public class Annotation implements Serializable {
	private static final long serialVersionUID = -6989556567761573748L;

	/**
	 * Starts as an empty list, so getAssignments on a new annotation returns a list rather than
	 * null.
	 */
	private List<TagAssignment> assignments = new ArrayList<TagAssignment>();
	private ElementReference reference;
	private User user;

	int ID;
	boolean isPrivate;
	Date date;
	String annotation;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	public int getIntID() {
		return ID;
	}

	/**
	 * TIMESTAMP keeps both the date and the time of day. The column is not nullable, so
	 * setTimestampDate must be called before the row is saved.
	 */
	@Column(name = "date", nullable = false)
	@Temporal(TemporalType.TIMESTAMP)
	public Date getTimestampDate() {
		return date;
	}

	@Column(name = "annotation", nullable = false)
	public String getStrAnnotation() {
		return annotation;
	}

	@Column(name = "isPrivate", nullable = false)
	public boolean  getIsPrivate() {
		return isPrivate;
	}

	@ManyToOne
	@JoinColumn(name = "userID", nullable = true, insertable = true, updatable = true)
	public User getUser() {
		return user;
	}

	@OneToMany(mappedBy = "annotation")
	public List<TagAssignment> getAssignments() {
		return assignments;
	}

	@OneToOne(mappedBy = "annotation")
	public ElementReference getReference() {
		return reference;
	}

	public void setIntID(int id) {
		ID = id;
	}

	public void setTimestampDate(Date date) {
		this.date = date;
	}

	public void setStrAnnotation(String annotation) {
		this.annotation = annotation;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setIsPrivate(boolean privatevalue) {
		isPrivate = privatevalue;
	}

	public void setAssignments(List<TagAssignment> assignment) {
		assignments = assignment;
	}

	public void setReference(ElementReference reference) {
		this.reference = reference;
	}
}
