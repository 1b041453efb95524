/*
 * Wraps a native object that extends CCoordTransform, with projection parameters set and read as
 * DataProjMKT objects. Its delete frees the object through its own native entry point and then
 * calls the parent delete.
 */
package com.garnovex.coordtransform;

public class CCoordTransformMktTang extends CCoordTransform {
  private long swigCPtr;

  protected CCoordTransformMktTang(long cPtr, boolean cMemoryOwn) {
    // The parent receives the upcast pointer, while this level keeps the original pointer for its
    // own calls.
    super(southCoordtransformJNI.CCoordTransformMktTang_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformMktTang obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformMktTang(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The flag was already cleared, so the parent only zeroes its pointer.
    super.delete();
  }

  public CCoordTransformMktTang() {
    this(southCoordtransformJNI.new_CCoordTransformMktTang(), true);
  }

  public void SetProjectionPar(DataProjMKT mkt) {
    southCoordtransformJNI.CCoordTransformMktTang_SetProjectionPar(swigCPtr, this, DataProjMKT.getCPtr(mkt), mkt);
  }

  public DataProjMKT GetProjectionPar() {
    // Returns a new owning wrapper on each call.
    return new DataProjMKT(southCoordtransformJNI.CCoordTransformMktTang_GetProjectionPar(swigCPtr, this), true);
  }

}
