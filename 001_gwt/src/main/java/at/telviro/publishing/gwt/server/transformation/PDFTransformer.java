package at.telviro.publishing.gwt.server.transformation;

import at.telviro.publishing.gwt.server.HostConfig;
import at.telviro.publishing.gwt.server.util.FileUtilSingleton;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.log4j.Logger;

/**
 * Reads the singletons once, at construction, so FileUtilSingleton must have its real path set
 * before a PDFTransformer is created; otherwise realPath is null and the stylesheet URL contains
 * "null".
 */
public class PDFTransformer {
	
	/* instantiation stuff */
	private FopFactory fopFactory = FopFactory.newInstance(); 
	private TransformerFactory tFactory = TransformerFactory.newInstance();
	/* realpath is used for getting the xsl(t) files */
	private String realPath = FileUtilSingleton.getInstance().getRealPath();
	/* needed to inject host, port and context into the stylesheet */
	private String host = HostConfig.getInstance().getHost();
	private String port = HostConfig.getInstance().getPort();
	private String context = HostConfig.getInstance().getContext();
	/* Logger */
	private static final Logger log = Logger.getLogger("logfile");
	
	
	/** 
	 * Transforms input (adoxml) to pdf
	 * @param: instanceType One of lbrs or aserver
	 * @param: instanceID passed to the stylesheet as adowsid
	 * @param: adoxml endoded as string
	 * @return: pdf document as byte array
	 */
	public byte[] xml2pdf(String instanceType, String instanceID, String adoxml) throws Exception {
		
		/* transform input adoxml to xml */
		String sXML = null;
		XMLTransformer xmlTransformer = new XMLTransformer();
		// instanceType must not be null. Any value other than "lbrs" or "aserver" leaves sXML
		// null, and getBytes below then throws a NullPointerException.
		if (instanceType.equals("lbrs")) {
			sXML = xmlTransformer.lbrsAdoxml2xml(adoxml);
		} else if (instanceType.equals("aserver")) {
			sXML = xmlTransformer.aserverAdoxml2xml(adoxml);
		}

		
		URL url = null;
		try {
			url = new URL("file:///" + realPath + "xsl" + File.separatorChar + "pdf-standard.xsl");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
	    /* read defined XSL files */
	    BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
	    StringBuilder sb = new StringBuilder(); 
	    String inputline; 
	    // readLine drops line endings, so the stylesheet is joined into one line. It is decoded
	    // with the platform default charset.
	    while ((inputline = reader.readLine())!=null) { 
	      sb.append(inputline); 
	    } 
	    reader.close(); 
	    
	    String sXSL = sb.toString();

			
		/* get the xml document as InputStream */
		InputStream xmlIn = new ByteArrayInputStream(sXML.getBytes("UTF-8"));
		
		/* get the selected stylesheet as InputStream */
		InputStream xslIn = new ByteArrayInputStream(sXSL.getBytes("UTF-8"));
		
		/* PDF output is written to a ByteArrayOutputStream */
		ByteArrayOutputStream bout = new ByteArrayOutputStream();

	    // FOP writes the PDF into bout as SAX events arrive; bout is complete only after transform
	    // returns.
	    Fop fop = fopFactory.newFop("application/pdf", bout);

	    // Set up XSLT transformation
	    Transformer transformer = tFactory.newTransformer(new StreamSource(xslIn));
		
		/* set host, port, context and instance parameters on stylesheet */
		transformer.setParameter("host", host);
		// The names must match the xsl:param names in pdf-standard.xsl; a name the stylesheet does
		// not declare has no effect.
		transformer.setParameter("port", port);
		transformer.setParameter("context", context);
		transformer.setParameter("instanceType", instanceType);
		transformer.setParameter("adowsid", instanceID);

	    // Setup output
	    Result res = new SAXResult(fop.getDefaultHandler());

	    // Start XSLT transformation and FOP processing
	    // That's where the XML is first transformed to XSL-FO and then 
	    // PDF is created
	    Source src = new StreamSource(xmlIn);
	    transformer.transform(src, res);

		log.info("client published model to pdf on instance: " + instanceID);
		// Reached and logged only when the whole transformation succeeded.
		return bout.toByteArray();
	}
	

}
