/*
 * Serializable description of one region of a model image, as delivered inside an AreaMap. It
 * holds an identity, a type and a class, shape and coordinate strings, a bounding box, a layer and
 * an index. It also records whether the region is annotated and how many annotations it has.
 */
package at.telviro.publishing.gwt.client.modelimage;

import java.io.Serializable;

public class Area implements Serializable {
	private static final long serialVersionUID = -1013493539920919250L;

	private String id;
	private String type;
	private String classname;
	private String shape;
	private String coords;
	/**
	 * The bounding box values are kept as strings. ImageMapCallback parses them with
	 * Integer.parseInt, so they must hold whole numbers or drawing throws NumberFormatException.
	 */
	private String bbx;
	private String bby;
	private String bbw;
	private String bbh;
	private String layer;
	private String index;
	/**
	 * Backs the annotation count accessors. ImageMapCallback prints this value on the overlay
	 * label of each annotated area.
	 */
	private int count;
	private boolean isAnnotated;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getShape() {
		return shape;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getCoords() {
		return coords;
	}

	public void setCoords(String coords) {
		this.coords = coords;
	}

	public String getBbx() {
		return bbx;
	}

	public void setBbx(String bbx) {
		this.bbx = bbx;
	}

	public String getBby() {
		return bby;
	}

	public void setBby(String bby) {
		this.bby = bby;
	}

	public String getBbw() {
		return bbw;
	}

	public void setBbw(String bbw) {
		this.bbw = bbw;
	}

	public String getBbh() {
		return bbh;
	}

	public void setBbh(String bbh) {
		this.bbh = bbh;
	}

	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}
	
	public boolean getIsAnnotated(){
		return isAnnotated;
	}
	
	public void setIsAnnotated(boolean isAnnotated){
		this.isAnnotated = isAnnotated;
	}
	
	public int getAnnotationCount(){
		return count;
	}
	
	public void setAnnotationCount(int count){
		this.count = count;
	}
}
