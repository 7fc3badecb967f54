/*
 * Records a relation of a model in the relation table, laid out like Object. It holds a string
 * relation identifier, the string identifier of its model, a required Method and the inverse list
 * of element references. modelID is a plain text column, so JPA adds no link to the Model entity
 * for it, and queries must match the two by comparing strings.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@SequenceGenerator(name = "ID", initialValue = 1, allocationSize = 1)
@Table(name = "relation")
public class Relation implements Serializable {
	private static final long serialVersionUID = 5418168804820419387L;
	private List<ElementReference> references = new ArrayList<ElementReference>();
	private Method method;

	int ID;
	String relationID; // ID of the relation
	String modelID; // ID of the model

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	public int getIntID() {
		return ID;
	}

	@Column(name = "relationID", nullable = false)
	public String getStrRelationID() {
		return relationID;
	}

	@Column(name = "modelID", nullable = false)
	public String getStrModelID() {
		return modelID;
	}

	@ManyToOne
	@JoinColumn(name = "methodID", nullable = false, insertable = true, updatable = true)
	public Method getMethod() {
		return method;
	}

	/**
	 * Inverse side of ElementReference.getRelation. The relationID foreign key is written only
	 * from that side, so adding a reference to this list alone stores nothing.
	 */
	@OneToMany(mappedBy = "relation")
	public List<ElementReference> getReferences() {
		return references;
	}

	public void setIntID(int id) {
		ID = id;
	}

	public void setStrRelationID(String relationID) {
		this.relationID = relationID;
	}

	public void setStrModelID(String modelID) {
		this.modelID = modelID;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public void setReferences(List<ElementReference> references) {
		this.references = references;
	}

}
