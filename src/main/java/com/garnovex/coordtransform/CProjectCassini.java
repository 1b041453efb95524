/*
 * Proxy that only manages the life of a native Cassini object: getCPtr hands its pointer to
 * natives, and delete frees it when owned, then lets the base drop its handle.
 */
package com.garnovex.coordtransform;

/**
 * Cassini projection transform; only its type is named by southCoordtransformJNI.
 */
public class CProjectCassini extends CCoordTransform {
  private long swigCPtr;

  /**
   * No public constructor, so instances come only from code holding a native pointer.
   */
  protected CProjectCassini(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CProjectCassini_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CProjectCassini obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CProjectCassini(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
