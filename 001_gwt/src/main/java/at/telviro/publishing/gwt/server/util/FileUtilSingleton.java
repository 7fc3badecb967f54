package at.telviro.publishing.gwt.server.util;

import java.io.File;

/**
 * Holds the web application root path for the other classes, which read it when they are
 * constructed.
 */
public class FileUtilSingleton {

	/* singleton */
	private static FileUtilSingleton myFileUtil = new FileUtilSingleton();

	/* fields */
	private String realPath;
	private boolean isInitialized;
	
	// -----------------------------------------------------------
	
	/**
	 * Constructor
	 */
	private FileUtilSingleton() {
		// do nothing
	}
	
	/**
	 * getInstance
	 * @return unique instance
	 */
	public static FileUtilSingleton getInstance() {
		return myFileUtil;
	}
	
	/**
	 * getRealPath
	 * @return realPath
	 */
	public String getRealPath() {
		// Null until setRealPath is called.
		return this.realPath;
	}
	
	/**
	 * Set the real path
	 * @param realPath path to the file or directory
	 */
	public void setRealPath(String realPath) {
		// callers join file names directly onto it, so it ends with a separator (Jetty gives none)
		this.realPath = realPath.endsWith(File.separator) ? realPath : realPath + File.separator;
		// Callers can check isInitialized before building objects that read the path.
		this.setInitialized(true);
	}

	/**
	 * Check if fileUtil is initialized
	 * @return true if initialized
	 */
	public boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * Set initialized
	 * @param isInitialized true or false
	 */
	private void setInitialized(boolean isInitialized) {
		this.isInitialized = isInitialized;
	}

}
