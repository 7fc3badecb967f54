package at.telviro.publishing.gwt.server;

import at.telviro.publishing.gwt.client.annotation.AnnotationInterface;
import at.telviro.publishing.gwt.client.annotation.AnnotationItem;
import at.telviro.publishing.gwt.client.tagging.TagItem;
import at.telviro.publishing.gwt.server.liferay.LiferaySoapUserService;
import at.telviro.publishing.gwt.server.spring.domain.Annotation;
import at.telviro.publishing.gwt.server.spring.service.AnnotationService;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** 
 * The server-side implementation of the RPC service for the model repository annotation add-on.
 */
public class AnnotationRemoteServiceServlet extends RemoteServiceServlet implements AnnotationInterface {

	private static final long serialVersionUID = -4359936917514175789L;
	/**
	 * Each servlet instance builds its own Spring context from applicationContext.xml when it is
	 * constructed. destroy() closes it.
	 */
	private ApplicationContext appContext = new ClassPathXmlApplicationContext("applicationContext.xml");
	private LiferaySoapUserService userService = new LiferaySoapUserService();
    
/**
 * Stores the current annotation into the DB.
 * @param modelID   model that is affected
 * @param elementID element (object/connector) that is affected
 * @param userID    annotation author
 * @return List<AnnotationItem> a list of all annotations of the element 
 */	
	@Override
	public List<AnnotationItem> createAnnotation(String instanceType, String instanceID, String modelID, String elementType, String elementID, String userID, boolean isPrivate, String strAnnotation, List<TagItem> tags) {
		
		// Only "lbrs" is served. "aserver" and any other type return null, and a null instanceType
		// throws NullPointerException.
		if (instanceType.equals("lbrs")){
			AnnotationService annotationService = (AnnotationService)appContext.getBean("annotationService");
			
			if (elementType.equals("object")) {
				// The save comes before the read, so the returned list already holds the new
				// annotation. An elementType other than "object" or "connector" saves nothing and
				// returns null.
				annotationService.saveAnnotation(instanceID, elementType, elementID, modelID, userID, isPrivate, strAnnotation, tags);
				return getAnnotationsFromObject(instanceID, modelID, elementID, userID);
			} 
			
			if (elementType.equals("connector")) {
				annotationService.saveAnnotation(instanceID, elementType, elementID, modelID, userID, isPrivate, strAnnotation, tags);
				return getAnnotationsFromRelation(instanceID, modelID, elementID, userID);
			}
		} else if (instanceType.equals("aserver")) {
			return null;
		}
		return null;
	}
	
/**
 * Requests all annotations from DB.
 * @param modelID   model that is affected
 * @param elementID element (object/connector) that is affected
 * @param userID    annotation author
 * @return List<AnnotationItem> a list of all annotations of the element 
 */	
	@Override
	public List<AnnotationItem> readAnnotations(String instanceType, String instanceID, String modelID, String elementType, String elementID, String userID) {
		if (instanceType.equals("lbrs")){
			if (elementType.equals("object")) {
				return getAnnotationsFromObject(instanceID, modelID, elementID, userID);
			} 
			
			if (elementType.equals("connector")) {
				return getAnnotationsFromRelation(instanceID, modelID, elementID, userID);
			}
		} else if (instanceType.equals("aserver")) {
			return null;
		}
		return null;
	}

/**
 * Requests all annotations of the current model.
 * @param modelID   model that is affected 
 * @param userID    annotation author
 * @return List<AnnotationItem> a list of all annotations of the model
 */	
	@Override
	public List<AnnotationItem> readAllAnnotations(String instanceType, String instanceID, String modelID,String userID) {      
		if (instanceType.equals("lbrs")){
			return getAllAnnotationsFromModel(instanceID, modelID, userID);
		} else if (instanceType.equals("aserver")){
			return null;
		}
		return null;
	}
	
/**
 * Edits the current annotation and stores it into the DB.
 * @param modelID      model that is affected
 * @param elementID    element (object/connector) that is affected
 * @param userID       annotation author
 * @param annotationID ID of the annotation that is affected
 * @param isPrivate    current setting of the annotation "private"/"public"
 * @param strAnnotation current annotation text
 * @return List<AnnotationItem> a list of all annotations of the element 
 */	
	@Override
	public List<AnnotationItem> updateAnnotation(String instanceType, String instanceID, String modelID, String elementType, String elementID, String userID, int annotationID, boolean isPrivate, String strAnnotation, List<TagItem> tags) {
		
		if (instanceType.equals("lbrs")){
			AnnotationService annotationService = (AnnotationService)appContext.getBean("annotationService");
			
			Annotation annotation = annotationService.getAnnotation(annotationID);
			// The author check runs before any field is touched. A SecurityException leaves the
			// stored annotation unchanged.
			requireAuthor(annotation, userID);
			annotation.setIsPrivate(isPrivate);
			
			// A null text keeps the stored text, but isPrivate is always overwritten.
			if (strAnnotation!=null){
				annotation.setStrAnnotation(strAnnotation);
			}
			// The update is stored whatever elementType is. Only the returned list depends on it,
			// and it is null for an unknown type.
			annotationService.updateAnnotation(annotation, tags);
			
			if (elementType.equals("object")) {
				return getAnnotationsFromObject(instanceID, modelID, elementID, userID);
			} 
			
			if (elementType.equals("connector")) {
				return getAnnotationsFromRelation(instanceID, modelID, elementID, userID);
			}
		} else if (instanceType.equals("aserver")){
			return null;
		}
		return null;
	}

/**
 * Deletes the selected annotation from DB.
 * @param modelID      model that is affected
 * @param elementID    element (object/connector) that is affected 
 * @param userID       annotation author
 * @param annotationID ID of the annotation that is affected
 * @return List<AnnotationItem> a list of all annotations of the element 
 */	
	@Override
	public List<AnnotationItem> deleteAnnotation(String instanceType, String instanceID, String modelID, String elementType, String elementID, String userID, int annotationID) {
		if (instanceType.equals("lbrs")){
			AnnotationService annotationService = (AnnotationService)appContext.getBean("annotationService");
			
			Annotation annotation = annotationService.getAnnotation(annotationID);
			// The author check must precede the delete so that a rejected user removes nothing.
			requireAuthor(annotation, userID);
			// The delete happens even if elementType is unknown; the method then returns null.
			annotationService.deleteAnnotation(annotation);
			
			if (elementType.equals("object")) {
				return getAnnotationsFromObject(instanceID, modelID, elementID, userID);
			} 
			
			if (elementType.equals("connector")) {
				return getAnnotationsFromRelation(instanceID, modelID, elementID, userID);
			}
		} else if (instanceType.equals("aserver")){
			return null;
		}
		return null;
	}

/**
 * Only the author of an annotation may change or delete it.
 * @param annotation annotation that is affected
 * @param userID     requesting user
 */
	private static void requireAuthor(Annotation annotation, String userID) {
		// annotationID must exist, because the looked-up annotation is dereferenced directly.
		// Authorship is exact string equality of user IDs, so guest "0" matches only "0".
		if (!annotation.getUser().getStrUserID().equals(userID)) {
			throw new SecurityException("user " + userID + " is not the author of annotation " + annotation.getIntID());
		}
	}

/**
 * Help method to get all annotations from DB 
 * associated with a specific object in the current model.
 * @param modelID      model that is affected
 * @param objectID     object that is affected
 * @param userIDClient requesting user
 * @return List<AnnotationItem> a list of all annotations
 */	
	private List<AnnotationItem> getAnnotationsFromObject(String instanceID, String modelID, String objectID, String userIDClient) {
		
		AnnotationService annotationService = (AnnotationService)appContext.getBean("annotationService");
		
		// Stored IDs carry type prefixes, so object "42" in model "7" is looked up as "obj.42" and
		// "mod.7".
		List<Annotation> list = annotationService.getAnnotationsFromObject(("obj.")+objectID,("mod.")+modelID, instanceID, userIDClient);
		
        // A null service result gives null. An empty one gives an empty list.
        if (list != null) {
            List<AnnotationItem> annotationItems = new ArrayList<AnnotationItem>();
            for (int i = 0; i < list.size(); i++) {
            	Annotation annotation = list.get(i);
            	String strUserID = annotation.getUser().getStrUserID();
            	// Public annotations go to everyone, private ones only to their author.
            	if (!annotation.getIsPrivate() || (annotation.getIsPrivate() && strUserID.equals(userIDClient))){
	            	Date date = annotation.getTimestampDate();
	            	// SimpleDateFormat is not thread-safe, so a new one with the default locale
	            	// pattern is made per item.
	            	SimpleDateFormat formater = new SimpleDateFormat();
	            	String strDate=formater.format(date);
	            	String userScreenName="";
	            	// Author ID "0" is shown as "guest" without a user lookup. Any other ID must
	            	// parse as a long or NumberFormatException is thrown.
	            	if (strUserID.equals("0")){
	            		userScreenName="guest";
	            	}else{
	            		long userID = Long.valueOf(strUserID);
	            		userScreenName = userService.getUserScreenName(userID);
	            	}
	            	
	            	String tags="";
	            	List<String> tagList = annotationService.getAssignedTags(annotation.getIntID());
	            	if (tagList!=null){
	            		// Tags are joined with ", ", so ["a", "b"] becomes "a, b". A null tag list
	            		// gives "".
	            		tags=StringUtils.join(tagList,", ");
	            	}
	            	AnnotationItem item = new AnnotationItem(annotation.getIntID(),objectID,"object", annotation.getIsPrivate(), strUserID, userScreenName, strDate, annotation.getStrAnnotation(), tags);
                    annotationItems.add(item);
            	}
            }
            return annotationItems;
        } else {
                return null;
        }
    	
	}

/**
 * Help method to get all annotations from DB 
 * associated with an connector in the current model.
 * @param modelID      model that is affected
 * @param relationID   connector that is affected
 * @param userIDClient requesting user
 * @return List<AnnotationItem> a list of all annotations
 */	
	private List<AnnotationItem> getAnnotationsFromRelation(String instanceID, String modelID, String relationID, String userIDClient) {
		
		AnnotationService annotationService = (AnnotationService)appContext.getBean("annotationService");
		
		// Connectors use the "con." prefix, so connector "5" is looked up as "con.5".
		List<Annotation> list = annotationService.getAnnotationsFromRelation(("con.")+relationID, ("mod.")+modelID, instanceID, userIDClient);
		if (list != null){
			List<AnnotationItem> annotationItems = new ArrayList<AnnotationItem>();
			for (int i=0; i<list.size(); i++){
				Annotation annotation = list.get(i);

				String strUserID = annotation.getUser().getStrUserID();
				
				if (!annotation.getIsPrivate() || (annotation.getIsPrivate() && strUserID.equals(userIDClient))){
	            	Date date = annotation.getTimestampDate();
	            	SimpleDateFormat formater = new SimpleDateFormat();
	            	String strDate=formater.format(date);
	            	String userScreenName="";
	            	if (strUserID.equals("0")){
	            		userScreenName="guest";
	            	}else{
	            		long userID = Long.valueOf(strUserID);
	            		userScreenName = userService.getUserScreenName(userID);
	            	}
	            	String tags="";
	            	List<String> tagList = annotationService.getAssignedTags(annotation.getIntID());
	            	if (tagList!=null){
	            		tags=StringUtils.join(tagList,", ");
	            	}
	            	AnnotationItem item = new AnnotationItem(annotation.getIntID(),relationID,"connector", annotation.getIsPrivate(),strUserID, userScreenName, strDate, annotation.getStrAnnotation(), tags);
	            	annotationItems.add(item);
				}
			}
			return annotationItems;
		}else{
			return null;
		}
	}
	
/**
 * Help method to get all annotations of the current model from DB.
 * @param modelID      model that is affected
 * @param userIDClient requesting user
 * @return List<AnnotationItem> a list of all annotations
 */	
	private List<AnnotationItem> getAllAnnotationsFromModel(String instanceID, String modelID, String userIDClient) {
		
		AnnotationService annotationService = (AnnotationService)appContext.getBean("annotationService");
		
		List<Annotation> list = annotationService.getAllAnnotations(("mod.")+modelID, instanceID, userIDClient);
		
		// The service result must be non-null here. Unlike the per-element helpers, an empty
		// result gives null.
		if (!list.isEmpty()){
			List<AnnotationItem> annotationItems = new ArrayList<AnnotationItem>();
			for (int i=0; i<list.size(); i++){

	        	Annotation annotation = list.get(i);
	        	String strUserID = annotation.getUser().getStrUserID();
	        	
	        	if (!annotation.getIsPrivate() ||  (annotation.getIsPrivate() && strUserID.equals(userIDClient))){
	            	Date date = annotation.getTimestampDate();
	            	SimpleDateFormat formater = new SimpleDateFormat();
	            	String strDate=formater.format(date);
	            	String userScreenName="";
	            	if (strUserID.equals("0")){
	            		userScreenName="guest";
	            	}else{
	            		long userID = Long.valueOf(strUserID);
	            		userScreenName = userService.getUserScreenName(userID);
	            	}
	            	String tags="";
	            	List<String> tagList = annotationService.getAssignedTags(annotation.getIntID());
	            	if (tagList!=null){
	            		tags=StringUtils.join(tagList,", ");
	            	}
					String elementID="";
					String elementType="";
					// Strip the "obj." / "con." prefix from the stored ID
					if (annotation.getReference().getObject()!= null){
						elementID = annotation.getReference().getObject().getStrObjectID();
						// The prefix is always four characters, so "obj.42" becomes "42". A stored
						// ID shorter than four characters throws.
						elementID = elementID.substring(4);
						elementType = "object";
					} else if (annotation.getReference().getRelation()!= null){
						elementID = annotation.getReference().getRelation().getStrRelationID();
						elementID = elementID.substring(4);
						elementType = "connector";
					} 

						// If the reference has neither object nor relation, the item carries "" as
						// element ID and type.
						AnnotationItem item = new AnnotationItem(annotation.getIntID(),elementID, elementType, annotation.getIsPrivate(), strUserID, userScreenName, strDate, annotation.getStrAnnotation(), tags);
	                    annotationItems.add(item);
	            }
	        }
			return annotationItems;
		} else{
			return null;
		}
	}

	/**
	 * Closes the Spring context this servlet has built.
	 */
	@Override
	public void destroy() {
		((ConfigurableApplicationContext) appContext).close();
		// The Spring context is closed before the servlet itself is torn down.
		super.destroy();
	}
}
