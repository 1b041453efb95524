/*
 * Wraps one native image layer entry holding row number, column number and x and y scale values.
 * CGcpFile adds these entries by address and returns new owning wrappers from getImageLayerItem.
 */
package com.garnovex.southcxxlib.encrypt;

public class ImageLayerItem {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected ImageLayerItem(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(ImageLayerItem obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	/**
	 * Wrappers from CGcpFile.getImageLayerItem own their address, so calling this frees that
	 * native item. The cleared flag and zeroed pointer make repeated calls do nothing.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				southencryptJNI.delete_ImageLayerItem(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public void setNRowNumber(int value) {
		southencryptJNI.ImageLayerItem_nRowNumber_set(swigCPtr, this, value);
	}

	public int getNRowNumber() {
		return southencryptJNI.ImageLayerItem_nRowNumber_get(swigCPtr, this);
	}

	public void setNColumnNumber(int value) {
		southencryptJNI.ImageLayerItem_nColumnNumber_set(swigCPtr, this, value);
	}

	public int getNColumnNumber() {
		return southencryptJNI.ImageLayerItem_nColumnNumber_get(swigCPtr, this);
	}

	public void setDxScale(double value) {
		southencryptJNI.ImageLayerItem_dxScale_set(swigCPtr, this, value);
	}

	public double getDxScale() {
		return southencryptJNI.ImageLayerItem_dxScale_get(swigCPtr, this);
	}

	public void setDyScale(double value) {
		southencryptJNI.ImageLayerItem_dyScale_set(swigCPtr, this, value);
	}

	public double getDyScale() {
		return southencryptJNI.ImageLayerItem_dyScale_get(swigCPtr, this);
	}

	/**
	 * Allocates a new native item and owns it.
	 */
	public ImageLayerItem() {
		this(southencryptJNI.new_ImageLayerItem(), true);
	}

}
