/*
 * Configures a remote service client: action URI, request and response compression, timeout and
 * the credentials it uses.
 */
package zalratra.adoxx.services;

import javax.xml.rpc.ServiceException;

public interface IRemoteService {
	void setActionURI(String sActionURI);
	void setCompression(boolean bCompressRequest, boolean bCompressResponse);
	void setTimeout(int nTimeout);
	void setCredentials(Credentials cred) throws ServiceException;
	Credentials getCredentials() throws ServiceException;
}
