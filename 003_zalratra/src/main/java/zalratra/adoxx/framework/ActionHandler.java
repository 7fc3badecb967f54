package zalratra.adoxx.framework;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.rpc.ServiceException;

/**
 * Interface for an action handler.
 */
public interface ActionHandler
{
   /**
    * This method is called by DispatchServlet when an action associated with this handler was
    * triggered
    */
   public void performAction(HttpServlet servlet, HttpServletRequest request, HttpServletResponse response) throws ServiceException, RemoteException;
}
