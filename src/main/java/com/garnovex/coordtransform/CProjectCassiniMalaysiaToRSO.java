/*
 * Proxy that only manages the life of a native object of this Cassini variant: getCPtr hands its
 * pointer to natives, and delete frees it when owned, then lets the base drop its own handle.
 */
package com.garnovex.coordtransform;

/**
 * Cassini projection transform; only its type is named by southCoordtransformJNI.
 */
public class CProjectCassiniMalaysiaToRSO extends CCoordTransform {
  private long swigCPtr;

  /**
   * No public constructor, so instances come only from code holding a native pointer.
   */
  protected CProjectCassiniMalaysiaToRSO(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CProjectCassiniMalaysiaToRSO_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CProjectCassiniMalaysiaToRSO obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CProjectCassiniMalaysiaToRSO(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
