/*
 * Stand-in for SmartGWT's com.smartgwt.client.widgets.drawing.DrawPane, which smartgwt 2.4 lacks.
 * A Canvas whose drawn items are absolutely placed HTML elements in its own contents, so they lie
 * under the pane's child canvases.
 */
package com.smartgwt.client.widgets.drawing;

import java.util.ArrayList;
import java.util.List;

import com.smartgwt.client.widgets.Canvas;

public class DrawPane extends Canvas {

	private List<DrawItem> items = new ArrayList<DrawItem>();

	public DrawPane() {
		// the items are the pane's contents, which a Canvas with children shows only when allowed
		setAttribute("allowContentAndChildren", true, false);
	}

	public void setAutoDraw(boolean autoDraw) {
		setAttribute("autoDraw", autoDraw, false);
	}

	void addItem(DrawItem item) {
		if (!items.contains(item)) {
			items.add(item);
		}
		render();
	}

	/** Removes every drawn item from the pane; child canvases stay. */
	public void destroyItems() {
		// SmartGWT destroys the items; this stub only drops them from the pane.
		items.clear();
		render();
	}

	private void render() {
		StringBuilder html = new StringBuilder();
		for (DrawItem item : items) {
			html.append(item.getHtml());
		}
		setContents(html.toString());
	}
}
