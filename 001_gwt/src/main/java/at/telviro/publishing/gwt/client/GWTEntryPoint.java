/*
 * GWT calls onModuleLoad when the module starts, and that method only constructs Publishing.
 */
package at.telviro.publishing.gwt.client;

import com.google.gwt.core.client.EntryPoint;

public class GWTEntryPoint implements EntryPoint {

	public GWTEntryPoint() {
	}

	public void onModuleLoad() {
		new Publishing();
	}
}
