package at.telviro.publishing.gwt.server.spring.dao;

import at.telviro.publishing.gwt.server.spring.domain.Annotation;

/**
 * Interface which defines the data access method for annotations
 * 
 * 
 */
public interface AnnotationDao {

	/**
	 * get specific annotation
	 * 
	 * @param anAnnotationID
	 *            the id of the annotation to be loaded
	 */
	public Annotation getAnnotation(int anAnnotationID);

	/**
	 * saves the new annotation
	 * 
	 * @param anAnnotation
	 *            the new annotation to be stored
	 * @return the id of the new object.
	 */
	public int saveAnnotation(Annotation anAnnotation);
    
    /**
     * updates the annotation 
     * 
     * @param anAnnotation the annotation to be updated
     */
    public void updateAnnotation(Annotation anAnnotation);

	/**
	 * Removes the given annotation from the database. The implementation hands the instance to
	 * Hibernate delete, so its identifier must be set.
	 */
	public void deleteAnnotation(Annotation anAnnotation);

}
