/*
 * Forwards each MethodService call unchanged to a MethodDao, which must be set through
 * setMethodDao before either call is made.
 */
package at.telviro.publishing.gwt.server.spring.service;

import at.telviro.publishing.gwt.server.spring.dao.MethodDao;
import at.telviro.publishing.gwt.server.spring.domain.Method;

public class MethodServiceImpl implements MethodService{
	MethodDao methodDao;
	
	public void setMethodDao(MethodDao methodDao){
		this.methodDao = methodDao;
	}
	public Method getMethod(String aMethodShortname) {
		return this.methodDao.getMethod(aMethodShortname);
	}
	
	/**
	 * Returns whatever int the DAO's save yields, without changing it.
	 */
	public int saveMethod(Method aMethod){
	  return methodDao.saveMethod(aMethod);
	}
}
