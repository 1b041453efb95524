/*
 * Wraps a native element record holding a circle centre, a radius and a begin point as doubles,
 * each read and written by a native call on the stored handle. Instances are passed by handle into
 * TunnelDesign's element, azimuth and element-point methods. The public constructor allocates and
 * owns the record, and delete or finalize frees it once.
 */
package com.garnovex.road;

public class TunnelElement {
  /**
   * Decides whether delete calls the native destructor. It is false for wrappers built around a
   * handle that this object does not own.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected TunnelElement(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(TunnelElement element)
  {
    // A null element maps to 0, which is what TunnelDesign forwards for a missing element
    // argument.
    return element == null ? 0L : element.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before freeing and the handle is zeroed afterwards, so repeated calls,
   * including the one from finalize, do nothing after the first.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southRoadLibJNI.delete_TunnelElement(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setXCircleCenter(double value) {
    southRoadLibJNI.TunnelElement_xCircleCenter_set(this.swigCPtr, this, value);
  }

  public double getXCircleCenter() {
    return southRoadLibJNI.TunnelElement_xCircleCenter_get(this.swigCPtr, this);
  }

  public void setYCircleCenter(double value) {
    southRoadLibJNI.TunnelElement_yCircleCenter_set(this.swigCPtr, this, value);
  }

  public double getYCircleCenter() {
    return southRoadLibJNI.TunnelElement_yCircleCenter_get(this.swigCPtr, this);
  }

  public void setRadius(double value) {
    southRoadLibJNI.TunnelElement_radius_set(this.swigCPtr, this, value);
  }

  public double getRadius() {
    return southRoadLibJNI.TunnelElement_radius_get(this.swigCPtr, this);
  }

  public void setXBeginPoint(double value) {
    southRoadLibJNI.TunnelElement_xBeginPoint_set(this.swigCPtr, this, value);
  }

  public double getXBeginPoint() {
    return southRoadLibJNI.TunnelElement_xBeginPoint_get(this.swigCPtr, this);
  }

  public void setYBeginPoint(double value) {
    southRoadLibJNI.TunnelElement_yBeginPoint_set(this.swigCPtr, this, value);
  }

  public double getYBeginPoint() {
    return southRoadLibJNI.TunnelElement_yBeginPoint_get(this.swigCPtr, this);
  }

  public TunnelElement() {
    // Allocates a fresh native record and wraps it with ownership true.
    this(southRoadLibJNI.new_TunnelElement(), true);
  }
}
