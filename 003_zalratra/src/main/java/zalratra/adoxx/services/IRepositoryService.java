package zalratra.adoxx.services;

import javax.xml.rpc.ServiceException;

/**
 * Locking and updating of objects and their attribute values, and reading and writing of repository files.
 */
public interface IRepositoryService extends IRemoteService {
	boolean lockForUpdateValue(String sObjID, String sAttrName, String sModelID, int nTimeoutSecs) throws ServiceException, java.rmi.RemoteException;
	String updateValue(String sObjID, String sAttrName, String sModelID, String sLang, String sOldValue, String sNewValue) throws ServiceException, java.rmi.RemoteException;
	long lockForUpdate(String sObjID, int nTimeoutSecs) throws ServiceException, java.rmi.RemoteException;
	long putFile(String sPath, boolean bOverwrite, byte[] inData, long nSize) throws ServiceException, java.rmi.RemoteException;
	byte[] getFile(String sPath) throws ServiceException, java.rmi.RemoteException;

}
