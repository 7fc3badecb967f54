package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.Annotation;

import java.util.Date;
import java.util.List;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * implementation of annotation data access interface
 * 
 * 
 */
public class AnnotationDaoImpl extends HibernateDaoSupport implements
		AnnotationDao {

	
	/**
	 * Returns the first annotation with this id, or null when none exists.
	 */
	public Annotation getAnnotation(int anAnnotationID) {
		List<Annotation> list = getHibernateTemplate().find(
				"from Annotation where ID=" + anAnnotationID);
		if (list.isEmpty()) {
			return null;
		}
		return list.get(0);
   
    }
	
    /**
     * saves the new annotation
     * 
     * @param anAnnotation the new annotation to be stored
     * @return the id of the new object.
     */
	public int saveAnnotation(Annotation anAnnotation) {
		// Always overwrites the timestamp with the current time, so a value set by the caller is
		// lost.
		anAnnotation.setTimestampDate(new Date());
		// The cast requires an Integer identifier mapping; another id type throws
		// ClassCastException.
		return (Integer) getHibernateTemplate().save(anAnnotation);
    }


	public void deleteAnnotation(Annotation anAnnotation) {
		getHibernateTemplate().delete(anAnnotation);
    }
    
	public void updateAnnotation(Annotation anAnnotation) {
		getHibernateTemplate().update(anAnnotation);
    }

}
