/*
 * Stores a model in the model table under a string model identifier and ties it to exactly one
 * Method through methodID. That column is not nullable, so setMethod must be called before saving.
 * The element references that point at this model are the inverse side here, while their modelID
 * column sits in element_reference.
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
@Table(name = "model")
public class Model implements Serializable {
	private static final long serialVersionUID = 3199387399636138446L;
	private List<ElementReference> references = new ArrayList<ElementReference>();
	private Method method;

	int ID;
	String modelID; // ID of the model

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	public int getIntID() {
		return ID;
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
	 * Reading or changing this list does not write the database. A reference is tied to this model
	 * only through ElementReference.setModel.
	 */
	@OneToMany(mappedBy = "model")
	public List<ElementReference> getReferences() {
		return references;
	}

	public void setIntID(int id) {
		ID = id;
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
