/*
 * Asynchronous counterpart of AnnotationInterface used by the client proxy. Each method has the
 * same parameters in the same order, plus a trailing callback that receives the resulting list,
 * and returns nothing. GWT pairs the two interfaces by method name and parameters, so a change to
 * one must be made in the other.
 */
package at.telviro.publishing.gwt.client.annotation;

import at.telviro.publishing.gwt.client.tagging.TagItem;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface AnnotationInterfaceAsync {
	
	void createAnnotation(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID,
			boolean isPrivate,
			String strAnnotation, 
			List<TagItem> tags,
			AsyncCallback<List<AnnotationItem>> ac);
	
	void readAnnotations(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID,
			AsyncCallback<List<AnnotationItem>> ac);
	
	void readAllAnnotations(
			String instanceType,
			String instanceID,
			String modelID,
			String userID,
			AsyncCallback<List<AnnotationItem>> ac);
	
	void updateAnnotation(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID,
			int annotationID,
			boolean isPrivate,
			String strAnnotation,
			List<TagItem> tags,
			AsyncCallback<List<AnnotationItem>> ac);
	
	/**
	 * As with every method here, the result is a list of AnnotationItem delivered to ac.
	 */
	void deleteAnnotation(
			String instanceType,
			String instanceID,
			String modelID,
			String elementType,
			String elementID,
			String userID,
			int annotationID,
			AsyncCallback<List<AnnotationItem>> ac);		
}
