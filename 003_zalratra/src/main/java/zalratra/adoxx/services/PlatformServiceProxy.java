/*
 * Calls the login, logout and snapshot operations in the urn:adoxx-platform namespace over Apache
 * Axis SOAP, each method building a fresh call from the inherited getCall and running it through
 * executeCall. The login methods return the server's string reply unchanged; the snapshot reply
 * string is turned into bytes.
 */
package zalratra.adoxx.services;

import java.io.UnsupportedEncodingException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Call;

public class PlatformServiceProxy extends AbstractServiceProxy implements
		IPlatformService {

	public PlatformServiceProxy(String sURL) throws ServiceException {
		super(sURL);
	}

	public PlatformServiceProxy(String sURL, String sWebtierUser,
			String sWebtierPassword) throws ServiceException {
		super(sURL);
	}

	@Override
	public String standardLogin(String sUserName, String sPassword)
			throws ServiceException, java.rmi.RemoteException {
		Call call = getCall();

		call.addParameter("username", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.addParameter("password", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);
		call.setOperationName(new QName("urn:adoxx-platform", "StandardLogin"));
		// Arguments are passed in the order the parameters were added: username, then password.
		return (String) executeCall(call, new Object[] { sUserName, sPassword });
	}

	/*
	 * Same as standardLogin, but calls the SSOLogin operation.
	 */
	public String standardSSOLogin(String sUserName, String sPassword)
			throws ServiceException, java.rmi.RemoteException {
		Call call = getCall();

		call.addParameter("username", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.addParameter("password", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);
		call.setOperationName(new QName("urn:adoxx-platform", "SSOLogin"));
		return (String) executeCall(call, new Object[] { sUserName, sPassword });
	}

	@Override
	public String webtierLogin(String sUserName) throws ServiceException,
			java.rmi.RemoteException {
		Call call = getCall();

		call.addParameter("username", org.apache.axis.Constants.XSD_STRING,
				ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);
		call.setOperationName(new QName("urn:adoxx-platform", "WebtierLogin"));
		// Only a username is sent; this call carries no password.
		return (String) executeCall(call, new Object[] { sUserName });
	}

	@Override
	public void logout() throws ServiceException, java.rmi.RemoteException {
		Call call = getCall();

		call.setOperationName(new QName("urn:adoxx-platform", "Logout"));
		// No arguments are sent and no return type is declared, so any reply is discarded.
		executeCall(call, null);
	}

	@Override
	public byte[] getSnapshot() throws ServiceException, java.rmi.RemoteException {
		Call call = getCall();
		call.setOperationName(new QName("urn:adoxx-platform", "GetSnapshot"));
		String sReturn = (String) executeCall(call, new Object[] {});
		try {
			// A null reply is passed on as null rather than as an empty array.
			if (sReturn == null) {
				return null;
			}
			// ISO-8859-1 maps each character from 0 to 255 to one byte of the same value, so the
			// reply string becomes its raw bytes; a character above 255 would become a question
			// mark.
			return sReturn.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(e);
		}
	}
}
