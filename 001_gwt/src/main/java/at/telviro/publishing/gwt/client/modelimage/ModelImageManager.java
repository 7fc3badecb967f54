/*
 * Loads a model's image from the REST service and draws it into the main pane. It then requests
 * the model's area map, so ImageMapCallback can draw frames and annotation markers over the image
 * in the two other panes. There is one callback object per manager, reconfigured on every
 * successful image load. Only the "lbrs" instance type is handled; any other type does nothing.
 */
package at.telviro.publishing.gwt.client.modelimage;

import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.URL;
import com.reveregroup.gwt.imagepreloader.ImageLoadEvent;
import com.reveregroup.gwt.imagepreloader.ImageLoadHandler;
import com.reveregroup.gwt.imagepreloader.ImagePreloader;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.drawing.DrawImage;
import com.smartgwt.client.widgets.drawing.DrawPane;

public class ModelImageManager {
	public static final String PNG_IMAGE = "png";

	private DrawPane drawPane;
	private DrawPane drawPaneRect;
	private DrawPane drawPaneOverlay;
	/**
	 * Appended as the random query value of the image URL, so each distinct value yields a
	 * distinct URL.
	 */
	private double cacheEpisode;
	private ImageMapCallback callback = new ImageMapCallback();

	private AreaMap imageAreaMap;
	private HTMLPane headStatus;

	public ModelImageManager(DrawPane drawPane, DrawPane drawPaneRect,
			DrawPane drawPaneOverlay, AreaMap imageAreaMap,
			HTMLPane headStatus, double cacheEpisode) {
		super();
		this.drawPane = drawPane;
		this.drawPaneRect = drawPaneRect;
		this.drawPaneOverlay = drawPaneOverlay;
		this.cacheEpisode = cacheEpisode;
		this.imageAreaMap = imageAreaMap;
		this.headStatus = headStatus;
	}

	/**
	 * The area map request is issued only from the load handler, after the image has loaded and
	 * been drawn.
	 */
	public void setImage(final String instanceType, final String instanceID,
			final String modelid, final String userID, final String elementID,
			final String imageFormat) {
		// A null instanceType throws NullPointerException here.
		if (instanceType.equals("lbrs")) {
			final String imageurl = URL.encode(GWT.getHostPageBaseURL()
					+ "LBRSRestService/" + instanceID + "/model/" + modelid + "/"
					+ imageFormat + "?random=" + cacheEpisode);
			ImagePreloader.load(imageurl, new ImageLoadHandler() {
				public void imageLoaded(ImageLoadEvent event) {
					if (event.isLoadFailed()) {
						SC.say("Image " + event.getImageUrl()
								+ " failed to load.");
						// new cache-busting value for the next request
						cacheEpisode = Math.random();
					} else {
						// the pane holds only the image of the model shown
						drawPane.destroyItems();
						DrawImage modelImage = new DrawImage();
						modelImage.setDrawPane(drawPane);
						modelImage.setSrc(imageurl);
						modelImage.setWidth(event.getDimensions().getWidth());
						modelImage.setHeight(event.getDimensions().getHeight());
						modelImage.draw();

						callback.setAreaMap(imageAreaMap);
						callback.setDrawPaneRect(drawPaneRect);
						callback.setDrawPaneOverlay(drawPaneOverlay);
						callback.setElementID(elementID);
						callback.setHeadStatus(headStatus);

						ImageMapInterfaceAsync service = ImageMapServiceFactory
								.getInstance();
						service.getModelImageMap(instanceType, instanceID,
								modelid, userID, callback);

						// The pane takes the image's pixel size as reported by the preloader.
						drawPane.setWidth(event.getDimensions().getWidth());
						drawPane.setHeight(event.getDimensions().getHeight());

					}
				}
			});

		}
	}
}
