/*
 * Builds clickable image maps for models held on an LBRS instance and marks which regions carry
 * annotations. getModelImageMap opens the requested model read-only over a SOAP stub, runs a
 * script that returns the region map as XML, and closes the model again. processXML turns that XML
 * into an AreaMap and asks the Spring annotation service how many annotations each object or
 * connector area has. The open, compute and close calls must run in that order on the same stub.
 */
package at.telviro.publishing.gwt.server;

import at.telviro.publishing.gwt.client.modelimage.Area;
import at.telviro.publishing.gwt.client.modelimage.AreaMap;
import at.telviro.publishing.gwt.client.modelimage.ImageMapInterface;
import at.telviro.publishing.gwt.server.lbrsws.LBRSWSStubFactory;
import at.telviro.publishing.gwt.server.spring.domain.Annotation;
import at.telviro.publishing.gwt.server.spring.service.AnnotationService;

import com.seldatia.www.LBRS_wsdl.SemfisConstructorException;
import com.seldatia.www.LBRS_wsdl.SemfisLBRSWSSoapBindingStub;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.xml.sax.InputSource;

public class MapAreaRemoteServiceServlet extends RemoteServiceServlet implements ImageMapInterface {

	private static final long serialVersionUID = 5747244477668740762L;
	/**
	 * Each servlet instance builds its own Spring context, which supplies the annotation service
	 * used in processXML and is closed in destroy.
	 */
	private ApplicationContext appContext = new ClassPathXmlApplicationContext("applicationContext.xml");
	/**
	 * Hands out one SOAP binding stub per instance ID, which is lowercased before lookup.
	 */
	private LBRSWSStubFactory lbrsStubFactory = new LBRSWSStubFactory();

	@Override
	public AreaMap getModelImageMap(String instanceType, String instanceID, String modelid, String userID) {

		// The instance type is compared ignoring case, so "LBRS" also matches; any other type
		// falls through to the null return at the end.
		if (instanceType.equalsIgnoreCase("lbrs")) {
			/*
			 * Fetch a Stub to our LBRS
			 */
			SemfisLBRSWSSoapBindingStub lbrsStub = lbrsStubFactory.getBindingStub(instanceID.toLowerCase());
			/*
			 * Declare a result structure that receives the image map XML
			 */
			StringHolder imagemapResult = new StringHolder();

			/*
			 * Make the request only in this case if an modelid is given
			 */
			if (!modelid.isEmpty()) {
				// the id goes into the script text, so it must be a model id (digits) and nothing else
				if (!modelid.matches("\\d+")) {
					// The id must be all digits: "42" passes, while "42 x" or "4.2" throws before
					// any remote call is made.
					throw new IllegalArgumentException("invalid model id: " + modelid);
				}

				/*
				 * Open the Model remember to close it after the request
				 */
				openRequestedModel(lbrsStub, modelid);

				/*
				 * Build the command string
				 */
				String script = new StringBuilder("CC \"Modeling\" COMPUTE_REGION_IMAGE_MAP ")
						.append("modelid:").append(modelid).append(" scale:100 \n")
						.toString();

				// The script's output is read back through this variable name and written into
				// imagemapResult, which is parsed only after the finally block has closed the
				// model.
				String resultVar = "imgmap";
				IntHolder errorCode = new IntHolder();

				// Remote and constructor failures are rethrown unchecked, and the finally block
				// still closes the model that was opened just before.
				try {
					lbrsStub.executeADOWS(script, resultVar, errorCode,
							imagemapResult);
				} catch (RemoteException e) {
					throw new IllegalStateException(e);
				} catch (SemfisConstructorException e) {
					throw new IllegalStateException(e);
				} finally {
					/*
					 * After the last request close the currently open
					 * modelid
					 */
					closeRequestedModel(lbrsStub, modelid);
				}
			} else {
				// no model: a map without areas
				return new AreaMap();
			}

			/*
			 * Creating a new area map object with the available area elements
			 * in the xml string
			 */
			return processXML(imagemapResult.value, instanceID, modelid, userID);
		}
		return null;
	}

	/**
	 * Copies the root element's model attributes and one Area per AREA child, in document order,
	 * into a new AreaMap.
	 */
	private AreaMap processXML(String xmlString, String instanceID, String modelID, String userIDClient) {
		AreaMap currentAreaMap = new AreaMap();

		try {
			SAXBuilder builder = new SAXBuilder();
			// These settings turn off external entities and external DTD loading, so the parser
			// reads only the given string.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document xmlDocument = builder.build(new InputSource(
					new StringReader(xmlString)));
			Element MAP = xmlDocument.getRootElement();

			currentAreaMap.setModelID(MAP.getAttributeValue("MODELID"));
			currentAreaMap.setModelName(MAP.getAttributeValue("MODELNAME"));
			currentAreaMap.setModelType(MAP.getAttributeValue("MODELTYPE"));

			ArrayList<Area> listOfAreas = new ArrayList<Area>();

			// Only direct AREA children of the root are read; deeper elements are not visited.
			List<Element> areaList = MAP.getChildren("AREA");

			AnnotationService annotationService = (AnnotationService)appContext.getBean("annotationService");
			
			Iterator<Element> currentAreaIterator = areaList.iterator();
			while (currentAreaIterator.hasNext()) {
				Area newArea = new Area();

				Element currentArea = currentAreaIterator.next();

				newArea.setBbh(currentArea.getAttributeValue("BBH"));
				newArea.setBbw(currentArea.getAttributeValue("BBW"));
				newArea.setBbx(currentArea.getAttributeValue("BBX"));
				newArea.setBby(currentArea.getAttributeValue("BBY"));
				newArea.setClassname(currentArea.getAttributeValue("CLASSNAME"));
				newArea.setCoords(currentArea.getAttributeValue("COORDS"));
				newArea.setId(currentArea.getAttributeValue("ID"));
				newArea.setIndex(currentArea.getAttributeValue("INDEX"));
				newArea.setLayer(currentArea.getAttributeValue("LAYER"));
				newArea.setShape(currentArea.getAttributeValue("SHAPE"));
				newArea.setType(currentArea.getAttributeValue("TYPE"));
				
				// ID and TYPE drive the annotation lookup: for area ID 17 in model 42, an object
				// is looked up as "obj.17" and "mod.42", a connector as "con.17".
				String elementID = currentArea.getAttributeValue("ID");
				String elementType = currentArea.getAttributeValue("TYPE");

				// The count is the size of the list the service returns for this user; areas of
				// any other type keep the Area defaults for isAnnotated and the count.
				if (elementType.equals("object")) {
					List<Annotation> list = annotationService.getAnnotationsFromObject(("obj.")+elementID,("mod.")+modelID, instanceID, userIDClient);
					
					if (list!=null){
				    	newArea.setIsAnnotated(true);
				    	newArea.setAnnotationCount(list.size());
				    }else{
				    	newArea.setIsAnnotated(false);
				    }
				}
				
				if (elementType.equals("connector")) {
			    	List<Annotation> list = annotationService.getAnnotationsFromRelation(("con.")+elementID, ("mod.")+modelID, instanceID, userIDClient);

			    	if (list!=null){
				    	newArea.setIsAnnotated(true);
				    	newArea.setAnnotationCount(list.size());
				    }else{
				    	newArea.setIsAnnotated(false);
				    }
				}
				
				listOfAreas.add(newArea);
			}
			currentAreaMap.setContainedAreas(listOfAreas);
		} catch (JDOMException e) {
			// Malformed or unreadable XML is reported with the model id so the failing model can
			// be identified.
			throw new IllegalStateException("no image map for model " + modelID, e);
		} catch (IOException e) {
			throw new IllegalStateException("no image map for model " + modelID, e);
		}
		return currentAreaMap;
	}

	/**
	 * The model is opened write-protected, and the id is quoted here: model 42 gives OPEN
	 * modelids:"42" write-protected.
	 */
	private void openRequestedModel(SemfisLBRSWSSoapBindingStub lbrsStub, String modelid) {
		String script = new StringBuilder("CC \"Modeling\" OPEN ")
				.append("modelids:\"").append(modelid).append(
						"\" write-protected\n").toString();
		String resultVar = "opened";

		IntHolder errorCode = new IntHolder();
		StringHolder result = new StringHolder();

		try {
			lbrsStub.executeADOWS(script, resultVar, errorCode, result);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (SemfisConstructorException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty result variable is passed because nothing is read back from the CLOSE script.
	 */
	private void closeRequestedModel(SemfisLBRSWSSoapBindingStub lbrsStub, String modelid) {

		String script = new StringBuilder("CC \"Modeling\" CLOSE ")
				.append("modelid:").append(modelid).append("\n").toString();

		String resultVar = "";

		IntHolder errorCode = new IntHolder();
		StringHolder result = new StringHolder();

		try {
			lbrsStub.executeADOWS(script, resultVar, errorCode, result);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (SemfisConstructorException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the Spring context this servlet has built.
	 */
	@Override
	public void destroy() {
		((ConfigurableApplicationContext) appContext).close();
		// Closing the context first releases the beans built when this servlet was created.
		super.destroy();
	}
}
