/*
 * Records one element of a model in the object table: its own string identifier, the string
 * identifier of the model it belongs to, and the Method it belongs to. The model link is a plain
 * string column rather than a relation to Model, so JPA maps no foreign key for it. The class name
 * shadows java.lang.Object throughout this package, so every unqualified Object in these entities
 * means this type.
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
@Table(name = "object")
public class Object implements Serializable {
	private static final long serialVersionUID = -6394544665095859501L;
	private List<ElementReference> references = new ArrayList<ElementReference>();
	private Method method;

	int ID;
	String objectID; // ID of the object
	String modelID; // ID of the model

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	public int getIntID() {
		return ID;
	}

	@Column(name = "objectID", nullable = false)
	public String getStrObjectID() {
		return objectID;
	}

	@Column(name = "modelID", nullable = false)
	public String getStrModelID() {
		return modelID;
	}

	/**
	 * The join column is not nullable, so a Method must be set before the object is persisted.
	 */
	@ManyToOne
	@JoinColumn(name = "methodID", nullable = false, insertable = true, updatable = true)
	public Method getMethod() {
		return method;
	}

	@OneToMany(mappedBy = "object")
	public List<ElementReference> getReferences() {
		return references;
	}

	public void setIntID(int id) {
		ID = id;
	}

	public void setStrObjectID(String objectID) {
		this.objectID = objectID;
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
