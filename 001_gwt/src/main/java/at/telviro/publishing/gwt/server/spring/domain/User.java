/*
 * Maps a user to the user table, keyed by a generated integer and carrying a required string user
 * identifier. Annotations hold the userID foreign key, which is nullable, so an annotation may
 * exist without a user. The list here is the inverse side of that link and is filled when the user
 * is loaded.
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
@Table(name = "user")
public class User implements Serializable {
	private static final long serialVersionUID = -4771877268337607790L;
	private List<Annotation> annotations = new ArrayList<Annotation>();
	
	int ID;
	String userID; // ID of the user

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "ID", nullable = false)
	public int getIntID() {
		return ID;
	}

	@Column(name = "userID", nullable = false)
	public String getStrUserID() {
		return userID;
	}

	@OneToMany(mappedBy="user")
	public List<Annotation> getAnnotations() {
		return annotations;
	}

	public void setIntID(int id) {
		ID = id;
	}

	public void setStrUserID(String userID) {
		this.userID = userID;
	}

	public void setAnnotations(List<Annotation> annotations) {
		this.annotations = annotations;
	}
	
}
