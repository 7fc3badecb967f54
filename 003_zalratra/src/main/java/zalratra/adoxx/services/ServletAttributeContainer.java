/*
 * Adapts a ServletContext to IAttributeContainer, so values read and written through it are shared
 * application-wide by every request of that web application.
 */
package zalratra.adoxx.services;

import javax.servlet.ServletContext;

public class ServletAttributeContainer implements IAttributeContainer
{
    private ServletContext m_sc;
 
    public ServletAttributeContainer(ServletContext sc)
    {
       m_sc = sc;
    }

    @Override
    public Object getAttribute(String sKey)
    { return m_sc.getAttribute(sKey); }

    @Override
    public void setAttribute(String sKey, Object aValue)
   { m_sc.setAttribute(sKey, aValue); }
}
