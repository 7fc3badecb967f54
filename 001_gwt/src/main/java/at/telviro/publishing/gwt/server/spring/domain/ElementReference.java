/*
 * Links one annotation to a modelled element: an object, a relation or a model. Each of these is a
 * nullable foreign key in element_reference, next to an optional hash string. This class owns
 * every one of those foreign keys, so the reference lists on Object, Relation and Model and the
 * reference on Annotation get their database values from here. As in the other entities of this
 * package, mapping goes through the getters.
 */
package at.telviro.publishing.gwt.server.spring.domain;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@SequenceGenerator(name = "ID", initialValue = 1, allocationSize = 1)
@Table(name = "element_reference")
public class ElementReference implements Serializable {
	private static final long serialVersionUID = -7626995981772203754L;
	/**
	 * This is the entity Object of this package, which shadows java.lang.Object here.
	 */
	private Object object;
	private Relation relation;
	private Model model;
	private Annotation annotation;

	int ID;
	String hash;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	public int getIntID() {
		return ID;
	}

	@Column(name = "hash", nullable = true)
	public String getStrHash() {
		return hash;
	}

	@ManyToOne
	@JoinColumn(name = "objectID", nullable = true, insertable = true, updatable = true)
	public Object getObject() {
		return object;
	}

	@ManyToOne
	@JoinColumn(name = "relationID", nullable = true, insertable = true, updatable = true)
	public Relation getRelation() {
		return relation;
	}

	@ManyToOne
	@JoinColumn(name = "modelID", nullable = true, insertable = true, updatable = true)
	public Model getModel() {
		return model;
	}

	/**
	 * CascadeType.ALL carries every entity operation on this reference, such as persist, merge and
	 * remove, over to its annotation. Saving a new reference therefore also inserts a new
	 * annotation set on it.
	 */
	@OneToOne(optional = true, cascade = CascadeType.ALL)
	@JoinColumn(name = "annotationID", nullable = true, insertable = true, updatable = true)
	public Annotation getAnnotation() {
		return annotation;
	}

	public void setIntID(int id) {
		ID = id;
	}

	public void setStrHash(String hash) {
		this.hash = hash;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void setRelation(Relation relation) {
		this.relation = relation;
	}

	public void setModel(Model model) {
		this.model = model;
	}

	public void setAnnotation(Annotation annotation) {
		this.annotation = annotation;
	}

}
