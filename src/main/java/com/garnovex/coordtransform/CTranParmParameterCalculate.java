package com.garnovex.coordtransform;

/**
 * Java handle over a native seven-parameter calculator working on XYZ pairs; only its type is
 * named by southCoordtransformJNI.
 */
public class CTranParmParameterCalculate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Only construction by pointer exists here, so these wrappers come from native calls. cMemoryOwn
   * decides whether delete frees the object.
   */
  protected CTranParmParameterCalculate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CTranParmParameterCalculate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CTranParmParameterCalculate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
