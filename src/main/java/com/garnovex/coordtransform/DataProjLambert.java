/*
 * Holds seven double parameters in an object reached through a long handle: each getter and setter
 * passes the handle and this wrapper to a matching static method of southCoordtransformJNI, so no
 * value is kept in a Java field. The public constructor takes a new owned handle, and delete,
 * called directly or from finalize, frees it at most once.
 */
package com.garnovex.coordtransform;

public class DataProjLambert {
  /**
   * Handle to the object behind this wrapper; it becomes 0 once delete has run.
   */
  private long swigCPtr;
  /**
   * False when a caller wraps a handle through the protected constructor without owning it, so
   * delete only zeroes the handle and does not free it.
   */
  protected boolean swigCMemOwn;

  protected DataProjLambert(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to handle 0 instead of throwing.
   */
  protected static long getCPtr(DataProjLambert obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit call and the finalizer cannot both free the same handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProjLambert(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDbN(double value) {
    southCoordtransformJNI.DataProjLambert_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.DataProjLambert_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.DataProjLambert_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.DataProjLambert_dbE_get(swigCPtr, this);
  }

  public void setDbCentMerd(double value) {
    southCoordtransformJNI.DataProjLambert_dbCentMerd_set(swigCPtr, this, value);
  }

  public double getDbCentMerd() {
    return southCoordtransformJNI.DataProjLambert_dbCentMerd_get(swigCPtr, this);
  }

  public void setDbBaseLat(double value) {
    southCoordtransformJNI.DataProjLambert_dbBaseLat_set(swigCPtr, this, value);
  }

  public double getDbBaseLat() {
    return southCoordtransformJNI.DataProjLambert_dbBaseLat_get(swigCPtr, this);
  }

  public void setDbStdParallel1(double value) {
    southCoordtransformJNI.DataProjLambert_dbStdParallel1_set(swigCPtr, this, value);
  }

  public double getDbStdParallel1() {
    return southCoordtransformJNI.DataProjLambert_dbStdParallel1_get(swigCPtr, this);
  }

  public void setDbStdParallel2(double value) {
    southCoordtransformJNI.DataProjLambert_dbStdParallel2_set(swigCPtr, this, value);
  }

  public double getDbStdParallel2() {
    return southCoordtransformJNI.DataProjLambert_dbStdParallel2_get(swigCPtr, this);
  }

  public void setDbScale(double value) {
    southCoordtransformJNI.DataProjLambert_dbScale_set(swigCPtr, this, value);
  }

  public double getDbScale() {
    return southCoordtransformJNI.DataProjLambert_dbScale_get(swigCPtr, this);
  }

  /**
   * Takes ownership of the handle that new_DataProjLambert returns.
   */
  public DataProjLambert() {
    this(southCoordtransformJNI.new_DataProjLambert(), true);
  }

}
