/*
 * Java handle on a native single-point object holding one x and y pair. The pair is written with
 * SetPoint and read back as an owning DxfNode. Points handed out by CDxfLayer are non-owning.
 */
package com.garnovex.southdxflib;

public class CDxfPointData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CDxfPointData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CDxfPointData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdxflibJNI.delete_CDxfPointData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CDxfPointData() {
    // Owning wrapper: delete or finalize frees the native point.
    this(southdxflibJNI.new_CDxfPointData(), true);
  }

  public void SetPoint(double x, double y) {
    southdxflibJNI.CDxfPointData_SetPoint(swigCPtr, this, x, y);
  }

  public DxfNode GetPoint() {
    // Each call returns a new DxfNode wrapper that owns the node behind it.
    return new DxfNode(southdxflibJNI.CDxfPointData_GetPoint(swigCPtr, this), true);
  }

}
