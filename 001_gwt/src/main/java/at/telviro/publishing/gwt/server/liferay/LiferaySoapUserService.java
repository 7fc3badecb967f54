package at.telviro.publishing.gwt.server.liferay;

import at.telviro.publishing.gwt.server.util.FileUtilSingleton;

import com.liferay.client.soap.portal.model.UserSoap;
import com.liferay.client.soap.portal.service.http.UserServiceSoap;
import com.liferay.client.soap.portal.service.http.UserServiceSoapServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.xml.rpc.ServiceException;

import org.apache.axis.client.Stub;

/**
 * This Class represents a Service for the communication via the SOAP API
 * towards the liferay system. It provides a shared instance of the service
 * via getInstance().
 * 
 * 
 */
public class LiferaySoapUserService {
	/* Instances of the used SOAP classes */
	private UserServiceSoap userService;

	/* Real path to get values from liferay.properties */
	private String realPath = FileUtilSingleton.getInstance().getRealPath();

	/* Own Instance to create the singleton */
	private static LiferaySoapUserService serviceInstance = new LiferaySoapUserService();

	/* Method to get an instance of the Service */
	public static LiferaySoapUserService getInstance() {
		// The instance is built during class initialization. If the constructor throws, the first
		// use fails with ExceptionInInitializerError and later uses with NoClassDefFoundError.
		return serviceInstance;
	}

	/*
	 * Constructor which loads the connection settings from liferay.properties
	 * and generates the authenticated service from the locator
	 */
	public LiferaySoapUserService() {
		try {
			Properties props = new Properties();
			// realPath is a field initializer, so it is already set here. It must end with a
			// separator: "/srv/app/" gives "/srv/app/WEB-INF/liferay.properties".
			FileInputStream in = new FileInputStream(realPath + "WEB-INF"
					+ File.separatorChar + "liferay.properties");
			try {
				props.load(in);
			} finally {
				// Closing in finally releases the file even when load throws.
				in.close();
			}

			// Missing keys yield null values.
			String host = props.getProperty("liferay.host");
			String user = props.getProperty("liferay.user");
			String pass = props.getProperty("liferay.pass");

			UserServiceSoapServiceLocator locatorUser = new UserServiceSoapServiceLocator();
			userService = locatorUser
					.getPortal_UserService(new URL(host));

			((Stub) userService)._setProperty(Stub.USERNAME_PROPERTY, user);
			((Stub) userService)._setProperty(Stub.PASSWORD_PROPERTY, pass);

		} catch (ServiceException e) {
			throw new IllegalStateException(e);
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so its catch has to come before
			// the IOException one.
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Method that checks on the userservice the existence of an user
	 * 
	 * @param userID
	 *            ID of the user to check
	 * 
	 * @return Booleanvalue true when user exists, false when not.
	 * 
	 */
	public boolean checkExistingUser(long userID) {
		try {
			// Any RemoteException counts as "no such user", connection failures included. The
			// fetched user is discarded.
			userService.getUserById(userID);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Method that receives from the userservice the userscreenname of an user
	 * 
	 * @param userID
	 *            ID of the user to check
	 * 
	 * @return String screenname
	 * 
	 */
	public String getUserScreenName(long userID) {
		try {
			UserSoap user = userService.getUserById(userID);
			return user.getScreenName();
		} catch (RemoteException e) {
			// Any remote failure returns this fixed text instead of throwing.
			return "deleted User";
		}
	}

}
