/*
 * Declares the native entry points behind CEncryptArithmetic, CGcpFile and ImageLayerItem and
 * loads the native library once, when the class is first initialized. Each instance method takes
 * the object's address as jarg1 and the wrapper itself as jarg1_, which keeps the wrapper
 * reachable, and so unfinalized, while the native call runs. Constructors return a new address,
 * and the delete_ methods take one.
 */
package com.garnovex.southcxxlib.encrypt;

public class southencryptJNI {
	static {
		// Runs before any native method here can be called. If the library cannot be found,
		// initialization fails with UnsatisfiedLinkError, and later uses of this class fail with
		// NoClassDefFoundError.
		System.loadLibrary("southencryptlib");
	}

	public final static native void delete_CEncryptArithmetic(long jarg1);

	public final static native long new_CEncryptArithmetic();

	public final static native void CEncryptArithmetic_setKey(long jarg1,
			CEncryptArithmetic jarg1_, byte[] jarg2);

	/**
	 * Returns a byte array produced natively; jarg3 carries the caller's length argument.
	 */
	public final static native byte[] CEncryptArithmetic_Decrypt(long jarg1,
			CEncryptArithmetic jarg1_, byte[] jarg2, int jarg3);

	public final static native byte[] CEncryptArithmetic_UnDecrypt(long jarg1,
			CEncryptArithmetic jarg1_, byte[] jarg2, int jarg3);

	public final static native void delete_CGcpFile(long jarg1);

	public final static native long new_CGcpFile();

	public final static native boolean CGcpFile_openFile(long jarg1,
			CGcpFile jarg1_, String jarg2);

	/**
	 * jarg3 is the iEncrypt int and jarg4 is the second file name from CGcpFile.saveFile.
	 */
	public final static native boolean CGcpFile_saveFile(long jarg1,
			CGcpFile jarg1_, String jarg2, int jarg3, String jarg4);

	public final static native void CGcpFile_Clear(long jarg1, CGcpFile jarg1_);

	public final static native boolean CGcpFile_isEncrypt(long jarg1,
			CGcpFile jarg1_);

	public final static native boolean CGcpFile_unEncrypt(long jarg1,
			CGcpFile jarg1_, String jarg2);

	public final static native boolean CGcpFile_isPlane(long jarg1,
			CGcpFile jarg1_);

	public final static native void CGcpFile_setPlane(long jarg1,
			CGcpFile jarg1_, boolean jarg2);

	public final static native void CGcpFile_setTopLeftCoord(long jarg1,
			CGcpFile jarg1_, double jarg2, double jarg3);

	public final static native double CGcpFile_getTopLeftx(long jarg1,
			CGcpFile jarg1_);

	public final static native double CGcpFile_getTopLefty(long jarg1,
			CGcpFile jarg1_);

	public final static native void CGcpFile_setImagePixelScale(long jarg1,
			CGcpFile jarg1_, int jarg2, int jarg3, double jarg4, double jarg5);

	public final static native int CGcpFile_getImagePixelSizex(long jarg1,
			CGcpFile jarg1_);

	public final static native int CGcpFile_getImagePixelSizey(long jarg1,
			CGcpFile jarg1_);

	public final static native double CGcpFile_getTotalxScale(long jarg1,
			CGcpFile jarg1_);

	public final static native double CGcpFile_getTotalyScale(long jarg1,
			CGcpFile jarg1_);

	public final static native void CGcpFile_setTilePixelSize(long jarg1,
			CGcpFile jarg1_, int jarg2, int jarg3);

	public final static native int CGcpFile_getTilePixelSizex(long jarg1,
			CGcpFile jarg1_);

	public final static native int CGcpFile_getTilePixelSizey(long jarg1,
			CGcpFile jarg1_);

	/**
	 * Takes the item both as a raw address and as its wrapper, the same pairing used for the
	 * CGcpFile argument.
	 */
	public final static native void CGcpFile_addImageLayerItem(long jarg1,
			CGcpFile jarg1_, long jarg2, ImageLayerItem jarg2_);

	public final static native int CGcpFile_getImageLayerSize(long jarg1,
			CGcpFile jarg1_);

	/**
	 * Returns a raw address that CGcpFile wraps as an owned ImageLayerItem.
	 */
	public final static native long CGcpFile_getImageLayerItem(long jarg1,
			CGcpFile jarg1_, int jarg2);

	public final static native void delete_ImageLayerItem(long jarg1);

	public final static native void ImageLayerItem_nRowNumber_set(long jarg1,
			ImageLayerItem jarg1_, int jarg2);

	public final static native int ImageLayerItem_nRowNumber_get(long jarg1,
			ImageLayerItem jarg1_);

	public final static native void ImageLayerItem_nColumnNumber_set(
			long jarg1, ImageLayerItem jarg1_, int jarg2);

	public final static native int ImageLayerItem_nColumnNumber_get(long jarg1,
			ImageLayerItem jarg1_);

	public final static native void ImageLayerItem_dxScale_set(long jarg1,
			ImageLayerItem jarg1_, double jarg2);

	public final static native double ImageLayerItem_dxScale_get(long jarg1,
			ImageLayerItem jarg1_);

	public final static native void ImageLayerItem_dyScale_set(long jarg1,
			ImageLayerItem jarg1_, double jarg2);

	public final static native double ImageLayerItem_dyScale_get(long jarg1,
			ImageLayerItem jarg1_);

	/**
	 * Called by the public ImageLayerItem constructor, which owns the address it returns.
	 */
	public final static native long new_ImageLayerItem();
}
