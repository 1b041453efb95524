package com.garnovex.curvelib;

/**
 * Stake file of a line given by its end points. No screen opens one yet; the proxy keeps the
 * native object's life cycle.
 */
public class CStakeEPLineManage extends CStakeManage {
  private long swigCPtr;

  protected CStakeEPLineManage(long cPtr, boolean cMemoryOwn) {
    super(southCurveLibJNI.CStakeEPLineManage_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CStakeEPLineManage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_CStakeEPLineManage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Owns its native object. It has no methods of its own, so use the CStakeManage calls for
   * interval, start mileage and range.
   */
  public CStakeEPLineManage() {
    this(southCurveLibJNI.new_CStakeEPLineManage(), true);
  }

}
