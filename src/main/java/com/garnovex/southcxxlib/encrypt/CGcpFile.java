/*
 * Wraps a native file object. openFile and saveFile take file names, and unEncrypt takes a key
 * string. The remaining methods set and read a plane flag, a top-left coordinate, pixel scales,
 * tile sizes and a list of image layer items. Java keeps none of this state; each call goes to the
 * one native object at swigCPtr.
 */
package com.garnovex.southcxxlib.encrypt;

public class CGcpFile {
	private long swigCPtr;
	protected boolean swigCMemOwn;

	protected CGcpFile(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(CGcpFile obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				southencryptJNI.delete_CGcpFile(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public CGcpFile() {
		this(southencryptJNI.new_CGcpFile(), true);
	}

	public boolean openFile(String strFileName) {
		return southencryptJNI.CGcpFile_openFile(swigCPtr, this, strFileName);
	}

	public boolean saveFile(String strFileName, int iEncrypt,
			String strFileNameDecrypt) {
		return southencryptJNI.CGcpFile_saveFile(swigCPtr, this, strFileName,
				iEncrypt, strFileNameDecrypt);
	}

	/**
	 * Leaves swigCPtr unchanged, unlike delete.
	 */
	public void Clear() {
		southencryptJNI.CGcpFile_Clear(swigCPtr, this);
	}

	public boolean isEncrypt() {
		return southencryptJNI.CGcpFile_isEncrypt(swigCPtr, this);
	}

	public boolean unEncrypt(String key) {
		return southencryptJNI.CGcpFile_unEncrypt(swigCPtr, this, key);
	}

	public boolean isPlane() {
		return southencryptJNI.CGcpFile_isPlane(swigCPtr, this);
	}

	public void setPlane(boolean bPlane) {
		southencryptJNI.CGcpFile_setPlane(swigCPtr, this, bPlane);
	}

	public void setTopLeftCoord(double topLeftX, double topLeftY) {
		southencryptJNI.CGcpFile_setTopLeftCoord(swigCPtr, this, topLeftX,
				topLeftY);
	}

	public double getTopLeftx() {
		return southencryptJNI.CGcpFile_getTopLeftx(swigCPtr, this);
	}

	public double getTopLefty() {
		return southencryptJNI.CGcpFile_getTopLefty(swigCPtr, this);
	}

	/**
	 * Sets both pixel sizes and both base values in one native call on the object that
	 * getImagePixelSizex/y and getTotalxScale/yScale later query.
	 */
	public void setImagePixelScale(int nImagePixelSizeX, int nImagePixelSizeY,
			double base_x, double base_y) {
		southencryptJNI.CGcpFile_setImagePixelScale(swigCPtr, this,
				nImagePixelSizeX, nImagePixelSizeY, base_x, base_y);
	}

	public int getImagePixelSizex() {
		return southencryptJNI.CGcpFile_getImagePixelSizex(swigCPtr, this);
	}

	public int getImagePixelSizey() {
		return southencryptJNI.CGcpFile_getImagePixelSizey(swigCPtr, this);
	}

	public double getTotalxScale() {
		return southencryptJNI.CGcpFile_getTotalxScale(swigCPtr, this);
	}

	public double getTotalyScale() {
		return southencryptJNI.CGcpFile_getTotalyScale(swigCPtr, this);
	}

	public void setTilePixelSize(int nTilePixelSizeX, int nTilePixelSizeY) {
		southencryptJNI.CGcpFile_setTilePixelSize(swigCPtr, this,
				nTilePixelSizeX, nTilePixelSizeY);
	}

	public int getTilePixelSizex() {
		return southencryptJNI.CGcpFile_getTilePixelSizex(swigCPtr, this);
	}

	public int getTilePixelSizey() {
		return southencryptJNI.CGcpFile_getTilePixelSizey(swigCPtr, this);
	}

	/**
	 * Passes both the item's address and the item itself; a null item is sent as address 0 through
	 * ImageLayerItem.getCPtr.
	 */
	public void addImageLayerItem(ImageLayerItem item) {
		southencryptJNI.CGcpFile_addImageLayerItem(swigCPtr, this,
				ImageLayerItem.getCPtr(item), item);
	}

	public int getImageLayerSize() {
		return southencryptJNI.CGcpFile_getImageLayerSize(swigCPtr, this);
	}

	/**
	 * Wraps the returned address with ownership set to true, so deleting or finalizing the
	 * returned ImageLayerItem calls delete_ImageLayerItem on that address. The index is not
	 * range-checked in Java.
	 */
	public ImageLayerItem getImageLayerItem(int index) {
		return new ImageLayerItem(
				southencryptJNI.CGcpFile_getImageLayerItem(swigCPtr, this,
						index), true);
	}

}
