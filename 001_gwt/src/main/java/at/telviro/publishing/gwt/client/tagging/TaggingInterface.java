/*
 * Declares the server-side tagging RPC contract: two calls that return TagItem lists for the same
 * instance, model, element and user, one for tags already assigned (narrowed further by an
 * annotation number) and one for tags still available.
 */
package at.telviro.publishing.gwt.client.tagging;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * TaggingServiceFactory builds its endpoint from the same "taggingService" name, so the two must
 * stay equal.
 */
@RemoteServiceRelativePath("taggingService")
public interface TaggingInterface extends RemoteService {
	
	public List<TagItem> readAssignedTags(String instancetype, String instanceURI, String modelURI, 
										  String elementtype, String elementURI, String userURI, 
										  int annotationID);
	public List<TagItem> readAvailableTags(String instancetype, String instanceURI, String modelURI, 
										   String elementtype, String elementURI, String userURI);


}
