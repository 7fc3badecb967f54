/*
 * Extends the generated SOAP stub with executeADOWS, a call to the remote execute operation in
 * which only the script, the result variable and the holders vary. Wait time, execute time and
 * retries are fixed strings, and usertype and parameter come from the constructor. The method
 * assembles an Axis Call, sends the seven values, and copies the errorCode and result outputs into
 * the caller's holders.
 */
package com.seldatia.www.LBRS_wsdl;

import java.net.URL;

public class SemfisLBRSWSSoapBindingStub extends com.seldatia.www.LBRS_wsdl.LBRSWSSoapBindingStub {

	private String waittime = "1000";
	private String executetime = "1000";
	private String retries = "5";
	private String usertype;
	private String parameter;
	/**
	 * Set to true by the four-argument constructor; executeADOWS checks it before anything else.
	 */
	private boolean SemfisConstructor = false;

	public SemfisLBRSWSSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service, String usertype, String parameter) throws org.apache.axis.AxisFault {
		super(endpointURL, service);
		this.usertype = usertype;
		this.parameter = parameter;
		this.SemfisConstructor = true;
	}

	public void executeADOWS(
			java.lang.String script, 
			java.lang.String resultVar,
			javax.xml.rpc.holders.IntHolder errorCode, 
			javax.xml.rpc.holders.StringHolder result) 
					throws java.rmi.RemoteException, SemfisConstructorException{

		if (!this.SemfisConstructor) {
			throw new SemfisConstructorException();
		}

		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		
		org.apache.axis.client.Call _call = super.createCall();
		
		// Reuses the first operation description held by the parent stub. The argument order below
		// matches execute in LBRSWSPortType, with script sent as body.
		_call.setOperation(super._operations[0]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new javax.xml.namespace.QName("urn:LBRSWS", "execute"));

		super.setRequestHeaders(_call);
		super.setAttachments(_call);
		
		Object _resp = _call.invoke(new Object[] {waittime, executetime, retries, usertype, parameter, script, resultVar});

		// Axis may return a RemoteException as the response value; it is rethrown, so the holders
		// stay untouched.
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException)_resp;
		}
		else {
			super.extractAttachments(_call);
			java.util.Map _output = _call.getOutputParams();
			try {
				// Outputs are looked up by unqualified name; if the direct cast fails,
				// JavaUtils.convert coerces the value to the target type.
				errorCode.value = ((Integer) _output.get(new javax.xml.namespace.QName("", "errorCode"))).intValue();
			} catch (Exception _exception) {
				errorCode.value = ((Integer) org.apache.axis.utils.JavaUtils.convert(_output.get(new javax.xml.namespace.QName("", "errorCode")), int.class)).intValue();
			}

			try {
				result.value = (String) _output.get(new javax.xml.namespace.QName("", "result"));
			} catch (Exception _exception) {
				result.value = (String) org.apache.axis.utils.JavaUtils.convert(_output.get(new javax.xml.namespace.QName("", "result")), java.lang.String.class);
			}

		}
	}

}
