package at.telviro.publishing.gwt.server.lbrsws.exceptions;

/**
 * InvalidStubReferenceException is thrown when the stub can not
 * be assigned a valid reference.
 */
public class InvalidStubReferenceException extends Exception {

	/**
	 * Checked exception with no state of its own; every constructor passes its arguments straight
	 * to Exception, so callers must catch or declare it.
	 */
	private static final long serialVersionUID = 306783964055087247L;

	/**
	 * Public constructor.
	 */
	public InvalidStubReferenceException() {
		super();
	}

	/**
	 * Constructor.
	 * @param message Message parameter
	 */
	public InvalidStubReferenceException(String message) {
		super(message);
	}
	
	/**
	 * Constructor.
	 * @param cause Cause parameter
	 */
	public InvalidStubReferenceException(Throwable cause) {
		super(cause);
	}

	/**
	 * Constructor.
	 * @param message Message parameter
	 * @param cause Cause parameter
	 */
	public InvalidStubReferenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
