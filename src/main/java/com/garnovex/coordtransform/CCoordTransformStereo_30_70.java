package com.garnovex.coordtransform;

/**
 * Common base of the Stereo70 and Stereo30 transforms: fixed national projections with their
 * datum shift built in. setParameterFilePath names the folder of the coordinate-system data.
 */
public class CCoordTransformStereo_30_70 extends CCoordTransform {
  private long swigCPtr;

  protected CCoordTransformStereo_30_70(long cPtr, boolean cMemoryOwn) {
    super(southCoordtransformJNI.CCoordTransformStereo_30_70_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoordTransformStereo_30_70 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared first, so neither a second delete nor the base delete that follows frees the
        // object again.
        swigCMemOwn = false;
        southCoordtransformJNI.delete_CCoordTransformStereo_30_70(swigCPtr);
      }
      // Zeroed even when not owned, so later calls hand the natives 0 instead of a stale pointer.
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setParameterFilePath(String strPath) {
    southCoordtransformJNI.CCoordTransformStereo_30_70_setParameterFilePath(swigCPtr, this, strPath);
  }

}
