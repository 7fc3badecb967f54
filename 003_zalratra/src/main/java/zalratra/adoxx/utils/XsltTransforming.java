/*
 * Caches a compiled XSLT stylesheet for each path as a servlet context attribute, and recompiles
 * it when the file's modification time grows. getTransformer finds or creates the holder stored
 * under a key built from the path. It asks _getStyle for the compiled Templates and returns a
 * fresh Transformer made from them on each call.
 */
package zalratra.adoxx.utils;

import java.io.File;

import javax.servlet.ServletContext;
import javax.xml.rpc.ServiceException;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public class XsltTransforming 
{
   private long m_nLastModified = 0;
   private Templates m_xsl = null;
   
   /**
    * Synchronized because holders live in the shared servlet context and concurrent requests may
    * reach the same one. For example, a file last modified at 1000 is newer than the initial 0, so
    * it is compiled and 1000 is stored. A later call sees 1000 not greater than 1000 and reuses
    * the cache.
    */
   private synchronized Templates _getStyle(String sStyle)
      throws TransformerConfigurationException
   {
      File file = new File(sStyle);
      if (file.lastModified() > m_nLastModified)
         m_xsl = null;
      
      if (m_xsl == null)
      {
         TransformerFactory tFactory = TransformerFactory.newInstance();
         m_xsl = tFactory.newTemplates(new StreamSource(file));
         
         m_nLastModified = file.lastModified();
      }
      return m_xsl;
   }
   
   public static Transformer getTransformer(ServletContext context, String sStylePath)
   	throws ServiceException
   {
		String sKey = "adoxx.style." + sStylePath;
		XsltTransforming that = (XsltTransforming) context.getAttribute(sKey);
		if (that == null)
      {
         that = new XsltTransforming();
			context.setAttribute(sKey, that);
      }
      
		try
      {
         Templates style = that._getStyle(sStylePath);
         // Templates may be shared between threads, but a Transformer is not thread-safe, so each
         // caller gets its own.
         return style.newTransformer();
      }
		catch (Exception e)
      {
         e.printStackTrace();
         throw new ServiceException(e);
      }
   }
}
