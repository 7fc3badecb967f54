/*
 * Holds the address, database and user read for one lbrs instance; LBRSWSConfigurationSingleton
 * fills one per instanceID and LBRSWSStubFactory reads the three back to build a stub.
 */
package at.telviro.publishing.gwt.server.lbrsws;

/**
 * this class holds the single LBRS config attributes
 * 
 * @see LBRSWSConfigurationSingleton
 */
public class LBRSWSConfigurationHolder {

	/**
	 * The stub factory passes this to new URL, so it must be well formed or no stub is built.
	 */
	private String lbrswsAddress;
	private String lbrswsDatabase;
	private String lbrswsUser;

	public String getLbrswsAddress() {
		return lbrswsAddress;
	}

	public void setLbrswsAddress(String lbrswsAddress) {
		this.lbrswsAddress = lbrswsAddress;
	}

	public String getLbrswsDatabase() {
		return lbrswsDatabase;
	}

	public void setLbrswsDatabase(String lbrswsDatabase) {
		this.lbrswsDatabase = lbrswsDatabase;
	}

	public String getLbrswsUser() {
		return lbrswsUser;
	}

	public void setLbrswsUser(String lbrswsUser) {
		this.lbrswsUser = lbrswsUser;
	}

}
