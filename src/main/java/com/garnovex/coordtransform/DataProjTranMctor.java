/*
 * Exposes seven double parameters, ending with dbPrjAlt, of an object held behind a long handle.
 * Every getter and setter is a single call into southCoordtransformJNI with the handle and this
 * wrapper. The public constructor owns the handle, and delete releases it at most once, including
 * when finalize calls it.
 */
package com.garnovex.coordtransform;

public class DataProjTranMctor {
  private long swigCPtr;
  /**
   * True only for handles this wrapper must free; the protected constructor can pass false for a
   * borrowed handle.
   */
  protected boolean swigCMemOwn;

  protected DataProjTranMctor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DataProjTranMctor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Calls delete when the wrapper is collected; delete does nothing here if the handle is already
   * 0.
   */
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is dropped before the free, so a re-entered delete cannot free the handle
        // again.
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProjTranMctor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDbN(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.DataProjTranMctor_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.DataProjTranMctor_dbE_get(swigCPtr, this);
  }

  public void setDbCentMerd(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbCentMerd_set(swigCPtr, this, value);
  }

  public double getDbCentMerd() {
    return southCoordtransformJNI.DataProjTranMctor_dbCentMerd_get(swigCPtr, this);
  }

  public void setDbBaseLat(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbBaseLat_set(swigCPtr, this, value);
  }

  public double getDbBaseLat() {
    return southCoordtransformJNI.DataProjTranMctor_dbBaseLat_get(swigCPtr, this);
  }

  public void setDbScale(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbScale_set(swigCPtr, this, value);
  }

  public double getDbScale() {
    return southCoordtransformJNI.DataProjTranMctor_dbScale_get(swigCPtr, this);
  }

  public void setDbPrjAlt(double value) {
    southCoordtransformJNI.DataProjTranMctor_dbPrjAlt_set(swigCPtr, this, value);
  }

  public double getDbPrjAlt() {
    return southCoordtransformJNI.DataProjTranMctor_dbPrjAlt_get(swigCPtr, this);
  }

  /**
   * Starts each new wrapper with a fresh owned handle.
   */
  public DataProjTranMctor() {
    this(southCoordtransformJNI.new_DataProjTranMctor(), true);
  }

}
