/*
 * Holds the parameters of a native curve: A1, l1, r1, lcircle1, l2, Lcircle2, R2, l3 and A3. Each
 * is a double stored in the native record and read or written through southRoadLibJNI with the
 * wrapper's pointer. Java keeps only the pointer and an ownership flag. delete() frees the record
 * when it is owned and zeroes the pointer, and finalize runs the same path.
 */
package com.garnovex.road;

public class OvalCurve1Param {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected OvalCurve1Param(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(OvalCurve1Param obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The zero check and the synchronized block let an explicit delete() and a later finalize() both
   * run without a second native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_OvalCurve1Param(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setA1(double value) {
    southRoadLibJNI.OvalCurve1Param_A1_set(swigCPtr, this, value);
  }

  public double getA1() {
    return southRoadLibJNI.OvalCurve1Param_A1_get(swigCPtr, this);
  }

  public void setL1(double value) {
    southRoadLibJNI.OvalCurve1Param_l1_set(swigCPtr, this, value);
  }

  public double getL1() {
    return southRoadLibJNI.OvalCurve1Param_l1_get(swigCPtr, this);
  }

  public void setR1(double value) {
    southRoadLibJNI.OvalCurve1Param_r1_set(swigCPtr, this, value);
  }

  public double getR1() {
    return southRoadLibJNI.OvalCurve1Param_r1_get(swigCPtr, this);
  }

  public void setLcircle1(double value) {
    southRoadLibJNI.OvalCurve1Param_lcircle1_set(swigCPtr, this, value);
  }

  public double getLcircle1() {
    return southRoadLibJNI.OvalCurve1Param_lcircle1_get(swigCPtr, this);
  }

  public void setL2(double value) {
    southRoadLibJNI.OvalCurve1Param_l2_set(swigCPtr, this, value);
  }

  public double getL2() {
    return southRoadLibJNI.OvalCurve1Param_l2_get(swigCPtr, this);
  }

  public void setLcircle2(double value) {
    // The native names mix case, such as Lcircle2 and R2 beside lcircle1 and r1. Each accessor
    // must call the exact native name shown.
    southRoadLibJNI.OvalCurve1Param_Lcircle2_set(swigCPtr, this, value);
  }

  public double getLcircle2() {
    return southRoadLibJNI.OvalCurve1Param_Lcircle2_get(swigCPtr, this);
  }

  public void setR2(double value) {
    southRoadLibJNI.OvalCurve1Param_R2_set(swigCPtr, this, value);
  }

  public double getR2() {
    return southRoadLibJNI.OvalCurve1Param_R2_get(swigCPtr, this);
  }

  public void setL3(double value) {
    southRoadLibJNI.OvalCurve1Param_l3_set(swigCPtr, this, value);
  }

  public double getL3() {
    return southRoadLibJNI.OvalCurve1Param_l3_get(swigCPtr, this);
  }

  public void setA3(double value) {
    southRoadLibJNI.OvalCurve1Param_A3_set(swigCPtr, this, value);
  }

  public double getA3() {
    return southRoadLibJNI.OvalCurve1Param_A3_get(swigCPtr, this);
  }

  /**
   * The new record is owned by this wrapper.
   */
  public OvalCurve1Param() {
    this(southRoadLibJNI.new_OvalCurve1Param(), true);
  }

}
