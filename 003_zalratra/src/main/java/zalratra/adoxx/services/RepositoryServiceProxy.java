/*
 * Client stubs for a SOAP repository service in the "urn:adoxx-repository" namespace, built on
 * Apache Axis. Each method gets a Call from the inherited getCall and declares typed IN
 * parameters. It then sets the return type and operation name, hands the argument array to
 * executeCall and casts the result to the Java type of the declared XSD return type. The two file
 * methods pass the path through inParam before sending it.
 */
package zalratra.adoxx.services;

import java.io.IOException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;

public class RepositoryServiceProxy extends AbstractServiceProxy implements IRepositoryService
{
   public RepositoryServiceProxy()
   {
   }
   
   public RepositoryServiceProxy(String sURL, IServiceProxyFactory fact) throws ServiceException
   {
      super(sURL, fact);
   }

	@Override
	public boolean lockForUpdateValue(String sObjID, String sAttrName, String sModelID, int nTimeoutSecs) 
		throws ServiceException, java.rmi.RemoteException
   {
    	// Parameters are bound by position, so the order of these addParameter calls must match
    	// the order of the argument array below.
    	Call call = getCall();
    	call.addParameter("objectid", Constants.XSD_STRING, ParameterMode.IN);
    	call.addParameter("attrname", Constants.XSD_STRING, ParameterMode.IN);
    	call.addParameter("modelid", Constants.XSD_STRING, ParameterMode.IN);
    	call.addParameter("timeout", Constants.XSD_INT, ParameterMode.IN);
    	// The result is cast to Boolean and auto-unboxed into the boolean return value, so the
    	// service has to return a value here.
    	call.setReturnType(Constants.XSD_BOOLEAN);
    	call.setOperationName(new QName("urn:adoxx-repository", "LockForUpdateValue"));
    	
    	// The int timeout is boxed as an Integer to match the declared XSD_INT parameter.
    	return (Boolean)executeCall(call, new Object[]{sObjID, sAttrName, sModelID, new Integer(nTimeoutSecs)});
    }

	@Override
	public String updateValue(String sObjID, String sAttrName, String sModelID, String sLang, String sOldValue, String sNewValue) 
		throws ServiceException, java.rmi.RemoteException
   {
      Call call = getCall();
      call.addParameter("objectid", Constants.XSD_STRING, ParameterMode.IN);
      call.addParameter("attrname", Constants.XSD_STRING, ParameterMode.IN);
      call.addParameter("modelid", Constants.XSD_STRING, ParameterMode.IN);
      call.addParameter("lang", Constants.XSD_STRING, ParameterMode.IN);
      call.addParameter("oldvalue", Constants.XSD_STRING, ParameterMode.IN);
      call.addParameter("newvalue", Constants.XSD_STRING, ParameterMode.IN);
      call.setReturnType(Constants.XSD_STRING);
      call.setOperationName(new QName("urn:adoxx-repository", "UpdateValue"));
      
      // The six strings go in the same order as the six declared parameters: object, attribute,
      // model, language, old value, new value.
      return (String)executeCall(call, new Object[]{sObjID, sAttrName, sModelID, sLang, sOldValue, sNewValue});
   }

   @Override
   public long lockForUpdate(String sObjID, int nTimeoutSecs)
      throws ServiceException, java.rmi.RemoteException
   {
      Call call = getCall();
      call.addParameter("objectid", Constants.XSD_STRING, ParameterMode.IN);
      call.addParameter("timeout", Constants.XSD_INT, ParameterMode.IN);
      // XSD_LONG comes back as a Long, which is unboxed into the long result.
      call.setReturnType(Constants.XSD_LONG);
      call.setOperationName(new QName("urn:adoxx-repository", "LockForUpdate"));
      
      return (Long)(executeCall(call, new Object[]{sObjID, new Integer(nTimeoutSecs)}));
   }
   
    @Override
    public byte[] getFile(String sPath) 
   		throws ServiceException, java.rmi.RemoteException
    {
        Call call = getCall();
        call.addParameter("path", Constants.XSD_STRING, ParameterMode.IN);
        call.setReturnType(Constants.XSD_BASE64);
        call.setOperationName(new QName("urn:adoxx-repository", "GetFile"));
        
        // The path is replaced by its inParam form before it is sent; the caller's string is not
        // sent as given.
        sPath = inParam(sPath);
        
        try
        {
	        return (byte[])executeCall(call, new Object[]{sPath});
        }
        catch(java.rmi.RemoteException e)
        {
        	// a 404 fault means the file does not exist
        	if (e.getMessage().trim().startsWith("(404"))
	            return null;
        	// Any other remote fault reaches the caller unchanged.
        	throw e;
        }        
    }

	@Override
	public long putFile(String sPath, boolean bOverwrite, byte[] inData, long nSize)
		throws ServiceException, java.rmi.RemoteException
    {
		Call call = getCall();
		call.addParameter("path", Constants.XSD_STRING, ParameterMode.IN);
		// The overwrite flag travels as an int rather than a boolean.
		call.addParameter("overwrite", Constants.XSD_INT, ParameterMode.IN);
		call.addParameter("data", Constants.XSD_BASE64, ParameterMode.IN);
		call.setReturnType(Constants.XSD_LONG);
		call.setOperationName(new QName("urn:adoxx-repository", "PutFile"));
		
		try {
			// inParam can throw IOException here, and it is wrapped in ServiceException; a remote
			// fault reaches the caller as it is.
			sPath = inParam(sPath);
	        // For example, bOverwrite true is sent as 1 and false as 0.
	        return (Long)executeCall(call, new Object[]{sPath, new Integer(bOverwrite ? 1 : 0), inData});
        } catch (java.rmi.RemoteException e) {
	        throw e;
        } catch (IOException e) {
	        throw new ServiceException(e);
        }
    }
}
