package at.telviro.publishing.gwt.server.transformation;

import at.telviro.publishing.gwt.server.util.FileUtilSingleton;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Both methods read their stylesheet from <realPath>xsl on every call and return the transformed
 * document as a String.
 */
public class XMLTransformer {

	/* instantiation stuff */
	private TransformerFactory tFactory = TransformerFactory.newInstance();
	/* realpath is used for getting the xsl(t) files */
	private String realPath = FileUtilSingleton.getInstance().getRealPath();
	
	public XMLTransformer() {
	}
	
	/* ADOXML -> XML*/
	/* transform LBRS ADOXML to XML */
	public String lbrsAdoxml2xml(String adoxml) throws Exception {
		
		/* load stylesheet */
		URL xslURL = null;
		URL dtdURL = null;
		try {
			xslURL = new URL("file:///" + realPath + "xsl" + File.separatorChar + "lbrs_adoxml2xml.xsl");
			dtdURL = new URL("file:///" + realPath + "xsl" + File.separatorChar + "adoxml31.dtd");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
	    /* read defined XSL files */
	    BufferedReader reader = new BufferedReader(new InputStreamReader(xslURL.openStream()));
	    StringBuilder sb = new StringBuilder(); 
	    String inputline; 
	    while ((inputline = reader.readLine())!=null) { 
	      sb.append(inputline); 
	    } 
	    reader.close(); 
	    
	    String sXSL = sb.toString();

	    /* get the xml document as InputStream */
		InputStream xmlIn = new ByteArrayInputStream(adoxml.getBytes("UTF-8"));
		
		/* get the selected stylesheet as InputStream */
		InputStream xslIn = new ByteArrayInputStream(sXSL.getBytes("UTF-8"));
		
		/* output stream */
		OutputStream out = new ByteArrayOutputStream();
		
		// create document builder factory
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    	
		// Not validating, but the DTD is still loaded, so its default attributes and entities
		// apply to the lbrs input.
		factory.setValidating(false);
		// the input comes from outside, so external entities are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    	
		InputSource xmlSource = new InputSource(xmlIn);

		// resolve the dtd relative to the local xsl directory
		xmlSource.setSystemId(dtdURL.toString());

		// build document; of the external files only the local dtd is read, any other is empty
		DocumentBuilder builder = factory.newDocumentBuilder();
		final String dtd = dtdURL.toString();
		builder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				// Returning null lets the parser open the local DTD itself. The match is an exact
				// string comparison, so the DOCTYPE must resolve to the same URL as dtdURL, or its
				// declarations are replaced by empty content.
				return dtd.equals(systemId) ? null : new InputSource(new StringReader(""));
			}
		});
		// Malformed input fails here with a SAXException, which leaves the method through "throws
		// Exception".
		Document document = builder.parse(xmlSource);
		DOMSource source = new DOMSource(document);
	    
		/* Use a Transformer for output */
		Transformer trans = tFactory.newTransformer(new StreamSource(xslIn));
		
		trans.transform(source, new StreamResult(out));

	    // Decodes with the platform default charset. PDFTransformer re-encodes the result as
	    // UTF-8, so non-ASCII text survives only if the stylesheet's output encoding matches that
	    // charset.
	    return out.toString();
	}

	/* transform AServer ADOXML to XML */
	public String aserverAdoxml2xml(String adoxml) throws IOException, TransformerException {
		
		/* load stylesheet */
		URL xslURL = null;
		try {
			xslURL = new URL("file:///" + realPath + "xsl" + File.separatorChar + "aserver_adoxml2xml.xsl");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
	    /* read defined XSL files */
	    BufferedReader reader = new BufferedReader(new InputStreamReader(xslURL.openStream()));
	    StringBuilder sb = new StringBuilder(); 
	    String inputline; 
	    while ((inputline = reader.readLine())!=null) { 
	      sb.append(inputline); 
	    } 
	    reader.close(); 
	    
	    String sXSL = sb.toString();

	    /* get the xml document as InputStream */
		InputStream xmlIn = new ByteArrayInputStream(adoxml.getBytes("UTF-8"));
		
		/* get the selected stylesheet as InputStream */
		InputStream xslIn = new ByteArrayInputStream(sXSL.getBytes("UTF-8"));
		
		/* output stream */
		OutputStream out = new ByteArrayOutputStream();

		// the input comes from outside, so external entities are not resolved
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setValidating(false);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Here the DTD is not read at all, so DTD defaults do not apply, unlike the lbrs path.
			// A parser without this feature throws at setFeature.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(new InputSource(xmlIn));
		} catch (ParserConfigurationException e) {
			// Wraps parser failures so the method keeps its declared IOException and
			// TransformerException.
			throw new TransformerException(e);
		} catch (SAXException e) {
			throw new TransformerException(e);
		}

		/* Use a Transformer for output */
		Transformer trans = tFactory.newTransformer(new StreamSource(xslIn));
		
		trans.transform(new DOMSource(document), new StreamResult(out));
		
		return out.toString();
	}
	
}
