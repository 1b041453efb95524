/*
 * Wraps a handle to an object with five double parameters. They are read and written only through
 * static methods of southCoordtransformJNI, which receive the handle and this wrapper, and
 * ownership decides whether delete frees the handle.
 */
package com.garnovex.coordtransform;

public class DataProjMKT {
  private long swigCPtr;
  /**
   * Decides whether delete frees the handle; the public constructor sets it true, and the
   * protected one takes it from the caller.
   */
  protected boolean swigCMemOwn;

  protected DataProjMKT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DataProjMKT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets the collector trigger delete; an earlier explicit delete leaves the handle 0, so nothing
   * is freed twice.
   */
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the free call, so a repeated or concurrent delete cannot reach the free
        // again.
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProjMKT(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDbN(double value) {
    southCoordtransformJNI.DataProjMKT_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.DataProjMKT_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.DataProjMKT_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.DataProjMKT_dbE_get(swigCPtr, this);
  }

  public void setDbCentMerd(double value) {
    southCoordtransformJNI.DataProjMKT_dbCentMerd_set(swigCPtr, this, value);
  }

  public double getDbCentMerd() {
    return southCoordtransformJNI.DataProjMKT_dbCentMerd_get(swigCPtr, this);
  }

  public void setDbBaseLat(double value) {
    southCoordtransformJNI.DataProjMKT_dbBaseLat_set(swigCPtr, this, value);
  }

  public double getDbBaseLat() {
    return southCoordtransformJNI.DataProjMKT_dbBaseLat_get(swigCPtr, this);
  }

  public void setDbCutLat(double value) {
    southCoordtransformJNI.DataProjMKT_dbCutLat_set(swigCPtr, this, value);
  }

  public double getDbCutLat() {
    return southCoordtransformJNI.DataProjMKT_dbCutLat_get(swigCPtr, this);
  }

  public DataProjMKT() {
    this(southCoordtransformJNI.new_DataProjMKT(), true);
  }

}
