/*
 * Holds one login's name, password, ticket, login type and repository id, and derives a bare user
 * name from the login name; ticket and repository id can be set later, the rest are fixed at
 * construction.
 */
package zalratra.adoxx.services;

public class Credentials {
	private String m_sUser;
	private String m_sPassword;
	private String m_sTicket;
	private String m_sRepoId;
	private String m_sLoginType;
	private String m_sLoginName;

	public Credentials(String sLoginName, String sPassword, String sTicket,
			String sLoginType) {
		m_sLoginName = sLoginName;
		if (m_sLoginName.indexOf("\\") > -1) {
			m_sUser = m_sLoginName.substring(
					m_sLoginName.indexOf("\\") + 1, m_sLoginName
							.length());
		} else if (m_sLoginName.indexOf("@") > -1) {
			m_sUser = m_sLoginName.substring(0, m_sLoginName
					.indexOf("@"));
		} else {
			m_sUser = m_sLoginName;
		}
		m_sPassword = sPassword;
		m_sTicket = sTicket;
		m_sLoginType = sLoginType;
	}

	public String getUser() {
		return m_sUser;
	}

	public String getLoginName() {
		return m_sLoginName;
	}

	String getPassword() {
		return m_sPassword;
	}

	public String getTicket() {
		return m_sTicket;
	}

	public void setTicket(String sTicket) {
		m_sTicket = sTicket;
	}

	public String getRepoId() {
		return m_sRepoId;
	}

	public String getLoginType() {
		return m_sLoginType;
	}

	public void setRepoId(String sRepoId) {
		m_sRepoId = sRepoId;
	}
}
