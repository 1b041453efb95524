/*
 * Wraps a native intersection record through a long handle, and each get/set pair forwards that
 * handle to southCurveLibJNI. Whether delete, or finalize through it, releases the record depends
 * on the ownership flag chosen at construction. The no-argument constructor creates a record and
 * owns it.
 */
package com.garnovex.curvelib;

public class tagIntersectItem {
  /**
   * Becomes 0 after delete. Later accessors still pass it to native code.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected tagIntersectItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tagIntersectItem obj) {
    // Null maps to handle 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that the record is released at most once, even if finalize races an explicit
   * call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_tagIntersectItem(swigCPtr);
      }
      // Zeroed whether or not the record was owned, so the wrapper no longer refers to it.
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    southCurveLibJNI.tagIntersectItem_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southCurveLibJNI.tagIntersectItem_name_get(swigCPtr, this);
  }

  public void setMileage(double value) {
    southCurveLibJNI.tagIntersectItem_mileage_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southCurveLibJNI.tagIntersectItem_mileage_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southCurveLibJNI.tagIntersectItem_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southCurveLibJNI.tagIntersectItem_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southCurveLibJNI.tagIntersectItem_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southCurveLibJNI.tagIntersectItem_east_get(swigCPtr, this);
  }

  public void setRadius(double value) {
    southCurveLibJNI.tagIntersectItem_radius_set(swigCPtr, this, value);
  }

  public double getRadius() {
    return southCurveLibJNI.tagIntersectItem_radius_get(swigCPtr, this);
  }

  public void setA1(double value) {
    southCurveLibJNI.tagIntersectItem_A1_set(swigCPtr, this, value);
  }

  public double getA1() {
    return southCurveLibJNI.tagIntersectItem_A1_get(swigCPtr, this);
  }

  public void setA2(double value) {
    southCurveLibJNI.tagIntersectItem_A2_set(swigCPtr, this, value);
  }

  public double getA2() {
    return southCurveLibJNI.tagIntersectItem_A2_get(swigCPtr, this);
  }

  public void setReserve(String value) {
    southCurveLibJNI.tagIntersectItem_reserve_set(swigCPtr, this, value);
  }

  public String getReserve() {
    return southCurveLibJNI.tagIntersectItem_reserve_get(swigCPtr, this);
  }

  public tagIntersectItem() {
    // Owns the record it creates, so delete_tagIntersectItem runs when this wrapper is deleted or
    // finalized.
    this(southCurveLibJNI.new_tagIntersectItem(), true);
  }

}
