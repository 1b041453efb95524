/*
 * Wraps a native object that extends CoordTransformObliMKT and adds only lifetime handling: its
 * own pointer, its own native delete, and a constructor that creates a new object.
 */
package com.garnovex.coordtransform;

public class CCoordTransformObliMKTHotine extends CoordTransformObliMKT {
  private long swigCPtr;

  protected CCoordTransformObliMKTHotine(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformObliMKTHotine_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformObliMKTHotine obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformObliMKTHotine(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The flag was already cleared above, so the parent levels only zero their pointers and do not
    // free the object a second time.
    super.delete();
  }

  public CCoordTransformObliMKTHotine() {
    this(southCoordtransformJNI.new_CCoordTransformObliMKTHotine(), true);
  }

}
