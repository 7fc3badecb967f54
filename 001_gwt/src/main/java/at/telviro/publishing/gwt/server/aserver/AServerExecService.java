/*
 * Contract for running a script on a repository and fetching a model's SVG, with both failures
 * reported as RepositoryError.
 */
package at.telviro.publishing.gwt.server.aserver;

import at.telviro.publishing.gwt.server.aserver.exceptions.RepositoryError;

import java.io.Serializable;

public interface AServerExecService extends Serializable
{
	public String executeJs(String sScript) throws RepositoryError;
	public byte[] getModelSVG(String id, String lang) throws RepositoryError;
}
