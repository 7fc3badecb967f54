/*
 * Exercises the LBRS REST calls: PNG and JPG images and their size, the model XML across an LBR
 * server restart, and the 400 and 404 statuses for a malformed or unknown model ID. setUp starts
 * the LBRS server once, and format tells an image's format from its bytes.
 */
package at.telviro.publishing.gwt.server.lbrsws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.telviro.publishing.gwt.server.StandIns;

import com.seldatia.www.LBRS_wsdl.LBRSWSPortTypeProxy;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.ws.rs.WebApplicationException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The LBRS REST calls for the stand-in's models 101 "Order handling" and 102 "Prüfung der Rechnung".
 */
public class LBRSWSModelRestServiceTest {


	@BeforeClass
	public static void setUp() throws Exception {
		StandIns.lbrs();
	}

	@Test
	public void pngAndJpgAreTheModelImageOfTheGivenDimension() throws Exception {
		byte[] png = (byte[]) new LBRSWSModelRestService().getModelPNG("lbrs", "101").getEntity();
		byte[] jpg = (byte[]) new LBRSWSModelRestService().getModelJPG("lbrs", "101").getEntity();
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
		// The formats are checked from the bytes themselves, not from any content type.
		assertEquals("png", format(png));
		assertEquals("jpeg", format(jpg));
		// The size comes as width and height joined by "-", e.g. "800-600" for an 800 by 600
		// image.
		assertEquals(image.getWidth() + "-" + image.getHeight(), new LBRSWSModelRestService().getModelImageSize("lbrs", "101"));
	}

	@Test
	public void modelXmlKeepsNonAsciiNamesBeforeAndAfterTheExportScriptIsKnown() throws Exception {
		// a restarted LBR server has forgotten PROG_XML_EXPORT, so the first call sends the export script
		new LBRSWSPortTypeProxy().restartLBRS("Admin");
		// Two rounds: after the restart the first call sends the export script and the second
		// finds it known, and both must give the same DOCTYPE and names.
		for (int i = 0; i < 2; i++) {
			String xml = new LBRSWSModelRestService().getModelAsXML("lbrs", "102");
			assertTrue(xml.contains("<!DOCTYPE ADOXML SYSTEM \"adoxml31.dtd\">"));
			assertTrue(xml.contains("name=\"Prüfung der Rechnung\""));
			assertTrue(xml.contains("name=\"Rechnung prüfen\""));
		}
	}

	@Test
	public void modelIdThatIsNotAllDigitsGets400() {
		try {
			new LBRSWSModelRestService().getModelPNG("lbrs", "101 x");
			fail();
		} catch (WebApplicationException e) {
			assertEquals(400, e.getResponse().getStatus());
		}
	}

	@Test
	public void modelTheServerDoesNotHaveGets404() throws Exception {
		try {
			// An all-digit ID the server lacks gets 404, for the image and the XML alike.
			new LBRSWSModelRestService().getModelPNG("lbrs", "999");
			fail();
		} catch (WebApplicationException e) {
			assertEquals(404, e.getResponse().getStatus());
		}
		try {
			new LBRSWSModelRestService().getModelAsXML("lbrs", "999");
			fail();
		} catch (WebApplicationException e) {
			assertEquals(404, e.getResponse().getStatus());
		}
	}

	private static String format(byte[] image) throws Exception {
		ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(image));
		// Takes the first reader ImageIO finds for the bytes; its name is lowercased, so "JPEG"
		// compares as "jpeg".
		ImageReader reader = ImageIO.getImageReaders(in).next();
		return reader.getFormatName().toLowerCase();
	}
}
