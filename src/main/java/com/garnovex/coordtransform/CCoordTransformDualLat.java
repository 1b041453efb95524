/*
 * Wraps a native object that extends the Lambert wrapper and adds only lifetime handling: its own
 * pointer, its own native delete, and a constructor that creates a new object.
 */
package com.garnovex.coordtransform;

public class CCoordTransformDualLat extends CCoordTransformLambert {
  private long swigCPtr;

  protected CCoordTransformDualLat(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformDualLat_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformDualLat obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformDualLat(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The ownership flag was already cleared above, so the parent levels only zero their pointers
    // and do not free the object again.
    super.delete();
  }

  public CCoordTransformDualLat() {
    this(southCoordtransformJNI.new_CCoordTransformDualLat(), true);
  }

}
