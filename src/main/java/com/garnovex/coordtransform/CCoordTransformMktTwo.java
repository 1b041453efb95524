/*
 * Wraps a native object that extends CCoordTransform, with projection parameters set and read as
 * DataProjMKTTWO objects. Its delete frees the object through its own native entry point and then
 * calls the parent delete.
 */
package com.garnovex.coordtransform;

public class CCoordTransformMktTwo extends CCoordTransform {
  private long swigCPtr;

  protected CCoordTransformMktTwo(long cPtr, boolean cMemoryOwn) {
    // The parent receives the upcast pointer, while this level keeps the original pointer for its
    // own calls.
    super(southCoordtransformJNI.CCoordTransformMktTwo_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformMktTwo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformMktTwo(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The flag was already cleared, so the parent only zeroes its pointer.
    super.delete();
  }

  public CCoordTransformMktTwo() {
    this(southCoordtransformJNI.new_CCoordTransformMktTwo(), true);
  }

  public void SetProjectionPar(DataProjMKTTWO mkttwo) {
    southCoordtransformJNI.CCoordTransformMktTwo_SetProjectionPar(swigCPtr, this, DataProjMKTTWO.getCPtr(mkttwo), mkttwo);
  }

  public DataProjMKTTWO GetProjectionPar() {
    // Returns a new owning wrapper on each call.
    return new DataProjMKTTWO(southCoordtransformJNI.CCoordTransformMktTwo_GetProjectionPar(swigCPtr, this), true);
  }

}
