/*
 * Wraps one native decoder object in a Java class. It keeps only the object's address and an
 * ownership flag, and sends every call to a matching native function in SouthDecodeGNSSlibJNI,
 * passing that address and this wrapper. Byte buffers go in through JavaAppendData, and
 * JavaTransform passes two double arrays that the native code can fill. The int setters and the
 * UtiTraMesInd accessor pairs change native state that the other calls share.
 */
package com.garnovex.southdecodegnss;

public class CGnssDecoderJava {
  /**
   * Native address. It is zero for a null wrapper and after delete, and getCPtr reports zero for
   * null as well.
   */
  private long swigCPtr;
  /**
   * When true, this wrapper frees the native object. The flag is cleared before the native delete
   * runs, so a second delete or a later finalize does not free the object again.
   */
  protected boolean swigCMemOwn;

  protected CGnssDecoderJava(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CGnssDecoderJava obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that a finalizer and an explicit delete cannot both pass the checks and free
   * the object twice. A wrapper that does not own its object only forgets the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete_CGnssDecoderJava(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CGnssDecoderJava() {
    // The new native object belongs to this wrapper, so it is freed when delete is called or when
    // the wrapper is finalized.
    this(SouthDecodeGNSSlibJNI.new_CGnssDecoderJava(), true);
  }

  public int JavaAppendData(byte[] buffer, int nLen) {
    // Passing this as well as the address keeps the wrapper reachable for the whole native call,
    // so it cannot be finalized and freed while the call runs.
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_JavaAppendData(swigCPtr, this, buffer, nLen);
  }

  public int JavaTransform(double[] pGPSData, double[] solutionData) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_JavaTransform(swigCPtr, this, pGPSData, solutionData);
  }

  public int JavaDeGpsData() {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_JavaDeGpsData(swigCPtr, this);
  }

  public void SetDecoderNmea0183(int isDeNmea0183) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_SetDecoderNmea0183(swigCPtr, this, isDeNmea0183);
  }

  public void SetDecoderBin(int isDeCodeBin) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_SetDecoderBin(swigCPtr, this, isDeCodeBin);
  }

  public void setUtiTraMesInd(int value) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_UtiTraMesInd_set(swigCPtr, this, value);
  }

  public int getUtiTraMesInd() {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_UtiTraMesInd_get(swigCPtr, this);
  }

}
