/*
 * JAX-RPC service view of the LBRSWS port: its default address and stub lookups, either at that
 * address or at a given URL.
 */
package com.seldatia.www.LBRS_wsdl;

public interface LBRSWS extends javax.xml.rpc.Service {
    public java.lang.String getLBRSWSAddress();

    public com.seldatia.www.LBRS_wsdl.LBRSWSPortType getLBRSWS() throws javax.xml.rpc.ServiceException;

    public com.seldatia.www.LBRS_wsdl.LBRSWSPortType getLBRSWS(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
