/*
 * Asynchronous twin of TaggingInterface that GWT pairs with it by name; each method repeats the
 * synchronous parameters and adds a trailing callback, so a parameter change must be made in both
 * interfaces.
 */
package at.telviro.publishing.gwt.client.tagging;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface TaggingInterfaceAsync {
	void readAssignedTags(String instancetype, String instanceURI, String modelURI, 
			  			  String elementtype, String elementURI, String userURI, 
			  			  int annotationID, AsyncCallback<List<TagItem>> callback);
	void readAvailableTags(String instancetype, String instanceURI, String modelURI, 
			   			   String elementtype, String elementURI, String userURI, 
			   			   AsyncCallback<List<TagItem>> callback);

}
