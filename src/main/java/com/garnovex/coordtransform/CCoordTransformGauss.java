/*
 * Wraps a native object that extends CCoordTransform, with projection parameters set and read as
 * DataProjTranMctor objects. Its delete frees the object through its own native entry point and
 * then calls the parent delete.
 */
package com.garnovex.coordtransform;

public class CCoordTransformGauss extends CCoordTransform {
  private long swigCPtr;

  protected CCoordTransformGauss(long cPtr, boolean cMemoryOwn) {
    // The parent receives the upcast pointer, while this level keeps the original pointer for its
    // own calls.
    super(southCoordtransformJNI.CCoordTransformGauss_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformGauss obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformGauss(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The flag was already cleared, so the parent only zeroes its pointer.
    super.delete();
  }

  public CCoordTransformGauss() {
    this(southCoordtransformJNI.new_CCoordTransformGauss(), true);
  }

  public void SetProjectionPar(DataProjTranMctor mctor) {
    southCoordtransformJNI.CCoordTransformGauss_SetProjectionPar(swigCPtr, this, DataProjTranMctor.getCPtr(mctor), mctor);
  }

  public DataProjTranMctor GetProjectionPar() {
    // Returns a new owning wrapper on each call.
    return new DataProjTranMctor(southCoordtransformJNI.CCoordTransformGauss_GetProjectionPar(swigCPtr, this), true);
  }

}
