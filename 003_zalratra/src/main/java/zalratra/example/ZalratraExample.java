package zalratra.example;

import zalratra.adoxx.services.BasicServiceProxyFactory;
import zalratra.adoxx.services.Credentials;
import zalratra.adoxx.services.IJsShellService;
import zalratra.adoxx.services.IPlatformService;
import zalratra.adoxx.services.IPublishingService;
import zalratra.adoxx.services.IRepositoryService;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Logs in to an A-Server and uses each proxy kind once, printing what comes back.
 * Arguments: [server URL [user password]], by default http://localhost:54321 webuser webpass.
 */
public class ZalratraExample
{
	public static void main(String[] args) throws Exception
	{
		String sURL = args.length > 0 ? args[0] : "http://localhost:54321";
		// User and password are taken only when all three arguments are given; with two, the
		// second one is ignored.
		String sUser = args.length > 2 ? args[1] : "webuser";
		String sPassword = args.length > 2 ? args[2] : "webpass";

		BasicServiceProxyFactory factory = new BasicServiceProxyFactory(sUser, sPassword, sURL);
		// The proxies below are all made with these credentials.
		Credentials creds = factory.getCreds();
		System.out.println("Logged in as " + creds.getUser() + ", ticket " + creds.getTicket());

		// JavaScript shell
		IJsShellService shell = factory.createJsShellServiceProxy(creds);
		// The root group id is the argument of getTOC below.
		String sRoot = shell.executeJs("repo.getRootGroupID()");
		System.out.println("executeJs, root model group: " + sRoot);

		// Publishing: the table of contents, then the first activity found by a query
		IPublishingService publishing = factory.createPublishingServiceProxy(creds);
		System.out.println("getTOC: " + new String(publishing.getTOC(sRoot, "en", true), "UTF-8"));
		byte[] result = publishing.executeQuery("class = ?", new String[] { "Activity" }, "en");
		System.out.println("executeQuery: " + new String(result, "UTF-8"));
		// With no item element in the answer, item(0) is null and the next line fails.
		Element item = (Element)DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(result)).getDocumentElement().getElementsByTagName("item").item(0);
		String sModelID = item.getAttribute("model");
		String sObjectID = item.getAttribute("id");
		System.out.println("getModel: " + new String(publishing.getModel(sModelID, "en"), "UTF-8"));
		System.out.println("getModelSVG: " + new String(publishing.getModelSVG(sModelID, "en"), "UTF-8"));
		System.out.println("executeJsFromFile: "
				+ shell.executeJsFromFile("/scripts/countObjects.js", new String[] { sModelID }));

		// Repository: files, locks and a changed attribute value
		IRepositoryService repository = factory.createRepositoryServiceProxy(creds);
		byte[] data = "Hello from the example".getBytes("UTF-8");
		// The byte count passed is the full length of data.
		System.out.println("putFile: " + repository.putFile("/example/hello.txt", true, data, data.length) + " bytes");
		System.out.println("getFile: " + new String(repository.getFile("/example/hello.txt"), "UTF-8"));
		System.out.println("getFile of a missing file: " + repository.getFile("/example/missing.txt"));
		System.out.println("lockForUpdate: lock " + repository.lockForUpdate(sObjectID, 60));
		// The value is locked before updateValue changes it.
		System.out.println("lockForUpdateValue: " + repository.lockForUpdateValue(sObjectID, "Reviewed", sModelID, 60));
		// The last two arguments are swapped in the reset below, which turns "yes" back into the
		// empty value.
		System.out.println("updateValue: " + repository.updateValue(sObjectID, "Reviewed", sModelID, "en", "", "yes"));
		System.out.println("getNotebook: " + new String(publishing.getNotebook(sModelID, sObjectID, "en"), "UTF-8"));
		// "Reviewed" set back as it was, so that a second run gives the same answers
		repository.lockForUpdateValue(sObjectID, "Reviewed", sModelID, 60);
		repository.updateValue(sObjectID, "Reviewed", sModelID, "en", "yes", "");

		// Platform
		IPlatformService platform = factory.createPlatformServiceProxy(null, sURL);
		System.out.println("getSnapshot: " + new String(platform.getSnapshot(), "UTF-8"));
		platform.logout();
		System.out.println("Logged out");
	}
}
