package at.telviro.publishing.gwt.server.lbrsws.util;

import com.seldatia.www.LBRS_wsdl.SemfisConstructorException;
import com.seldatia.www.LBRS_wsdl.SemfisLBRSWSSoapBindingStub;

import java.rmi.RemoteException;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

/**
 * 
 * Class that uses static methods in order to return basic information about
 * ADOScripts
 * 
 * 
 */
public class StaticADOScriptUtil {

	/**
	 * Method that utilises the ADOScript that opens a file from a LBRS in the
	 * LBRS' working memory. It is using the lbrsStub to execute the ADOScript
	 * and the specified modelid to determine the according model in the LBRS'
	 * working memory.
	 * 
	 * @param lbrsStub
	 *            representing the stub of the matching LBRS Web Service
	 * 
	 * @param modelid
	 *            representing the set modelid of the according model
	 * 
	 */
	public static void openModel(SemfisLBRSWSSoapBindingStub lbrsStub,
			String modelid) {

		// Set-up ADOScript
		String script = "CC \"Modeling\" OPEN " + "modelids:"
				+ "\"" + modelid + "\"" + "\n";

		// Set-up destination variable //TODO check if now really is needed
		// within ADOScript
		String destination = "opened";

		// Solely required for sending
		IntHolder exitCode = new IntHolder();

		// The object the result will be sent to
		StringHolder scriptOutput = new StringHolder();

		// Both catch blocks in every method here rethrow as unchecked IllegalStateException.
		// Callers see one exception type and need no throws clause. OPEN takes "modelids:" with
		// the id in quotes, while the other commands in this class pass "modelid:" unquoted.
		try {
			// openModel never reads scriptOutput, so only the two exceptions below signal a
			// problem to the caller.
			lbrsStub.executeADOWS(script, destination, exitCode, scriptOutput);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		} catch (SemfisConstructorException e) {
			throw new IllegalStateException(e);
		}

	}

	/**
	 * Method that utilises the ADOScript that closes a file from a LBRS in the
	 * LBRS' working memory. It is using the lbrsStub to execute the ADOScript
	 * and the specified modelid to determine the according model in the LBRS'
	 * working memory.
	 * 
	 * @param lbrsStub
	 *            representing the stub of the matching LBRS Web Service
	 * 
	 * @param modelid
	 *            representing the set modelid of the according model
	 * 
	 */
	public static void closeModel(SemfisLBRSWSSoapBindingStub lbrsStub,
			String modelid) {

		// Set-up ADOScript
		String script = "CC \"Modeling\" CLOSE " + "modelid:"
				+ modelid + "\n";

		// Set-up destination variable
		String destination = "";

		// Solely required for sending
		IntHolder exitCode = new IntHolder();

		// The object the result will be sent to
		StringHolder scriptOutput = new StringHolder();

		try {
			// The destination is empty and the output is not read. Closing reports nothing back
			// beyond the exceptions below.
			lbrsStub.executeADOWS(script, destination, exitCode, scriptOutput);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		} catch (SemfisConstructorException e) {
			throw new IllegalStateException(e);
		}

	}

	/**
	 * Method that utilises the ADOScript to load a model after the model has
	 * been opened in a LBRS' Memory. It is using the lbrsStub to execute the
	 * ADOScript and the specified modelid to determine the according model in
	 * the LBRS' working memory.
	 * 
	 * @param lbrsStub
	 *            representing the stub of the matching LBRS Web Service
	 * 
	 * @param modelid
	 *            representing the set modelid of the according model
	 * 
	 */
	public static String loadModel(SemfisLBRSWSSoapBindingStub lbrsStub,
			String modelid) {

		// Set-up ADOScript
		String script = "CC \"Core\" LOAD_MODEL " + "modelid:"
				+ modelid + "\n";

		// Set-up destination variable
		String destination = "isloaded";

		// Solely required for sending
		IntHolder exitCode = new IntHolder();

		// The object the result will be sent to
		StringHolder scriptOutput = new StringHolder();

		try {
			// The returned text is the value reported for the "isloaded" destination.
			lbrsStub.executeADOWS(script, destination, exitCode, scriptOutput);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		} catch (SemfisConstructorException e) {
			throw new IllegalStateException(e);
		}

		// Returned as raw text without interpretation. If the service sets no value, the holder
		// keeps its initial null and null is returned.
		return scriptOutput.value;
	}

	/**
	 * Method that utilises the ADOScript to save a model in a LBRS' Memory.
	 * It is using the lbrsStub to execute the ADOScript and the specified
	 * modelid to determine the according model in the LBRS' working memory.
	 * 
	 * 
	 * @param lbrsStub
	 *            representing the stub of the matching LBRS Web Service
	 * 
	 * @param modelid
	 *            representing the set modelid of the according model
	 * @throws IllegalStateException
	 *            when the model was not saved
	 */
	public static void saveModel(SemfisLBRSWSSoapBindingStub lbrsStub,
			String modelid) {
		// Set-up ADOScript
		String script = "CC \"Core\" SAVE_MODEL " + "modelid:"
				+ modelid + "\n";

		// Set-up destination variable
		String destination = "ecode";

		// Solely required for sending
		IntHolder exitCode = new IntHolder();

		// The object the result will be sent to
		StringHolder scriptOutput = new StringHolder();

		try {
			// The "ecode" destination carries the result code of SAVE_MODEL that is checked below.
			lbrsStub.executeADOWS(script, destination, exitCode, scriptOutput);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		} catch (SemfisConstructorException e) {
			throw new IllegalStateException(e);
		}
		// the error code of SAVE_MODEL: 0 when the model was saved
		if (!"0".equals(scriptOutput.value)) {
			// Anything other than exactly "0" throws, including null and "00". For example, model
			// 12 with ecode "1" gives "model 12 not saved, ecode 1".
			throw new IllegalStateException("model " + modelid + " not saved, ecode " + scriptOutput.value);
		}

	}

	/**
	 * Method that utilises the ADOScript to discard a model in a LBRS' Memory.
	 * It is using the lbrsStub to execute the ADOScript and the specified
	 * modelid to determine the according model in the LBRS' working memory.
	 * 
	 * 
	 * @param lbrsStub
	 *            representing the stub of the matching LBRS Web Service
	 * 
	 * @param modelid
	 *            representing the set modelid of the according model
	 * 
	 */
	public static void discardModel(SemfisLBRSWSSoapBindingStub lbrsStub,
			String modelid) {

		// Set-up ADOScript
		String script = "CC \"Core\" DISCARD_MODEL " + "modelid:"
				+ modelid + "\n";

		// Set-up destination variable
		String destination = "ecode";

		// Solely required for sending
		IntHolder exitCode = new IntHolder();

		// The object the result will be sent to
		StringHolder scriptOutput = new StringHolder();

		try {
			// Unlike saveModel, the returned ecode is not compared here, so a nonzero code does
			// not throw.
			lbrsStub.executeADOWS(script, destination, exitCode, scriptOutput);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		} catch (SemfisConstructorException e) {
			throw new IllegalStateException(e);
		}

	}

	/**
	 * Method that requests the value of a specific objectinstance with the
	 * help of an ADOScript. The ADOScript tries to request the according
	 * attributeid of the attributename and classid and tries to find the value
	 * of the to the objID matching attributeid.
	 * 
	 * @param lbrsStub
	 *            representing the stub of the matching LBRS Web Service
	 * 
	 * @param objid
	 *            representing the set objectid of the according object instance
	 *            to find
	 * 
	 * @param classid
	 *            representing the set classid to find an according attribute
	 *            id
	 * 
	 * @param attributename
	 *            representing the according attributename to the classid, to
	 *            find the correct attributeid
	 * 
	 * @return A string representing the attribute value
	 */
	public static String getAttributeValueByAttrName(
			SemfisLBRSWSSoapBindingStub lbrsStub, String objid, String classid,
			String attributename) {

		// Set-up ADOScript
		StringBuffer script = new StringBuffer();

		// Find attribute based on the attribute name and the classid
		script.append(("CC \"Core\" GET_ATTR_ID classid:" + classid)
				+ " attrname:\"" + attributename + "\"" + "\n");

		// Request the value of the according attribute in string format
		script.append("CC \"Core\" GET_ATTR_VAL objid:" + objid
				+ " attrid:(attrid) as-string" + " \n");

		// Set-up destination variable
		String destination = "val";

		// Solely required for sending
		IntHolder exitCode = new IntHolder();

		// The object the result will be sent to
		StringHolder scriptOutput = new StringHolder();

		// The script runs in one call. GET_ATTR_ID leaves its result in attrid, which the second
		// line reads through "(attrid)", so the two lines must stay in this order.
		try {
			lbrsStub.executeADOWS(script.toString(), destination, exitCode,
					scriptOutput);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		} catch (SemfisConstructorException e) {
			throw new IllegalStateException(e);
		}

		// The value comes back as text because of as-string. It is null if the service sets no
		// value.
		return scriptOutput.value;

	}

	/**
	 * Method that requests the value of an attribute of a specific
	 * objectinstance with the help of an ADOScript, using the given
	 * attributeid directly.
	 * 
	 * @param lbrsStub
	 *            representing the stub of the matching LBRS Web Service
	 * @param objid
	 *            representing the set objectid of the according object instance
	 * @param classid
	 *            not used by the script
	 * @param attrid
	 *            representing the id of the attribute to read
	 * @return A string representing the attribute value
	 */
	public static String getAttributeValueByAttrID(
			SemfisLBRSWSSoapBindingStub lbrsStub, String objid, String classid,
			String attrid) {

		// Set-up ADOScript
		StringBuffer script = new StringBuffer();

		// Request the value of the according attribute in string format
		script.append("CC \"Core\" GET_ATTR_VAL objid:" + objid + " attrid:"
				+ attrid + " as-string" + " \n");

		// Set-up destination variable
		String destination = "val";

		// Solely required for sending
		IntHolder exitCode = new IntHolder();

		// The object the result will be sent to
		StringHolder scriptOutput = new StringHolder();

		// classid is not used. The attribute id goes straight into a single GET_ATTR_VAL line,
		// with no lookup by name.
		try {
			lbrsStub.executeADOWS(script.toString(), destination, exitCode,
					scriptOutput);
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		} catch (SemfisConstructorException e) {
			throw new IllegalStateException(e);
		}

		// Same as by name: the text of "val", or null if nothing was set.
		return scriptOutput.value;

	}

}
