/*
 * Declares looking up a Method by its short name and saving a Method.
 */
package at.telviro.publishing.gwt.server.spring.service;

import at.telviro.publishing.gwt.server.spring.domain.Method;

public interface MethodService {
	
	public Method getMethod(String aMethodShortname);
	public int saveMethod(Method aMethod);
}
