/*
 * Wraps a native transform object whose wrapper extends CCoordTransform, and adds a
 * projection-parameter record that can be set and read back.
 */
package com.garnovex.coordtransform;

public class CoordTransformObliMKT extends CCoordTransform {
  /**
   * Address of the derived native object; the base wrapper receives a separately upcast address in
   * the constructor.
   */
  private long swigCPtr;

  protected CoordTransformObliMKT(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CoordTransformObliMKT_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CoordTransformObliMKT obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
protected void finalize() {
    delete();
  }

  /**
   * Clears the inherited ownership flag before freeing through the derived deleter, then lets the
   * base wrapper run its own delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CoordTransformObliMKT(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CoordTransformObliMKT() {
    this(southCoordtransformJNI.new_CoordTransformObliMKT(), true);
  }

  public void SetProjectionPar(DataProjObliqueMKT pDpom) {
    southCoordtransformJNI.CoordTransformObliMKT_SetProjectionPar(swigCPtr, this, DataProjObliqueMKT.getCPtr(pDpom), pDpom);
  }

  public DataProjObliqueMKT GetProjectionPar() {
    // Returns an owning wrapper; call delete on it when finished.
    return new DataProjObliqueMKT(southCoordtransformJNI.CoordTransformObliMKT_GetProjectionPar(swigCPtr, this), true);
  }

}
