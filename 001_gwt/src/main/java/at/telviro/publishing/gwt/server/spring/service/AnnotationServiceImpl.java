package at.telviro.publishing.gwt.server.spring.service;

import at.telviro.publishing.gwt.client.tagging.TagItem;
import at.telviro.publishing.gwt.server.spring.dao.AnnotationDao;
import at.telviro.publishing.gwt.server.spring.dao.ElementReferenceDao;
import at.telviro.publishing.gwt.server.spring.dao.MethodDao;
import at.telviro.publishing.gwt.server.spring.dao.ObjectDao;
import at.telviro.publishing.gwt.server.spring.dao.RelationDao;
import at.telviro.publishing.gwt.server.spring.dao.TagAssignmentDao;
import at.telviro.publishing.gwt.server.spring.dao.TagDao;
import at.telviro.publishing.gwt.server.spring.dao.UserDao;
import at.telviro.publishing.gwt.server.spring.domain.Annotation;
import at.telviro.publishing.gwt.server.spring.domain.ElementReference;
import at.telviro.publishing.gwt.server.spring.domain.Method;
import at.telviro.publishing.gwt.server.spring.domain.Object;
import at.telviro.publishing.gwt.server.spring.domain.Relation;
import at.telviro.publishing.gwt.server.spring.domain.Tag;
import at.telviro.publishing.gwt.server.spring.domain.TagAssignment;
import at.telviro.publishing.gwt.server.spring.domain.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Works through eight DAOs, each injected by its setter. Until a setter runs, that field is null
 * and any method using it throws NullPointerException.
 */
public class AnnotationServiceImpl implements AnnotationService{
	AnnotationDao annotationDao;	
	ObjectDao objectDao;
	RelationDao relationDao;
	MethodDao methodDao;
	UserDao userDao;
	ElementReferenceDao elementReferenceDao;
	TagDao tagDao;
	TagAssignmentDao tagAssignmentDao;

	/**
	 * This method that retrieves an annotation based on its ID.
	 * @param anAnnotationID
	 * @return
	 */
	public Annotation getAnnotation(int anAnnotationID){
		return annotationDao.getAnnotation(anAnnotationID);
	}
	
 /**
  * This method retrieves a list of Annotations belonging to a specific locial
  * element (Object).
  */
  public List<Annotation> getAnnotationsFromObject(String anObjectID, String aModelID, String aMethodName, String userIDClient){
	  // Returns null, never an empty list, when the object is unknown, has no references, or none
	  // of its annotations is visible to userIDClient. Callers must check for null.
	  Object obj = objectDao.getObject(anObjectID, aModelID, aMethodName);
	  
	  if(obj != null){
	  	List<ElementReference> list = obj.getReferences();
	  	ElementReference ref;
	  	List<Annotation> annotations;

	  	if(!list.isEmpty()){
	  		annotations = new ArrayList<Annotation>();
	  		
	  		for(int i = 0; i < list.size(); i++){
	  			ref = list.get(i);
	  			Annotation annotation = ref.getAnnotation();
	  			String strUserID = annotation.getUser().getStrUserID();
	  			
	  			// An annotation is visible if it is public, or private and owned by userIDClient.
	  			// A null userIDClient makes equals false, so only public ones pass.
	  			if((!annotation.getIsPrivate()) || (annotation.getIsPrivate() && strUserID.equals(userIDClient))){
	  				annotations.add(annotation);
	  			}
	  		}
	  		
	  		if(!annotations.isEmpty()){
	  			return annotations;
	  		}
	  		else{
	  			return null;
	  		}
	  	}
	  	else{
	  		return null;
	  	}
	  }
	  else{
		  return null;
	  }
  }
  
  /**
   * This method retrieves a list of Annotations belonging to a specific 
   * logical element (Relation).
   */
  public List<Annotation> getAnnotationsFromRelation(String aRelationID, String aModelID, String aMethodName, String userIDClient){
	  // Same null contract and visibility rule as getAnnotationsFromObject, applied to a relation.
	  Relation rel = relationDao.getRelation(aRelationID, aModelID, aMethodName);
	  
	  if(rel != null){
	  	List<ElementReference> list = rel.getReferences();
	  	ElementReference ref;
	  	List<Annotation> annotations;

	  	if(!list.isEmpty()){
	  		annotations = new ArrayList<Annotation>();
	  		
	  		for(int i = 0; i < list.size(); i++){
	  			ref = list.get(i);
	  			Annotation annotation = ref.getAnnotation();
	  			String strUserID = annotation.getUser().getStrUserID();
	  			
	  			if((!annotation.getIsPrivate()) || (annotation.getIsPrivate() && strUserID.equals(userIDClient))){
	  				annotations.add(annotation);
	  			}
	  		}
	  		
	  		if(!annotations.isEmpty()){
	  			return annotations;
	  		}
	  		else{
	  			return null;
	  		}
	  	}
	  	else{
	  		return null;
	  	}
	  }
	  else{
		  return null;
	  }
  }
  
  /**
   * The method retrieves a list of all annotations that have been entered to 
   * various methods of a given model. It does not differ if it is a annotation
   * belonging to an object or relation.
   * @param aModelID
   * @return
   */
  public List<Annotation> getAllAnnotations(String aModelID, String aMethodName, String userIDClient){
	  // Unlike the single-element lookups, this always returns a list, empty when nothing is
	  // visible. Object annotations come before relation annotations.
	  List<Object> listObject = objectDao.getObjectsByModel(aModelID, aMethodName);
	  List<Relation> listRelation = relationDao.getRelationsByModel(aModelID, aMethodName);
	  List<ElementReference> listReferences;
	  List<Annotation> listAnnotation = new ArrayList<Annotation>();
	  Annotation annotation;
	  
	  if(listObject != null){
	  	for(Object obj:listObject){
		  listReferences = obj.getReferences();
		  for(ElementReference ref:listReferences){
			  annotation = ref.getAnnotation();
	  		  String strUserID = annotation.getUser().getStrUserID();
	  		
	  		  if(!annotation.getIsPrivate()||
	  		     (annotation.getIsPrivate() && strUserID.equals(userIDClient))){
	  			 listAnnotation.add(annotation);
	  		  }
		    }
	     }
	  }
	    
	  if(listRelation != null){
		for (Relation rel : listRelation){
			listReferences = rel.getReferences();
			for(ElementReference ref: listReferences){
			annotation = ref.getAnnotation();
		  	String strUserID = annotation.getUser().getStrUserID();

		  	if(!annotation.getIsPrivate()||
		  	    (annotation.getIsPrivate() && strUserID.equals(userIDClient))){
		       	 listAnnotation.add(annotation);
		  	}
			}
	  	}
	  	return listAnnotation;
		}
	   else{
		return listAnnotation;
	  	}
  }

  /**
   * Checks if a concrete object is annotated or not.
   */  
  public boolean isObjectAnnotated(String anObjectID, String aModelID, String aMethodName){
	  // Counts every reference regardless of privacy. This can be true while
	  // getAnnotationsFromObject returns null for a given user.
	  Object obj = objectDao.getObject(anObjectID, aModelID, aMethodName);
	  
	  if(obj != null){
		  List<ElementReference> list = obj.getReferences();
		  
		  if(list.isEmpty()){
			  return false;
		  }
		  else{
			  return true;
		  }
	  }
	  else{
		  return false;
	  }
  }
  
  /**
   * Checks if a concrete relation is annotated or not.
   */
  public boolean isRelationAnnotated(String aRelationID, String aModelID, String aMethodName){
	  // Counts references regardless of privacy, like isObjectAnnotated.
	  Relation rel = relationDao.getRelation(aRelationID, aModelID, aMethodName);
	  
	  if(rel != null){
		  List<ElementReference> list = rel.getReferences();
		  
		  if(list.isEmpty()){
			  return false;
		  }
		  else{
			  return true;
		  }
	  }
	  else{
		  return false;
	  }
  }
  
  /**
   * Returns the tags that are assigned to the annotation given as attribute.
   * @param anAnnotationID
   * @return
   */
  public List<String> getAssignedTags(int anAnnotationID){
	  List<String> tagList = new ArrayList<String>();
	  // The result holds each tag's text in assignment order, or null when the annotation has no
	  // assignments.
	  List<TagAssignment> assignmentList = annotationDao.getAnnotation(anAnnotationID).getAssignments();
	  
	  if(!assignmentList.isEmpty()){
		  for(int i=0; i<assignmentList.size(); i++){
			  Tag tag = assignmentList.get(i).getTag();
			  tagList.add(tag.getStrTag());
		  }
		  return tagList;
	  }
	  else{
		  return null;
	  }
  }
  
  /**
   * Saves an Annotation in the back end.
   */
  public void saveAnnotation(String instanceID, String elementType, String elementID, String modelID, String userID, boolean isPrivate, String strAnnotation, List<TagItem> tagList){
    // Annotation an Object/Relation
	if(elementType.equals("object")){
		  // Stored IDs carry prefixes: elementID "17" and modelID "3" become "obj.17" and "mod.3".
		  // Lookups such as getAnnotationsFromObject must pass the prefixed form. instanceID
		  // serves as the method name. An elementType other than "object" or "connector" saves
		  // nothing.
		  Object obj, objectExisting = objectDao.getObject("obj."+elementID, "mod."+modelID,instanceID);
		  
		  // A new object is linked to the Method found under instanceID.
		  if(objectExisting == null){//the object does not exist => saving a new object
			  Method method = methodDao.getMethod(instanceID);
			  obj = new Object();
		
			  obj.setStrObjectID("obj."+elementID);
			  obj.setStrModelID("mod."+modelID);
			  obj.setMethod(method);
			  objectDao.saveObject(obj);
		  }
		  else{//object already exists
			  obj = objectExisting; //actually nothing to do, just reuse the existing object
		  }
		  
		  //get the intID des users
		  User user;
		  
		  // A user is created the first time an unknown user ID annotates something.
		  if(userDao.getUser(userID) != null){
			  user = userDao.getUser(userID);
		  }
		  else{
			  user = new User();
			  user.setStrUserID(userID);
			  userDao.saveUser(user);
		  }
	
		  Annotation annotation = new Annotation();
		  annotation.setUser(user);
		  annotation.setIsPrivate(isPrivate);
		  annotation.setStrAnnotation(strAnnotation);
	
	      // The annotation is saved before the reference and the tag assignments that point to it.
	      annotationDao.saveAnnotation(annotation);
		
		  ElementReference reference = new ElementReference();
	
		  reference.setObject(obj);
		  reference.setAnnotation(annotation);

		  elementReferenceDao.saveReference(reference);
		  
		  if(tagList != null){
	  		Tag aTag;
	  		
	  		for(int j=0; j<tagList.size(); j++){
	  			TagItem newTag = tagList.get(j);
	  			// ID> =1 zur Ueberpruefung ob bereits ein Tag mit der ID vorhanden bzw. angelegt worden ist
	  			if(newTag.getID() == 0){
	  				// Item ID 0 marks a tag not yet stored, so a new Tag is built from its text.
	  				// Any other ID is loaded as an existing tag. Each list entry yields one
	  				// assignment, so a repeated entry is assigned twice.
	  				aTag = new Tag();
	  				aTag.setStrTag(newTag.getTag());
	
	  				tagDao.saveTag(aTag);
	  				
	  				TagAssignment aTagAssignment = new TagAssignment();
	  				aTagAssignment.setTag(aTag);
	  				aTagAssignment.setAnnotation(annotation);
	  				tagAssignmentDao.saveTagAssignment(aTagAssignment);
	  			}
	  			else{
	  				aTag = tagDao.getTag(newTag.getID());
	  				
	  				TagAssignment aTagAssignment = new TagAssignment();
	  				aTagAssignment.setTag(aTag);
	  				aTagAssignment.setAnnotation(annotation);
	  				tagAssignmentDao.saveTagAssignment(aTagAssignment);
	  			}
	  		}
		  }
	}
	else if(elementType.equals("connector")){
		  // Mirrors the object branch for a Relation, using the "con." prefix instead of "obj.".
		  Relation rel, relationExisting = relationDao.getRelation("con."+elementID, "mod."+modelID, instanceID);
		  
		  if(relationExisting == null){//the relation does not exist => saving a new relation
			  Method method = methodDao.getMethod(instanceID);
			  rel = new Relation();
		
			  rel.setStrRelationID("con."+elementID);
			  rel.setStrModelID("mod."+modelID);
			  rel.setMethod(method);
			  relationDao.saveRelation(rel);
		  }
		  else{//relation already exists
			  rel = relationExisting; //actually nothing to do, just reuse the existing relation
		  }
		  
		  //get the intID des users
		  User user;
		  
		  if(userDao.getUser(userID) != null){
			  user = userDao.getUser(userID);
		  }
		  else{
			  user = new User();
			  user.setStrUserID(userID);
			  userDao.saveUser(user);
		  }
	
		  Annotation annotation = new Annotation();
		  annotation.setUser(user);
		  annotation.setIsPrivate(isPrivate);
		  annotation.setStrAnnotation(strAnnotation);

	      annotationDao.saveAnnotation(annotation);
		
		  ElementReference reference = new ElementReference();
	
		  reference.setRelation(rel);
		  reference.setAnnotation(annotation);

		  elementReferenceDao.saveReference(reference);
		  
		  if(tagList != null){
	  		Tag aTag;
	  		
	  		for(int j=0; j<tagList.size(); j++){
	  			TagItem newTag = tagList.get(j);
	  			// ID> =1 zur Ueberpruefung ob bereits ein Tag mit der ID vorhanden bzw. angelegt worden ist
	  			if(newTag.getID() == 0){
	  				aTag = new Tag();
	  				aTag.setStrTag(newTag.getTag());
	
	  				tagDao.saveTag(aTag);
	  				
	  				TagAssignment aTagAssignment = new TagAssignment();
	  				aTagAssignment.setTag(aTag);
	  				aTagAssignment.setAnnotation(annotation);
	  				tagAssignmentDao.saveTagAssignment(aTagAssignment);
	  			}
	  			else{
	  				aTag = tagDao.getTag(newTag.getID());
	  				
	  				TagAssignment aTagAssignment = new TagAssignment();
	  				aTagAssignment.setTag(aTag);
	  				aTagAssignment.setAnnotation(annotation);
	  				tagAssignmentDao.saveTagAssignment(aTagAssignment);
	  			}
	  		}
		  }
	}
  }
  
  /**
   * Deletes an Annotation in the back end.
   * @param anAnnotation
   */
  public void deleteAnnotation(Annotation anAnnotation){
	  annotationDao.deleteAnnotation(anAnnotation);
  }

  /**
   * Aktualsiert eine Annotation in der Datenbank.
   * Die Tags werden ebenfalls aktualisiert
   */
  public void updateAnnotation(Annotation annotation, List<TagItem> tagList){
	  // The annotation itself is written before any tag change.
	  annotationDao.updateAnnotation(annotation);
	  
	  if(tagList != null){
		  List<TagAssignment> oldAssignments = annotation.getAssignments();
		  List<TagItem> newAssignments = tagList;
		  
		  // With no previous tags, every item is assigned, and ID 0 items create new tags as in
		  // saveAnnotation.
		  if(oldAssignments.isEmpty()){//wenn ueberhaupt noch keine Tags zugewiesen wurden
			  for(int j=0; j<newAssignments.size(); j++){
				  TagItem newTag = newAssignments.get(j);
				  
				// ID> =1 zur Ueberpruefung ob bereits ein Tag mit der ID vorhanden bzw. angelegt worden ist
				if(newTag.getID() == 0){
		  			Tag aTag = new Tag();
		  			aTag.setStrTag(newTag.getTag());
		
		  			tagDao.saveTag(aTag);
		  				
		  			TagAssignment aTagAssignment = new TagAssignment();
		  			aTagAssignment.setTag(aTag);
		  			aTagAssignment.setAnnotation(annotation);
		  			tagAssignmentDao.saveTagAssignment(aTagAssignment);
				}
				else{
		  			Tag aTag = tagDao.getTag(newTag.getID());
		  				
		  			TagAssignment aTagAssignment = new TagAssignment();
		  			aTagAssignment.setTag(aTag);
		  			aTagAssignment.setAnnotation(annotation);
		  			tagAssignmentDao.saveTagAssignment(aTagAssignment);
				}
			  }
		  }
		  else{//es sind bereits Tags zugewiesen
			  boolean isExisting;
			  // Three passes follow. First, existing tags not yet assigned are assigned. Second,
			  // ID 0 items are created and assigned. Third, old assignments whose tag ID is absent
			  // from tagList are deleted. Example: old tags 2 and 5, items 5, 7 and "draft" with
			  // ID 0. Tag 7 is assigned, "draft" is created and assigned, 2's assignment is
			  // deleted and 5 is kept.
			  for(int i=0; i<newAssignments.size(); i++){//fuer alle Tags, die uebergeben wurden
				  TagItem newTag = newAssignments.get(i);
				  isExisting = false;
				  
				  for(int j=0; j<oldAssignments.size(); j++){//fuer alle bisherigen Tags
					  if(newTag.getID()==oldAssignments.get(j).getTag().getIntID()){
						  isExisting = true;
					  }
				  }
				  // ID 0 items are skipped here and handled by the next loop.
				  if((!isExisting) && (newTag.getID()!=0)){
					// Tag existiert bereits in der Datenbank und ist nicht Teil der alten Zuweisungsliste
					  Tag aTag = tagDao.getTag(newTag.getID());
					  				
					  TagAssignment aTagAssignment = new TagAssignment();
					  aTagAssignment.setTag(aTag);
					  aTagAssignment.setAnnotation(annotation);
					  tagAssignmentDao.saveTagAssignment(aTagAssignment);
				  }
			  }

			  // Tag wird neu in der Datenbank angelegt und neu zugewiesen
			  for(int m=0; m<newAssignments.size(); m++){
				if(newAssignments.get(m).getID() == 0){
	  				Tag aTag = new Tag();
	  				aTag.setStrTag(newAssignments.get(m).getTag());
	
	  				tagDao.saveTag(aTag);
	  				
	  				TagAssignment aTagAssignment = new TagAssignment();
	  				aTagAssignment.setTag(aTag);
	  				aTagAssignment.setAnnotation(annotation);
	  				tagAssignmentDao.saveTagAssignment(aTagAssignment);
				}
			  }
			  
			  //Loeschen von Tags, die nicht in der neuen Liste enthalten sind
			  TagAssignment oldTagAssignment;
			  // Matching is by tag ID only; item text plays no part.
			  for(int n=0; n<oldAssignments.size(); n++){
				  List<TagAssignment> oldAssignmentsUpdated = annotation.getAssignments();
				  oldTagAssignment = oldAssignmentsUpdated.get(n);
				  TagItem newTag;
				  boolean isTagToDelete = true;
				  
				  for(int p = 0; p<newAssignments.size(); p++){
					  newTag = newAssignments.get(p);
					  if(oldTagAssignment.getTag().getIntID() == newTag.getID()){
						  isTagToDelete = false;
					  }
				  }
				  if(isTagToDelete){
					  tagAssignmentDao.deleteTagAssignment(oldTagAssignment);
				  }
			  }
		  }
	  }
	  else{
		  List<TagAssignment> oldAssignments = annotation.getAssignments();
		  
		  if(!oldAssignments.isEmpty()){
			  TagAssignment assignment;
			  for(int i=0; i<oldAssignments.size(); i++){
				  assignment = oldAssignments.get(i);
				  tagAssignmentDao.deleteTagAssignment(assignment);
			  }
		  }
	  }

  }
  
  public void setAnnotationDao(AnnotationDao annotationDao) {
	    this.annotationDao = annotationDao;
	  }

  public void setObjectDao(ObjectDao objectDao) {
		  this.objectDao = objectDao;
  }
  
  public void setRelationDao(RelationDao relationDao) {
		  this.relationDao = relationDao;
  }
  
  public void setMethodDao(MethodDao methodDao) {
	  this.methodDao = methodDao;
  }
  
  public void setUserDao(UserDao userDao) {
	  this.userDao = userDao;
  }
	
  public void setElementReferenceDao(ElementReferenceDao elementReferenceDao) {
	  this.elementReferenceDao = elementReferenceDao;
  }
	  
  public void setTagDao(TagDao tagDao) {
	  this.tagDao = tagDao;
  }
	  
  public void setTagAssignmentDao(TagAssignmentDao tagAssignmentDao) {
	  this.tagAssignmentDao = tagAssignmentDao;
  }

}
