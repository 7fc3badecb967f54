package com.seldatia.www.LBRS_wsdl;

/**
 * Axis 1 binding stub of LBRSWSPortType: each port operation is one RPC/encoded SOAP 1.1 call
 * in the namespace urn:LBRSWS to the stub's endpoint.
 */
public class LBRSWSSoapBindingStub extends org.apache.axis.client.Stub implements com.seldatia.www.LBRS_wsdl.LBRSWSPortType {
    /**
     * Indexed by the numbers the port methods pass to _prepareCall: 0 execute, 1 monitor, 2
     * restartLBRS, 3 shutdownLBRS, 4 changeConfiguration. Reordering the entries here means
     * changing those numbers too.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    private static final java.lang.String NAMESPACE = "urn:LBRSWS";
    private static final javax.xml.namespace.QName XSD_STRING = new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string");
    private static final javax.xml.namespace.QName XSD_INT = new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int");

    static {
        _operations = new org.apache.axis.description.OperationDesc[5];
        // execute gets no return value; its two results come back as the out parameters errorCode
        // and result, which execute() reads by name.
        _operations[0] = _createOperation("execute", new java.lang.String[] {"waittime", "executetime", "retries", "usertype", "parameter", "body", "resultVar"}, null);
        // The out parameters follow the seven in parameters, whose order must match the argument
        // array built in execute().
        org.apache.axis.description.ParameterDesc param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "errorCode"), org.apache.axis.description.ParameterDesc.OUT, XSD_INT, int.class, false, false);
        _operations[0].addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "result"), org.apache.axis.description.ParameterDesc.OUT, XSD_STRING, java.lang.String.class, false, false);
        _operations[0].addParameter(param);
        _operations[1] = _createOperation("monitor", new java.lang.String[] {"user"}, "monitorReturn");
        _operations[2] = _createOperation("restartLBRS", new java.lang.String[] {"user"}, "restartLBRSReturn");
        _operations[3] = _createOperation("shutdownLBRS", new java.lang.String[] {"user"}, "shutdownLBRSReturn");
        _operations[4] = _createOperation("changeConfiguration", new java.lang.String[] {"file"}, "changeConfigurationReturn");
    }

    /**
     * An operation with string in parameters and, when returnName is given, a string return value.
     */
    private static org.apache.axis.description.OperationDesc _createOperation(java.lang.String name, java.lang.String[] inNames, java.lang.String returnName) {
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName(name);
        // In parameters are added in array order, and invoke takes its arguments in that same
        // order.
        for (int i = 0; i < inNames.length; i++) {
            oper.addParameter(new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", inNames[i]), org.apache.axis.description.ParameterDesc.IN, XSD_STRING, java.lang.String.class, false, false));
        }
        // Without a return name the operation is declared void.
        if (returnName == null) {
            oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        } else {
            oper.setReturnType(XSD_STRING);
            oper.setReturnClass(java.lang.String.class);
            oper.setReturnQName(new javax.xml.namespace.QName("", returnName));
        }
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        return oper;
    }

    /**
     * Passing null makes the other constructor create a new Axis Service.
     */
    public LBRSWSSoapBindingStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    public LBRSWSSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         // Set after this(service), because that constructor leaves the endpoint unset.
         super.cachedEndpoint = endpointURL;
    }

    public LBRSWSSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
    }

    /**
     * Each new Call gets the stub's settings; only those that were set are copied, and any failure
     * is wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every cached property is copied onto the Call.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * A call of the given operation, ready to invoke.
     */
    private org.apache.axis.client.Call _prepareCall(int index) throws java.rmi.RemoteException {
        // Without an endpoint the call fails here, before any Call is created.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[index]);
        _call.setUseSOAPAction(true);
        // A SOAPAction header is sent, but it is empty.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation name, qualified by urn:LBRSWS, names the element of the RPC body.
        _call.setOperationName(new javax.xml.namespace.QName(NAMESPACE, _operations[index].getName()));
        setRequestHeaders(_call);
        setAttachments(_call);
        return _call;
    }

    public void execute(java.lang.String waittime, java.lang.String executetime, java.lang.String retries, java.lang.String usertype, java.lang.String parameter, java.lang.String body, java.lang.String resultVar, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder result) throws java.rmi.RemoteException {
        org.apache.axis.client.Call _call = _prepareCall(0);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {waittime, executetime, retries, usertype, parameter, body, resultVar});
        // invoke can hand back a RemoteException as its result instead of throwing it, so it is
        // rethrown here.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        // Attachments are taken from the Call before the output parameters are read.
        extractAttachments(_call);
        java.util.Map _output = _call.getOutputParams();
        errorCode.value = ((java.lang.Integer) org.apache.axis.utils.JavaUtils.convert(_output.get(new javax.xml.namespace.QName("", "errorCode")), int.class)).intValue();
        result.value = (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_output.get(new javax.xml.namespace.QName("", "result")), java.lang.String.class);
    }

    /**
     * Calls one of the operations that take a single string and return a string.
     */
    private java.lang.String _invokeString(int index, java.lang.String argument) throws java.rmi.RemoteException {
        org.apache.axis.client.Call _call = _prepareCall(index);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {argument});
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        extractAttachments(_call);
        // The return value is converted to a String.
        return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
    }

    public java.lang.String monitor(java.lang.String user) throws java.rmi.RemoteException {
        return _invokeString(1, user);
    }

    public java.lang.String restartLBRS(java.lang.String user) throws java.rmi.RemoteException {
        return _invokeString(2, user);
    }

    public java.lang.String shutdownLBRS(java.lang.String user) throws java.rmi.RemoteException {
        return _invokeString(3, user);
    }

    public java.lang.String changeConfiguration(java.lang.String file) throws java.rmi.RemoteException {
        return _invokeString(4, file);
    }
}
