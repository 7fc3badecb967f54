/*
 * Stand-in for SmartGWT's com.smartgwt.client.widgets.drawing.DrawImage, which smartgwt 2.4 lacks:
 * an image drawn at its place and size on a DrawPane.
 */
package com.smartgwt.client.widgets.drawing;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

public class DrawImage extends DrawItem {

	private String src;

	public void setSrc(String src) {
		this.src = src;
	}

	String getHtml() {
		return "<img src=\"" + SafeHtmlUtils.htmlEscape(src) + "\" style=\""
				+ getPosition() + getSize() + "\"/>";
	}
}
