/*
 * Wraps a handle to an object holding nine double parameters, among them the dbLon1/dbLat1 and
 * dbLon2/dbLat2 pairs. Each one is reached only by a getter and a setter that hand the handle and
 * this wrapper to southCoordtransformJNI. The public constructor creates the handle as owned, and
 * delete frees it once; finalize also calls delete.
 */
package com.garnovex.coordtransform;

public class DataProjMKTTWO {
  /**
   * Nonzero from construction until delete; getCPtr returns it, or 0 for a null wrapper.
   */
  private long swigCPtr;
  /**
   * When false, delete skips the free and only forgets the handle, leaving release to whoever owns
   * it.
   */
  protected boolean swigCMemOwn;

  protected DataProjMKTTWO(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DataProjMKTTWO obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized on the wrapper, so concurrent calls see the handle and the ownership flag updated
   * together rather than half-changed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProjMKTTWO(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDbN(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.DataProjMKTTWO_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.DataProjMKTTWO_dbE_get(swigCPtr, this);
  }

  public void setDbBaseLat(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbBaseLat_set(swigCPtr, this, value);
  }

  public double getDbBaseLat() {
    return southCoordtransformJNI.DataProjMKTTWO_dbBaseLat_get(swigCPtr, this);
  }

  public void setDbLon1(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbLon1_set(swigCPtr, this, value);
  }

  public double getDbLon1() {
    return southCoordtransformJNI.DataProjMKTTWO_dbLon1_get(swigCPtr, this);
  }

  public void setDbLat1(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbLat1_set(swigCPtr, this, value);
  }

  public double getDbLat1() {
    return southCoordtransformJNI.DataProjMKTTWO_dbLat1_get(swigCPtr, this);
  }

  public void setDbLon2(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbLon2_set(swigCPtr, this, value);
  }

  public double getDbLon2() {
    return southCoordtransformJNI.DataProjMKTTWO_dbLon2_get(swigCPtr, this);
  }

  public void setDbLat2(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbLat2_set(swigCPtr, this, value);
  }

  public double getDbLat2() {
    return southCoordtransformJNI.DataProjMKTTWO_dbLat2_get(swigCPtr, this);
  }

  public void setDbScale(double value) {
    southCoordtransformJNI.DataProjMKTTWO_dbScale_set(swigCPtr, this, value);
  }

  public double getDbScale() {
    return southCoordtransformJNI.DataProjMKTTWO_dbScale_get(swigCPtr, this);
  }

  /**
   * Pairs the handle from new_DataProjMKTTWO with ownership set to true.
   */
  public DataProjMKTTWO() {
    this(southCoordtransformJNI.new_DataProjMKTTWO(), true);
  }

}
