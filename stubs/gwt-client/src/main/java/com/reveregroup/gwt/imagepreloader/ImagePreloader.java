/*
 * Stand-in for the reveregroup GWT image preloader's ImagePreloader (not served on Maven Central):
 * loads an image in the browser, then tells the handler whether it failed or how large it is.
 */
package com.reveregroup.gwt.imagepreloader;

public class ImagePreloader {

	public static native void load(String url, ImageLoadHandler handler) /*-{
		var img = new Image();
		img.onload = $entry(function() {
			@com.reveregroup.gwt.imagepreloader.ImagePreloader::loaded(Ljava/lang/String;Lcom/reveregroup/gwt/imagepreloader/ImageLoadHandler;Lcom/reveregroup/gwt/imagepreloader/Dimensions;)(url, handler,
				@com.reveregroup.gwt.imagepreloader.Dimensions::new(II)(img.naturalWidth || img.width, img.naturalHeight || img.height));
		});
		img.onerror = $entry(function() {
			@com.reveregroup.gwt.imagepreloader.ImagePreloader::loaded(Ljava/lang/String;Lcom/reveregroup/gwt/imagepreloader/ImageLoadHandler;Lcom/reveregroup/gwt/imagepreloader/Dimensions;)(url, handler, null);
		});
		img.src = url;
	}-*/;

	private static void loaded(String url, ImageLoadHandler handler,
			Dimensions dimensions) {
		handler.imageLoaded(new ImageLoadEvent(url, dimensions));
	}
}
