/*
 * Answers GET requests with a PDF of one stored model. The user ID is decoded first. A script run
 * over the SOAP binding stub exports the model as ADOXML, and an XSL stylesheet turns that into
 * model XML. An annotations block from the Spring-managed annotation service is inserted before
 * the closing model tag. The result is rendered to PDF through XSL-FO with FOP. The factories,
 * host settings and Spring context are built once in the constructor and shared by all requests,
 * and destroy closes that context.
 */
package at.telviro.publishing.gwt.server.lbrsws;

import at.telviro.publishing.gwt.server.HostConfig;
import at.telviro.publishing.gwt.server.liferay.LiferaySoapUserService;
import at.telviro.publishing.gwt.server.spring.domain.Annotation;
import at.telviro.publishing.gwt.server.spring.service.AnnotationService;
import at.telviro.publishing.gwt.server.util.Crypter;
import at.telviro.publishing.gwt.server.util.FileReaderService;
import at.telviro.publishing.gwt.server.util.FileUtilSingleton;

import com.seldatia.www.LBRS_wsdl.SemfisConstructorException;
import com.seldatia.www.LBRS_wsdl.SemfisLBRSWSSoapBindingStub;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.log4j.Logger;
import org.jdom.JDOMException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * LBRSWSpdfServlet is the HttpServlet which creates pdf documents from a model.
 */
public class LBRSWSpdfServlet extends HttpServlet {

	private static final long serialVersionUID = -4707600724525584779L;
	
	private Crypter crypter;
	private String realPath;
	private FopFactory fopFactory;
	private TransformerFactory tFactory;
	/**
	 * Supplies the SOAP binding stub for a given instance ID, which getModelXML lowercases before
	 * asking.
	 */
	private LBRSWSStubFactory stubFactory;
	/**
	 * Host, port and context are passed unchanged as stylesheet parameters to the PDF
	 * transformation.
	 */
	private String host;
	private String port;
	private String context;

	private static final Logger log = Logger.getLogger("logfile");
	/**
	 * Built in the constructor and closed in destroy; each annotations lookup fetches the
	 * annotation service bean from it.
	 */
	private ApplicationContext appContext;
	
	private LiferaySoapUserService userService;
	
	/**
	 * Public constructor.
	 */
	public LBRSWSpdfServlet(){
		// Everything here is created once per servlet instance, including a full Spring context
		// loaded from the classpath, and reused across all requests.
		crypter = Crypter.getInstance();
		realPath = FileUtilSingleton.getInstance().getRealPath();
		fopFactory = FopFactory.newInstance();
		tFactory = TransformerFactory.newInstance();
		stubFactory = new LBRSWSStubFactory();
		host = HostConfig.getInstance().getHost();
		port = HostConfig.getInstance().getPort();
		context = HostConfig.getInstance().getContext();
		appContext = new ClassPathXmlApplicationContext("applicationContext.xml");
		userService = new LiferaySoapUserService();
	}
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException {
		try {
			sendModelAsPdf(request, response);
		} catch (Exception e) {
			// Any failure while building or sending the PDF becomes a ServletException whose
			// message carries the requested model ID.
			throw new ServletException("no pdf for model " + request.getParameter("modelID"), e);
		}
	}
	
	/**
	 * Reads the GET parameters and sends the model as pdf to the client.
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @throws Exception Exception thrown
	 */
	private void sendModelAsPdf(HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		// get parameters from http request

		String instanceType = request.getParameter("instanceType");
		String instanceID = request.getParameter("instanceID");
		String modelID = request.getParameter("modelID");
		
		String userIDBase64 = request.getParameter("userID");
		String userID = "0";
		// The value "0" marks a guest and is kept as is; any other value is Base64-decoded and
		// then decrypted. A missing userID parameter throws a NullPointerException here, which
		// doGet wraps.
		if(!userIDBase64.equals("0")){ 
			byte[] userIDencrypted = Base64.decodeBase64(userIDBase64.getBytes());
			String userIDdecoded = new String(userIDencrypted);
			userID = crypter.decrypt(userIDdecoded);
		}			
			
		String adoxml = getModelXML(instanceID, modelID);
		String modelXml = lbrsAdoxml2xml(adoxml, userID);
		String annotationsXml = getAllAnnotationsFromModelAsXML(instanceID, modelID, userID);
		
		// quoteReplacement is needed because annotation text may hold "$" or "\" characters, which
		// replaceFirst would otherwise read as group references. The closing tag is replaced by
		// the annotations block and re-appended on the next line. For example,
		// "<model><a/></model>" becomes "<model><a/><annotations>…</annotations></model>".
		String xml= modelXml.replaceFirst("<\\/model>",Matcher.quoteReplacement(annotationsXml));
		xml+="</model>";
		byte[] pdf = xml2pdf(instanceType, instanceID, xml);
		
		// send output to client
		response.setContentType("application/pdf");
		// The length is known exactly because the whole PDF is rendered into memory before
		// anything is written.
		response.setContentLength(pdf.length);
		response.getOutputStream().write(pdf);
		response.getOutputStream().flush();
	}
	
	/**
	 * Transforms an xml into a pdf.
	 * @param instanceType type of the instance
	 * @param instanceID ID of the LBRS instance
	 * @param xml XML model file
	 * @return byte[] byte array
	 * @throws Exception Exception thrown
	 */
	private byte[] xml2pdf(String instanceType, String instanceID, String xml) throws Exception{
		URL url = null;
		
		try {
			url = new URL("file:///" + realPath + "xsl" + File.separatorChar + "pdf-standard.xsl");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
		
		String inputline;
		StringBuilder sb = new StringBuilder();
		// readLine drops line terminators, so the stylesheet lines are joined with no separators
		// before being re-encoded as UTF-8.
		while( (inputline = br.readLine()) != null ){
			sb.append(inputline);
		}
		br.close();
		String sXSL = sb.toString();
		
		InputStream xmlIn = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		InputStream xslIn = new ByteArrayInputStream(sXSL.getBytes("UTF-8"));
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// FOP writes the finished PDF into bout, which is only complete once transform returns.
		Fop fop = fopFactory.newFop("application/pdf", bout);
		Transformer transformer = tFactory.newTransformer(new StreamSource(xslIn));
		transformer.setParameter("host", host);
		transformer.setParameter("port", port);
		transformer.setParameter("context", context);
		transformer.setParameter("instanceType", instanceType);
		// The instance ID reaches the stylesheet under the parameter name "adowsid".
		transformer.setParameter("adowsid", instanceID);
				
		// Routing the XSLT output straight into FOP's SAX handler means the intermediate XSL-FO is
		// never serialized.
		Result res = new SAXResult(fop.getDefaultHandler());
		Source src = new StreamSource(xmlIn);
		transformer.transform(src, res);
		
		log.info("client published model to pdf on instance: "+instanceID);
		
		return bout.toByteArray();
	}
	
	/**
	 * Transforms model file from ADOXML to LBRS XML format.
	 * @param adoxml XML Model file
	 * @param userID @link{User} ID
	 * @return String XML file in LBRS format
	 * @throws Exception Exception thrown
	 */
	private String lbrsAdoxml2xml(String adoxml, String userID) throws Exception{
		URL xslURL = null;
		URL dtdURL = null;
		
		try {
			xslURL = new URL("file:///" + realPath + "xsl" + File.separatorChar + "lbrs_adoxml2xml.xsl");
			dtdURL = new URL("file:///" + realPath + "xsl" + File.separatorChar + "adoxml31.dtd");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		BufferedReader br = new BufferedReader(new InputStreamReader(xslURL.openStream()));
		
		String inputline;
		StringBuilder sb = new StringBuilder();
		while( (inputline = br.readLine()) != null ){
			sb.append(inputline);
		}
		br.close();
		String sXSL = sb.toString();
		
		InputStream xmlIn = new ByteArrayInputStream(adoxml.getBytes("UTF-8"));
		InputStream xslIn = new ByteArrayInputStream(sXSL.getBytes("UTF-8"));
		OutputStream out = new ByteArrayOutputStream();
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With validation off the DTD is still read, so entities it declares can be expanded, but
		// the document is not checked against it.
		factory.setValidating(false);
		InputSource xmlSource = new InputSource(xmlIn);
		// Setting the DTD URL as system ID makes relative references in the ADOXML resolve against
		// the xsl directory.
		xmlSource.setSystemId(dtdURL.toString());
		DocumentBuilder builder = factory.newDocumentBuilder();
		// of the external files only the local dtd is read, any other is empty
		final String dtd = dtdURL.toString();
		builder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return dtd.equals(systemId) ? null : new InputSource(new StringReader(""));
			}
		});
		Document document = builder.parse(xmlSource);
		DOMSource source = new DOMSource(document);
				
		Transformer trans = tFactory.newTransformer(new StreamSource(xslIn));
		trans.transform(source,new StreamResult(out));
		
		// ByteArrayOutputStream.toString() decodes the transformed bytes with the platform default
		// charset.
		return out.toString();
	}	
	
	/**
	 * Gets complete model representation as ADOXML format.
	 * @param adowsid ID of the LBRS instance
	 * @param modelid ID of the model
	 * @return String XML model
	 * @throws IOException
	 * @throws SAXException
	 * @throws TransformerException
	 * @throws JDOMException
	 */
	private String getModelXML(String adowsid, String modelid) 
					throws IOException, SAXException, TransformerException, JDOMException {

		String xml = "";
		// The stub is chosen by the lowercased instance ID, so "ABC" and "abc" reach the same
		// instance.
		SemfisLBRSWSSoapBindingStub currentStub = stubFactory.getBindingStub(adowsid.toLowerCase());
		
		// Parsing first rejects a non-numeric model ID with a NumberFormatException before any
		// SOAP call. It also ensures only digits are spliced into the script.
		long modelNumber = Long.parseLong(modelid);
		// The script exports the model to a temporary XML file, reads its text into the variable
		// result, and deletes the file.
		String script =	"SET modelID:(" + modelNumber + ")\n" +
			            "CC \"AdoScript\" GET_TEMP_FILENAME\n" +
						"SET xmlFile:(filename + \".xml\")\n" +
						"PROG_XML_EXPORT xml_filename:(xmlFile) xmlmodelids:(STR modelID)\n" +
						"CC \"AdoScript\" FREAD file:(xmlFile)\n" +
						"SET result:(text)\n" +
						"CC \"AdoScript\" FILE_DELETE file:(xmlFile)";
	               
		StringHolder result = new StringHolder();
		// This name tells the service which script variable's value to return in result.
		String resultVar = "result";
		IntHolder errorCode = new IntHolder();
		
		try {
			// The stub's constructor exception is rethrown as an IOException so it fits the
			// declared exceptions.
			currentStub.executeADOWS(script, resultVar, errorCode, result);
		}
		catch (SemfisConstructorException sce) { throw new IOException(sce); }

		if ( result.value.equals("") ){
			String procxmlscript = FileReaderService.readFileAsString(realPath
					+ "asc" + File.separatorChar
					+ "xmlexp3012_programmatic.asc");
			
			try {
				// no result: send the procxml scripts first, then run the export again
				currentStub.executeADOWS(procxmlscript, resultVar, errorCode, result);
				currentStub.executeADOWS(script, resultVar, errorCode, result);
									
				// Each char of the returned string carries one byte of UTF-8. Encoding as
				// ISO-8859-1 restores those bytes, so the two chars 0xC3 0xA4 decode to "ä".
				byte[] xml_latin1 = result.value.getBytes("ISO-8859-1");
				xml = new String(xml_latin1, "UTF-8");
			}
			catch (SemfisConstructorException sce) {
				throw new IOException(sce);
			}
		}
		else{
			byte[] xml_latin1 = result.value.getBytes("ISO-8859-1");
			xml = new String(xml_latin1, "UTF-8");
		}
		
		return xml;
	}
	
	/**
	 * Gets all annotations for the model.
	 * @param instanceID ID of the LBRS instance
	 * @param modelID ID of the model
	 * @param userIDClient ID of the requesting user
	 * @return String annotations as XML
	 */
	private String getAllAnnotationsFromModelAsXML(String instanceID, String modelID, String userIDClient){
		// The bean is looked up from the shared context on every call.
		AnnotationService annotationService = (AnnotationService) appContext.getBean("annotationService");	
		// Annotations are keyed by the model ID with the prefix "mod.", so model 42 is queried as
		// "mod.42".
		List<Annotation> list = annotationService.getAllAnnotations("mod."+modelID, instanceID, userIDClient);
		StringBuffer sb = new StringBuffer();
		
		sb.append("<annotations>");
		if(!list.isEmpty()){
			for(int i=0;i<list.size();i++){
				Annotation annotation = list.get(i);		
				String strUserID = annotation.getUser().getStrUserID();
								
				// if isPrivate = false then annotate to write xml
				// if isPrivate = true then annotate in case of same strUserID
				
				if(!annotation.getIsPrivate() ||
						(annotation.getIsPrivate() && strUserID.equals(userIDClient))){
					
					Date date = annotation.getTimestampDate();
					// With no pattern given, SimpleDateFormat uses the JVM's default locale and
					// short date-time style.
					SimpleDateFormat formater = new SimpleDateFormat();
					String strDate = formater.format(date);
					String userScreenName = "";
					
					// Guest annotations (user "0") are labeled "guest" without a lookup. Other IDs
					// are parsed as long and resolved to a screen name through the Liferay SOAP
					// user service.
					if(strUserID.equals("0")){
						userScreenName = "guest";
					}
					else{
						
						long userID = Long.valueOf(strUserID);
						userScreenName = userService.getUserScreenName(userID);
					}
					
					String tags="";
					// Tags are joined with ", ", so ["a", "b"] becomes "a, b"; a null list leaves
					// the tags element empty.
					List<String> tagList = annotationService.getAssignedTags(annotation.getIntID());
					if(tagList!=null){
						tags = StringUtils.join( tagList, ", ");
					}
					
					String elementID = "";
					String elementType = "";
					
					// An object reference wins over a relation. If neither is set, elementID and
					// elementType stay empty strings.
					if(annotation.getReference().getObject()!=null){
						elementID = annotation.getReference().getObject().getStrObjectID();
						// The first four characters of the stored ID are removed; an ID shorter
						// than four characters throws StringIndexOutOfBoundsException.
						elementID = elementID.substring(4);
						elementType = "object";
					}
					else if(annotation.getReference().getRelation()!=null){
						elementID = annotation.getReference().getRelation().getStrRelationID();
						elementID = elementID.substring(4);
						elementType = "connector";
					}
					
					sb.append("<annotation id=\""+ annotation.getIntID() +"\" elementID=\""
							+ elementID + "\" elementType=\"" + elementType + "\" private=\"" 
							+ annotation.getIsPrivate() + "\" user=\"" + userScreenName + "\" date=\"" + strDate+"\">");
					// Only the text and tags are passed through escapeXml before being placed in
					// the element bodies.
					sb.append("<text>"+ StringEscapeUtils.escapeXml(annotation.getStrAnnotation())+"</text>");
					sb.append("<tags>"+ StringEscapeUtils.escapeXml(tags)+"</tags>");
					sb.append("</annotation>");
				}
			}
			sb.append("</annotations>");
	
			return sb.toString();
		}
		else{
			// With no annotations the method still returns a well-formed empty block,
			// "<annotations></annotations>", so the caller's insertion works unchanged.
			sb.append("</annotations>");
			return sb.toString();
		}
	}

	/**
	 * Closes the Spring context this servlet has built.
	 */
	@Override
	public void destroy() {
		((ConfigurableApplicationContext) appContext).close();
		// The cast holds because the constructor always creates a ClassPathXmlApplicationContext.
		// Closing it releases the beans before the servlet itself is torn down.
		super.destroy();
	}
}
