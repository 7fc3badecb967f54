/*
 * Checks the PDFs of LBRS model 101: the PDF servlet's for each requesting user, and the REST
 * call's, plus XML transformation when the model names its DTD by another path. setUp loads the
 * schema, sets HostConfig, starts the LBRS server and the portal user service, saves three
 * annotations marked with MARK and creates the servlet that all tests share; tearDown deletes
 * those annotations. download drives the servlet with proxy request and response objects, and text
 * extracts a PDF's text with PDFBox.
 */
package at.telviro.publishing.gwt.server.lbrsws;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.telviro.publishing.gwt.server.StandIns;
import at.telviro.publishing.gwt.server.HostConfig;
import at.telviro.publishing.gwt.server.TestDatabase;
import at.telviro.publishing.gwt.server.spring.service.AnnotationService;
import at.telviro.publishing.gwt.server.transformation.XMLTransformer;
import at.telviro.publishing.gwt.server.util.Crypter;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The PDF of the LBRS stand-in's model 101 "Order handling": from the PDF servlet, with the annotations
 * the requesting user may see (user 10434 is "jdoe" in the Liferay stand-in; "&" and "$" in a text show
 * as typed), and from the REST call.
 */
public class PdfPublishingTest {

	private static final String MARK = " " + System.nanoTime();
	private static LBRSWSpdfServlet servlet;

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.prepare();
		// as ConfigurationInitializer sets them from web.xml; the model image is fetched from there
		HostConfig.getInstance().setHost("localhost");
		HostConfig.getInstance().setPort("8888");
		HostConfig.getInstance().setContext("publisher");
		StandIns.lbrs();
		StandIns.liferay();
		AnnotationService annotations = (AnnotationService) new ClassPathXmlApplicationContext("applicationContext.xml")
				.getBean("annotationService");
		// Element 10102 gets private annotations by 10434 and by 10435, and connector 20101 gets a
		// public one by guest "0". For 10434 only the first and third may appear, for the guest
		// only the third.
		annotations.saveAnnotation("lbrs", "object", "10102", "101", "10434", true, "jdoe private" + MARK, null);
		annotations.saveAnnotation("lbrs", "object", "10102", "101", "10435", true, "other private" + MARK, null);
		annotations.saveAnnotation("lbrs", "connector", "20101", "101", "0", false, "guest public & $1" + MARK, null);
		servlet = new LBRSWSpdfServlet();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		TestDatabase.update("DELETE FROM annotation WHERE annotation LIKE ?", "%" + MARK);
	}

	@Test
	public void verifiedUserGetsModelWithOwnPrivateAndPublicAnnotations() throws Exception {
		// The servlet takes the user ID as the encrypted ID Base64-encoded, the form verifyUserID
		// returns under key 11.
		String userID = Base64.encodeBase64String(Crypter.getInstance().encrypt("10434").getBytes());
		String text = download(userID);
		assertTrue(text.contains("Order handling"));
		assertTrue(text.contains("Check order (Activity)"));
		assertTrue(text.contains("jdoe private" + MARK));
		assertTrue(text.contains("guest public & $1" + MARK));
		assertFalse(text.contains("other private" + MARK));
	}

	@Test
	public void guestGetsPublicAnnotationsOnly() throws Exception {
		// A guest is identified by the plain "0", not by an encrypted ID.
		String text = download("0");
		assertTrue(text.contains("guest public & $1" + MARK));
		assertFalse(text.contains("jdoe private" + MARK));
	}

	@Test
	public void restPdfIsTheModel() throws Exception {
		byte[] pdf = (byte[]) new LBRSWSModelRestService().publish2pdf("lbrs", "101").getEntity();
		String text = text(pdf);
		assertTrue(text.contains("Order handling"));
		assertTrue(text.contains("Subsequent: Order received to Check order"));
	}

	@Test
	public void modelNamingItsDtdElsewhereIsTransformedWithoutIt() throws Exception {
		String xml = new LBRSWSModelRestService().getModelAsXML("lbrs", "101")
				.replace("SYSTEM \"adoxml31.dtd\"", "SYSTEM \"file:/opt/lbrs/adoxml31.dtd\"");
		assertTrue(new XMLTransformer().lbrsAdoxml2xml(xml).contains("Order handling"));
	}

	/** The text of the servlet's PDF for modelID=101 on instance lbrs. */
	private static String download(final String userID) throws Exception {
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(PdfPublishingTest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Answers parameter lookups by their first argument: the four names given
						// here get values, and any other name gets null.
						String name = (String) args[0];
						return name.equals("instanceType") ? "lbrs" : name.equals("instanceID") ? "lbrs"
								: name.equals("modelID") ? "101" : name.equals("userID") ? userID : null;
					}
				});
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Collects every byte the servlet writes; isReady and setWriteListener fill in the
		// abstract methods ServletOutputStream declares.
		final ServletOutputStream out = new ServletOutputStream() {
			public void write(int b) {
				body.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		};
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(PdfPublishingTest.class.getClassLoader(),
				new Class[] { HttpServletResponse.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Only getOutputStream is answered; every other method, such as setting
						// headers, returns null.
						return method.getName().equals("getOutputStream") ? out : null;
					}
				});
		// doGet writes the PDF into body through out.
		servlet.doGet(request, response);
		return text(body.toByteArray());
	}

	private static String text(byte[] pdf) throws Exception {
		// The document is closed in finally, even when text extraction fails.
		PDDocument document = PDDocument.load(pdf);
		try {
			return new PDFTextStripper().getText(document);
		} finally {
			document.close();
		}
	}
}
