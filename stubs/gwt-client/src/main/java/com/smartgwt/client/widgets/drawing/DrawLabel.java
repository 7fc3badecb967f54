/*
 * Stand-in for SmartGWT's com.smartgwt.client.widgets.drawing.DrawLabel, which smartgwt 2.4 lacks:
 * a line of text drawn at its place on a DrawPane.
 */
package com.smartgwt.client.widgets.drawing;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class DrawLabel extends DrawItem {

	private String contents = "";

	public void setContents(String contents) {
		this.contents = contents;
	}

	String getHtml() {
		return "<div style=\"" + getPosition() + "white-space:nowrap\">"
				+ SafeHtmlUtils.htmlEscape(contents) + "</div>";
	}
}
