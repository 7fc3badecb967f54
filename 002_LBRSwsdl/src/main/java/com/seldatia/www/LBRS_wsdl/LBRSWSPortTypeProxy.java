/*
 * Lazy wrapper that implements the port type by delegating to a stub. Initialization builds the
 * stub from a new LBRSWSLocator. It then either pushes the stored endpoint into the stub or, when
 * none was given, reads the stub's default endpoint back. Each remote method re-runs
 * initialization while the stub is still null, then forwards its arguments unchanged.
 */
package com.seldatia.www.LBRS_wsdl;

public class LBRSWSPortTypeProxy implements com.seldatia.www.LBRS_wsdl.LBRSWSPortType {
    private String _endpoint = null;
    private com.seldatia.www.LBRS_wsdl.LBRSWSPortType lBRSWSPortType = null;

    public LBRSWSPortTypeProxy() {
        _initLBRSWSPortTypeProxy();
    }

    public LBRSWSPortTypeProxy(String endpoint) {
        // Set before initialization so that it overrides the locator's default address.
        _endpoint = endpoint;
        _initLBRSWSPortTypeProxy();
    }

    private void _initLBRSWSPortTypeProxy() {
        try {
            // A ServiceException here is ignored and getLBRSWS can also return null; either way
            // the stub stays null, and the next call retries.
            lBRSWSPortType = (new com.seldatia.www.LBRS_wsdl.LBRSWSLocator()).getLBRSWS();
            if (lBRSWSPortType != null) {
                // Uses the standard JAX-RPC endpoint property. When an endpoint is given, for
                // example by the String constructor, the stub is redirected to it. When none is
                // given, _endpoint takes the stub's address, so getEndpoint reports it.
                if (_endpoint != null)
                    ((javax.xml.rpc.Stub)lBRSWSPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
                else
                    _endpoint = (String)((javax.xml.rpc.Stub)lBRSWSPortType)._getProperty("javax.xml.rpc.service.endpoint.address");
            }

        }
        catch (javax.xml.rpc.ServiceException serviceException) {}
    }

    public String getEndpoint() {
        return _endpoint;
    }

    public void setEndpoint(String endpoint) {
        _endpoint = endpoint;
        // With no stub yet, the value is kept and applied by the next initialization.
        if (lBRSWSPortType != null)
            ((javax.xml.rpc.Stub)lBRSWSPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);

    }

    public com.seldatia.www.LBRS_wsdl.LBRSWSPortType getLBRSWSPortType() {
        // Initializes on demand, but can still return null if initialization fails.
        if (lBRSWSPortType == null)
            _initLBRSWSPortTypeProxy();
        return lBRSWSPortType;
    }

    public void execute(java.lang.String waittime, java.lang.String executetime, java.lang.String retries, java.lang.String usertype, java.lang.String parameter, java.lang.String body, java.lang.String resultVar, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder result) throws java.rmi.RemoteException{
        if (lBRSWSPortType == null)
            _initLBRSWSPortTypeProxy();
        lBRSWSPortType.execute(waittime, executetime, retries, usertype, parameter, body, resultVar, errorCode, result);
    }

    public java.lang.String monitor(java.lang.String user) throws java.rmi.RemoteException{
        if (lBRSWSPortType == null)
            _initLBRSWSPortTypeProxy();
        return lBRSWSPortType.monitor(user);
    }

    public java.lang.String restartLBRS(java.lang.String user) throws java.rmi.RemoteException{
        if (lBRSWSPortType == null)
            _initLBRSWSPortTypeProxy();
        return lBRSWSPortType.restartLBRS(user);
    }

    public java.lang.String shutdownLBRS(java.lang.String user) throws java.rmi.RemoteException{
        if (lBRSWSPortType == null)
            _initLBRSWSPortTypeProxy();
        return lBRSWSPortType.shutdownLBRS(user);
    }

    public java.lang.String changeConfiguration(java.lang.String file) throws java.rmi.RemoteException{
        if (lBRSWSPortType == null)
            _initLBRSWSPortTypeProxy();
        return lBRSWSPortType.changeConfiguration(file);
    }


}
