/*
 * Holds a name string and the two doubles dbA and dbReFlat in an object behind a long handle.
 * Accessors pass the handle and this wrapper to southCoordtransformJNI. An owned handle is freed
 * once, by delete or by finalize.
 */
package com.garnovex.coordtransform;

public class EllipsoidPar {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected EllipsoidPar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(EllipsoidPar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership, frees, then zeroes the handle, so any later delete returns at the first
   * check.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_EllipsoidPar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setStrName(String value) {
    southCoordtransformJNI.EllipsoidPar_strName_set(swigCPtr, this, value);
  }

  public String getStrName() {
    return southCoordtransformJNI.EllipsoidPar_strName_get(swigCPtr, this);
  }

  public void setDbA(double value) {
    southCoordtransformJNI.EllipsoidPar_dbA_set(swigCPtr, this, value);
  }

  public double getDbA() {
    return southCoordtransformJNI.EllipsoidPar_dbA_get(swigCPtr, this);
  }

  public void setDbReFlat(double value) {
    southCoordtransformJNI.EllipsoidPar_dbReFlat_set(swigCPtr, this, value);
  }

  public double getDbReFlat() {
    return southCoordtransformJNI.EllipsoidPar_dbReFlat_get(swigCPtr, this);
  }

  /**
   * The wrapper owns the handle from new_EllipsoidPar.
   */
  public EllipsoidPar() {
    this(southCoordtransformJNI.new_EllipsoidPar(), true);
  }

}
