/*
 * Builds the remote service clients, taking their context either from an HTTP servlet request or
 * from a set of credentials, and exchanges credentials for renewed ones through relogin; the
 * platform client also takes an admin URL.
 */
package zalratra.adoxx.services;

import javax.servlet.http.HttpServletRequest;
import javax.xml.rpc.ServiceException;

public interface IServiceProxyFactory {
	Credentials relogin(Credentials cred) throws ServiceException, java.rmi.RemoteException;
	IPublishingService createPublishingServiceProxy(HttpServletRequest request) throws ServiceException;
	IJsShellService createJsShellServiceProxy(HttpServletRequest request) throws ServiceException;
	IJsShellService createJsShellServiceProxy(Credentials cred) throws ServiceException;
	IRepositoryService createRepositoryServiceProxy(HttpServletRequest request) throws ServiceException;
	IRepositoryService createRepositoryServiceProxy(Credentials cred) throws ServiceException;
	IPlatformService createPlatformServiceProxy(HttpServletRequest request,String sAdminURL) throws ServiceException;
}
