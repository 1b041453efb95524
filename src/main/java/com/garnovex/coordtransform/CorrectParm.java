/*
 * Wraps a native correction record with a validity flag and three offsets for N, E and H.
 * Accessors read and write the native fields directly. Instances are either owned, from the
 * constructor, or borrowed, from CoordinateSystemParameter.getCorrectPar.
 */
package com.garnovex.coordtransform;

public class CorrectParm {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected CorrectParm(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CorrectParm obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  /**
   * For a borrowed instance this only zeroes the address; the native record stays with its owner.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CorrectParm(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBValid(boolean value) {
    // Nothing on the Java side ties bValid to the offset values.
    southCoordtransformJNI.CorrectParm_bValid_set(swigCPtr, this, value);
  }

  public boolean getBValid() {
    return southCoordtransformJNI.CorrectParm_bValid_get(swigCPtr, this);
  }

  public void setDbN(double value) {
    southCoordtransformJNI.CorrectParm_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.CorrectParm_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.CorrectParm_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.CorrectParm_dbE_get(swigCPtr, this);
  }

  public void setDbH(double value) {
    southCoordtransformJNI.CorrectParm_dbH_set(swigCPtr, this, value);
  }

  public double getDbH() {
    return southCoordtransformJNI.CorrectParm_dbH_get(swigCPtr, this);
  }

  public CorrectParm() {
    this(southCoordtransformJNI.new_CorrectParm(), true);
  }

}
