/*
 * Proxy for a native UTM transform that adds no conversions of its own, so calls go through the
 * inherited Gauss methods on the upcast pointer. Delete frees this object before the base clears
 * its handle.
 */
package com.garnovex.coordtransform;

/**
 * UTM projection wrapper; a transverse Mercator with the Gauss projection parameters
 * (DataProjTranMctor), so it extends CCoordTransformGauss.
 */
public class CCoordTransformUTM extends CCoordTransformGauss {
  private long swigCPtr;

  protected CCoordTransformUTM(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformUTM_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformUTM obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformUTM(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Creates a fresh native object owned by this proxy (true).
   */
  public CCoordTransformUTM() {
    this(southCoordtransformJNI.new_CCoordTransformUTM(), true);
  }

}
