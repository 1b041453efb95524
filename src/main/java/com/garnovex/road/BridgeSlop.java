/*
 * Native-backed record with north, east, azimuth and slopAngle doubles plus a VectorBridgeSlopData
 * list. Scalar accessors copy values through southRoadLibJNI, while the list is passed and
 * returned as native pointers wrapped in VectorBridgeSlopData handles.
 */
package com.garnovex.road;

public class BridgeSlop {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected BridgeSlop(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BridgeSlop obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_BridgeSlop(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public BridgeSlop() {
    this(southRoadLibJNI.new_BridgeSlop(), true);
  }

  public void setNorth(double value) {
    southRoadLibJNI.BridgeSlop_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.BridgeSlop_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southRoadLibJNI.BridgeSlop_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.BridgeSlop_east_get(swigCPtr, this);
  }

  public void setAzimuth(double value) {
    southRoadLibJNI.BridgeSlop_azimuth_set(swigCPtr, this, value);
  }

  public double getAzimuth() {
    return southRoadLibJNI.BridgeSlop_azimuth_get(swigCPtr, this);
  }

  public void setSlopAngle(double value) {
    southRoadLibJNI.BridgeSlop_slopAngle_set(swigCPtr, this, value);
  }

  public double getSlopAngle() {
    return southRoadLibJNI.BridgeSlop_slopAngle_get(swigCPtr, this);
  }

  public void setBridgeSlopDataList(VectorBridgeSlopData value) {
    // getCPtr turns a null argument into pointer 0, so a null list reaches the native setter as a
    // zero pointer instead of throwing here.
    southRoadLibJNI.BridgeSlop_bridgeSlopDataList_set(swigCPtr, this, VectorBridgeSlopData.getCPtr(value), value);
  }

  public VectorBridgeSlopData getBridgeSlopDataList() {
    long cPtr = southRoadLibJNI.BridgeSlop_bridgeSlopDataList_get(swigCPtr, this);
    // The returned wrapper is made with ownership false, so deleting or finalizing it never frees
    // the native list; a zero pointer yields null.
    return (cPtr == 0) ? null : new VectorBridgeSlopData(cPtr, false);
  }

}
