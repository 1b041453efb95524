/*
 * Wraps a native settings record holding three integer type codes, an assign flag and two limit
 * values. Each accessor reads or writes the native field through the JNI bridge class. Instances
 * come from the public constructor or from a calculator's GetConvertConfigPar, and both paths
 * produce wrappers that own their native memory.
 */
package com.garnovex.coordtransform;

public class ConvertConfigPar {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected ConvertConfigPar(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ConvertConfigPar obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  /**
   * Repeat calls are harmless: ownership is dropped before the native free and the address is
   * zeroed after it, so finalize after an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_ConvertConfigPar(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setNConvertType(int value) {
    // The integer codes pass through unchecked; the Java side defines no allowed values.
    southCoordtransformJNI.ConvertConfigPar_nConvertType_set(swigCPtr, this, value);
  }

  public int getNConvertType() {
    return southCoordtransformJNI.ConvertConfigPar_nConvertType_get(swigCPtr, this);
  }

  public void setNNiheType(int value) {
    southCoordtransformJNI.ConvertConfigPar_nNiheType_set(swigCPtr, this, value);
  }

  public int getNNiheType() {
    return southCoordtransformJNI.ConvertConfigPar_nNiheType_get(swigCPtr, this);
  }

  public void setNAssigeType(int value) {
    southCoordtransformJNI.ConvertConfigPar_nAssigeType_set(swigCPtr, this, value);
  }

  public int getNAssigeType() {
    return southCoordtransformJNI.ConvertConfigPar_nAssigeType_get(swigCPtr, this);
  }

  public void setBUseAssign(boolean value) {
    southCoordtransformJNI.ConvertConfigPar_bUseAssign_set(swigCPtr, this, value);
  }

  public boolean getBUseAssign() {
    return southCoordtransformJNI.ConvertConfigPar_bUseAssign_get(swigCPtr, this);
  }

  public void setDLimitH(double value) {
    // No Java-side check ties the two limits to bUseAssign or to each other.
    southCoordtransformJNI.ConvertConfigPar_dLimitH_set(swigCPtr, this, value);
  }

  public double getDLimitH() {
    return southCoordtransformJNI.ConvertConfigPar_dLimitH_get(swigCPtr, this);
  }

  public void setDLimitV(double value) {
    southCoordtransformJNI.ConvertConfigPar_dLimitV_set(swigCPtr, this, value);
  }

  public double getDLimitV() {
    return southCoordtransformJNI.ConvertConfigPar_dLimitV_get(swigCPtr, this);
  }

  public ConvertConfigPar() {
    // Allocates a new native record owned by this wrapper.
    this(southCoordtransformJNI.new_ConvertConfigPar(), true);
  }

}
