/*
 * Declares finding a User by its string ID and saving a User.
 */
package at.telviro.publishing.gwt.server.spring.service;

import at.telviro.publishing.gwt.server.spring.domain.User;

public interface UserService {
	
	public User getUser(String aUserID);
	
	public int saveUser(User aUser);
}
