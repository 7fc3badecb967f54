/*
 * Holds one tag text in the tag table. Tags reach annotations through TagAssignment rows, which
 * form a many-to-many link: each assignment pairs one tag with one annotation. The list here is
 * the inverse side of TagAssignment.getTag.
 */
package at.telviro.publishing.gwt.server.spring.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@SequenceGenerator(name = "ID", initialValue = 1, allocationSize = 1)
@Table(name = "tag")
public class Tag implements Serializable {
	private static final long serialVersionUID = 9207128620855712136L;
	private List<TagAssignment> assignments = new ArrayList<TagAssignment>();
	
	int ID;
	String tag;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	public int getIntID() {
		return ID;
	}
	
	/**
	 * The tag text column is not nullable. Nothing here makes it unique, so equal texts can be
	 * stored as separate tags.
	 */
	@Column(name = "tag", nullable = false)
	public String getStrTag() {
		return tag;
	}

	@OneToMany(mappedBy="tag")
	public List<TagAssignment> getAssignments() {
		return assignments;
	}

	public void setIntID(int id) {
		ID = id;
	}

	public void setStrTag(String tag) {
		this.tag = tag;
	}

	public void setAssignments(List<TagAssignment> assignment) {
		this.assignments = assignment;
	}
	
}
