/*
 * Mutable holder for one script's text, kept as a map value.
 */
package at.telviro.publishing.gwt.server.aserver;

public class AServerJSReaderHolder
{
	String filecontent;
	
	public void setFileContent(String content)
	{
		filecontent = content;
	}
	
	public String getFileContent()
	{
		return filecontent;
	}
}
