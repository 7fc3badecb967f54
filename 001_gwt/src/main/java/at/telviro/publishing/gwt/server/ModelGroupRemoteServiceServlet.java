/*
 * Answers a client request for the contents of one model group by querying one of two repository
 * back ends and packing the child groups and models into a GroupModelContainer. The instance type
 * picks the path: "lbrs" sends textual Core commands through a SOAP binding stub, and "aserver"
 * runs JavaScript, built from named script bodies, through an AServerExec stub. Both paths first
 * turn "root" into a real group ID, then fetch the child group IDs with one name per ID, then the
 * model IDs with one name per ID, so each ID list and its name list stay index-aligned. Repository
 * failures surface as an IllegalStateException.
 */
package at.telviro.publishing.gwt.server;

import at.telviro.publishing.gwt.client.modelgroup.GroupModelContainer;
import at.telviro.publishing.gwt.client.modelgroup.ModelGroupExchangeInterface;
import at.telviro.publishing.gwt.server.aserver.AServerExec;
import at.telviro.publishing.gwt.server.aserver.AServerJSReaderSingleton;
import at.telviro.publishing.gwt.server.aserver.AServerStubFactory;
import at.telviro.publishing.gwt.server.aserver.exceptions.RepositoryError;
import at.telviro.publishing.gwt.server.lbrsws.LBRSWSStubFactory;

import com.seldatia.www.LBRS_wsdl.SemfisLBRSWSSoapBindingStub;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.ArrayList;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.apache.log4j.Logger;

public class ModelGroupRemoteServiceServlet extends RemoteServiceServlet implements
		ModelGroupExchangeInterface {
	
	private static final long serialVersionUID = -4377902208762563088L;
	/**
	 * The factories are shared by every request; each request keeps the stub it gets in a local
	 * variable.
	 */
	private LBRSWSStubFactory lbrsStubFactory = new LBRSWSStubFactory(); 
	
	private AServerStubFactory aServerStubFactory = new AServerStubFactory();
	
	private static final Logger log = Logger.getLogger("logfile");

	/**
	 * Any instance type other than the exact, case-sensitive strings "lbrs" and "aserver" falls
	 * through both branches and returns null.
	 */
	@Override
	public GroupModelContainer getModelsAndGroups(String instanceType, String instanceID, String modelgroupid) {
		
		log.info("client requested " + instanceType +" modelgroup " + modelgroupid + " on instance " + instanceID);
		
		if (instanceType.equals("lbrs")) {
			
			// The LBRS instance ID is lower-cased before the stub lookup, while the aserver branch
			// passes its ID unchanged.
			SemfisLBRSWSSoapBindingStub lbrsStub = lbrsStubFactory.getBindingStub(instanceID.toLowerCase());
			
			String mgroupIDs = "";
			String modelIDs = "";
			StringBuffer modelNamesBuffer = new StringBuffer();
			
			ArrayList<String> mgroupIDList = new ArrayList<String>();
			ArrayList<String> mgroupNamesList = new ArrayList<String>();
			ArrayList<String> modelIDsList = new ArrayList<String>();
			ArrayList<String> modelNamesList = new ArrayList<String>();
			GroupModelContainer resultContainer = new GroupModelContainer();
	
			
			// "root" in any letter case is replaced by the repository's real root group ID before
			// the children are queried; if that lookup fails, the request fails.
			if(modelgroupid.equalsIgnoreCase("root")){
				try {
					String script = "CC \"Core\" GET_ROOT_MODELGROUP_ID\n";
					String resultVar = "mgroupid";
					IntHolder errorCode = new IntHolder();
					StringHolder result = new StringHolder();
					// The command's reply comes back in the result holder and becomes the group ID
					// used by every later query.
					lbrsStub.executeADOWS(script, resultVar, errorCode, result);
					modelgroupid = result.value;
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}			
			}			
			
	
			try {
				// The ID is spliced into the command text unquoted, so it must be one non-empty
				// token; otherwise no child query runs, and the IllegalArgumentException is caught
				// below and rethrown wrapped in an IllegalStateException.
				if (!isScriptToken(modelgroupid)) {
					throw new IllegalArgumentException("invalid modelgroup id: " + modelgroupid);
				}
				String script = "CC \"Core\" GET_MODELGROUP_CHILDREN mgroupid:" + modelgroupid + "\n";			
				String resultVar = "submgroupids";
				IntHolder errorCode = new IntHolder();
				StringHolder result = new StringHolder();
				lbrsStub.executeADOWS(script, resultVar, errorCode, result);
				mgroupIDs = result.value;
				
				// The reply is split at each single whitespace character, so "12 34" gives the two
				// IDs "12" and "34".
				String[] mgroupIDsSep = mgroupIDs.split("\\s");
	
				// An empty reply would split into one empty string, so this guard keeps a group
				// without children from yielding a phantom ID.
				if(!mgroupIDs.isEmpty()){			
					for (String mgroupID : mgroupIDsSep) {
						mgroupIDList.add(mgroupID);
						
						// One extra round trip per child group; each name is added right after its
						// ID, so index i in both lists describes the same group.
						script = "CC \"Core\" GET_MODELGROUP_NAME mgroupid:" + mgroupID + "\n";
						resultVar = "mgroupname";
						errorCode = new IntHolder();
						result = new StringHolder();
						lbrsStub.executeADOWS(script, resultVar, errorCode, result);			
						mgroupNamesList.add(result.value);
					}
				}
				// Any exception aborts the rest of the block and fails the request.
				script = "CC \"Core\" GET_MODELGROUP_MODELS mgroupid:" + modelgroupid + " getversionids\n";												
				resultVar = "modelids";
				errorCode = new IntHolder();
				result = new StringHolder();
				lbrsStub.executeADOWS(script, resultVar, errorCode, result);
				modelIDs = result.value;
				
				if(!modelIDs.isEmpty()){				
											
					String[] modelIDsSep =  modelIDs.split("\\s");
					for (String modelID : modelIDsSep) {
						modelIDsList.add(modelID);
						
						script = "CC \"Core\" GET_MODEL_BASENAME modelid:" + modelID + "\n";			
						resultVar = "basename";
						errorCode = new IntHolder();
						result = new StringHolder();
						lbrsStub.executeADOWS(script, resultVar, errorCode, result);
						modelNamesBuffer.append(result.value + "@");
						modelNamesList.add(result.value);
					}
					
				}
	
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			resultContainer.setModelgroupIDs(mgroupIDList);
			resultContainer.setModelgroupNames(mgroupNamesList);
			resultContainer.setModelIDs(modelIDsList);
			resultContainer.setModelNames(modelNamesList);
			
		
			return resultContainer;
		}
		else if (instanceType.equals("aserver")) {
			AServerExec aServerStub;
			try {
				// A ServiceException from the stub lookup fails the request before any script
				// runs.
				aServerStub = aServerStubFactory.getAServerStub(instanceID);
			} catch (ServiceException e1) {
				throw new IllegalStateException(e1);
			}
			// Each query takes a named script body from the singleton, appends one pub_ function
			// call with the quoted ID as its argument, and runs the combined text.
			AServerJSReaderSingleton fileSingleton = AServerJSReaderSingleton.getInstance();
			String mgroupIDs = "";
			String modelIDs = "";
			
			ArrayList<String> mgroupIDList = new ArrayList<String>();
			ArrayList<String> mgroupNamesList = new ArrayList<String>();
			ArrayList<String> modelIDsList = new ArrayList<String>();
			ArrayList<String> modelNamesList = new ArrayList<String>();
			GroupModelContainer resultContainer = new GroupModelContainer();
						
			// As in the LBRS branch, a failed root lookup fails the request.
			if(modelgroupid.equalsIgnoreCase("root")){
				// The root script runs as fetched, with no appended call, and its return value
				// becomes the group ID.
				String script = fileSingleton.getFileContent("getRootModelID");				
				try {
					modelgroupid = aServerStub.executeJs(script);
				} catch (RepositoryError e) {
					throw new IllegalStateException(e);
				}
			}			
			
			try {
				String script = fileSingleton.getFileContent("getChildGroupIDs");
				// The ID sits inside a double-quoted JavaScript literal, so it is escaped first to
				// keep it inside that literal.
				script += "pub_getChildModelGroupIDs(\"" + escapeJsString(modelgroupid) + "\");";
				mgroupIDs = aServerStub.executeJs(script);				
														
				if(!mgroupIDs.isEmpty()){
					String[] mgroupIDsSep =  mgroupIDs.split("\\s");
					for (String mgroupID : mgroupIDsSep) {
						mgroupIDList.add(mgroupID);
						
						// The body is fetched anew for each child because script was reassigned,
						// so the call is appended to a fresh copy rather than to the previous
						// script.
						script = fileSingleton.getFileContent("getChildGroupName");
						script += "pub_getChildModelGroupName(\"" + escapeJsString(mgroupID) + "\");";				
						mgroupNamesList.add(aServerStub.executeJs(script));
					}
				}
				
				script = fileSingleton.getFileContent("getChildModelIDs");
				script += "pub_getChildModelIDs(\"" + escapeJsString(modelgroupid) + "\");";
				modelIDs = aServerStub.executeJs(script);		
				
				if(!modelIDs.isEmpty()){
					String[] modelIDsSep =  modelIDs.split("\\s");
					for (String modelID : modelIDsSep) {
						modelIDsList.add(modelID);
						
						script = fileSingleton.getFileContent("getChildModelName");
						script += "pub_getChildModelName(\"" + escapeJsString(modelID) + "\");";
						modelNamesList.add(aServerStub.executeJs(script));
					}
				}
			} catch (RepositoryError e) {
				throw new IllegalStateException(e);
			}
			resultContainer.setModelgroupIDs(mgroupIDList);
			resultContainer.setModelgroupNames(mgroupNamesList);
			resultContainer.setModelIDs(modelIDsList);
			resultContainer.setModelNames(modelNamesList);
				
			return resultContainer;
		}
		
		return null;
	}

	/**
	 * Accepts a value as one command token: non-null, non-empty and free of whitespace, double
	 * quotes, parentheses and ISO control characters. For example, "abc12" passes, while "1 2" and
	 * "" fail.
	 */
	private static boolean isScriptToken(String value) {
		if (value == null || value.isEmpty()) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isWhitespace(c) || c == '"' || c == '(' || c == ')' || Character.isISOControl(c)) {
				return false;
			}
		}
		return true;
	}

	private static String escapeJsString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '"' || c == '\'' || c == '\\' || c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
