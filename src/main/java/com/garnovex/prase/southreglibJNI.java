/*
 * Declares the native entry points used by Decrypt2013. The long argument is the native object
 * pointer, passed together with its Java wrapper. The SWIG_0 and SWIG_1 suffixes separate the two
 * DecryptAuthSN overloads, which differ only in the trailing format argument.
 */
package com.garnovex.prase;

public class southreglibJNI {

	static {
		// Runs once, when the class is first used; if the library cannot be found, that first use
		// throws UnsatisfiedLinkError.
		System.loadLibrary("southreglib");
    }
	
  public final static native long new_Decrypt2013();
  public final static native void delete_Decrypt2013(long jarg1);
  public final static native int Decrypt2013_DecryptAuthSoftSN1720(long jarg1, Decrypt2013 jarg1_, String jarg2, String jarg3, String jarg4, String jarg5,  byte[] jarg6);
  public final static native int Decrypt2013_DecryptAuthSN__SWIG_0(long jarg1, Decrypt2013 jarg1_, String jarg2, String jarg3, String jarg4, String jarg5,  byte[] jarg6, int jarg7);
  public final static native int Decrypt2013_DecryptAuthSN__SWIG_1(long jarg1, Decrypt2013 jarg1_, String jarg2, String jarg3, String jarg4, String jarg5,  byte[] jarg6);
  public final static native void Decrypt2013_EncodeBase64MSG(long jarg1, Decrypt2013 jarg1_, String jarg2, int jarg3,  byte[] jarg4);
  public final static native int Decrypt2013_DecryptMSG(long jarg1, Decrypt2013 jarg1_, String jarg2,int[] jarg3,int[] jarg4,int[] jarg5);
}
