/*
 * Wraps one fit-parameter record held behind the long handle swigCPtr. The Java object keeps no
 * field values of its own: every getter and setter forwards the handle to a matching
 * southCoordtransformJNI call. The public constructor obtains a fresh record and owns it, and
 * delete, called directly or from finalize, releases it at most once per wrapper and then zeroes
 * the handle.
 */
package com.garnovex.coordtransform;

public class FitParm {
  /**
   * Becomes zero once delete has run, and the accessors keep passing it unchanged, so after delete
   * they hand a zero handle to the bridge.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FitParm(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FitParm obj) {
    // A null wrapper maps to the zero handle, so callers can pass null across to bridge calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the release call, and the method is synchronized, so a
        // second delete or an overlapping finalize cannot release the record again. A wrapper that
        // never owned the record only drops its handle.
        swigCMemOwn = false;
        southCoordtransformJNI.delete_FitParm(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBValid(boolean value) {
    southCoordtransformJNI.FitParm_bValid_set(swigCPtr, this, value);
  }

  public boolean getBValid() {
    return southCoordtransformJNI.FitParm_bValid_get(swigCPtr, this);
  }

  public void setDbA0(double value) {
    southCoordtransformJNI.FitParm_dbA0_set(swigCPtr, this, value);
  }

  public double getDbA0() {
    return southCoordtransformJNI.FitParm_dbA0_get(swigCPtr, this);
  }

  public void setDbA1(double value) {
    southCoordtransformJNI.FitParm_dbA1_set(swigCPtr, this, value);
  }

  public double getDbA1() {
    return southCoordtransformJNI.FitParm_dbA1_get(swigCPtr, this);
  }

  public void setDbA2(double value) {
    southCoordtransformJNI.FitParm_dbA2_set(swigCPtr, this, value);
  }

  public double getDbA2() {
    return southCoordtransformJNI.FitParm_dbA2_get(swigCPtr, this);
  }

  public void setDbA3(double value) {
    southCoordtransformJNI.FitParm_dbA3_set(swigCPtr, this, value);
  }

  public double getDbA3() {
    return southCoordtransformJNI.FitParm_dbA3_get(swigCPtr, this);
  }

  public void setDbA4(double value) {
    southCoordtransformJNI.FitParm_dbA4_set(swigCPtr, this, value);
  }

  public double getDbA4() {
    return southCoordtransformJNI.FitParm_dbA4_get(swigCPtr, this);
  }

  public void setDbA5(double value) {
    southCoordtransformJNI.FitParm_dbA5_set(swigCPtr, this, value);
  }

  public double getDbA5() {
    return southCoordtransformJNI.FitParm_dbA5_get(swigCPtr, this);
  }

  public void setDbN(double value) {
    southCoordtransformJNI.FitParm_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.FitParm_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.FitParm_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.FitParm_dbE_get(swigCPtr, this);
  }

  public FitParm() {
    // Passing true marks the new record as owned, so this wrapper's delete releases it.
    this(southCoordtransformJNI.new_FitParm(), true);
  }

}
