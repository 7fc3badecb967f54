package at.telviro.publishing.gwt.server.aserver;

import at.telviro.publishing.gwt.server.util.FileReaderService;
import at.telviro.publishing.gwt.server.util.FileUtilSingleton;

import java.io.File;
import java.io.IOException;
import java.util.TreeMap;

/**
 * The class provides a singleton instance, which contains all JavaScripts as Strings used to communicate with
 * A-Server repositories.
 * 
 *
 */
public class AServerJSReaderSingleton
{
	/** Instance of the singleton class */
	private static AServerJSReaderSingleton jsReaderSingleton = new AServerJSReaderSingleton();
	
	/** TreeMap containing the file names as keys and their contents as JavaScript strings */
	private TreeMap<String, AServerJSReaderHolder> filemap;
	
	/** Real file path to the JavaScript files */
	private String realPath;
	
	/** The default constructor creates an instance of the file util and fills the map with its entries */
	private AServerJSReaderSingleton()
	{
		FileUtilSingleton fileUtil = FileUtilSingleton.getInstance();
		
		realPath = fileUtil.getRealPath();
		
		filemap = new TreeMap<String, AServerJSReaderHolder>();
		
		// Each name gets its own holder object so that entries do not share content.
		try
		{
			AServerJSReaderHolder holder = new AServerJSReaderHolder();
			String getModel = FileReaderService.readFileAsString(realPath + "aserver_js" + 
					File.separatorChar + "ait_getModelXML.js");
			
			holder.setFileContent(getModel);
			
			// The map key, not the file name, is what getFileContent expects, e.g. "getModelXML"
			// for ait_getModelXML.js.
			filemap.put("getModelXML", holder);
			
			holder = new AServerJSReaderHolder();
			String getChildGroupIDs = FileReaderService.readFileAsString(realPath + "aserver_js" + 
					File.separatorChar + "pub_getChildModelGroupIDs.js");
			
			holder.setFileContent(getChildGroupIDs);
			
			filemap.put("getChildGroupIDs", holder);
			
			holder = new AServerJSReaderHolder();
			String getChildGroupName = FileReaderService.readFileAsString(realPath + "aserver_js" + 
					File.separatorChar + "pub_getChildModelGroupName.js");
			
			holder.setFileContent(getChildGroupName);
			
			filemap.put("getChildGroupName", holder);
			
			holder = new AServerJSReaderHolder();
			String getChildModelIDs = FileReaderService.readFileAsString(realPath + "aserver_js" + 
					File.separatorChar + "pub_getChildModelIDs.js");
			
			holder.setFileContent(getChildModelIDs);
			
			filemap.put("getChildModelIDs", holder);
			
			holder = new AServerJSReaderHolder();
			String getChildModelName = FileReaderService.readFileAsString(realPath + "aserver_js" + 
					File.separatorChar + "pub_getChildModelName.js");
			
			holder.setFileContent(getChildModelName);
			
			filemap.put("getChildModelName", holder);
			
			holder = new AServerJSReaderHolder();
			String getRootModelID = FileReaderService.readFileAsString(realPath + "aserver_js" + 
					File.separatorChar + "pub_getRootModelID.js");
			
			holder.setFileContent(getRootModelID);
			
			filemap.put("getRootModelID", holder);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Returns the instance of the singleton class
	 * @return instance of the class
	 */
	public static AServerJSReaderSingleton getInstance()
	{
		return jsReaderSingleton;
	}
	
	/**
	 * Returns the map with all filenames used as keys and the corresponding JavaScript content as value
	 * @return fileMap
	 */
	public TreeMap<String, AServerJSReaderHolder> getFileMap()
	{
		return filemap;
	}
	
	/**
	 * Looks up the content of the JavaScript with the given ID from the map of JavaScripts
	 * @param id - the filename of the script
	 * @return content of the script
	 */
	public String getFileContent(String id)
	{
		// An ID that is not in the map makes get return null, and the call on it throws
		// NullPointerException.
		return filemap.get(id).getFileContent();
	}
}
