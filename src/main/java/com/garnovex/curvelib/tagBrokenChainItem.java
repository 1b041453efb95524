/*
 * Wraps a native struct holding a pair of mileages, a before value and an after value. Each getter
 * and setter reads or writes that native field directly through southCurveLibJNI, so no copy is
 * kept in Java. delete() frees the struct only when this wrapper owns it.
 */
package com.garnovex.curvelib;

public class tagBrokenChainItem {
  private long swigCPtr;
  /**
   * True for structs made by the public constructor; other code can wrap borrowed memory with it
   * set to false.
   */
  protected boolean swigCMemOwn;

  protected tagBrokenChainItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tagBrokenChainItem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, frees at most once and only when owned, then zeroes the pointer so finalize
   * after an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_tagBrokenChainItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Writes straight into the native field, so every wrapper sharing this address sees the new
   * value.
   */
  public void setBeforMileage(double value) {
    southCurveLibJNI.tagBrokenChainItem_beforMileage_set(swigCPtr, this, value);
  }

  public double getBeforMileage() {
    return southCurveLibJNI.tagBrokenChainItem_beforMileage_get(swigCPtr, this);
  }

  public void setAfterMileage(double value) {
    southCurveLibJNI.tagBrokenChainItem_afterMileage_set(swigCPtr, this, value);
  }

  public double getAfterMileage() {
    return southCurveLibJNI.tagBrokenChainItem_afterMileage_get(swigCPtr, this);
  }

  /**
   * Allocates a new native struct and makes this wrapper its owner.
   */
  public tagBrokenChainItem() {
    this(southCurveLibJNI.new_tagBrokenChainItem(), true);
  }

}
