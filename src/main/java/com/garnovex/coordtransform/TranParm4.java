/*
 * Holds one plane four-parameter record behind the handle swigCPtr: the bValid flag plus dbN, dbE,
 * dbRot, dbScl, dbOrgN and dbOrgE. Each value is read or written by forwarding the handle and this
 * to southCoordtransformJNI. The public constructor creates an owned record, and delete releases
 * it once and zeroes the handle.
 */
package com.garnovex.coordtransform;

/**
 * 平面四参数(单控制点)坐标转换模型的参数结构体。
 */
public class TranParm4 {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TranParm4(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TranParm4 obj) {
    // Null yields handle 0, the same value a deleted wrapper holds.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before delete_TranParm4, so a later finalize on the same wrapper does
      // nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_TranParm4(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBValid(boolean value) {
    southCoordtransformJNI.TranParm4_bValid_set(swigCPtr, this, value);
  }

  public boolean getBValid() {
    return southCoordtransformJNI.TranParm4_bValid_get(swigCPtr, this);
  }

  public void setDbN(double value) {
    southCoordtransformJNI.TranParm4_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.TranParm4_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.TranParm4_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.TranParm4_dbE_get(swigCPtr, this);
  }

  /**
   * This class passes dbRot and dbScl on without checking units or range.
   */
  public void setDbRot(double value) {
    southCoordtransformJNI.TranParm4_dbRot_set(swigCPtr, this, value);
  }

  public double getDbRot() {
    return southCoordtransformJNI.TranParm4_dbRot_get(swigCPtr, this);
  }

  public void setDbScl(double value) {
    southCoordtransformJNI.TranParm4_dbScl_set(swigCPtr, this, value);
  }

  public double getDbScl() {
    return southCoordtransformJNI.TranParm4_dbScl_get(swigCPtr, this);
  }

  /**
   * dbOrgN and dbOrgE are set by their own calls, separate from dbN and dbE.
   */
  public void setDbOrgN(double value) {
    southCoordtransformJNI.TranParm4_dbOrgN_set(swigCPtr, this, value);
  }

  public double getDbOrgN() {
    return southCoordtransformJNI.TranParm4_dbOrgN_get(swigCPtr, this);
  }

  public void setDbOrgE(double value) {
    southCoordtransformJNI.TranParm4_dbOrgE_set(swigCPtr, this, value);
  }

  public double getDbOrgE() {
    return southCoordtransformJNI.TranParm4_dbOrgE_get(swigCPtr, this);
  }

  public TranParm4() {
    this(southCoordtransformJNI.new_TranParm4(), true);
  }

}
