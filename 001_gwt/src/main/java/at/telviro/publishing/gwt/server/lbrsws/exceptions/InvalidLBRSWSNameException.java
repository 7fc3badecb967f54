package at.telviro.publishing.gwt.server.lbrsws.exceptions;

/**
 * InvalidLBRSWSNameException is thrown when the service name in the 
 * LBRS Web Services group does not match.
 */
public class InvalidLBRSWSNameException extends Exception {

	/**
	 * Checked exception with no state of its own; every constructor passes its arguments straight
	 * to Exception, so message and cause behave exactly as there.
	 */
	private static final long serialVersionUID = -6915594779118014817L;

	/**
	 * Public constructor.
	 */
	public InvalidLBRSWSNameException(){
		super();
	}
	
	
	/**
	 * Constructor.
	 * @param message Message parameter
	 */
	public InvalidLBRSWSNameException(String message){
		super(message);
	}
	
	/**
	 * Constructor.
	 * @param cause Cause parameter
	 */
	public InvalidLBRSWSNameException(Throwable cause){
		super(cause);
	}
	
	/**
	 * Constructor.
	 * @param message Message parameter
	 * @param cause Cause parameter
	 */
	public InvalidLBRSWSNameException(String message, Throwable cause){
		super(message, cause);
	}
}
