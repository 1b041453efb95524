/*
 * Declares the native functions behind CGnssDecoderJava. The native library is loaded once, when
 * this class is first initialized. Each instance function takes the object's address first and the
 * Java wrapper second.
 */
package com.garnovex.southdecodegnss;

public class SouthDecodeGNSSlibJNI {
  static {
    // Runs before any native method here can be linked. If the library cannot be found, class
    // initialization fails with UnsatisfiedLinkError.
    System.loadLibrary("SouthDecodeGNSSlib");
  }

  public final static native long new_CGnssDecoderJava();
  public final static native void delete_CGnssDecoderJava(long jarg1);
  public final static native int CGnssDecoderJava_JavaAppendData(long jarg1, CGnssDecoderJava jarg1_, byte[] jarg2, int jarg3);
  public final static native int CGnssDecoderJava_JavaTransform(long jarg1, CGnssDecoderJava jarg1_, double[] jarg2, double[] jarg3);
  public final static native int CGnssDecoderJava_JavaDeGpsData(long jarg1, CGnssDecoderJava jarg1_);
  public final static native void CGnssDecoderJava_SetDecoderNmea0183(long jarg1, CGnssDecoderJava jarg1_, int jarg2);
  public final static native void CGnssDecoderJava_SetDecoderBin(long jarg1, CGnssDecoderJava jarg1_, int jarg2);
  public final static native void CGnssDecoderJava_UtiTraMesInd_set(long jarg1, CGnssDecoderJava jarg1_, int jarg2);
  public final static native int CGnssDecoderJava_UtiTraMesInd_get(long jarg1, CGnssDecoderJava jarg1_);
}
