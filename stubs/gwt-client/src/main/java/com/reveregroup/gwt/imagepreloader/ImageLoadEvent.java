/*
 * Stand-in for the reveregroup GWT image preloader's ImageLoadEvent (not served on Maven Central):
 * the outcome of one image load.
 */
package com.reveregroup.gwt.imagepreloader;

public class ImageLoadEvent {

	private String imageUrl;
	private Dimensions dimensions;

	/** dimensions is null when the image failed to load. */
	public ImageLoadEvent(String imageUrl, Dimensions dimensions) {
		this.imageUrl = imageUrl;
		this.dimensions = dimensions;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isLoadFailed() {
		return dimensions == null;
	}

	public Dimensions getDimensions() {
		return dimensions;
	}
}
