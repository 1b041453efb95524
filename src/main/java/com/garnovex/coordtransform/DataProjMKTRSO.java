/*
 * Carries seven double parameters behind a long handle, and every getter and setter is a
 * pass-through to southCoordtransformJNI keyed by that handle. A new instance owns its handle and
 * frees it through delete, which finalize also calls; after that the handle is 0.
 */
package com.garnovex.coordtransform;

public class DataProjMKTRSO {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected DataProjMKTRSO(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Exposes the handle to package code; null yields 0, the same value a deleted wrapper holds.
   */
  protected static long getCPtr(DataProjMKTRSO obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The first call with an owned handle frees it, and every call with a nonzero handle zeroes it,
   * so a second call, or finalize after an explicit call, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProjMKTRSO(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDbN(double value) {
    southCoordtransformJNI.DataProjMKTRSO_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.DataProjMKTRSO_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.DataProjMKTRSO_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.DataProjMKTRSO_dbE_get(swigCPtr, this);
  }

  public void setDbCentMerd(double value) {
    southCoordtransformJNI.DataProjMKTRSO_dbCentMerd_set(swigCPtr, this, value);
  }

  public double getDbCentMerd() {
    return southCoordtransformJNI.DataProjMKTRSO_dbCentMerd_get(swigCPtr, this);
  }

  public void setDbBaseLat(double value) {
    southCoordtransformJNI.DataProjMKTRSO_dbBaseLat_set(swigCPtr, this, value);
  }

  public double getDbBaseLat() {
    return southCoordtransformJNI.DataProjMKTRSO_dbBaseLat_get(swigCPtr, this);
  }

  public void setDbAzimuth(double value) {
    southCoordtransformJNI.DataProjMKTRSO_dbAzimuth_set(swigCPtr, this, value);
  }

  public double getDbAzimuth() {
    return southCoordtransformJNI.DataProjMKTRSO_dbAzimuth_get(swigCPtr, this);
  }

  public void setDbScale(double value) {
    southCoordtransformJNI.DataProjMKTRSO_dbScale_set(swigCPtr, this, value);
  }

  public double getDbScale() {
    return southCoordtransformJNI.DataProjMKTRSO_dbScale_get(swigCPtr, this);
  }

  /**
   * Owns the handle from new_DataProjMKTRSO until delete or finalize runs.
   */
  public DataProjMKTRSO() {
    this(southCoordtransformJNI.new_DataProjMKTRSO(), true);
  }

}
