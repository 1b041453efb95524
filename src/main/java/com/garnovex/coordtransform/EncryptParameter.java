/*
 * Holds an int, five strings and two booleans in an object behind a long handle. Each getter and
 * setter is one call to southCoordtransformJNI with the handle and this wrapper, so no value is
 * held in a Java field. The public constructor takes an owned handle, and delete releases it once
 * and then zeroes it; finalize also runs delete.
 */
package com.garnovex.coordtransform;

public class EncryptParameter {
  /**
   * Handle to the stored object; it is 0 after delete.
   */
  private long swigCPtr;
  /**
   * Tells delete whether to free the handle or only forget it, which is the case for a handle
   * wrapped without ownership.
   */
  protected boolean swigCMemOwn;

  protected EncryptParameter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper rather than throwing.
   */
  protected static long getCPtr(EncryptParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and the flag is cleared before the free, so neither a second call nor the
   * finalizer can free the handle twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_EncryptParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNEncryptType(int value) {
    southCoordtransformJNI.EncryptParameter_nEncryptType_set(swigCPtr, this, value);
  }

  public int getNEncryptType() {
    return southCoordtransformJNI.EncryptParameter_nEncryptType_get(swigCPtr, this);
  }

  public void setStrKey(String value) {
    southCoordtransformJNI.EncryptParameter_strKey_set(swigCPtr, this, value);
  }

  public String getStrKey() {
    return southCoordtransformJNI.EncryptParameter_strKey_get(swigCPtr, this);
  }

  public void setStrLimitDate(String value) {
    southCoordtransformJNI.EncryptParameter_strLimitDate_set(swigCPtr, this, value);
  }

  public String getStrLimitDate() {
    return southCoordtransformJNI.EncryptParameter_strLimitDate_get(swigCPtr, this);
  }

  public void setBBindSN(boolean value) {
    southCoordtransformJNI.EncryptParameter_bBindSN_set(swigCPtr, this, value);
  }

  public boolean getBBindSN() {
    return southCoordtransformJNI.EncryptParameter_bBindSN_get(swigCPtr, this);
  }

  public void setStrSN(String value) {
    southCoordtransformJNI.EncryptParameter_strSN_set(swigCPtr, this, value);
  }

  public String getStrSN() {
    return southCoordtransformJNI.EncryptParameter_strSN_get(swigCPtr, this);
  }

  /**
   * Each setter writes only its own field: setting bEditBindSN or strEditSN leaves bBindSN and
   * strSN unchanged on this side of the handle.
   */
  public void setBEditBindSN(boolean value) {
    southCoordtransformJNI.EncryptParameter_bEditBindSN_set(swigCPtr, this, value);
  }

  public boolean getBEditBindSN() {
    return southCoordtransformJNI.EncryptParameter_bEditBindSN_get(swigCPtr, this);
  }

  public void setStrEditSN(String value) {
    southCoordtransformJNI.EncryptParameter_strEditSN_set(swigCPtr, this, value);
  }

  public String getStrEditSN() {
    return southCoordtransformJNI.EncryptParameter_strEditSN_get(swigCPtr, this);
  }

  public void setStrMobile3(String value) {
    southCoordtransformJNI.EncryptParameter_strMobile3_set(swigCPtr, this, value);
  }

  public String getStrMobile3() {
    return southCoordtransformJNI.EncryptParameter_strMobile3_get(swigCPtr, this);
  }

  /**
   * Owns the handle returned by new_EncryptParameter until delete runs.
   */
  public EncryptParameter() {
    this(southCoordtransformJNI.new_EncryptParameter(), true);
  }

}
