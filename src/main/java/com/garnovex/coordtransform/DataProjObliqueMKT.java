/*
 * Keeps seven double parameters behind a long handle, using dbCentLng and dbCentLat where the
 * sibling classes use dbCentMerd and dbBaseLat. Each accessor forwards the handle and this wrapper
 * to southCoordtransformJNI. An ownership flag makes delete, whether from user code or from
 * finalize, free an owned handle only once.
 */
package com.garnovex.coordtransform;

public class DataProjObliqueMKT {
  /**
   * The only link to the stored values; no parameter is cached on the Java side.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected DataProjObliqueMKT(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets package code pass a wrapper or null as a raw handle, with null becoming 0.
   */
  protected static long getCPtr(DataProjObliqueMKT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * There are two guards: a zero handle means nothing is held, and a false flag means the handle
   * is not owned, so only an owned nonzero handle is freed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProjObliqueMKT(swigCPtr);
      }
      // Set to 0 on both paths so later calls never see the old handle.
      swigCPtr = 0;
    }
  }

  public void setDbN(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbN_set(swigCPtr, this, value);
  }

  public double getDbN() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbN_get(swigCPtr, this);
  }

  public void setDbE(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbE_set(swigCPtr, this, value);
  }

  public double getDbE() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbE_get(swigCPtr, this);
  }

  public void setDbCentLng(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbCentLng_set(swigCPtr, this, value);
  }

  public double getDbCentLng() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbCentLng_get(swigCPtr, this);
  }

  public void setDbCentLat(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbCentLat_set(swigCPtr, this, value);
  }

  public double getDbCentLat() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbCentLat_get(swigCPtr, this);
  }

  public void setDbAzimuth(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbAzimuth_set(swigCPtr, this, value);
  }

  public double getDbAzimuth() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbAzimuth_get(swigCPtr, this);
  }

  public void setDbBearing(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbBearing_set(swigCPtr, this, value);
  }

  public double getDbBearing() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbBearing_get(swigCPtr, this);
  }

  public void setDbScale(double value) {
    southCoordtransformJNI.DataProjObliqueMKT_dbScale_set(swigCPtr, this, value);
  }

  public double getDbScale() {
    return southCoordtransformJNI.DataProjObliqueMKT_dbScale_get(swigCPtr, this);
  }

  /**
   * Takes ownership of the handle from new_DataProjObliqueMKT.
   */
  public DataProjObliqueMKT() {
    this(southCoordtransformJNI.new_DataProjObliqueMKT(), true);
  }

}
