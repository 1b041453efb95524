/*
 * Holds one control-point record behind the handle swigCPtr: strName, dSourceN and dSourceE,
 * dTargetN and dTargetE, and dHrms. All of them are reached through southCoordtransformJNI calls
 * given the handle and this. The public constructor creates and owns the record, and delete or
 * finalize releases it once per wrapper.
 */
package com.garnovex.coordtransform;

/**
 * 控制点组控制的控制点参数结构体。
 */
public class TranParm4ControlCoordPar {
  private long swigCPtr;
  /**
   * When false, delete only zeroes the handle and leaves the record to whoever created it.
   */
  protected boolean swigCMemOwn;

  protected TranParm4ControlCoordPar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TranParm4ControlCoordPar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The synchronized check-and-clear keeps the release to a single call even if delete and
      // finalize overlap.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_TranParm4ControlCoordPar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TranParm4ControlCoordPar() {
    // true means the new record belongs to this wrapper.
    this(southCoordtransformJNI.new_TranParm4ControlCoordPar(), true);
  }

  /**
   * The name crosses to the bridge as a Java String, and no null check happens here.
   */
  public void setStrName(String value) {
    southCoordtransformJNI.TranParm4ControlCoordPar_strName_set(swigCPtr, this, value);
  }

  public String getStrName() {
    return southCoordtransformJNI.TranParm4ControlCoordPar_strName_get(swigCPtr, this);
  }

  public void setDSourceN(double value) {
    southCoordtransformJNI.TranParm4ControlCoordPar_dSourceN_set(swigCPtr, this, value);
  }

  public double getDSourceN() {
    return southCoordtransformJNI.TranParm4ControlCoordPar_dSourceN_get(swigCPtr, this);
  }

  public void setDSourceE(double value) {
    southCoordtransformJNI.TranParm4ControlCoordPar_dSourceE_set(swigCPtr, this, value);
  }

  public double getDSourceE() {
    return southCoordtransformJNI.TranParm4ControlCoordPar_dSourceE_get(swigCPtr, this);
  }

  /**
   * Nothing here checks that a source pair has a matching target pair.
   */
  public void setDTargetN(double value) {
    southCoordtransformJNI.TranParm4ControlCoordPar_dTargetN_set(swigCPtr, this, value);
  }

  public double getDTargetN() {
    return southCoordtransformJNI.TranParm4ControlCoordPar_dTargetN_get(swigCPtr, this);
  }

  public void setDTargetE(double value) {
    southCoordtransformJNI.TranParm4ControlCoordPar_dTargetE_set(swigCPtr, this, value);
  }

  public double getDTargetE() {
    return southCoordtransformJNI.TranParm4ControlCoordPar_dTargetE_get(swigCPtr, this);
  }

  public void setDHrms(double value) {
    southCoordtransformJNI.TranParm4ControlCoordPar_dHrms_set(swigCPtr, this, value);
  }

  public double getDHrms() {
    return southCoordtransformJNI.TranParm4ControlCoordPar_dHrms_get(swigCPtr, this);
  }

}
