/*
 * Axis client service that hands out LBRSWSSoapBindingStub instances for the single LBRSWS port.
 * The endpoint address and WSDD port name are instance fields read each time a stub is built, so
 * their setters affect only stubs created afterwards. Lookups by interface, by qualified port name
 * or through getLBRSWS all end in building a stub at the current address and setting a port name
 * on it.
 */
package com.seldatia.www.LBRS_wsdl;

public class LBRSWSLocator extends org.apache.axis.client.Service implements com.seldatia.www.LBRS_wsdl.LBRSWS {

    public LBRSWSLocator() {
    }


    public LBRSWSLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public LBRSWSLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for LBRSWS
    private java.lang.String LBRSWS_address = "http://localhost:8080/LBRSWS/services/LBRSWS";

    public java.lang.String getLBRSWSAddress() {
        return LBRSWS_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String LBRSWSWSDDServiceName = "LBRSWS";

    public java.lang.String getLBRSWSWSDDServiceName() {
        return LBRSWSWSDDServiceName;
    }

    /**
     * Changes the port name given to stubs created later by getLBRSWS(URL) and getPort(Class).
     */
    public void setLBRSWSWSDDServiceName(java.lang.String name) {
        LBRSWSWSDDServiceName = name;
    }

    /**
     * The address string is parsed only now, so a malformed value set earlier surfaces here as a
     * ServiceException wrapping the MalformedURLException.
     */
    public com.seldatia.www.LBRS_wsdl.LBRSWSPortType getLBRSWS() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(LBRSWS_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getLBRSWS(endpoint);
    }

    public com.seldatia.www.LBRS_wsdl.LBRSWSPortType getLBRSWS(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            LBRSWSSoapBindingStub _stub = new LBRSWSSoapBindingStub(portAddress, this);
            // The port name is "LBRSWS" unless setLBRSWSWSDDServiceName replaced it.
            _stub.setPortName(getLBRSWSWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            // An AxisFault is swallowed and null is returned, so callers must check for null
            // rather than catch an exception.
            return null;
        }
    }

    public void setLBRSWSEndpointAddress(java.lang.String address) {
        LBRSWS_address = address;
    }


    // Use to get a proxy class for LBRSWS
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts the port type or any type that extends or implements it; any other interface
            // falls through to the ServiceException below. Unlike getLBRSWS(URL), every failure
            // here is wrapped as a ServiceException.
            if (com.seldatia.www.LBRS_wsdl.LBRSWSPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                LBRSWSSoapBindingStub _stub = new LBRSWSSoapBindingStub(new java.net.URL(LBRSWS_address), this);
                _stub.setPortName(getLBRSWSWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null port name falls back to lookup by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so "LBRSWS" in any namespace selects the stub from
        // getLBRSWS(), which may be null.
        if ("LBRSWS".equals(inputPortName)) {
            return getLBRSWS();
        }
        else  {
            // Other port names still get the stub chosen by interface, and the caller's full QName
            // then replaces its port name; the cast relies on the stub being an Axis Stub.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.seldatia.com/LBRS.wsdl", "LBRSWS");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://www.seldatia.com/LBRS.wsdl", "LBRSWS"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Exact, case-sensitive match: "LBRSWS" updates the address, while "lbrsws" or any other name
// throws.
if ("LBRSWS".equals(portName)) {
            setLBRSWSEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Drops the namespace and delegates; a null QName throws NullPointerException.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
