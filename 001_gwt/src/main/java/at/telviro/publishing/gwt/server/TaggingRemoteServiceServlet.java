/*
 * Serves tag lists to GWT clients by fetching Tag objects from a Spring bean named tagService and
 * copying each into a TagItem that holds its int ID and tag text. The servlet builds its own
 * Spring context from applicationContext.xml in the constructor, looks the bean up on every call,
 * and closes the context in destroy.
 */
package at.telviro.publishing.gwt.server;

import at.telviro.publishing.gwt.client.tagging.TagItem;
import at.telviro.publishing.gwt.client.tagging.TaggingInterface;
import at.telviro.publishing.gwt.server.spring.domain.Tag;
import at.telviro.publishing.gwt.server.spring.service.TagService;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class TaggingRemoteServiceServlet extends RemoteServiceServlet implements
		TaggingInterface {

	private static final long serialVersionUID = -4359936917514175789L;
	private ApplicationContext appContext;
	
	public TaggingRemoteServiceServlet(){
		appContext = new ClassPathXmlApplicationContext("applicationContext.xml");
	}
		
	@Override
	public List<TagItem> readAssignedTags(String instanceType, String instanceID, String modelID, 
			String elementType, String elementID, String userID, int annotationID) {
		TagService tagService = (TagService)appContext.getBean("tagService");
		List<Tag> list = tagService.getAssignedTags(annotationID);
		// A null list from the service is passed on as null, and an empty list gives an empty
		// result.
		if(list != null){
			List<TagItem> tagItems = new ArrayList<TagItem>();
			for(int i=0; i<list.size(); i++){
				Tag tag = list.get(i);
				TagItem item = new TagItem(tag.getIntID(), tag.getStrTag());
				tagItems.add(item);
			}
			return tagItems;
		}
		else {
			return null;
		}
	}
	
	@Override
	public List<TagItem> readAvailableTags(String instanceType, String instanceID, String modelID, 
			String elementType, String elementID, String userID) {
		TagService tagService = (TagService)appContext.getBean("tagService");
		// Same mapping as readAssignedTags, but over all available tags rather than the tags tied
		// to one annotation.
		List<Tag> list = tagService.getAvailableTags();
		if(list != null){
			List<TagItem> tagItems = new ArrayList<TagItem>();
			for(int i=0; i<list.size(); i++){
				Tag tag = list.get(i);
				TagItem item = new TagItem(tag.getIntID(), tag.getStrTag());
				tagItems.add(item);
			}
			return tagItems;
		}
		else {
			return null;
		}
	}

	/**
	 * Closes the Spring context this servlet has built.
	 */
	@Override
	public void destroy() {
		((ConfigurableApplicationContext) appContext).close();
		super.destroy();
	}
}
