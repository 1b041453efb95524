/*
 * Native-backed record of two doubles (xParam, yParam) and two ints (index, size), read and
 * written one field at a time through southRoadLibJNI. The Java object holds only the pointer and
 * an ownership flag.
 */
package com.garnovex.road;

public class BridgeSlopData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected BridgeSlopData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static so callers can pass a possibly null wrapper and get pointer 0 instead of a
   * NullPointerException.
   */
  protected static long getCPtr(BridgeSlopData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_BridgeSlopData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setXParam(double value) {
    southRoadLibJNI.BridgeSlopData_xParam_set(swigCPtr, this, value);
  }

  public double getXParam() {
    return southRoadLibJNI.BridgeSlopData_xParam_get(swigCPtr, this);
  }

  public void setYParam(double value) {
    southRoadLibJNI.BridgeSlopData_yParam_set(swigCPtr, this, value);
  }

  public double getYParam() {
    return southRoadLibJNI.BridgeSlopData_yParam_get(swigCPtr, this);
  }

  public void setIndex(int value) {
    southRoadLibJNI.BridgeSlopData_index_set(swigCPtr, this, value);
  }

  public int getIndex() {
    return southRoadLibJNI.BridgeSlopData_index_get(swigCPtr, this);
  }

  public void setSize(int value) {
    southRoadLibJNI.BridgeSlopData_size_set(swigCPtr, this, value);
  }

  public int getSize() {
    return southRoadLibJNI.BridgeSlopData_size_get(swigCPtr, this);
  }

  public BridgeSlopData() {
    // Allocates a new native record and owns it, so this handle's delete or finalize frees it
    // exactly once.
    this(southRoadLibJNI.new_BridgeSlopData(), true);
  }

}
