/*
 * Holds a pointer to a native VerBalanParm struct and reads or writes its seven fields (bValid,
 * nMode, dbOrgN, dbOrgE, dbH and two slope values) through JNI calls, passing the pointer each
 * time. The public constructor allocates the struct and owns it. delete, or finalize during
 * garbage collection, frees an owned struct once and then sets the pointer to 0.
 */
package com.garnovex.coordtransform;

public class VerBalanParm {
  private long swigCPtr;
  /**
   * True only when this wrapper allocated the struct; it decides whether delete frees the native
   * memory.
   */
  protected boolean swigCMemOwn;

  /**
   * Wraps an existing native pointer; pass cMemoryOwn as false when another object frees it, so
   * delete leaves it alone.
   */
  protected VerBalanParm(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VerBalanParm obj) {
    // A null wrapper maps to pointer 0 for native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so the finalizer and a caller cannot free the same struct twice. Ownership is
   * cleared before the native free, and the pointer becomes 0 whether or not the struct was owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_VerBalanParm(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBValid(boolean value) {
    southCoordtransformJNI.VerBalanParm_bValid_set(swigCPtr, this, value);
  }

  public boolean getBValid() {
    return southCoordtransformJNI.VerBalanParm_bValid_get(swigCPtr, this);
  }

  public void setNMode(int value) {
    southCoordtransformJNI.VerBalanParm_nMode_set(swigCPtr, this, value);
  }

  public int getNMode() {
    return southCoordtransformJNI.VerBalanParm_nMode_get(swigCPtr, this);
  }

  public void setDbOrgN(double value) {
    southCoordtransformJNI.VerBalanParm_dbOrgN_set(swigCPtr, this, value);
  }

  public double getDbOrgN() {
    return southCoordtransformJNI.VerBalanParm_dbOrgN_get(swigCPtr, this);
  }

  public void setDbOrgE(double value) {
    southCoordtransformJNI.VerBalanParm_dbOrgE_set(swigCPtr, this, value);
  }

  public double getDbOrgE() {
    return southCoordtransformJNI.VerBalanParm_dbOrgE_get(swigCPtr, this);
  }

  public void setDbH(double value) {
    southCoordtransformJNI.VerBalanParm_dbH_set(swigCPtr, this, value);
  }

  public double getDbH() {
    return southCoordtransformJNI.VerBalanParm_dbH_get(swigCPtr, this);
  }

  public void setDbNorthSlope(double value) {
    southCoordtransformJNI.VerBalanParm_dbNorthSlope_set(swigCPtr, this, value);
  }

  public double getDbNorthSlope() {
    return southCoordtransformJNI.VerBalanParm_dbNorthSlope_get(swigCPtr, this);
  }

  public void setDbEastSlope(double value) {
    southCoordtransformJNI.VerBalanParm_dbEastSlope_set(swigCPtr, this, value);
  }

  public double getDbEastSlope() {
    return southCoordtransformJNI.VerBalanParm_dbEastSlope_get(swigCPtr, this);
  }

  public VerBalanParm() {
    // Allocates a fresh native struct and takes ownership of it.
    this(southCoordtransformJNI.new_VerBalanParm(), true);
  }

}
