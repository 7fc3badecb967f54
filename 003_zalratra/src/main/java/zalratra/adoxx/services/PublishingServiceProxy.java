/*
 * Calls the publishing operations in the urn:adoxx-publishing namespace over Apache Axis SOAP.
 * Each method takes a fresh call from the inherited getCall, declares its parameters in the same
 * order as the argument array later given to executeCall, sets a string return type, and converts
 * the string reply to bytes. Table of contents, model and SVG replies are encoded as UTF-8, while
 * variant, notebook and query replies use ISO-8859-1, one byte per character. A null reply is
 * always returned as null. Query parameters go through inParam before sending.
 */
package zalratra.adoxx.services;

import java.io.UnsupportedEncodingException;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;

public class PublishingServiceProxy extends AbstractServiceProxy implements
		IPublishingService {

	/**
	 * A zero-length array, sent in place of a null parameter list so that the service still
	 * receives an array; because it has no elements, sharing it across calls exposes no changes.
	 */
	private static String[] NULL_PARAM = {};
	
	private static Logger log = Logger.getLogger( PublishingServiceProxy.class.getName( ) ) ;

	public PublishingServiceProxy() {
		super();
	}

	public PublishingServiceProxy(String sURL, IServiceProxyFactory fact)
			throws ServiceException {
		super(sURL, fact);
	}

	@Override
	public byte[] getTOC(String sGroupID, String sLang, boolean bExplode)
			throws ServiceException, java.rmi.RemoteException {
		// Log entries mark the start of the request, the point after the call is configured, and
		// then the reply or an encoding failure.
		log.info( "start call" ) ;
		
		// Null arguments get defaults before sending: an empty group id and the language "en".
		if (sGroupID == null)
			sGroupID = "";
		
		if (sLang == null)
			sLang = "en";
		
		Call call = getCall();

		call.addParameter("groupid", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.addParameter("lang",
				org.apache.axis.Constants.XSD_STRING, ParameterMode.IN);
		call.addParameter("explode", org.apache.axis.Constants.XSD_INT,
				ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);
		call.setOperationName(new QName("urn:adoxx-publishing", "GetTOC"));
		
		log.info( "call finished, start executing" ) ;
		
		// The explode flag travels as an xsd:int to match the declared parameter type: true sends
		// 1 and false sends 0.
		String sReturn = (String) executeCall(call, new Object[] { sGroupID,
				sLang, new Integer(bExplode ? 1 : 0) });
		try {
			if (sReturn == null) {
				return null;
			} else {
				// The full reply is logged at info level before it is encoded.
				log.info( "sreturn not null, returned: " + sReturn );
				return sReturn.getBytes("UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			log.info( "unsupported encoding" ) ;
			
			throw new ServiceException(e);
		}
	}

	@Override
	public byte[] getModelSVG(String sModelID, String sLang)
			throws ServiceException, java.rmi.RemoteException {
		Call call = getCall();
		call.addParameter("modelid", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.addParameter("lang",
				org.apache.axis.Constants.XSD_STRING, ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);
		call.setOperationName(new QName("urn:adoxx-publishing", "GetModelSVG"));
		
		// The language default is applied after the call is configured; this works because
		// argument values only enter at executeCall.
		if (sLang == null)
			sLang = "en";
		
		String sReturn = (String) executeCall(call, new Object[] { sModelID, sLang });
		try {
			if (sReturn == null) {
				return null;
			} else {
				return sReturn.getBytes("UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public byte[] getModel(String sModelID, String sLang)
			throws ServiceException, java.rmi.RemoteException {
		
		log.info( "get the model, start call" ) ;
		
		Call call = getCall();
		call.addParameter("modelid", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.addParameter("lang",
				org.apache.axis.Constants.XSD_STRING, ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);
		call.setOperationName(new QName("urn:adoxx-publishing", "GetModel"));
		
		log.info( "call finished, start executing" ) ;
		
		// Only the language gets a default here; a null model id is handed to executeCall as null.
		if (sLang == null)
			sLang = "en";
		
		String sReturn = (String) executeCall(call, new Object[] { sModelID, sLang });
		try {
			if (sReturn == null) {
				return null;
			} else {
				log.info( "sreturn not null, returned " + sReturn ) ;
				return sReturn.getBytes("UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			log.info( "encoding not supported" ) ;
			throw new ServiceException(e);
		}
	}

	@Override
	public byte[] getModelVariant(String sModelID, String sVariantID)
			throws ServiceException, java.rmi.RemoteException {
		Call call = getCall();
		call.addParameter("modelid", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.addParameter("variantid", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);
		call.setOperationName(new QName("urn:adoxx-publishing",
				"GetModelVariant"));
		String sReturn = (String) executeCall(call, new Object[] { sModelID,
				sVariantID });
		try {
			if (sReturn == null) {
				return null;
			} else {
				// Variant replies are converted with ISO-8859-1, one byte per character, unlike
				// the UTF-8 used for models.
				return sReturn.getBytes("ISO-8859-1");
			}
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public byte[] getNotebook(String sModelID, String sObjID, String sLang)
			throws ServiceException, java.rmi.RemoteException {
		Call call = getCall();
		call.addParameter("modelid", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.addParameter("objectid", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.addParameter("lang", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);
		call.setOperationName(new QName("urn:adoxx-publishing", "GetNotebook"));
		// Unlike getTOC and getModel, no language default is applied here, so a null sLang is
		// handed on as null.
		String sReturn = (String) executeCall(call, new Object[] { sModelID,
				sObjID, sLang });
		try {
			if (sReturn == null) {
				return null;
			} else {
				return sReturn.getBytes("ISO-8859-1");
			}
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public byte[] executeQuery(String sQuery, String[] vParams, String sLang)
			throws ServiceException, java.rmi.RemoteException {
		Call call = getCall();
		// The encoding style is set to empty before any parameter is added, as in
		// executeQueryFromFile; both methods send an array argument.
		call.setEncodingStyle("");
		call.addParameter("query", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.addParameter("params",
				org.apache.axis.Constants.SOAP_ARRAY, ParameterMode.IN);
		call.addParameter("lang", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);
		call.setOperationName(new QName("urn:adoxx-publishing", "ExecuteQuery"));
		// Each parameter is rewritten by inParam in a copy, so the caller's array stays as it is.
		if (vParams != null) {
			vParams = vParams.clone();
			for (int i = 0; i < vParams.length; ++i) {
				vParams[i] = inParam(vParams[i]);
			}
		} else {
			// A null list becomes the shared empty array, so the params argument is never null.
			vParams= NULL_PARAM;
		}

		// Arguments follow the declared order of query, params, lang; sLang gets no default here.
		String sReturn = (String) executeCall(call, new Object[] { sQuery,
				vParams, sLang });
		try {
			if (sReturn == null) {
				return null;
			} else {
				return sReturn.getBytes("ISO-8859-1");
			}
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(e);
		}
	}

	@Override
	public byte[] executeQueryFromFile(String sQueryFilePath, String[] vParams,
			String sLang) throws ServiceException, java.rmi.RemoteException {
		Call call = getCall();
		call.setEncodingStyle("");
		call.addParameter("queryfile", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.addParameter("params",
				org.apache.axis.Constants.SOAP_ARRAY, ParameterMode.IN);
		call.addParameter("lang", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);
		call.setOperationName(new QName("urn:adoxx-publishing",
				"ExecuteQueryFromFile"));
		// The query file path is also passed to setActionURI before the call runs.
		setActionURI(sQueryFilePath);

		// Unlike executeQuery, this method makes no copy: each element of the caller's array is
		// replaced in place by its inParam form.
		if (vParams != null) {
			for (int i = 0; i < vParams.length; ++i) {
				vParams[i] = inParam(vParams[i]);
			}
		} else {
			vParams= NULL_PARAM;
		}
		
		String sReturn = (String) executeCall(call, new Object[] {
				sQueryFilePath, vParams, sLang });
		try {
			if (sReturn == null) {
				return null;
			} else {
				return sReturn.getBytes("ISO-8859-1");
			}
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(e);
		}
	}
}
