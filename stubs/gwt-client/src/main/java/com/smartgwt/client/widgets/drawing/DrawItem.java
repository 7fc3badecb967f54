/*
 * Stand-in for SmartGWT's com.smartgwt.client.widgets.drawing.DrawItem, which smartgwt 2.4 lacks:
 * the shared part of DrawImage, DrawRect and DrawLabel (pane, position and size).
 */
package com.smartgwt.client.widgets.drawing;

abstract class DrawItem {

	private DrawPane drawPane;
	protected int left;
	protected int top;
	protected int width;
	protected int height;

	public void setDrawPane(DrawPane drawPane) {
		this.drawPane = drawPane;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/** Puts the item on its pane. */
	public void draw() {
		drawPane.addItem(this);
	}

	/** The item as an HTML element placed on the pane. */
	abstract String getHtml();

	String getPosition() {
		return "position:absolute;left:" + left + "px;top:" + top + "px;";
	}

	String getSize() {
		return "width:" + width + "px;height:" + height + "px;";
	}
}
