/*
 * Native-backed point with north and east doubles. Setters write to the native record and getters
 * read from it through southRoadLibJNI, and the record is released by delete or finalize only
 * while this handle owns it.
 */
package com.garnovex.road;

public class BridgePoint {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected BridgePoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BridgePoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero pointer marks a handle that was already released or never bound, so delete does
    // nothing on it.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_BridgePoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNorth(double value) {
    southRoadLibJNI.BridgePoint_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.BridgePoint_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southRoadLibJNI.BridgePoint_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.BridgePoint_east_get(swigCPtr, this);
  }

  public BridgePoint() {
    this(southRoadLibJNI.new_BridgePoint(), true);
  }

}
