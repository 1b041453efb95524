/*
 * Holds one transformation parameter record behind the handle swigCPtr: dbX, dbY and dbZ, dbRotX
 * to dbRotZ, dbScl, an int type, and X0, Y0 and Z0. Each value is read and written only through
 * southCoordtransformJNI calls that take the handle. Creating a TranParm with the public
 * constructor allocates and owns a record, which delete or finalize frees at most once per
 * wrapper.
 */
package com.garnovex.coordtransform;

/**
 * 三维坐标转换模型(单控制点/布尔沙) 的参数结构体。
 */

public class TranParm {
  private long swigCPtr;
  /**
   * Decides whether delete frees the record or only forgets the handle.
   */
  protected boolean swigCMemOwn;

  protected TranParm(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TranParm obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared first and the method is synchronized, so each owning wrapper
        // reaches delete_TranParm at most once.
        swigCMemOwn = false;
        southCoordtransformJNI.delete_TranParm(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBValid(boolean value) {
    southCoordtransformJNI.TranParm_bValid_set(swigCPtr, this, value);
  }

  public boolean getBValid() {
    // No value is cached on the Java side, so each get is a fresh bridge call with the handle.
    return southCoordtransformJNI.TranParm_bValid_get(swigCPtr, this);
  }

  public void setDbX(double value) {
    southCoordtransformJNI.TranParm_dbX_set(swigCPtr, this, value);
  }

  public double getDbX() {
    return southCoordtransformJNI.TranParm_dbX_get(swigCPtr, this);
  }

  public void setDbY(double value) {
    southCoordtransformJNI.TranParm_dbY_set(swigCPtr, this, value);
  }

  public double getDbY() {
    return southCoordtransformJNI.TranParm_dbY_get(swigCPtr, this);
  }

  public void setDbZ(double value) {
    southCoordtransformJNI.TranParm_dbZ_set(swigCPtr, this, value);
  }

  public double getDbZ() {
    return southCoordtransformJNI.TranParm_dbZ_get(swigCPtr, this);
  }

  public void setDbRotX(double value) {
    southCoordtransformJNI.TranParm_dbRotX_set(swigCPtr, this, value);
  }

  public double getDbRotX() {
    return southCoordtransformJNI.TranParm_dbRotX_get(swigCPtr, this);
  }

  public void setDbRotY(double value) {
    southCoordtransformJNI.TranParm_dbRotY_set(swigCPtr, this, value);
  }

  public double getDbRotY() {
    return southCoordtransformJNI.TranParm_dbRotY_get(swigCPtr, this);
  }

  public void setDbRotZ(double value) {
    southCoordtransformJNI.TranParm_dbRotZ_set(swigCPtr, this, value);
  }

  public double getDbRotZ() {
    return southCoordtransformJNI.TranParm_dbRotZ_get(swigCPtr, this);
  }

  public void setDbScl(double value) {
    southCoordtransformJNI.TranParm_dbScl_set(swigCPtr, this, value);
  }

  public double getDbScl() {
    return southCoordtransformJNI.TranParm_dbScl_get(swigCPtr, this);
  }

  /**
   * The type is a plain int, and nothing here checks its range or links it to ProjectType.
   */
  public void setType(int value) {
    southCoordtransformJNI.TranParm_type_set(swigCPtr, this, value);
  }

  public int getType() {
    return southCoordtransformJNI.TranParm_type_get(swigCPtr, this);
  }

  /**
   * X0, Y0 and Z0 each have their own bridge call, so setting all three takes three calls.
   */
  public void setX0(double value) {
    southCoordtransformJNI.TranParm_X0_set(swigCPtr, this, value);
  }

  public double getX0() {
    return southCoordtransformJNI.TranParm_X0_get(swigCPtr, this);
  }

  public void setY0(double value) {
    southCoordtransformJNI.TranParm_Y0_set(swigCPtr, this, value);
  }

  public double getY0() {
    return southCoordtransformJNI.TranParm_Y0_get(swigCPtr, this);
  }

  public void setZ0(double value) {
    southCoordtransformJNI.TranParm_Z0_set(swigCPtr, this, value);
  }

  public double getZ0() {
    return southCoordtransformJNI.TranParm_Z0_get(swigCPtr, this);
  }

  public TranParm() {
    // true means this wrapper owns the new record.
    this(southCoordtransformJNI.new_TranParm(), true);
  }

}
