/*
 * Runs a script on a remote service, given as text or as a file path with string arguments.
 */
package zalratra.adoxx.services;

import javax.xml.rpc.ServiceException;

public interface IJsShellService extends IRemoteService {
	String executeJs(String sJS) throws ServiceException, java.rmi.RemoteException;
	String executeJsFromFile(String sPathToFile, String[] vParams) throws ServiceException, java.rmi.RemoteException;
}
