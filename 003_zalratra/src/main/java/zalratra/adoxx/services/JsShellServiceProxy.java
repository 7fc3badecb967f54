/*
 * Sends script execution requests as SOAP calls through Apache Axis; each method takes a fresh
 * call from the inherited getCall and declares its parameters, return type and operation in the
 * urn:adoxx-jsservice namespace. Values pass through inParam before executeCall and through
 * outParam after it.
 */
package zalratra.adoxx.services;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;

public class JsShellServiceProxy extends AbstractServiceProxy
		implements IJsShellService {
	
	public JsShellServiceProxy() {
		super();
	}
	
	public JsShellServiceProxy( String sURL ) throws ServiceException {
		super( sURL );
	}
	
	public JsShellServiceProxy( String sURL, IServiceProxyFactory fact ) throws ServiceException {
		super( sURL, fact );
	}
	
	@Override
	public String executeJs( String sScript ) throws ServiceException, java.rmi.RemoteException {
		Call call = getCall();
		   
		call.addParameter( "js", org.apache.axis.Constants.XSD_STRING, ParameterMode.IN );
		call.setReturnType( org.apache.axis.Constants.XSD_STRING );
		call.setOperationName( new QName( "urn:adoxx-jsservice", "ExecuteJs" ) );
		sScript = inParam( sScript );
		String sReturn = (String) executeCall( call, new Object[] { sScript } );
		return outParam( sReturn );
	}
	
	@Override
	public String executeJsFromFile( String sScriptFile, String[] params ) throws ServiceException, java.rmi.RemoteException {
		Call call = getCall();
		// The encoding style is set to empty only in this method, which is the one that sends an
		// array argument.
		call.setEncodingStyle("");  
		
		call.addParameter( "jsfile", org.apache.axis.Constants.XSD_STRING, ParameterMode.IN );
		call.addParameter( "args", org.apache.axis.Constants.SOAP_ARRAY, ParameterMode.IN );
		call.setReturnType( org.apache.axis.Constants.XSD_STRING );
		call.setOperationName( new QName( "urn:adoxx-jsservice", "ExecuteJsFromFile" ) );
		// The script file path is also passed to setActionURI before the call runs.
		setActionURI( sScriptFile );
		// Each element of params is replaced in place by its inParam form, so the caller's array
		// changes; params must be non-null.
		for ( int i = 0; i < params.length; ++i ) {
			params[i] = inParam( params[i] ) ;
		}
		String sReturn = (String) executeCall( call, new Object[] { sScriptFile, params } );
		return outParam( sReturn );
	}
}
