/*
 * Fetches publishing content from a remote service as bytes: a group's table of contents, a model,
 * its SVG or a variant, an object's notebook, and the results of a query given inline or as a file
 * path with string parameters.
 */
package zalratra.adoxx.services;

import javax.xml.rpc.ServiceException;

public interface IPublishingService extends IRemoteService {
	byte[] getTOC(String sGroupID, String sLang,  boolean explode) throws ServiceException, java.rmi.RemoteException;
	byte[] getModelSVG(String sModelID, String sLang) throws ServiceException, java.rmi.RemoteException;
	byte[] getModel(String sModelID, String sLang) throws ServiceException, java.rmi.RemoteException;
	byte[] getModelVariant(String sModelID, String sVariantID) throws ServiceException, java.rmi.RemoteException;
	byte[] getNotebook(String sModelID, String sObjectID, String sLang) throws ServiceException, java.rmi.RemoteException;
	byte[] executeQuery(String sQuery, String[] vParams, String sLang) throws ServiceException, java.rmi.RemoteException;
	byte[] executeQueryFromFile(String sPathToFile, String[] vParams, String sLang) throws ServiceException, java.rmi.RemoteException;
}
