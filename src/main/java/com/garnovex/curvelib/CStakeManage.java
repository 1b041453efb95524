package com.garnovex.curvelib;

/**
 * Base of the stake files: the stake making type, the mileage interval and start mileage, the
 * map range and clearing.
 */
public class CStakeManage {
  private long swigCPtr;
  /**
   * Shared with every subclass: whichever delete runs first clears it, so the native object is
   * freed once.
   */
  protected boolean swigCMemOwn;

  protected CStakeManage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CStakeManage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized because finalize and explicit calls may overlap. Subclasses call this last.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_CStakeManage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Owns the object it creates.
   */
  public CStakeManage() {
    this(southCurveLibJNI.new_CStakeManage(), true);
  }

  public void SetMakeType(eMakeType eType) {
    southCurveLibJNI.CStakeManage_SetMakeType(swigCPtr, this, eType.swigValue());
  }

  public eMakeType GetMakeType() {
    return eMakeType.swigToEnum(southCurveLibJNI.CStakeManage_GetMakeType(swigCPtr, this));
  }

  public void SetMileageInterval(double dInterval) {
    southCurveLibJNI.CStakeManage_SetMileageInterval(swigCPtr, this, dInterval);
  }

  public double GetMileageInterval() {
    return southCurveLibJNI.CStakeManage_GetMileageInterval(swigCPtr, this);
  }

  public void SetStartMileage(double dMileage) {
    southCurveLibJNI.CStakeManage_SetStartMileage(swigCPtr, this, dMileage);
  }

  public double GetStartMileage() {
    return southCurveLibJNI.CStakeManage_GetStartMileage(swigCPtr, this);
  }

  /**
   * Each array receives its value in element 0. bInit grows the range already in the arrays
   * instead of starting afresh.
   */
  public boolean GetMapRange(double[] dMinN, double[] dMinE, double[] dMaxN, double[] dMaxE, boolean bInit) {
    // Each array needs at least one element, since the value goes in element 0. An empty array has
    // no place for it.
    return southCurveLibJNI.CStakeManage_GetMapRange(swigCPtr, this, dMinN, dMinE, dMaxN, dMaxE, bInit);
  }

  public void ClearFile() {
    southCurveLibJNI.CStakeManage_ClearFile(swigCPtr, this);
  }

}
