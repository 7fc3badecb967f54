/*
 * Drives the annotation and tagging RPC servlets end to end for one model on the "lbrs" instance:
 * creating, listing, editing and deleting annotations, their tags and privacy, and the author
 * check. setUp loads the schema and starts the portal user service once. Each annotation and tag
 * text ends in MARK, so tearDown deletes only this run's rows. The tests share the model, so each
 * uses its own element ID (10101 to 10106) to keep their counts apart.
 */
package at.telviro.publishing.gwt.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.telviro.publishing.gwt.client.annotation.AnnotationItem;
import at.telviro.publishing.gwt.client.tagging.TagItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Annotations and tags of an LBRS model through the RPC servlets, against MariaDB with the shipped
 * schema. Each run uses its own model ID; users 10434 ("jdoe") and 10561 are the portal
 * stand-in's, "0" is the guest.
 */
public class AnnotationRemoteServiceServletTest {

	/**
	 * A space and the start time in nanoseconds, appended to texts and tags so the LIKE patterns
	 * in tearDown match only this run's rows.
	 */
	private static final String MARK = " " + System.nanoTime();
	private static final String MODEL = "t" + System.nanoTime();
	private static AnnotationRemoteServiceServlet annotations;
	private static TaggingRemoteServiceServlet tagging;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.prepare();
		StandIns.liferay();
		annotations = new AnnotationRemoteServiceServlet();
		tagging = new TaggingRemoteServiceServlet();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		TestDatabase.update("DELETE FROM annotation WHERE annotation LIKE ?", "%" + MARK);
		TestDatabase.update("DELETE FROM tag WHERE tag LIKE ?", "%" + MARK);
		// Objects and relations are deleted under "mod." + MODEL, the form in which the test
		// expects the model ID to be stored.
		TestDatabase.update("DELETE FROM object WHERE modelID = ?", "mod." + MODEL);
		TestDatabase.update("DELETE FROM relation WHERE modelID = ?", "mod." + MODEL);
	}

	/**
	 * Copies into an ArrayList, so the list handed to the servlets is resizable, unlike the
	 * fixed-size view Arrays.asList returns.
	 */
	private static List<TagItem> tags(TagItem... items) {
		return new ArrayList<TagItem>(Arrays.asList(items));
	}

	/** the tags of an annotation come in no fixed order */
	private static List<String> sorted(List<String> tags) {
		// Sorts in place, e.g. the split of "typed X, stored X" becomes [stored X, typed X]; an
		// Arrays.asList view allows this because sorting only sets elements.
		Collections.sort(tags);
		return tags;
	}

	private static TagItem available(String tag) {
		// Looks the tag up among the tags guest "0" can choose for MODEL, with empty element type
		// and ID. The match carries the tag's stored ID, so it can be passed back as an existing
		// tag; the method returns null when the tag is absent.
		for (TagItem item : tagging.readAvailableTags("lbrs", "lbrs", MODEL, "", "", "0")) {
			if (item.getTag().equals(tag)) {
				return item;
			}
		}
		return null;
	}

	private static List<String> modelAnnotations(String user) {
		List<String> elements = new ArrayList<String>();
		List<AnnotationItem> list = annotations.readAllAnnotations("lbrs", "lbrs", MODEL, user);
		// A null list is taken as no annotations visible to the user.
		for (int i = 0; list != null && i < list.size(); i++) {
			// Each entry reads "type id text", e.g. "object 10102 on the object" followed by MARK.
			elements.add(list.get(i).getElementType() + " " + list.get(i).getElementID() + " " + list.get(i).getAnnotation());
		}
		return elements;
	}

	private static AnnotationItem create(String element, String user, boolean isPrivate, String text, List<TagItem> tags) {
		// The servlet answers with the element's annotations, and the last one is taken as the one
		// just created.
		List<AnnotationItem> list = annotations.createAnnotation("lbrs", "lbrs", MODEL, "object", element, user, isPrivate, text + MARK, tags);
		return list.get(list.size() - 1);
	}

	@Test
	public void guestSavesAnnotationWithNewAndExistingTag() throws Exception {
		TestDatabase.update("INSERT INTO tag (tag) VALUES (?)", "stored" + MARK);
		TagItem stored = available("stored" + MARK);
		// One minute back, because the default SimpleDateFormat used to parse the date keeps only
		// minutes, so the parsed time can lie up to 59 s before the save.
		long before = System.currentTimeMillis() - 60000;

		// Tag ID 0 marks a new tag to store, while stored keeps the ID read from the database.
		List<AnnotationItem> list = annotations.createAnnotation("lbrs", "lbrs", MODEL, "object", "10101", "0", false,
				"Check this" + MARK, tags(new TagItem(0, "typed" + MARK), stored));

		assertEquals(1, list.size());
		AnnotationItem item = list.get(0);
		assertEquals("guest Check this" + MARK, item.getUserName() + " " + item.getAnnotation());
		// The tags arrive as one string joined by ", ", so it is split before sorting.
		assertEquals(Arrays.asList("stored" + MARK, "typed" + MARK), sorted(Arrays.asList(item.getTags().split(", "))));
		long saved = new SimpleDateFormat().parse(item.getDate()).getTime();
		assertTrue(saved >= before && saved <= System.currentTimeMillis());
		assertEquals(1, annotations.readAnnotations("lbrs", "lbrs", MODEL, "object", "10101", "0").size());
		assertTrue(available("typed" + MARK) != null);
	}

	@Test
	public void modelListsAllAnnotationsWithTheirElement() {
		create("10102", "0", false, "on the object", null);
		annotations.createAnnotation("lbrs", "lbrs", MODEL, "connector", "20101", "0", false, "on the connector" + MARK, null);

		List<String> elements = modelAnnotations("0");
		assertTrue(elements.contains("object 10102 on the object" + MARK));
		assertTrue(elements.contains("connector 20101 on the connector" + MARK));
	}

	@Test
	public void verifiedUserEditsTextPrivacyAndTags() {
		AnnotationItem created = create("10103", "10434", false, "draft", tags(new TagItem(0, "keep" + MARK), new TagItem(0, "drop" + MARK)));
		assertEquals("jdoe", created.getUserName());

		// Keeps "keep" by its stored ID, adds "add" as new and leaves out "drop"; the same edit
		// makes the annotation private.
		List<AnnotationItem> list = annotations.updateAnnotation("lbrs", "lbrs", MODEL, "object", "10103", "10434", created.getID(), true,
				"final" + MARK, tags(available("keep" + MARK), new TagItem(0, "add" + MARK)));

		AnnotationItem updated = list.get(0);
		assertEquals("jdoe true final" + MARK, updated.getUserName() + " " + updated.getIsPrivate() + " " + updated.getAnnotation());
		assertEquals(Arrays.asList("add" + MARK, "keep" + MARK), sorted(Arrays.asList(updated.getTags().split(", "))));
		List<String> assigned = new ArrayList<String>();
		for (TagItem tag : tagging.readAssignedTags("lbrs", "lbrs", MODEL, "object", "10103", "10434", created.getID())) {
			assigned.add(tag.getTag());
		}
		assertEquals(Arrays.asList("add" + MARK, "keep" + MARK), sorted(assigned));
		// Removing "drop" from the annotation leaves the tag itself available.
		assertTrue(available("drop" + MARK) != null);
	}

	@Test
	public void privateAnnotationIsShownOnlyToItsAuthor() {
		create("10104", "10561", true, "mine", null);

		assertEquals(1, annotations.readAnnotations("lbrs", "lbrs", MODEL, "object", "10104", "10561").size());
		// With only a private annotation on the element, another user gets null, not an empty
		// list.
		assertNull(annotations.readAnnotations("lbrs", "lbrs", MODEL, "object", "10104", "0"));
		assertFalse(modelAnnotations("0").contains("object 10104 mine" + MARK));
		assertTrue(modelAnnotations("10561").contains("object 10104 mine" + MARK));
	}

	@Test
	public void onlyTheAuthorEditsOrDeletesAnAnnotation() {
		AnnotationItem created = create("10106", "10434", false, "by jdoe", null);
		try {
			annotations.updateAnnotation("lbrs", "lbrs", MODEL, "object", "10106", "10561", created.getID(), true, "changed" + MARK, null);
			fail();
		} catch (SecurityException e) {
		}
		try {
			annotations.deleteAnnotation("lbrs", "lbrs", MODEL, "object", "10106", "10561", created.getID());
			fail();
		} catch (SecurityException e) {
		}
		// The refused calls left the annotation as created: still public, so user 10561 can read
		// it, and with its first text.
		AnnotationItem kept = annotations.readAnnotations("lbrs", "lbrs", MODEL, "object", "10106", "10561").get(0);
		assertEquals("false by jdoe" + MARK, kept.getIsPrivate() + " " + kept.getAnnotation());
	}

	@Test
	public void deleteRemovesAnnotationWithItsTags() {
		AnnotationItem first = create("10105", "0", false, "first", tags(new TagItem(0, "gone" + MARK)));
		AnnotationItem second = create("10105", "0", false, "second", null);

		List<AnnotationItem> list = annotations.deleteAnnotation("lbrs", "lbrs", MODEL, "object", "10105", "0", first.getID());

		assertEquals(1, list.size());
		// Delete answers with the element's remaining annotations, and null once none is left.
		assertEquals(second.getID(), list.get(0).getID());
		assertNull(annotations.deleteAnnotation("lbrs", "lbrs", MODEL, "object", "10105", "0", second.getID()));
		assertFalse(modelAnnotations("0").contains("object 10105 second" + MARK));
	}
}
