/*
 * Native-backed pair of doubles, beforMileage and afterMileage, stored on the native side and
 * accessed through southRoadLibJNI calls keyed by the held pointer.
 */
package com.garnovex.road;

public class BrokenChain {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected BrokenChain(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BrokenChain obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_BrokenChain(swigCPtr);
      }
      // The pointer is zeroed even for a non-owning handle, so later accessor calls pass 0 to the
      // native side instead of the old address.
      swigCPtr = 0;
    }
  }

  public void setBeforMileage(double value) {
    southRoadLibJNI.BrokenChain_beforMileage_set(swigCPtr, this, value);
  }

  public double getBeforMileage() {
    return southRoadLibJNI.BrokenChain_beforMileage_get(swigCPtr, this);
  }

  public void setAfterMileage(double value) {
    southRoadLibJNI.BrokenChain_afterMileage_set(swigCPtr, this, value);
  }

  public double getAfterMileage() {
    return southRoadLibJNI.BrokenChain_afterMileage_get(swigCPtr, this);
  }

  public BrokenChain() {
    this(southRoadLibJNI.new_BrokenChain(), true);
  }

}
