/*
 * Exercises the A-Server REST calls for one model: its SVG, the PNG drawn from it, its XML, its
 * PDF, and the 500 status for a missing model or an unknown instance. setUp sets HostConfig, which
 * the program reads when it builds URLs to itself, and starts the A-Server. parse turns any
 * returned text into a namespace-aware DOM root for the checks.
 */
package at.telviro.publishing.gwt.server.aserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import at.telviro.publishing.gwt.server.StandIns;
import at.telviro.publishing.gwt.server.HostConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.StringReader;

import javax.imageio.ImageIO;
import javax.ws.rs.WebApplicationException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The A-Server REST calls for the stand-in's model "Order handling" (ID given without braces).
 */
public class AServerRestServicesTest {

	private static final String MODEL = "87c9fc16-8134-4c1a-82be-15c1ed9a9fd9";

	@BeforeClass
	public static void setUp() throws Exception {
		HostConfig.getInstance().setHost("localhost");
		HostConfig.getInstance().setPort("8888");
		HostConfig.getInstance().setContext("publisher");
		StandIns.aserver();
	}

	@Test
	public void svgIsTheModelImageInTheSvgNamespace() throws Exception {
		// getModelSVG wraps the markup in a response whose entity is the SVG string.
		String svg = (String) new AServerRestServices().getModelSVG("aserver", MODEL).getEntity();
		Element root = parse(svg);
		assertEquals("http://www.w3.org/2000/svg", root.getNamespaceURI());
		assertEquals("svg", root.getLocalName());
		assertTrue(svg.contains(">Check order</text>"));
	}

	@Test
	public void pngIsTheSvgDrawn() throws Exception {
		byte[] png = (byte[]) new AServerRestServices().getPNG("aserver", MODEL).getEntity();
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
		// getModelAsSVG returns the bare string; the check holds when its width attribute is a
		// plain integer, e.g. width "640" against a 640-pixel-wide PNG.
		assertEquals(parse(new AServerRestServices().getModelAsSVG("aserver", MODEL)).getAttribute("width"),
				String.valueOf(image.getWidth()));
	}

	@Test
	public void modelXmlHasDeclarationAndAdoNamespace() throws Exception {
		String xml = new AServerRestServices().getModelXML("aserver", MODEL);
		// The declaration must come first and name UTF-8.
		assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
		Element root = parse(xml);
		assertEquals("@boc-eu.com/boc-is/adoxx/publishing/1.0", root.getNamespaceURI());
		// getElementsByTagNameNS searches all descendants, so the model element need not be a
		// direct child of the root.
		Element model = (Element) root.getElementsByTagNameNS(root.getNamespaceURI(), "model").item(0);
		assertEquals("Order handling", model.getAttribute("name"));
		// Counts every object element below the model, nested ones included.
		assertEquals(4, model.getElementsByTagNameNS(root.getNamespaceURI(), "object").getLength());
	}

	@Test
	public void pdfListsTheModelsElements() throws Exception {
		byte[] pdf = (byte[]) new AServerRestServices().getPDF("aserver", MODEL).getEntity();
		PDDocument document = PDDocument.load(pdf);
		try {
			String text = new PDFTextStripper().getText(document);
			// The text is passed as the message, so a failure shows what the PDF held.
			assertTrue(text, text.startsWith("Order handling"));
			assertTrue(text, text.contains("Subsequent: Check order to Ship goods"));
		} finally {
			document.close();
		}
	}

	@Test
	public void missingModelOrUnknownInstanceIsAServerError() {
		String none = "00000000-0000-0000-0000-000000000000";
		try {
			// The first two calls ask for a model ID the server does not hold; the third asks for
			// the unknown instance "nope".
			new AServerRestServices().getModelSVG("aserver", none);
			fail();
		} catch (WebApplicationException e) {
			assertEquals(500, e.getResponse().getStatus());
		}
		try {
			new AServerRestServices().getModelXML("aserver", none);
			fail();
		} catch (WebApplicationException e) {
			assertEquals(500, e.getResponse().getStatus());
		}
		try {
			new AServerRestServices().getModelSVG("nope", MODEL);
			fail();
		} catch (WebApplicationException e) {
			assertEquals(500, e.getResponse().getStatus());
		}
	}

	private static Element parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, getNamespaceURI and getLocalName would return null.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}
}
