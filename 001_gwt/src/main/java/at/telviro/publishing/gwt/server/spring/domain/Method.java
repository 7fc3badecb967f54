/*
 * Describes a method record in the method table, with a type, name, short name, address and two
 * extra text columns, all declared not nullable. Objects, relations and models each point to one
 * Method through their methodID foreign key. The three lists here are the inverse sides of those
 * links: they are filled when the method is loaded, and the database changes only through
 * setMethod on the child. Because of property access, each getter and setter pair defines one
 * mapped property.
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
@Table(name = "method")
public class Method implements Serializable {
	private static final long serialVersionUID = -2515775330734944122L;

	/**
	 * Object here means the entity in this package, not java.lang.Object, because same-package
	 * types shadow java.lang.
	 */
	private List<Object> objects = new ArrayList<Object>();
	private List<Relation> relations = new ArrayList<Relation>();
	private List<Model> models = new ArrayList<Model>();

	int ID; // ID of the method
	String type;
	String name; // name of the method
	String shortname; // shortname of the method
	String address; // address of the method
	String data1; // reserve field for further data
	String data2; // reserve field for further data

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	public int getIntID() {
		return ID;
	}

	@Column(name = "type", nullable = false)
	public String getStrType() {
		return type;
	}

	@Column(name = "name", nullable = false)
	public String getStrName() {
		return name;
	}

	@Column(name = "shortname", nullable = false)
	public String getStrShortname() {
		return shortname;
	}

	@Column(name = "address", nullable = false)
	public String getStrAddress() {
		return address;
	}

	/**
	 * Like data2, this column is mapped as not nullable, so both extra columns need a value before
	 * the row is saved, even when unused.
	 */
	@Column(name = "data1", nullable = false)
	public String getStrData1() {
		return data1;
	}

	@Column(name = "data2", nullable = false)
	public String getStrData2() {
		return data2;
	}

	/**
	 * mappedBy names the method property of Object, that is its getMethod getter, which carries
	 * the methodID join column.
	 */
	@OneToMany(mappedBy = "method")
	public List<Object> getObjects() {
		return objects;
	}

	@OneToMany(mappedBy = "method")
	public List<Relation> getRelations() {
		return relations;
	}

	@OneToMany(mappedBy = "method")
	public List<Model> getModels() {
		return models;
	}

	public void setIntID(int id) {
		ID = id;

	}

	public void setStrType(String type) {
		this.type = type;
	}

	public void setStrName(String name) {
		this.name = name;

	}

	public void setStrShortname(String shortname) {
		this.shortname = shortname;
	}

	public void setStrAddress(String address) {
		this.address = address;
	}

	public void setStrData1(String data1) {
		this.data1 = data1;
	}

	public void setStrData2(String data2) {
		this.data2 = data2;
	}

	public void setObjects(List<Object> objects) {
		this.objects = objects;
	}

	public void setRelations(List<Relation> relations) {
		this.relations = relations;

	}

	public void setModels(List<Model> models) {
		this.models = models;
	}

}
