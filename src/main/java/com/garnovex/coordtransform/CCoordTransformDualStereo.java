/*
 * Wraps a native object that extends the Stereo wrapper and adds only lifetime handling: its own
 * pointer, its own native delete, and a constructor that creates a new object.
 */
package com.garnovex.coordtransform;

public class CCoordTransformDualStereo extends CCoordTransformStereo {
  private long swigCPtr;

  protected CCoordTransformDualStereo(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformDualStereo_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformDualStereo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformDualStereo(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The ownership flag was already cleared above, so the parent levels only zero their pointers
    // and do not free the object a second time.
    super.delete();
  }

  public CCoordTransformDualStereo() {
    this(southCoordtransformJNI.new_CCoordTransformDualStereo(), true);
  }

}
