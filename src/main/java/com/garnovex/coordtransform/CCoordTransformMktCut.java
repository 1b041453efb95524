/*
 * Wraps a native object that extends the MktTang wrapper and adds only lifetime handling: its own
 * pointer, its own native delete, and a constructor that creates a new object.
 */
package com.garnovex.coordtransform;

public class CCoordTransformMktCut extends CCoordTransformMktTang {
  private long swigCPtr;

  protected CCoordTransformMktCut(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformMktCut_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformMktCut obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformMktCut(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The flag was already cleared above, so MktTang and the base class only zero their pointers
    // and do not free the object twice.
    super.delete();
  }

  public CCoordTransformMktCut() {
    this(southCoordtransformJNI.new_CCoordTransformMktCut(), true);
  }

}
