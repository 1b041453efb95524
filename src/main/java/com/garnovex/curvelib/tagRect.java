/*
 * Wraps a native record of minimum and maximum north and east values through a long handle. The
 * no-argument constructor creates an owned record. delete, also run by finalize, releases it once
 * and zeroes the handle.
 */
package com.garnovex.curvelib;

public class tagRect {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected tagRect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tagRect obj) {
    // A null wrapper becomes handle 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that an explicit call and finalize cannot both release the record.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_tagRect(swigCPtr);
      }
      // Zeroed even when the record is not owned, so a borrowed record is detached but not freed.
      swigCPtr = 0;
    }
  }

  public void setDMinN(double value) {
    southCurveLibJNI.tagRect_dMinN_set(swigCPtr, this, value);
  }

  public double getDMinN() {
    return southCurveLibJNI.tagRect_dMinN_get(swigCPtr, this);
  }

  public void setDMaxN(double value) {
    southCurveLibJNI.tagRect_dMaxN_set(swigCPtr, this, value);
  }

  public double getDMaxN() {
    return southCurveLibJNI.tagRect_dMaxN_get(swigCPtr, this);
  }

  public void setDMinE(double value) {
    southCurveLibJNI.tagRect_dMinE_set(swigCPtr, this, value);
  }

  public double getDMinE() {
    return southCurveLibJNI.tagRect_dMinE_get(swigCPtr, this);
  }

  public void setDMaxE(double value) {
    southCurveLibJNI.tagRect_dMaxE_set(swigCPtr, this, value);
  }

  public double getDMaxE() {
    return southCurveLibJNI.tagRect_dMaxE_get(swigCPtr, this);
  }

  public tagRect() {
    this(southCurveLibJNI.new_tagRect(), true);
  }

}
