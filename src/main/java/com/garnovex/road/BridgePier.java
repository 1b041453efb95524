/*
 * Native-backed record holding four doubles (mileage, offset, xOffsetAngle, angle) and three ints
 * (index, bridgeBaseIndex, calType). Each getter and setter calls southRoadLibJNI with the native
 * pointer and this wrapper, so values live only on the native side and nothing is cached in Java.
 */
package com.garnovex.road;

public class BridgePier {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * A handle built with cMemoryOwn false only refers to the native record, so its delete just
   * zeroes the pointer and never calls delete_BridgePier.
   */
  protected BridgePier(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BridgePier obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_BridgePier(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMileage(double value) {
    // Passing this alongside the pointer keeps the wrapper reachable during the native call, so
    // finalize cannot release the record while it is in use.
    southRoadLibJNI.BridgePier_mileage_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southRoadLibJNI.BridgePier_mileage_get(swigCPtr, this);
  }

  public void setOffset(double value) {
    southRoadLibJNI.BridgePier_Offset_set(swigCPtr, this, value);
  }

  public double getOffset() {
    return southRoadLibJNI.BridgePier_Offset_get(swigCPtr, this);
  }

  public void setXOffsetAngle(double value) {
    southRoadLibJNI.BridgePier_xOffsetAngle_set(swigCPtr, this, value);
  }

  public double getXOffsetAngle() {
    return southRoadLibJNI.BridgePier_xOffsetAngle_get(swigCPtr, this);
  }

  public void setAngle(double value) {
    southRoadLibJNI.BridgePier_angle_set(swigCPtr, this, value);
  }

  public double getAngle() {
    return southRoadLibJNI.BridgePier_angle_get(swigCPtr, this);
  }

  public void setIndex(int value) {
    southRoadLibJNI.BridgePier_index_set(swigCPtr, this, value);
  }

  public int getIndex() {
    return southRoadLibJNI.BridgePier_index_get(swigCPtr, this);
  }

  public void setBridgeBaseIndex(int value) {
    southRoadLibJNI.BridgePier_bridgeBaseIndex_set(swigCPtr, this, value);
  }

  public int getBridgeBaseIndex() {
    return southRoadLibJNI.BridgePier_bridgeBaseIndex_get(swigCPtr, this);
  }

  public void setCalType(int value) {
    southRoadLibJNI.BridgePier_calType_set(swigCPtr, this, value);
  }

  public int getCalType() {
    return southRoadLibJNI.BridgePier_calType_get(swigCPtr, this);
  }

  public BridgePier() {
    // The no-argument constructor allocates a fresh native record and takes ownership of it.
    this(southRoadLibJNI.new_BridgePier(), true);
  }

}
