package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.User;

/**
 * Interface which defines the data access method for users
 * 
 * 
 */
public interface UserDao {

	public int saveUser(User anUser);

	/**
	 * Returns null when no user has the given userID.
	 */
	public User getUser(String anUserID);

}
