/*
 * Java wrapper that owns a native Stereo30 object and passes each coordinate call to
 * southCoordtransformJNI along with its pointer, with the results coming back through the arrays
 * passed in.
 */
package com.garnovex.coordtransform;

/**
 * Stereo30 projection wrapper; its own natives convert between BLH and the national grid.
 */
public class CCoordTransformStereo30 extends CCoordTransformStereo_30_70 {
  /**
   * Pointer to this class's native part; the base keeps its own upcast pointer.
   */
  private long swigCPtr;

  protected CCoordTransformStereo30(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformStereo30_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * Gives 0 for a null object.
   */
  protected static long getCPtr(CCoordTransformStereo30 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when this wrapper owns it, clearing the flag first so that a
   * second delete or finalize cannot free it twice; the base then releases its own part.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformStereo30(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Creates a new native object that this wrapper owns, so delete frees it.
   */
  public CCoordTransformStereo30() {
    this(southCoordtransformJNI.new_CCoordTransformStereo30(), true);
  }

  @Override
  public void BLHtoxyh(double latDegree, double lonDegree, double height, double[] x, double[] y, double[] h) {
    southCoordtransformJNI.CCoordTransformStereo30_BLHtoxyh(swigCPtr, this, latDegree, lonDegree, height, x, y, h);
  }

  @Override
  public void BLHtoxyh_2(double latDegree, double lonDegree, double height, double[] x, double[] y, double[] h) {
    southCoordtransformJNI.CCoordTransformStereo30_BLHtoxyh_2(swigCPtr, this, latDegree, lonDegree, height, x, y, h);
  }

  @Override
  public void xyhtoBLH(double x, double y, double h, double[] latDestDegree, double[] lonDestDegree, double[] heightDest) {
    southCoordtransformJNI.CCoordTransformStereo30_xyhtoBLH(swigCPtr, this, x, y, h, latDestDegree, lonDestDegree, heightDest);
  }

  @Override
  public void xyhtoBLH_2(double x, double y, double h, double[] latDestDegree, double[] lonDestDegree, double[] heightDest) {
    southCoordtransformJNI.CCoordTransformStereo30_xyhtoBLH_2(swigCPtr, this, x, y, h, latDestDegree, lonDestDegree, heightDest);
  }

}
