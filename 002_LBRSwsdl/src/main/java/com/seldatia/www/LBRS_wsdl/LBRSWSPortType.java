/*
 * Remote interface of the LBRSWS service: one script execution that returns an error code and a
 * result through JAX-RPC in-out holders instead of a return value. Four further calls each send
 * one string and return a string.
 */
package com.seldatia.www.LBRS_wsdl;

public interface LBRSWSPortType extends java.rmi.Remote {

    /**
     * Executes the ADO script
     */
    public void execute(java.lang.String waittime, java.lang.String executetime, java.lang.String retries, java.lang.String usertype, java.lang.String parameter, java.lang.String body, java.lang.String resultVar, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder result) throws java.rmi.RemoteException;
    public java.lang.String monitor(java.lang.String user) throws java.rmi.RemoteException;
    public java.lang.String restartLBRS(java.lang.String user) throws java.rmi.RemoteException;
    public java.lang.String shutdownLBRS(java.lang.String user) throws java.rmi.RemoteException;
    public java.lang.String changeConfiguration(java.lang.String file) throws java.rmi.RemoteException;
}
