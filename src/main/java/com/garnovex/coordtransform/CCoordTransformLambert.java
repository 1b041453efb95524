/*
 * Wraps a native object that extends CCoordTransform, with projection parameters set and read as
 * DataProjLambert objects. Its delete frees the object through its own native entry point and then
 * calls the parent delete.
 */
package com.garnovex.coordtransform;

public class CCoordTransformLambert extends CCoordTransform {
  private long swigCPtr;

  protected CCoordTransformLambert(long cPtr, boolean cMemoryOwn) {
    // The parent receives the upcast pointer, while this level keeps the original pointer for its
    // own calls.
    super(southCoordtransformJNI.CCoordTransformLambert_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformLambert obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformLambert(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The flag was already cleared, so the parent only zeroes its pointer.
    super.delete();
  }

  public CCoordTransformLambert() {
    this(southCoordtransformJNI.new_CCoordTransformLambert(), true);
  }

  public void SetProjectionPar(DataProjLambert lambert) {
    southCoordtransformJNI.CCoordTransformLambert_SetProjectionPar(swigCPtr, this, DataProjLambert.getCPtr(lambert), lambert);
  }

  public DataProjLambert GetProjectionPar() {
    // Returns a new owning wrapper on each call.
    return new DataProjLambert(southCoordtransformJNI.CCoordTransformLambert_GetProjectionPar(swigCPtr, this), true);
  }

}
