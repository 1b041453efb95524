/*
 * A Java handle for a native record holding a name, an integer type and five double values, with
 * the record's address kept in swigCPtr. Every accessor passes that address and this object to
 * southRoadLibJNI. delete releases the native record only when this handle owns it.
 */
package com.garnovex.road;

public class BridgeBase {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete frees the native record; a handle that does not own it only
   * forgets the address.
   */
  protected BridgeBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null object, so native calls receive a zero address in its place.
   */
  protected static long getCPtr(BridgeBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and runs only once per record: ownership is cleared before the native delete and
   * the address is then zeroed. A second call, including the one from finalize, therefore does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_BridgeBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    southRoadLibJNI.BridgeBase_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southRoadLibJNI.BridgeBase_name_get(swigCPtr, this);
  }

  public void setType(int value) {
    southRoadLibJNI.BridgeBase_type_set(swigCPtr, this, value);
  }

  public int getType() {
    return southRoadLibJNI.BridgeBase_type_get(swigCPtr, this);
  }

  public void setDN(double value) {
    southRoadLibJNI.BridgeBase_dN_set(swigCPtr, this, value);
  }

  public double getDN() {
    return southRoadLibJNI.BridgeBase_dN_get(swigCPtr, this);
  }

  public void setDE(double value) {
    southRoadLibJNI.BridgeBase_dE_set(swigCPtr, this, value);
  }

  public double getDE() {
    return southRoadLibJNI.BridgeBase_dE_get(swigCPtr, this);
  }

  public void setRadius(double value) {
    southRoadLibJNI.BridgeBase_radius_set(swigCPtr, this, value);
  }

  public double getRadius() {
    return southRoadLibJNI.BridgeBase_radius_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southRoadLibJNI.BridgeBase_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.BridgeBase_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southRoadLibJNI.BridgeBase_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.BridgeBase_east_get(swigCPtr, this);
  }

  /**
   * Allocates a new native record and takes ownership of it.
   */
  public BridgeBase() {
    this(southRoadLibJNI.new_BridgeBase(), true);
  }

}
