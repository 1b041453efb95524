/*
 * Wraps a native polyline record through a long handle, and each field accessor forwards the
 * handle to southCurveLibJNI. The public constructor creates an owned record. The protected
 * constructor adopts a handle with caller-chosen ownership. delete, also run by finalize, releases
 * an owned record once and then zeroes the handle.
 */
package com.garnovex.curvelib;

public class tagPolylineItem {
  /**
   * Zero once delete has run. The accessors do not guard against that.
   */
  private long swigCPtr;
  /**
   * When false, delete only forgets the handle and does not call delete_tagPolylineItem.
   */
  protected boolean swigCMemOwn;

  protected tagPolylineItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tagPolylineItem obj) {
    // Lets a null wrapper stand for handle 0 in native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // Acts only as a fallback release when delete was never called.
    delete();
  }

  /**
   * Synchronized and safe to repeat, because after the first call the zero handle short-circuits
   * every later one.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native release, so a nested or repeated call cannot free
        // the record twice.
        swigCMemOwn = false;
        southCurveLibJNI.delete_tagPolylineItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    southCurveLibJNI.tagPolylineItem_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southCurveLibJNI.tagPolylineItem_name_get(swigCPtr, this);
  }

  public void setStakeMark(boolean value) {
    southCurveLibJNI.tagPolylineItem_stakeMark_set(swigCPtr, this, value);
  }

  public boolean getStakeMark() {
    return southCurveLibJNI.tagPolylineItem_stakeMark_get(swigCPtr, this);
  }

  public void setMileage(double value) {
    southCurveLibJNI.tagPolylineItem_mileage_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southCurveLibJNI.tagPolylineItem_mileage_get(swigCPtr, this);
  }

  public void setStartNorth(double value) {
    southCurveLibJNI.tagPolylineItem_startNorth_set(swigCPtr, this, value);
  }

  public double getStartNorth() {
    return southCurveLibJNI.tagPolylineItem_startNorth_get(swigCPtr, this);
  }

  public void setStartEast(double value) {
    southCurveLibJNI.tagPolylineItem_startEast_set(swigCPtr, this, value);
  }

  public double getStartEast() {
    return southCurveLibJNI.tagPolylineItem_startEast_get(swigCPtr, this);
  }

  public void setStartHeight(double value) {
    southCurveLibJNI.tagPolylineItem_startHeight_set(swigCPtr, this, value);
  }

  public double getStartHeight() {
    return southCurveLibJNI.tagPolylineItem_startHeight_get(swigCPtr, this);
  }

  public void setEndNorth(double value) {
    southCurveLibJNI.tagPolylineItem_endNorth_set(swigCPtr, this, value);
  }

  public double getEndNorth() {
    return southCurveLibJNI.tagPolylineItem_endNorth_get(swigCPtr, this);
  }

  public void setEndEast(double value) {
    southCurveLibJNI.tagPolylineItem_endEast_set(swigCPtr, this, value);
  }

  public double getEndEast() {
    return southCurveLibJNI.tagPolylineItem_endEast_get(swigCPtr, this);
  }

  public void setEndHeight(double value) {
    southCurveLibJNI.tagPolylineItem_endHeight_set(swigCPtr, this, value);
  }

  public double getEndHeight() {
    return southCurveLibJNI.tagPolylineItem_endHeight_get(swigCPtr, this);
  }

  public void setAzimuth(double value) {
    southCurveLibJNI.tagPolylineItem_azimuth_set(swigCPtr, this, value);
  }

  public double getAzimuth() {
    return southCurveLibJNI.tagPolylineItem_azimuth_get(swigCPtr, this);
  }

  public void setLength(double value) {
    southCurveLibJNI.tagPolylineItem_length_set(swigCPtr, this, value);
  }

  public double getLength() {
    return southCurveLibJNI.tagPolylineItem_length_get(swigCPtr, this);
  }

  public void setStartName(String value) {
    southCurveLibJNI.tagPolylineItem_startName_set(swigCPtr, this, value);
  }

  public String getStartName() {
    return southCurveLibJNI.tagPolylineItem_startName_get(swigCPtr, this);
  }

  public void setEndName(String value) {
    southCurveLibJNI.tagPolylineItem_endName_set(swigCPtr, this, value);
  }

  public String getEndName() {
    return southCurveLibJNI.tagPolylineItem_endName_get(swigCPtr, this);
  }

  public tagPolylineItem() {
    // The created record is owned, so this wrapper must be deleted or finalized for it to be
    // released.
    this(southCurveLibJNI.new_tagPolylineItem(), true);
  }

}
