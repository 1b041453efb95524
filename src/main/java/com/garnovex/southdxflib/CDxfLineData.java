/*
 * Java handle on a native line object created with a size. SetPoint writes an x and y pair at an
 * index, and GetPoint returns that entry as a DxfNode that owns its native node. Wrappers from
 * CDxfLayer do not own their line and never free it.
 */
package com.garnovex.southdxflib;

public class CDxfLineData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CDxfLineData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CDxfLineData obj) {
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
        southdxflibJNI.delete_CDxfLineData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CDxfLineData(int nSize) {
    // nSize goes straight to native code, and this wrapper owns the result.
    this(southdxflibJNI.new_CDxfLineData(nSize), true);
  }

  public void SetPoint(int nIndex, double x, double y) {
    // The index is not range-checked in Java; it is passed to native code unchanged.
    southdxflibJNI.CDxfLineData_SetPoint(swigCPtr, this, nIndex, x, y);
  }

  public int GetSize() {
    return southdxflibJNI.CDxfLineData_GetSize(swigCPtr, this);
  }

  public DxfNode GetPoint(int nIndex) {
    return new DxfNode(southdxflibJNI.CDxfLineData_GetPoint(swigCPtr, this, nIndex), true);
  }

}
