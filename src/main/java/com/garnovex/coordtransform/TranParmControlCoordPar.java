/*
 * Holds one control-point record behind the handle swigCPtr: strName, dSourceX, dSourceY and
 * dSourceZ, dTargetX, dTargetY and dTargetZ, and dHrms. Each value is read and written only
 * through southCoordtransformJNI calls that take the handle and this. The public constructor
 * allocates and owns a record. delete, called directly or via finalize, frees it at most once per
 * wrapper and zeroes the handle, so later calls pass 0.
 */
package com.garnovex.coordtransform;

/**
 * 控制点组控制的控制点参数结构体。
 */
public class TranParmControlCoordPar {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TranParmControlCoordPar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TranParmControlCoordPar obj) {
    // A null wrapper gives the zero handle.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing swigCMemOwn before calling delete_TranParmControlCoordPar, inside a synchronized
      // method, allows one release per owning wrapper.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_TranParmControlCoordPar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TranParmControlCoordPar() {
    // Passing true makes this wrapper responsible for freeing the record.
    this(southCoordtransformJNI.new_TranParmControlCoordPar(), true);
  }

  public void setStrName(String value) {
    southCoordtransformJNI.TranParmControlCoordPar_strName_set(swigCPtr, this, value);
  }

  public String getStrName() {
    return southCoordtransformJNI.TranParmControlCoordPar_strName_get(swigCPtr, this);
  }

  /**
   * Source and target each need three separate calls, and no value is kept on the Java side
   * between them.
   */
  public void setDSourceX(double value) {
    southCoordtransformJNI.TranParmControlCoordPar_dSourceX_set(swigCPtr, this, value);
  }

  public double getDSourceX() {
    return southCoordtransformJNI.TranParmControlCoordPar_dSourceX_get(swigCPtr, this);
  }

  public void setDSourceY(double value) {
    southCoordtransformJNI.TranParmControlCoordPar_dSourceY_set(swigCPtr, this, value);
  }

  public double getDSourceY() {
    return southCoordtransformJNI.TranParmControlCoordPar_dSourceY_get(swigCPtr, this);
  }

  public void setDSourceZ(double value) {
    southCoordtransformJNI.TranParmControlCoordPar_dSourceZ_set(swigCPtr, this, value);
  }

  public double getDSourceZ() {
    return southCoordtransformJNI.TranParmControlCoordPar_dSourceZ_get(swigCPtr, this);
  }

  public void setDTargetX(double value) {
    southCoordtransformJNI.TranParmControlCoordPar_dTargetX_set(swigCPtr, this, value);
  }

  public double getDTargetX() {
    return southCoordtransformJNI.TranParmControlCoordPar_dTargetX_get(swigCPtr, this);
  }

  public void setDTargetY(double value) {
    southCoordtransformJNI.TranParmControlCoordPar_dTargetY_set(swigCPtr, this, value);
  }

  public double getDTargetY() {
    return southCoordtransformJNI.TranParmControlCoordPar_dTargetY_get(swigCPtr, this);
  }

  public void setDTargetZ(double value) {
    southCoordtransformJNI.TranParmControlCoordPar_dTargetZ_set(swigCPtr, this, value);
  }

  public double getDTargetZ() {
    return southCoordtransformJNI.TranParmControlCoordPar_dTargetZ_get(swigCPtr, this);
  }

  /**
   * Like every setter here, this forwards dHrms with no range check on the Java side.
   */
  public void setDHrms(double value) {
    southCoordtransformJNI.TranParmControlCoordPar_dHrms_set(swigCPtr, this, value);
  }

  public double getDHrms() {
    return southCoordtransformJNI.TranParmControlCoordPar_dHrms_get(swigCPtr, this);
  }

}
