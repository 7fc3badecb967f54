package at.telviro.publishing.gwt.server.aserver;

/**
 * This class is part of the configuration file reader, containing the settings for every
 * A-Server instance.
 * 
 * It is a data holder for the values inside the repository configuration XML file,
 * specifying the URL, a user name and a password.
 *
 */
public class AServerConfigurationHolder
{
	/**
	 * Filled from the XML configuration; any value is null if its element is missing from the
	 * file.
	 */
	private String aserverAddress;
	
	private String aserverUser;
	
	private String aserverPass;
	
	public String getAServerAddress()
	{
		return aserverAddress;
	}
	
	public String getAServerUser()
	{
		return aserverUser;
	}
	
	public String getAServerPass()
	{
		return aserverPass;
	}
	
	public void setAServerAddress(String address)
	{
		aserverAddress = address;
	}
	
	public void setAServerUser(String user)
	{
		aserverUser = user;
	}
	
	public void setAServerPass(String pass)
	{
		aserverPass = pass;
	}
}
