/*
 * Gives the client one entry point for annotation operations: each method takes the shared service
 * proxy from AnnotationServiceFactory and forwards its arguments unchanged, adding the callback
 * given at construction. Every response therefore goes to that single AnnotationCallback, which
 * replaces the grid contents with the returned list. Calls return at once, and when several are in
 * flight, the grid ends up showing whichever response arrives last.
 */
package at.telviro.publishing.gwt.client.annotation;

import at.telviro.publishing.gwt.client.tagging.TagItem;

import java.util.List;

public class AnnotationManager {

	/**
	 * Shared by all five operations, so it must have its grid and status labels set before any
	 * call is made.
	 */
	private AnnotationCallback callback;

	public AnnotationManager(AnnotationCallback callback) {
		this.callback = callback;
	}

	public void createAnnotation(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID,
			boolean isPrivate,
			String annotation,
			List<TagItem> tags) {

		// The factory creates the proxy on first use and reuses it afterward, so fetching it on
		// every call is cheap.
		AnnotationInterfaceAsync service = AnnotationServiceFactory.getInstance();
		service.createAnnotation(instanceType, instanceID, modelID, elementType, elementID, userID, isPrivate, annotation, tags, callback);	
	}

	public void readAnnotations(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID) {

		AnnotationInterfaceAsync service = AnnotationServiceFactory.getInstance();
		service.readAnnotations(instanceType, instanceID, modelID, elementType, elementID, userID, callback);	
	}

	public void readAllAnnotations(
			String instanceType,
			String instanceID,
			String modelID,
			String userID) {

		AnnotationInterfaceAsync service = AnnotationServiceFactory.getInstance();
		service.readAllAnnotations(instanceType, instanceID, modelID, userID, callback);	
	}
	
	public void updateAnnotation(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID,
			int annotationID,
			boolean isPrivate,
			String strAnnotation,
			List<TagItem> tags) {
		
		AnnotationInterfaceAsync service = AnnotationServiceFactory.getInstance();
		service.updateAnnotation(instanceType, instanceID, modelID, elementType, elementID, userID, annotationID, isPrivate, strAnnotation, tags, callback);
	}
	
	public void deleteAnnotation(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID,
			int annotationID) {
		
		AnnotationInterfaceAsync service = AnnotationServiceFactory.getInstance();
		service.deleteAnnotation(instanceType, instanceID, modelID, elementType, elementID, userID, annotationID, callback);
	}
}
