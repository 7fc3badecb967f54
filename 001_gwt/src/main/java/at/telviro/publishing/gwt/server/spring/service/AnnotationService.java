package at.telviro.publishing.gwt.server.spring.service;

import at.telviro.publishing.gwt.client.tagging.TagItem;
import at.telviro.publishing.gwt.server.spring.domain.Annotation;

import java.util.List;

/**
 * Contract for reading, saving, updating and deleting annotations attached to model objects and
 * relations. Reads are filtered by the requesting user's ID.
 */
public interface AnnotationService {
/**
	 * This method that retrieves an annotation based on its ID.
	 * @param anAnnotationID
	 * @return
	 */
	public Annotation getAnnotation(int anAnnotationID);
	
 /**
  * This method retrieves a list of Annotations belonging to a specific locial
  * element (Object).
  */
  public List<Annotation> getAnnotationsFromObject(String anObjectID, String aModelID, String aMethodName, String userIDClient);
  
  /**
   * This method retrieves a list of Annotations belonging to a specific 
   * logical element (Relation).
   */
  public List<Annotation> getAnnotationsFromRelation(String aRelationID, String aModelID, String aMethodName, String userIDClient);
  
  
  /**
   * The method retrieves a list of all annotations that have been entered to 
   * various methods of a given model. It does not differ if it is a annotation
   * belonging to an object or relation.
   * @param aModelID
   * @return
   */
  public List<Annotation> getAllAnnotations(String aModelID, String aMethodName, String userIDClient);

  /**
   * Checks if a concrete object is annotated or not.
   */  
  public boolean isObjectAnnotated(String anObjectID, String aModelID, String aMethodName);
  
  /**
   * Checks if a concrete relation is annotated or not.
   */
  public boolean isRelationAnnotated(String aRelationID, String aModelID, String aMethodName);
  
  /**
   * Returns the tags that are assigned to the annotation given as attribute.
   * @param anAnnotationID
   * @return
   */
  public List<String> getAssignedTags(int anAnnotationID);
  
  /**
   * Saves an Annotation in the back end.
   */
  public void saveAnnotation(String instanceID, String elementType, String elementID, String modelID, String userID, boolean isPrivate, String strAnnotation, List<TagItem> tagList);
  
  /**
   * Deletes an Annotation in the back end.
   * @param anAnnotation
   */
  public void deleteAnnotation(Annotation anAnnotation);
  
  /**
   * Updates the annotation, then brings its tag assignments in line with tagList. A null tagList
   * removes every assignment.
   */
  public void updateAnnotation(Annotation anAnnotation, List<TagItem> tagList);
}
