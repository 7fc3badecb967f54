/*
 * Serves one model of an lbrs instance over REST as JPEG, PNG, image size, PDF or XML by sending
 * AdoScript text through a SOAP stub. Each endpoint first gets a stub for the lowercased instance
 * ID and stores it in currentStub, which the private helpers then use. Image paths open the model
 * write-protected, generate a Base64 graphic and close it again. The XML path exports the model
 * through a server temp file, and retries after loading an export script if the answer is empty;
 * the PDF is rendered from that XML.
 */
package at.telviro.publishing.gwt.server.lbrsws;

import at.telviro.publishing.gwt.server.transformation.PDFTransformer;
import at.telviro.publishing.gwt.server.util.FileReaderService;
import at.telviro.publishing.gwt.server.util.FileUtilSingleton;

import com.seldatia.www.LBRS_wsdl.SemfisConstructorException;
import com.seldatia.www.LBRS_wsdl.SemfisLBRSWSSoapBindingStub;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.swing.ImageIcon;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;
import javax.xml.transform.TransformerException;

import org.apache.commons.codec.binary.Base64;
import org.jdom.JDOMException;
import org.xml.sax.SAXException;

/**
 * Rest web service for a specific model
 */
@Path("/{AdowsID}/model/{modelid}")
public class LBRSWSModelRestService {
	/**
	 * Base directory of the deployed application; the fallback export script is read from its asc
	 * folder.
	 */
	private String realPath = FileUtilSingleton.getInstance().getRealPath();

	private LBRSWSStubFactory stubFactory = new LBRSWSStubFactory();
	/**
	 * Set at the start of each endpoint; every helper sends its script through it, so it must be
	 * set before a helper runs.
	 */
	private SemfisLBRSWSSoapBindingStub currentStub;

	private byte[] decodedImage = null;
	private byte[] pdf = null;

	private String xml = null;

	@GET
	@Path("/jpg")
	@Produces("image/jpeg")
	public Response getModelJPG(@PathParam("AdowsID") String adowsid,
			@PathParam("modelid") String modelid) {
		// An ID the config does not know makes the factory throw IllegalArgumentException, so no
		// script is sent.
		currentStub = stubFactory.getBindingStub(adowsid.toLowerCase());
		if (!modelid.isEmpty()) {
			decodedImage = getDecodedImage(modelid, "jpeg");
		}

		return Response.ok(decodedImage, "image/jpeg").build();
	}

	@GET
	@Path("/png")
	@Produces("image/png")
	public Response getModelPNG(@PathParam("AdowsID") String adowsid,
			@PathParam("modelid") String modelid) {
		currentStub = stubFactory.getBindingStub(adowsid.toLowerCase());
		if (!modelid.isEmpty()) {
			decodedImage = getDecodedImage(modelid, "png");
		}

		return Response.ok(decodedImage, "image/png").build();
	}

	@GET
	@Path("/dimension")
	@Produces("text/plain")
	public String getModelImageSize(@PathParam("AdowsID") String adowsid,
			@PathParam("modelid") String modelid) {
		currentStub = stubFactory.getBindingStub(adowsid.toLowerCase());
		if (!modelid.isEmpty()) {
			decodedImage = getDecodedImage(modelid, "jpeg");
		}

		// ImageIcon waits until the bytes are loaded, so the sizes are known here; an 800 by 600
		// image yields "800-600".
		Image myImage = new ImageIcon(decodedImage).getImage();

		int width = myImage.getWidth(null);
		int height = myImage.getHeight(null);
		return width + "-" + height;
	}

	private void openRequestedModel(String modelid) {

		// Failures here are only printed, so the graphic call that follows still runs even if
		// opening did not work.
		String script = "CC \"Modeling\" OPEN modelids:" + "\""
				+ modelid + "\"" + " write-protected\n";
		String resultVar = "opened";

		IntHolder errorCode = new IntHolder();
		StringHolder result = new StringHolder();

		try {
			currentStub.executeADOWS(script, resultVar, errorCode, result);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (SemfisConstructorException e) {
			e.printStackTrace();
		}

	}

	private void closeRequestedModel(String modelid) {

		// Unlike the open script, the ID is not quoted and no result variable is read back.
		String script = "CC \"Modeling\" CLOSE modelid:" + modelid
				+ "\n";
		String resultVar = "";

		IntHolder errorCode = new IntHolder();
		StringHolder result = new StringHolder();

		try {
			currentStub.executeADOWS(script, resultVar, errorCode, result);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (SemfisConstructorException e) {
			e.printStackTrace();
		}

	}

	private static String requireModelId(String modelid) {
		// \\d+ needs at least one digit and nothing else, so "" and "12a" give 400, and only
		// digits are spliced into the scripts.
		if (modelid == null || !modelid.matches("\\d+")) {
			throw new WebApplicationException(Response.Status.BAD_REQUEST);
		}
		return modelid;
	}

	private byte[] getDecodedImage(String modelid, String imageType) {

		requireModelId(modelid);
		// Order matters: the model is opened before the graphic is generated and, through finally,
		// closed again even when that call throws.
		openRequestedModel(modelid);
		String script = "CC \"Modeling\" GEN_GFX_STR modelid:"
				+ modelid + " gfx-format:" + "\"" + imageType + "\"" + "\n";
		String resultVar = "gfx";

		IntHolder errorCode = new IntHolder();
		StringHolder imageResult = new StringHolder();

		try {
			currentStub.executeADOWS(script, resultVar, errorCode, imageResult);
		} catch (RemoteException e) {
			throw new WebApplicationException(e);
		} catch (SemfisConstructorException e) {
			throw new WebApplicationException(e);
		} finally {
			closeRequestedModel(modelid);
		}

		// The server returns the graphic as Base64 text, and none for a model it does not have.
		if (imageResult.value == null || imageResult.value.isEmpty()) {
			throw new WebApplicationException(Response.Status.NOT_FOUND);
		}
		// The Base64 text from the gfx variable is turned back into the raw image bytes.
		return Base64.decodeBase64(imageResult.value);
	}

	@GET
	@Path("/pdf")
	@Produces("application/pdf")
	public Response publish2pdf(@PathParam("AdowsID") String adowsid,
			@PathParam("modelid") String modelid) throws IOException, SAXException, TransformerException, JDOMException {
		
		// The PDF is built from the same XML export that modelXML returns; a transform failure
		// fails the request.
		String xml = getModelXML(adowsid,modelid);
		PDFTransformer trans = new PDFTransformer();
		try {
			// Any rendering failure is wrapped, so it ends the request as a server error instead
			// of a checked exception.
			pdf = trans.xml2pdf("lbrs", adowsid, xml);
		} catch (Exception e) {
			throw new WebApplicationException(e);
		}	
		return Response.ok(pdf, "application/pdf").build();
	}

	/**
	 * @param modelid
	 * @return model as XML
	 * @throws JDOMException
	 * @throws TransformerException
	 * @throws SAXException
	 * @throws IOException
	 */
	@GET
	@Path("/modelXML")
	@Produces("text/xml; charset=UTF-8")
	public String getModelAsXML(@PathParam("AdowsID") String adowsid,
			@PathParam("modelid") String modelid) throws IOException, SAXException, TransformerException, JDOMException{
		
		if (!modelid.isEmpty()) {
			xml = getModelXML(adowsid, modelid);
		}	
		return xml;
	}
	
	private String getModelXML(String adowsid, String modelid) throws IOException, SAXException, TransformerException, JDOMException {
		
		requireModelId(modelid);
		currentStub = stubFactory.getBindingStub(adowsid.toLowerCase());
		
		// Exports the model to a server temp file, reads it into result and deletes the file;
		// resultVar names that variable so its value comes back in the holder.
		String script = new StringBuilder(
		"SET modelID:(").
		append(modelid).
		append(")\n").
		append("CC \"AdoScript\" GET_TEMP_FILENAME\n").
		append("SET xmlFile:(filename + \".xml\")\n").
		append("PROG_XML_EXPORT xml_filename:(xmlFile) xmlmodelids:(STR modelID)\n").
		append("CC \"AdoScript\" FREAD file:(xmlFile)\n").
		append("SET result:(text)\n").
		append("CC \"AdoScript\" FILE_DELETE file:(xmlFile)").toString();


		StringHolder result = new StringHolder();
		String resultVar = "result";

		IntHolder errorCode = new IntHolder();
		
		try {
			// RemoteException is an IOException, so a transport failure leaves through the throws
			// clause; the SOAP constructor error is wrapped to match.
			currentStub.executeADOWS(script, resultVar, errorCode, result);
		} catch (SemfisConstructorException e) {
			throw new IOException(e);
		}
		
		if (result.value.equals("")) {
		
			// empty result: load the programmatic XML export script first, then retry
			String procxmlscript = FileReaderService.readFileAsString(realPath
					+ "asc" + File.separatorChar + "xmlexp3012_programmatic.asc");
			try {
				// The loaded file runs first, then the same export script is sent again; the
				// second answer is kept even if it is still empty.
				currentStub
						.executeADOWS(procxmlscript, resultVar, errorCode, result);
				currentStub.executeADOWS(script, resultVar, errorCode, result);
				// Each char becomes one byte and the bytes are read as UTF-8: the two chars "Ã¤"
				// (0xC3 0xA4) turn into "ä".
				byte[] xml_latin1 = result.value.getBytes("ISO-8859-1");
				xml = new String(xml_latin1, "UTF-8");
				
				
			} catch (SemfisConstructorException e) {
				throw new IOException(e);
			} 
		} 
		else {
			byte[] xml_latin1 = result.value.getBytes("ISO-8859-1");
			xml = new String(xml_latin1, "UTF-8");
		}
		// no export: the server does not have the model
		if (xml.isEmpty()) {
			// An empty export, also after the retry, becomes 404.
			throw new WebApplicationException(Response.Status.NOT_FOUND);
		}
		
		return xml;	
	}
}
