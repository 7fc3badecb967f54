/*
 * Logs in by username and password or by username only, logs out, and fetches a snapshot as bytes
 * from a remote platform service.
 */
package zalratra.adoxx.services;

import javax.xml.rpc.ServiceException;

public interface IPlatformService {
	String standardLogin(String sUserName, String sPassword) throws ServiceException, java.rmi.RemoteException;
	String webtierLogin(String sUserName) throws ServiceException, java.rmi.RemoteException;
	void logout() throws ServiceException, java.rmi.RemoteException;
	byte[] getSnapshot() throws ServiceException, java.rmi.RemoteException;
}
