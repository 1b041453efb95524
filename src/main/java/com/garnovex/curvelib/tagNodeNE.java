/*
 * Wraps a native north/east pair through a long handle. Construction without arguments creates and
 * owns the record, and delete releases it once.
 */
package com.garnovex.curvelib;

public class tagNodeNE {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected tagNodeNE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tagNodeNE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero handle means the record was already deleted or never attached, so nothing is
    // released.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_tagNodeNE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNorth(double value) {
    southCurveLibJNI.tagNodeNE_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southCurveLibJNI.tagNodeNE_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southCurveLibJNI.tagNodeNE_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southCurveLibJNI.tagNodeNE_east_get(swigCPtr, this);
  }

  public tagNodeNE() {
    this(southCurveLibJNI.new_tagNodeNE(), true);
  }

}
