/*
 * Inserts one tag straight into the database and checks that the tagging servlet returns it with a
 * database ID; the tag is removed after each test.
 */
package at.telviro.publishing.gwt.server;

import static org.junit.Assert.assertTrue;

import at.telviro.publishing.gwt.client.tagging.TagItem;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Wiring: the servlet builds applicationContext.xml and its tagService reads the shipped schema.
 */
public class TaggingRemoteServiceServletTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own tag name.
	 */
	private final String tag = "wiring-" + System.nanoTime();

	@BeforeClass
	public static void prepareDatabase() throws Exception {
		TestDatabase.prepare();
	}

	@After
	public void removeTag() throws Exception {
		TestDatabase.update("DELETE FROM tag WHERE tag = ?", tag);
	}

	@Test
	public void readAvailableTagsAnswersFromTheDatabase() throws Exception {
		TestDatabase.update("INSERT INTO tag (tag) VALUES (?)", tag);

		List<TagItem> tags = new TaggingRemoteServiceServlet().readAvailableTags("lbrs", "lbrs", "", "", "", "0");

		boolean found = false;
		for (TagItem item : tags) {
			// Scans the whole list; a match also needs an ID above 0, showing that the ID came
			// from the row.
			found |= item.getTag().equals(tag) && item.getID() > 0;
		}
		assertTrue(found);
	}
}
