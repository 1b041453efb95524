/*
 * Wraps a native object that extends CCoordTransform, with projection parameters set and read as
 * DataProjMKTRSO objects. Its delete frees the object through its own native entry point and then
 * calls the parent delete.
 */
package com.garnovex.coordtransform;

public class CCoordTransformMktRso extends CCoordTransform {
  private long swigCPtr;

  protected CCoordTransformMktRso(long cPtr, boolean cMemoryOwn) {
    // The parent receives the upcast pointer, while this level keeps the original pointer for its
    // own calls.
    super(southCoordtransformJNI.CCoordTransformMktRso_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformMktRso obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformMktRso(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The flag was already cleared, so the parent only zeroes its pointer.
    super.delete();
  }

  public CCoordTransformMktRso() {
    this(southCoordtransformJNI.new_CCoordTransformMktRso(), true);
  }

  public void SetProjectionPar(DataProjMKTRSO mrso) {
    southCoordtransformJNI.CCoordTransformMktRso_SetProjectionPar(swigCPtr, this, DataProjMKTRSO.getCPtr(mrso), mrso);
  }

  public DataProjMKTRSO GetProjectionPar() {
    // Returns a new owning wrapper on each call.
    return new DataProjMKTRSO(southCoordtransformJNI.CCoordTransformMktRso_GetProjectionPar(swigCPtr, this), true);
  }

}
