/*
 * Wraps a native parameter record. Its fields are a type code, len, height, radius, circleAngle, a
 * boolean direction, azimuth and azimuth1, and x/y pairs for a circle, a begin point and points.
 * Each field is stored natively and reached through a get/set pair keyed on the stored handle. The
 * no-argument constructor allocates the record with ownership. The protected constructor can wrap
 * an existing handle without ownership, in which case delete only forgets the handle.
 */
package com.garnovex.road;

public class TunnelParam {
  /**
   * Ownership flag: when true, delete frees the native record; when false, the record is left to
   * whoever created it.
   */
  protected boolean swigCMemOwn;
  /**
   * Native address; 0 after delete, or when created around a null handle.
   */
  private long swigCPtr;

  protected TunnelParam(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(TunnelParam param)
  {
    // A null param yields 0, so no NullPointerException is raised when handing it to native code.
    return param == null ? 0L : param.swigCPtr;
  }

  /**
   * Runs delete when the wrapper is collected; if delete was already called, the zero handle makes
   * it a no-op.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Example: for an owned wrapper, the first delete sets the flag to false, calls
   * delete_TunnelParam, then sets the handle to 0. A second call sees handle 0 and returns at
   * once.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southRoadLibJNI.delete_TunnelParam(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setType(int value) {
    // Passing this with the handle keeps the wrapper alive until the native setter returns; every
    // accessor below follows the same pattern.
    southRoadLibJNI.TunnelParam_type_set(this.swigCPtr, this, value);
  }

  public int getType() {
    return southRoadLibJNI.TunnelParam_type_get(this.swigCPtr, this);
  }

  public void setLen(double value) {
    southRoadLibJNI.TunnelParam_len_set(this.swigCPtr, this, value);
  }

  public double getLen() {
    return southRoadLibJNI.TunnelParam_len_get(this.swigCPtr, this);
  }

  public void setHeight(double value) {
    southRoadLibJNI.TunnelParam_height_set(this.swigCPtr, this, value);
  }

  public double getHeight() {
    return southRoadLibJNI.TunnelParam_height_get(this.swigCPtr, this);
  }

  public void setRadius(double value) {
    southRoadLibJNI.TunnelParam_radius_set(this.swigCPtr, this, value);
  }

  public double getRadius() {
    return southRoadLibJNI.TunnelParam_radius_get(this.swigCPtr, this);
  }

  public void setCircleAngle(double value) {
    southRoadLibJNI.TunnelParam_circleAngle_set(this.swigCPtr, this, value);
  }

  public double getCircleAngle() {
    return southRoadLibJNI.TunnelParam_circleAngle_get(this.swigCPtr, this);
  }

  public void setDirection(boolean value) {
    southRoadLibJNI.TunnelParam_direction_set(this.swigCPtr, this, value);
  }

  public boolean getDirection() {
    return southRoadLibJNI.TunnelParam_direction_get(this.swigCPtr, this);
  }

  public void setAzimuth(double value) {
    southRoadLibJNI.TunnelParam_azimuth_set(this.swigCPtr, this, value);
  }

  public double getAzimuth() {
    return southRoadLibJNI.TunnelParam_azimuth_get(this.swigCPtr, this);
  }

  public void setAzimuth1(double value) {
    southRoadLibJNI.TunnelParam_azimuth1_set(this.swigCPtr, this, value);
  }

  public double getAzimuth1() {
    return southRoadLibJNI.TunnelParam_azimuth1_get(this.swigCPtr, this);
  }

  public void setXCircle(double value) {
    southRoadLibJNI.TunnelParam_xCircle_set(this.swigCPtr, this, value);
  }

  public double getXCircle() {
    return southRoadLibJNI.TunnelParam_xCircle_get(this.swigCPtr, this);
  }

  public void setYCircle(double value) {
    southRoadLibJNI.TunnelParam_yCircle_set(this.swigCPtr, this, value);
  }

  public double getYCircle() {
    return southRoadLibJNI.TunnelParam_yCircle_get(this.swigCPtr, this);
  }

  public void setXBegin(double value) {
    southRoadLibJNI.TunnelParam_xBegin_set(this.swigCPtr, this, value);
  }

  public double getXBegin() {
    return southRoadLibJNI.TunnelParam_xBegin_get(this.swigCPtr, this);
  }

  public void setYBegin(double value) {
    southRoadLibJNI.TunnelParam_yBegin_set(this.swigCPtr, this, value);
  }

  public double getYBegin() {
    return southRoadLibJNI.TunnelParam_yBegin_get(this.swigCPtr, this);
  }

  public void setXPoints(double value) {
    southRoadLibJNI.TunnelParam_xPoints_set(this.swigCPtr, this, value);
  }

  public double getXPoints() {
    return southRoadLibJNI.TunnelParam_xPoints_get(this.swigCPtr, this);
  }

  public void setYPoints(double value) {
    southRoadLibJNI.TunnelParam_yPoints_set(this.swigCPtr, this, value);
  }

  public double getYPoints() {
    return southRoadLibJNI.TunnelParam_yPoints_get(this.swigCPtr, this);
  }

  public TunnelParam() {
    // Native allocation first, then ownership true, so this wrapper is responsible for freeing the
    // record.
    this(southRoadLibJNI.new_TunnelParam(), true);
  }
}
