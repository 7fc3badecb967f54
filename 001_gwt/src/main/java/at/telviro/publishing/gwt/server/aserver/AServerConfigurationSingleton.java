/*
 * Loads the A-Server instance settings once, when the class is initialized, and serves them by
 * instance ID. The constructor reads conf/server.config.xml below the real path from
 * FileUtilSingleton, selects each Instance element whose instanceType is aserver, and stores one
 * AServerConfigurationHolder per instanceID in a TreeMap. The three lookup methods share that map,
 * throw InvalidAServerInstanceIDException for an ID it lacks, and never reload the file.
 */
package at.telviro.publishing.gwt.server.aserver;

import at.telviro.publishing.gwt.server.aserver.exceptions.InvalidAServerInstanceIDException;
import at.telviro.publishing.gwt.server.util.FileUtilSingleton;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;

/**
 * This singleton class provides the access to repository settings contained inside
 * a <tt>XMLConfiguration</tt> of the "commons-configuration" library. If all values there are
 * loaded once, they can be retrieved multiple times. 
 * 
 *
 */
public class AServerConfigurationSingleton
{
	/**
	 * Built eagerly during class initialization, so an IllegalStateException from the constructor
	 * surfaces as ExceptionInInitializerError when the class is first used.
	 */
	private static AServerConfigurationSingleton configurationInstance = 
		new AServerConfigurationSingleton();
	
	private XMLConfiguration aServerConfiguration = null;
	
	private TreeMap<String, AServerConfigurationHolder> configurationMap;
	
	@SuppressWarnings("unchecked")
	private AServerConfigurationSingleton()
	{
		FileUtilSingleton fileUtil = FileUtilSingleton.getInstance();
		String realPath = fileUtil.getRealPath();
		
		try
		{
			// The file name follows realPath plus "conf" directly, so realPath must end with a
			// separator.
			aServerConfiguration = new XMLConfiguration(realPath + "conf" + File.separatorChar + 
					"server.config.xml");
		}
		catch (ConfigurationException e)
		{
			throw new IllegalStateException(e);
		}
		
		configurationMap = new TreeMap<String, AServerConfigurationHolder>();
		
		// Must be set before configurationsAt, because the query below and the child keys read
		// later, such as instanceID, are XPath expressions.
		aServerConfiguration.setExpressionEngine(new XPathExpressionEngine());
		
		List<HierarchicalConfiguration> fields = aServerConfiguration
				.configurationsAt("//Instance[instanceType = 'aserver']");
		
		Iterator<HierarchicalConfiguration> it = fields.iterator();
		
		while(it.hasNext())
		{
			HierarchicalConfiguration sub = it.next();
			String instanceID = (String)sub.getProperty("instanceID");
			// an Instance without an instanceID is left out, as no ID names it
			if(instanceID == null)
			{
				continue;
			}
			
			AServerConfigurationHolder currentConfigHolder = new AServerConfigurationHolder();
			// A missing child element leaves null in the holder, and nothing here rejects it.
			currentConfigHolder.setAServerAddress((String)sub.getProperty("aserverAddress"));
			currentConfigHolder.setAServerUser((String)sub.getProperty("aserverUsername"));
			currentConfigHolder.setAServerPass((String)sub.getProperty("aserverUserPass"));
			
			// For a duplicate instanceID, the later element replaces the earlier one.
			configurationMap.put(instanceID, currentConfigHolder);
		}
	}
	
	public static AServerConfigurationSingleton getInstance()
	{
		return configurationInstance;
	}
	
	public TreeMap<String, AServerConfigurationHolder> getConfigurationTreeMap()
	{
		// Returns the field itself, so any change a caller makes is seen by the lookup methods
		// below.
		return configurationMap;
	}
	
	public String getAddress(String instanceID) throws InvalidAServerInstanceIDException
	{
		// A null ID makes TreeMap.containsKey throw NullPointerException under natural ordering,
		// so the declared exception is never reached.
		if(configurationMap.containsKey(instanceID))
		{
			return configurationMap.get(instanceID).getAServerAddress();
		}
		else
		{
			throw new InvalidAServerInstanceIDException();
		}
	}
	
	public String getUser(String instanceID) throws InvalidAServerInstanceIDException
	{
		if(configurationMap.containsKey(instanceID))
		{
			return configurationMap.get(instanceID).getAServerUser();
		}
		else
		{
			throw new InvalidAServerInstanceIDException();
		}
	}
	
	public String getPassword(String instanceID) throws InvalidAServerInstanceIDException
	{
		if(configurationMap.containsKey(instanceID))
		{
			return configurationMap.get(instanceID).getAServerPass();
		}
		else
		{
			throw new InvalidAServerInstanceIDException();
		}
	}
}
