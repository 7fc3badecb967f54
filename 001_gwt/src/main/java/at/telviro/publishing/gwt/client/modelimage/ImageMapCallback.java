/*
 * Receives a model's area map from the image map service and draws annotation markers over the
 * model image. On success it copies the result into the shared AreaMap, marks it valid, and
 * preloads the annotation icon. Once the icon loads, each annotated area gets the icon with its
 * annotation count in the overlay pane. The area whose ID matches elementID also gets a red frame
 * in the rectangle pane. Every setter must be called before the request, as ModelImageManager
 * does.
 */
package at.telviro.publishing.gwt.client.modelimage;

import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.reveregroup.gwt.imagepreloader.ImageLoadEvent;
import com.reveregroup.gwt.imagepreloader.ImageLoadHandler;
import com.reveregroup.gwt.imagepreloader.ImagePreloader;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.drawing.DrawImage;
import com.smartgwt.client.widgets.drawing.DrawLabel;
import com.smartgwt.client.widgets.drawing.DrawPane;
import com.smartgwt.client.widgets.drawing.DrawRect;

public class ImageMapCallback implements AsyncCallback<AreaMap> {

	private AreaMap currentAreaMap;
	private DrawPane drawPaneRect;
	private DrawPane drawPaneOverlay;
	private HTMLPane headStatus;
	private String elementID;

	public void onFailure(Throwable caught) {
		headStatus.hide();
		SC.say(caught.getMessage());
	}

	public void onSuccess(AreaMap result) {
		// The result is copied into the existing AreaMap object instead of replacing it, so other
		// holders of that reference see the new areas.
		currentAreaMap.setContainedAreas(result.getContainedAreas());
		currentAreaMap.setModelID(result.getModelID());
		currentAreaMap.setModelName(result.getModelName());
		currentAreaMap.setModelType(result.getModelType());
		currentAreaMap.setIsValid(true);

		final String imgurl = URL.encode(GWT.getHostPageBaseURL()
				+ "img/icon_annotated.png");

		// Drawing waits for the icon to load. The status pane is hidden right after the load
		// starts, not when drawing finishes.
		ImagePreloader.load(imgurl, new ImageLoadHandler() {
			public void imageLoaded(ImageLoadEvent event) {
				if (!event.isLoadFailed()) {
					for (Area currentArea : currentAreaMap
							.getContainedAreas()) {
						if (currentArea.getIsAnnotated()) {
							// highlight the selected element with a red frame
							if (currentArea.getId().equals(elementID)) {
								DrawRect rect = new DrawRect();
								rect.setDrawPane(drawPaneRect);
								// The frame starts 2 pixels left of and above the bounding box and
								// is 2 pixels larger. With bbx 100 and bbw 50, it spans x 98 to
								// 150.
								rect.setLeft(Integer.parseInt(currentArea
										.getBbx()) - 2);
								rect.setTop(Integer.parseInt(currentArea
										.getBby()) - 2);
								rect.setWidth(Integer.parseInt(currentArea
										.getBbw()) + 2);
								rect.setHeight(Integer.parseInt(currentArea
										.getBbh()) + 2);
								rect.setLineColor("#FF0000");
								rect.setLineWidth(2);
								rect.draw();
								rect.show();
							}
							DrawImage drawImg = new DrawImage();
							drawImg.setDrawPane(drawPaneOverlay);
							drawImg.setSrc(imgurl);
							// The 60 by 40 icon is placed relative to the box centre. With bby 200
							// and bbh 80, top is 200 + 40 - 40 = 200. Integer division drops odd
							// halves.
							drawImg.setTop(Integer.parseInt(currentArea
									.getBby())
									+ Integer.parseInt(currentArea.getBbh())
									/ 2 - 40);
							drawImg.setLeft(Integer.parseInt(currentArea
									.getBbx())
									+ Integer.parseInt(currentArea.getBbw())
									/ 2 - 60);
							drawImg.setWidth(60);
							drawImg.setHeight(40);

							DrawLabel drawLabel = new DrawLabel();
							drawLabel.setDrawPane(drawPaneOverlay);
							// Offsets of 30 and 45, instead of the icon's 40 and 60, put the label
							// 10 pixels lower and 15 pixels further right than the icon's corner.
							drawLabel.setTop(Integer.parseInt(currentArea
									.getBby())
									+ Integer.parseInt(currentArea.getBbh())
									/ 2 - 30);
							drawLabel.setLeft(Integer.parseInt(currentArea
									.getBbx())
									+ Integer.parseInt(currentArea.getBbw())
									/ 2 - 45);
							drawLabel.setContents(""+currentArea.getAnnotationCount());
							drawImg.draw();
							drawLabel.draw();
						}
					}
				} else {
					SC.say("annotation icon failed to load");
				}
			}
		});
		headStatus.hide();
	}

	public void setAreaMap(AreaMap areaMap) {
		this.currentAreaMap = areaMap;
	}

	public void setDrawPaneRect(DrawPane drawPaneRect) {
		this.drawPaneRect = drawPaneRect;

	}

	public void setDrawPaneOverlay(DrawPane drawPaneOverlay) {
		this.drawPaneOverlay = drawPaneOverlay;

	}

	public void setElementID(String elementID) {
		this.elementID = elementID;
	}

	public void setHeadStatus(HTMLPane headStatus) {
		this.headStatus = headStatus;
	}

}
