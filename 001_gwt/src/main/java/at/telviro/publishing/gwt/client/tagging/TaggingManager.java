/*
 * Client entry for tag lookups: it keeps the two result callbacks passed to the constructor and
 * forwards each read request to the shared RPC proxy from TaggingServiceFactory. Results never
 * come back to this class; they land in TagsAssignedCallback or TagsAvailableCallback, which fill
 * their grids, so those grids must be set on the callbacks before any read is issued.
 */
package at.telviro.publishing.gwt.client.tagging;

public class TaggingManager {

	private TagsAvailableCallback 	tagsAvailableCallback;
	private TagsAssignedCallback 	tagsAssignedCallback;
	
	public TaggingManager(TagsAvailableCallback tagsAvailableCallback, TagsAssignedCallback tagsAssignedCallback) {

		this.tagsAvailableCallback = tagsAvailableCallback;
		this.tagsAssignedCallback = tagsAssignedCallback;
	}
	
	public void readAssignedTags(String instancetype, String instanceURI, String modelURI, 
			  					 String elementtype, String elementURI, String userURI, int annotationID) {

		TaggingInterfaceAsync service = TaggingServiceFactory.getInstance();
		// Returns at once; the same callback instance handles every assigned-tags reply, so
		// whichever reply arrives last decides what the grid shows.
		service.readAssignedTags(instancetype, instanceURI, modelURI, elementtype, elementURI, userURI, annotationID, tagsAssignedCallback);
	  }
	
	public void readAvailableTags(String instancetype, String instanceURI, String modelURI, 
								  String elementtype, String elementURI, String userURI) {

		TaggingInterfaceAsync service = TaggingServiceFactory.getInstance();
		service.readAvailableTags(instancetype, instanceURI, modelURI, elementtype, elementURI, userURI, tagsAvailableCallback);
	  }
}
