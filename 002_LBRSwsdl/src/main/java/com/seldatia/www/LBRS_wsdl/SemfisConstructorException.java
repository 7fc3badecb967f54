package com.seldatia.www.LBRS_wsdl;

/**
 * Thrown when a stub call needs the usertype and parameter values, but the stub
 * was not created through the constructor that sets them.
 */
public class SemfisConstructorException extends Exception {

    /**
     * Fixed serial version so serialized instances stay compatible across builds.
     */
    private static final long serialVersionUID = 3719971351830584573L;

    public SemfisConstructorException() {
        super();
    }

    public SemfisConstructorException(String message) {
        super(message);
    }

    public SemfisConstructorException(Throwable cause) {
        super(cause);
    }

    public SemfisConstructorException(String message, Throwable cause) {
        super(message, cause);
    }
    
    
}
