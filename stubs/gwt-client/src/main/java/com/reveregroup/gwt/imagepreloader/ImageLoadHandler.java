/*
 * Stand-in for the reveregroup GWT image preloader's ImageLoadHandler (not served on Maven Central).
 */
package com.reveregroup.gwt.imagepreloader;

public interface ImageLoadHandler {

	void imageLoaded(ImageLoadEvent event);
}
