package zalratra.adoxx.services;

import javax.xml.rpc.ServiceException;

/**
 * Lock calls hand back a lock result that the matching update or putFile call takes as its lock
 * argument.
 */
public interface IRepositoryService extends IRemoteService {
	boolean lockForUpdateValue(String sArtefactID, String sAttributeName, String sLang, int nLockType) throws ServiceException, java.rmi.RemoteException;
	String updateValue(String sArtefactID, String sAttributeName, String sValue, String sLang, String sLockID, String sErrorCode) throws ServiceException, java.rmi.RemoteException;
	long lockForUpdate(String sArtefactID, int nLockType) throws ServiceException, java.rmi.RemoteException;
	long putFile(String sFilePath, boolean bOverwrite, byte[] bytesToWrite, long nLockID) throws ServiceException, java.rmi.RemoteException;
	byte[] getFile(String sFilePath) throws ServiceException, java.rmi.RemoteException;

}
