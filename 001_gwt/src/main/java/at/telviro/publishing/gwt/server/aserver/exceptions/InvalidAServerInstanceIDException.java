package at.telviro.publishing.gwt.server.aserver.exceptions;

/**
 * thrown when the aserver instanceID is invalid, e.g. when no 
 * matching instanceID can be found.
 */
public class InvalidAServerInstanceIDException extends Exception {

	private static final long serialVersionUID = 8970684669002890543L;

	/**
	 * Each constructor only forwards to the matching Exception constructor, so message and cause
	 * behave as in any checked exception.
	 */
	public InvalidAServerInstanceIDException() {
		super();
	}

	public InvalidAServerInstanceIDException(String message) {
		super(message);
	}

	public InvalidAServerInstanceIDException(Throwable cause) {
		super(cause);
	}

	public InvalidAServerInstanceIDException(String message, Throwable cause) {
		super(message, cause);
	}

	
	
}
