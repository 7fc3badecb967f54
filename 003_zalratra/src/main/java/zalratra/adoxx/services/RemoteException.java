/*
 * Turns an Axis fault string that begins with "ADOxx:" into a message and an error code.
 */
package zalratra.adoxx.services;

import org.apache.axis.AxisFault;

public class RemoteException extends java.rmi.RemoteException {
	
	private static final long serialVersionUID = -7592373769324182974L;
	private String m_sMessage;
	private String m_sCode;
	
	public RemoteException(java.rmi.RemoteException e) throws java.rmi.RemoteException {
		if (e instanceof AxisFault) {
			AxisFault axEx = (AxisFault) e;
			String s = axEx.getFaultString( ) ;
			if( s.startsWith( "ADOxx:" ) ) {
				// For example, "ADOxx:Lock failed: try later:42" gives the message "Lock failed:
				// try later" and the code "42".
				int nColPos = s.lastIndexOf( ':' );
				m_sMessage = s.substring( "ADOxx:".length( ), nColPos );
				m_sCode = s.substring( nColPos + 1 );
				return;
			}
		}
		// Other exceptions are rethrown from the constructor, so no wrapper is built.
		throw e;
	}
	
	@Override
	public String getMessage() {
		return m_sMessage;
	}
	
	public String getErrorCode() {
		return m_sCode;
	}
	
}
