/*
 * Declares the synchronous GWT RPC contract for creating, reading, updating and deleting
 * annotations on model elements. Every operation returns a list of AnnotationItem, which the
 * client shows in its grid. AnnotationInterfaceAsync must mirror these signatures.
 */
package at.telviro.publishing.gwt.client.annotation;

import at.telviro.publishing.gwt.client.tagging.TagItem;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * Resolved against the module base URL, and AnnotationServiceFactory sets the same path
 * explicitly.
 */
@RemoteServiceRelativePath("annotationService")
public interface AnnotationInterface extends RemoteService {
	
	List<AnnotationItem> createAnnotation(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID,
			boolean isPrivate,
			String strAnnotation, 
			List<TagItem> tags);
	
	List<AnnotationItem> readAnnotations(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID);
	
	/**
	 * Unlike readAnnotations, this takes no element type or element ID.
	 */
	List<AnnotationItem> readAllAnnotations(
			String instanceType,
			String instanceID,
			String modelID,
			String userID);
	
	List<AnnotationItem> updateAnnotation(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID,
			int annotationID,
			boolean isPrivate,
			String strAnnotation,
			List<TagItem> tags);
	
	List<AnnotationItem> deleteAnnotation(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID,
			int annotationID);	
}
