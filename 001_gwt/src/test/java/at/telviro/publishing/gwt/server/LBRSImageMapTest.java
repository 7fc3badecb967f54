/*
 * Checks the image map the map-area servlet builds for LBRS model 101 for guest "0": the areas in
 * order with their boxes, the handling of empty and malformed model IDs, and that saving
 * annotations raises an element's count. setUp loads the schema and starts the LBRS server, and
 * tearDown deletes the annotations this class saved, found by MARK.
 */
package at.telviro.publishing.gwt.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.telviro.publishing.gwt.client.modelimage.Area;
import at.telviro.publishing.gwt.client.modelimage.AreaMap;
import at.telviro.publishing.gwt.server.spring.service.AnnotationService;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The image map of the LBRS stand-in's model 101 "Order handling", with the annotation count of
 * each element.
 */
public class LBRSImageMapTest {

	private static final String MARK = " " + System.nanoTime();

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.prepare();
		StandIns.lbrs();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		TestDatabase.update("DELETE FROM annotation WHERE annotation LIKE ?", "%" + MARK);
	}

	@Test
	public void mapHasABoxPerObjectAndConnector() {
		AreaMap map = new MapAreaRemoteServiceServlet().getModelImageMap("lbrs", "lbrs", "101", "0");
		assertEquals("101", map.getModelID());
		assertEquals("Order handling", map.getModelName());
		List<Area> areas = map.getContainedAreas();
		// The tests index this list directly, so they depend on the order in which the servlet
		// returns the areas.
		assertEquals(9, areas.size());
		Area check = areas.get(1);
		assertEquals("10102 object Activity 180 40 130 50", check.getId() + " " + check.getType() + " " + check.getClassname()
				+ " " + check.getBbx() + " " + check.getBby() + " " + check.getBbw() + " " + check.getBbh());
		Area subsequent = areas.get(5);
		assertEquals("20101 connector Subsequent", subsequent.getId() + " " + subsequent.getType() + " " + subsequent.getClassname());
	}

	@Test
	public void emptyModelIdHasNoAreasAndOneNotAllDigitsIsRefused() {
		MapAreaRemoteServiceServlet servlet = new MapAreaRemoteServiceServlet();
		// An empty model ID yields a map with an empty area list rather than an error.
		assertTrue(servlet.getModelImageMap("lbrs", "lbrs", "", "0").getContainedAreas().isEmpty());
		try {
			servlet.getModelImageMap("lbrs", "lbrs", "101 x", "0");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void annotatedElementsCarryTheirCount() {
		Area before = new MapAreaRemoteServiceServlet().getModelImageMap("lbrs", "lbrs", "101", "0").getContainedAreas().get(2);
		// Annotations left by other tests or runs may exist, so the count is read first; an
		// element not flagged as annotated counts as 0.
		int count = before.getIsAnnotated() ? before.getAnnotationCount() : 0;
		// Annotations are saved through the Spring service directly, from a context built anew
		// from applicationContext.xml.
		AnnotationService annotations = (AnnotationService) new ClassPathXmlApplicationContext("applicationContext.xml")
				.getBean("annotationService");
		annotations.saveAnnotation("lbrs", "object", "10103", "101", "0", false, "first" + MARK, null);
		annotations.saveAnnotation("lbrs", "object", "10103", "101", "0", false, "second" + MARK, null);

		Area after = new MapAreaRemoteServiceServlet().getModelImageMap("lbrs", "lbrs", "101", "0").getContainedAreas().get(2);
		assertEquals("10103", after.getId());
		assertTrue(after.getIsAnnotated());
		// Two saves on element 10103, the third area, raise its count by exactly two, e.g. 3
		// before gives 5 after.
		assertEquals(count + 2, after.getAnnotationCount());
	}
}
