/*
 * Callback-taking twin of UserVerifierInterface; its signature must match that method with the
 * callback added.
 */
package at.telviro.publishing.gwt.client.user;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Map;

public interface UserVerifierInterfaceAsync
{
    public void verifyUserID(String instanceURI, AsyncCallback<Map<Integer, String>> callback);
}
