package at.telviro.publishing.gwt.server.lbrsws;

import at.telviro.publishing.gwt.server.lbrsws.exceptions.InvalidLBRSWSNameException;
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
 * this class loads configuration from conf/server.config.xml and provides access
 * to the configuration from other classes
 * 
 * @see LBRSWSConfigurationHolder
 * 
 * @noinstantiate
 */
public class LBRSWSConfigurationSingleton {

	/**
	 * Built eagerly when the class loads, so the config file is read once and later edits need a
	 * restart.
	 */
	private static LBRSWSConfigurationSingleton uniqueConfigurationInstance = new LBRSWSConfigurationSingleton();
	private XMLConfiguration lbrswsConfiguration = null;
	private TreeMap<String, LBRSWSConfigurationHolder> configurationMap;

	private LBRSWSConfigurationSingleton() {

		FileUtilSingleton fileUtil = FileUtilSingleton.getInstance();
		String realPath = fileUtil.getRealPath();

		/**
		 * get configuration
		 */
		try {
			// Path is the real path joined directly with "conf", so getRealPath must end with a
			// separator.
			lbrswsConfiguration = new XMLConfiguration(realPath + "conf"
					+ File.separatorChar + "server.config.xml");
		} catch (ConfigurationException e) {
			throw new IllegalStateException(e);
		}
		/**
		 * store config in this map
		 */
		configurationMap = new TreeMap<String, LBRSWSConfigurationHolder>();

		/**
		 * get all lbrs instances
		 */
		lbrswsConfiguration.setExpressionEngine(new XPathExpressionEngine());

		// XPath syntax works here only because the expression engine was switched just above.
		List fields = lbrswsConfiguration
				.configurationsAt("//Instance[instanceType = 'lbrs']");
		Iterator<?> it = fields.iterator();
		while (it.hasNext()) {
			HierarchicalConfiguration sub = (HierarchicalConfiguration) it
					.next();

			// Keys are stored exactly as written in the config and are case sensitive; a repeated
			// instanceID keeps the last entry, and an entry without one is left out, as no ID
			// names it.
			String lbrswsID = (String) sub.getProperty("instanceID");
			if (lbrswsID == null) {
				continue;
			}

			LBRSWSConfigurationHolder currentConfigHolder = new LBRSWSConfigurationHolder();
			currentConfigHolder.setLbrswsAddress((String) sub
					.getProperty("lbrswsAddress"));
			currentConfigHolder.setLbrswsDatabase((String) sub
					.getProperty("lbrswsDatabase"));
			currentConfigHolder.setLbrswsUser((String) sub
					.getProperty("lbrswsUser"));

			configurationMap.put(lbrswsID, currentConfigHolder);
		}

	}

	/**
	 * get instance of this Singleton
	 * 
	 * @return LBRSWSConfigurationSingleton
	 */
	public static LBRSWSConfigurationSingleton getInstance() {
		return uniqueConfigurationInstance;
	}

	/**
	 * returns configuration as TreeMap of LBRSWSConfigurationHolder
	 */
	public TreeMap<String, LBRSWSConfigurationHolder> getConfigurationTreeMap() {
		// Returns the live map, not a copy, so changes made by callers show up for every user of
		// the singleton.
		return configurationMap;
	}

	/**
	 * returns address as String for lbrsws ID given as String
	 * 
	 * @param lbrswsName
	 *            - lbrsws ID
	 * @returns address as String
	 * @throws InvalidLBRSWSNameException
	 */
	public String getAddress(String lbrswsName)
			throws InvalidLBRSWSNameException {
		// An unknown ID throws, but a known ID whose address element is missing returns null.
		if (configurationMap.containsKey(lbrswsName)) {
			return configurationMap.get(lbrswsName).getLbrswsAddress();
		} else {
			throw new InvalidLBRSWSNameException();
		}
	}

	/**
	 * returns database as String for lbrsws ID given as String
	 * 
	 * @param lbrswsName
	 *            - lbrsws ID
	 * @returns database as String
	 * @throws InvalidLBRSWSNameException
	 */
	public String getDatabase(String lbrswsName)
			throws InvalidLBRSWSNameException {
		if (configurationMap.containsKey(lbrswsName)) {
			return configurationMap.get(lbrswsName).getLbrswsDatabase();
		} else {
			throw new InvalidLBRSWSNameException();
		}
	}

	/***
	 * returns user as String for lbrsws ID given as String
	 * 
	 * @param lbrswsName
	 *            - lbrsws ID
	 * @returns user as String
	 * @throws InvalidLBRSWSNameException
	 */
	public String getUser(String lbrswsName) throws InvalidLBRSWSNameException {
		if (configurationMap.containsKey(lbrswsName)) {
			return configurationMap.get(lbrswsName).getLbrswsUser();
		} else {
			throw new InvalidLBRSWSNameException();
		}
	}

}
