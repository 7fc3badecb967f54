/*
 * Holds one shared vertical layout, created lazily through GWT deferred binding on the first
 * getInstance call.
 */
package at.telviro.publishing.gwt.client;

import com.google.gwt.core.client.GWT;
import com.smartgwt.client.widgets.layout.VLayout;

public class MainPanel extends VLayout {

	private static MainPanel singleton;

	public static MainPanel getInstance() {
		if (singleton == null) {
			singleton = GWT.create(MainPanel.class);
		}
		return singleton;
	}
}
