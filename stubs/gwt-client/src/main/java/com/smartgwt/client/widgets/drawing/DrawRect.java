/*
 * Stand-in for SmartGWT's com.smartgwt.client.widgets.drawing.DrawRect, which smartgwt 2.4 lacks:
 * a rectangle outline drawn on a DrawPane.
 */
package com.smartgwt.client.widgets.drawing;

public class DrawRect extends DrawItem {

	private String lineColor = "#808080";
	private int lineWidth = 1;

	public void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	/** Shows the rectangle: draws it if it is not on its pane yet. */
	public void show() {
		draw();
	}

	String getHtml() {
		return "<div style=\"" + getPosition() + getSize()
				+ "box-sizing:border-box;border:" + lineWidth + "px solid "
				+ lineColor + "\"></div>";
	}
}
