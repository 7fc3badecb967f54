/*
 * Stand-in for the reveregroup GWT image preloader's image size type (not served on Maven Central):
 * the natural width and height of a loaded image.
 */
package com.reveregroup.gwt.imagepreloader;

public class Dimensions {

	private int width;
	private int height;

	public Dimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
