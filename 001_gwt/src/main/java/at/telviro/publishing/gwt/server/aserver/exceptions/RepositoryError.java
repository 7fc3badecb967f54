/*
 * Checked exception with two texts: the message, which also lists the cause chain whenever a
 * Throwable is given, and the public nicemsg, which holds the same text without that chain.
 */
package at.telviro.publishing.gwt.server.aserver.exceptions;

public class RepositoryError extends Exception {

	private static final long serialVersionUID = -5973548093418586271L;
	public final String nicemsg;

	public RepositoryError(String msg, Throwable error) {
		super(msg+addErrorString(error));
		this.nicemsg = msg;
	}
	
	public RepositoryError(String msg, String repmsg, Throwable error) {
		super(msg+" Repository Response: "+repmsg+addErrorString(error));
		this.nicemsg = msg+" Repository Response: "+repmsg;
	}
	
	public RepositoryError(String msg, String repmsg) {
		super(msg+" Repository Response: "+repmsg);
		this.nicemsg = msg+" Repository Response: "+repmsg;
	}
	public RepositoryError(String msg) {
		super(msg);
		this.nicemsg = msg;
	}

	/**
	 * error must not be null. A cause "timeout" wrapping "refused" yields "\ncaused
	 * by:timeout\nrefused".
	 */
	private final static String addErrorString(Throwable error) {
		String theErrorCause = "\ncaused by:"+error.getMessage();
		error=error.getCause();
		while(error!=null){
			theErrorCause+= ("\n"+error.getMessage());
			error = error.getCause();
		}
		return theErrorCause;
	}
}
