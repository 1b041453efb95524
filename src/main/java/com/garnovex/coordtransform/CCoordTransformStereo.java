/*
 * Wraps a native object that extends CCoordTransform, with projection parameters set and read as
 * DataProjTranMctor objects. Its delete frees the object through its own native entry point and
 * then calls the parent delete.
 */
package com.garnovex.coordtransform;

public class CCoordTransformStereo extends CCoordTransform {
  private long swigCPtr;

  protected CCoordTransformStereo(long cPtr, boolean cMemoryOwn) {
    // The parent receives the upcast pointer, while this level keeps the original pointer for its
    // own calls.
    super(southCoordtransformJNI.CCoordTransformStereo_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformStereo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformStereo(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The flag was already cleared, so the parent only zeroes its pointer.
    super.delete();
  }

  public CCoordTransformStereo() {
    this(southCoordtransformJNI.new_CCoordTransformStereo(), true);
  }

  public void SetProjectionPar(DataProjTranMctor mctor) {
    southCoordtransformJNI.CCoordTransformStereo_SetProjectionPar(swigCPtr, this, DataProjTranMctor.getCPtr(mctor), mctor);
  }

  public DataProjTranMctor GetProjectionPar() {
    // Returns a new owning wrapper on each call.
    return new DataProjTranMctor(southCoordtransformJNI.CCoordTransformStereo_GetProjectionPar(swigCPtr, this), true);
  }

}
