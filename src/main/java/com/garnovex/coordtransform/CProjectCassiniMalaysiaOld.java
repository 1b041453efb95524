/*
 * Proxy that only manages the life of a native object of this Cassini variant: getCPtr hands its
 * pointer to natives, and delete frees it when owned, then lets the base drop its handle.
 */
package com.garnovex.coordtransform;

/**
 * Cassini projection transform; only its type is named by southCoordtransformJNI.
 */
public class CProjectCassiniMalaysiaOld extends CCoordTransform {
  private long swigCPtr;

  /**
   * No public constructor, so instances come only from code holding a native pointer.
   */
  protected CProjectCassiniMalaysiaOld(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CProjectCassiniMalaysiaOld_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CProjectCassiniMalaysiaOld obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CProjectCassiniMalaysiaOld(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
