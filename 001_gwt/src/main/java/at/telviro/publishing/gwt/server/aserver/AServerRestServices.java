/*
 * Exposes one repository model over HTTP in four forms, selected by the last path segment: SVG,
 * model XML, PNG and PDF. The SVG and PNG handlers share getModelAsSVG, which gets a new stub from
 * the factory for the instance ID, fetches the SVG bytes and adds the SVG namespace; PNG then
 * transcodes that text with Batik. The XML and PDF handlers share getAdoXML, which runs the loaded
 * getModelXML script on the stub and adds an XML declaration and namespace; PDF passes that XML to
 * PDFTransformer. Each failure is rethrown as WebApplicationException.
 */
package at.telviro.publishing.gwt.server.aserver;

import at.telviro.publishing.gwt.server.aserver.exceptions.RepositoryError;
import at.telviro.publishing.gwt.server.transformation.PDFTransformer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.xml.rpc.ServiceException;

import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;

@Path("/{instance}/model/{model}")
public class AServerRestServices 
{
	/**
	 * One factory per resource instance; each request keeps the stub it gets in a local variable.
	 */
	private AServerStubFactory aServerFactory = new AServerStubFactory();

	/*
	 * SVG section
	 */
	@GET
	@Path("/svg")
	@Produces("image/svg+xml")
	public Response getModelSVG(
			@PathParam("instance") String instanceID,
			@PathParam("model") String modelID)
	{

		String svg = getModelAsSVG(instanceID, modelID);

		return Response.ok(svg, "image/svg+xml").build();
	}

	public String getModelAsSVG(String instanceID, String modelID)
	{
		AServerExec aServerStub;
		try
		{
			// An unknown instance ID arrives as the factory's ServiceException; a
			// WebApplicationException built from a cause answers with status 500.
			aServerStub = aServerFactory.getAServerStub(instanceID);
		}
		catch (ServiceException e1)
		{
			throw new WebApplicationException(e1);
		}

		byte[] data = null;

		try
		{
			// The model ID is wrapped in braces, so abc becomes {abc}, and the language is fixed
			// to en.
			data = aServerStub.getModelSVG("{" + modelID + "}", "en");
		}
		catch (RepositoryError e)
		{
			throw new WebApplicationException(e);
		}

		// Decodes the bytes with the platform default charset.
		String sData = new String(data);
		Pattern p = Pattern.compile("<svg");
		Matcher m = p.matcher(sData);
		StringBuffer sb = new StringBuffer();

		// Only the first <svg is rewritten to carry the namespace attribute, so <svg width=...
		// becomes <svg xmlns=... width=...; without a match, the text is returned unchanged.
		if (m.find())
		{
			m.appendReplacement(sb, "<svg xmlns=\"http://www.w3.org/2000/svg\"");
			m.appendTail(sb);

			sData = sb.toString();
		}

		return sData;
	}


	/*
	 * ADOXML section
	 */
	@GET
	@Path("/modelXML")
	@Produces("text/xml; charset=UTF-8")
	public String getModelXML(
			@PathParam("instance") String instanceID,
			@PathParam("model") String modelID)
	{
		return getAdoXML(instanceID, modelID);
	}

	public String getAdoXML(String instanceID, String modelID)
	{
		AServerExec aServerStub;
		try
		{
			aServerStub = aServerFactory.getAServerStub(instanceID);
		}
		catch (ServiceException e1)
		{
			throw new WebApplicationException(e1);
		}
		String xml = null;
		
		
		AServerJSReaderSingleton fileSingleton = 
			AServerJSReaderSingleton.getInstance(); 
			
			// escape the model id so it stays inside the JavaScript string literal
			String escapedModelID = String.valueOf(modelID).replace("\\", "\\\\").replace("\"", "\\\"")
					.replace("\n", "\\n").replace("\r", "\\r");
			// The getModelXML key must match the entry that AServerJSReaderSingleton's constructor
			// loads.
			String script = fileSingleton.getFileContent("getModelXML"); 
			// For model ID abc, the script ends with the call getModelXML("abc", "en");.
			script += "getModelXML(\"" + escapedModelID + "\", \"en\");";
		
		try
		{
			xml = aServerStub.executeJs(script);
		}
		catch (RepositoryError e)
		{
			throw new WebApplicationException(e);
		}
		Pattern p = Pattern.compile("<ado:publishing version=\"1.0\">");
		Matcher m = p.matcher(xml);
		StringBuffer sb = new StringBuffer();

		// Only the first publishing root tag is replaced, by an XML declaration followed by the
		// same tag with the ado namespace declared; output without that tag passes through
		// unchanged.
		if (m.find())
		{
	          m.appendReplacement(
	          sb, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
	          "<ado:publishing xmlns:ado=\"@boc-eu.com/boc-is/adoxx/publishing/1.0\" " 
	          				+ "version=\"1.0\">");
	          m.appendTail(sb);
	          
	          xml = sb.toString();
		}
		return xml;
	}

	/*
	 * PNG section
	 */
	@GET
	@Path("/png")
	@Produces("image/png")
	public Response getPNG(
			@PathParam("instance") String instanceID,
			@PathParam("model") String modelID)
	{

		String svg = getModelAsSVG(instanceID, modelID);

		// pass SVG to PNGTranscoder
		PNGTranscoder transcoder = new PNGTranscoder();

		// getBytes uses the platform default charset, the same one getModelAsSVG used to decode.
		TranscoderInput input = new TranscoderInput(new ByteArrayInputStream(svg.getBytes()));
		ByteArrayOutputStream ostream = new ByteArrayOutputStream();
		TranscoderOutput output = new TranscoderOutput(ostream);
		try
		{
			transcoder.transcode(input, output);
		}
		catch (TranscoderException e)
		{
			throw new WebApplicationException(e);
		}

		return Response.ok(ostream.toByteArray(), "image/png").build();
	}

	/*
	 * PDF section
	 */
	
	@GET
	@Path("/pdf")
	@Produces("application/pdf")
	public Response getPDF(
			@PathParam("instance") String instanceID,
			@PathParam("model") String modelID)
	{

		String xml = getAdoXML(instanceID, modelID);
		
		PDFTransformer trans = new PDFTransformer();

		byte[] pdf = null;
		try
		{
			// Any exception from the transformation is wrapped, so the client sees status 500.
			pdf = trans.xml2pdf("aserver", instanceID, xml);
		}
		catch (Exception e)
		{
			throw new WebApplicationException(e);
		}

		return Response.ok(pdf, "application/pdf").build();
	}
}
