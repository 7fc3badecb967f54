/*
 * Declares the server call that checks the user for a given instance URI and answers with an
 * integer-keyed map of strings, which UserVerifierCallback reads.
 */
package at.telviro.publishing.gwt.client.user;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.Map;

@RemoteServiceRelativePath("userservice")
public interface UserVerifierInterface extends RemoteService
{

    public Map<Integer, String> verifyUserID(String instanceURI);
        
}
