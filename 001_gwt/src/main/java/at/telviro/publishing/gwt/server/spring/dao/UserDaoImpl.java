package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.User;

import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * implementation of user data access interface
 * 
 */
public class UserDaoImpl extends HibernateDaoSupport implements
		UserDao {


    /**
     * saves the given user
     * 
     * @param anUser the new user to be stored
     * @return the id of the new object.
     */
	public int saveUser(User anUser) {
		return (Integer) getHibernateTemplate().save(anUser);
   
    }


    @SuppressWarnings("unchecked")
	public User getUser(String anUserID) {
		
		// userID is bound as a parameter. With several matching rows only the first is returned;
		// with none, null is returned.
		List<User> list = getHibernateTemplate().find(
				"from User where userID=?", anUserID);
		if (list.isEmpty()) {
			return null;
		}
		return list.get(0);
   
    }


}
