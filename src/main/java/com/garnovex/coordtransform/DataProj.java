/*
 * Wraps a native record that groups six projection-parameter records, one field per projection
 * kind, each exposed as a get and set pair through the JNI bridge class. Getters return non-owning
 * wrappers, or null when native code returns 0, and setters pass the caller wrapper's address.
 * Which field applies is not chosen here; CoordinateSystemParameter stores a ProjectType next to
 * this record.
 */
package com.garnovex.coordtransform;

public class DataProj {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected DataProj(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DataProj obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_DataProj(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDptm(DataProjTranMctor value) {
    // A null value sends address 0 to native code.
    southCoordtransformJNI.DataProj_dptm_set(swigCPtr, this, DataProjTranMctor.getCPtr(value), value);
  }

  public DataProjTranMctor getDptm() {
    // Not owned: delete on the result only zeroes that wrapper's address and leaves the native
    // record in place.
    long cPtr = southCoordtransformJNI.DataProj_dptm_get(swigCPtr, this);
    return (cPtr == 0) ? null : new DataProjTranMctor(cPtr, false);
  }

  public void setDpm(DataProjMKT value) {
    southCoordtransformJNI.DataProj_dpm_set(swigCPtr, this, DataProjMKT.getCPtr(value), value);
  }

  public DataProjMKT getDpm() {
    long cPtr = southCoordtransformJNI.DataProj_dpm_get(swigCPtr, this);
    return (cPtr == 0) ? null : new DataProjMKT(cPtr, false);
  }

  public void setDpmt(DataProjMKTTWO value) {
    southCoordtransformJNI.DataProj_dpmt_set(swigCPtr, this, DataProjMKTTWO.getCPtr(value), value);
  }

  public DataProjMKTTWO getDpmt() {
    long cPtr = southCoordtransformJNI.DataProj_dpmt_get(swigCPtr, this);
    return (cPtr == 0) ? null : new DataProjMKTTWO(cPtr, false);
  }

  public void setDpmr(DataProjMKTRSO value) {
    southCoordtransformJNI.DataProj_dpmr_set(swigCPtr, this, DataProjMKTRSO.getCPtr(value), value);
  }

  public DataProjMKTRSO getDpmr() {
    long cPtr = southCoordtransformJNI.DataProj_dpmr_get(swigCPtr, this);
    return (cPtr == 0) ? null : new DataProjMKTRSO(cPtr, false);
  }

  public void setDpl(DataProjLambert value) {
    southCoordtransformJNI.DataProj_dpl_set(swigCPtr, this, DataProjLambert.getCPtr(value), value);
  }

  public DataProjLambert getDpl() {
    long cPtr = southCoordtransformJNI.DataProj_dpl_get(swigCPtr, this);
    return (cPtr == 0) ? null : new DataProjLambert(cPtr, false);
  }

  public void setDpom(DataProjObliqueMKT value) {
    // Takes the same record type that CoordTransformObliMKT sets and returns through its own
    // projection accessors.
    southCoordtransformJNI.DataProj_dpom_set(swigCPtr, this, DataProjObliqueMKT.getCPtr(value), value);
  }

  public DataProjObliqueMKT getDpom() {
    long cPtr = southCoordtransformJNI.DataProj_dpom_get(swigCPtr, this);
    return (cPtr == 0) ? null : new DataProjObliqueMKT(cPtr, false);
  }

  public DataProj() {
    // Allocates a new native record owned by this wrapper.
    this(southCoordtransformJNI.new_DataProj(), true);
  }

}
