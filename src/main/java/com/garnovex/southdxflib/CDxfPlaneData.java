/*
 * Java handle on a native plane object that holds indexed x and y points and a fill flag. The
 * point methods work like those of CDxfLineData, and GetPoint returns owning DxfNode wrappers.
 * Planes handed out by CDxfLayer are non-owning and never freed through this class.
 */
package com.garnovex.southdxflib;

public class CDxfPlaneData {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CDxfPlaneData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CDxfPlaneData obj) {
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
        southdxflibJNI.delete_CDxfPlaneData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CDxfPlaneData(int nSize) {
    // Owning wrapper around a native plane created with nSize.
    this(southdxflibJNI.new_CDxfPlaneData(nSize), true);
  }

  public void SetPoint(int nIndex, double x, double y) {
    southdxflibJNI.CDxfPlaneData_SetPoint(swigCPtr, this, nIndex, x, y);
  }

  public int GetSize() {
    return southdxflibJNI.CDxfPlaneData_GetSize(swigCPtr, this);
  }

  public DxfNode GetPoint(int nIndex) {
    return new DxfNode(southdxflibJNI.CDxfPlaneData_GetPoint(swigCPtr, this, nIndex), true);
  }

  public void SetDrawFill(boolean bDrawFill) {
    // Sets the fill flag to the given boolean.
    southdxflibJNI.CDxfPlaneData_SetDrawFill__SWIG_0(swigCPtr, this, bDrawFill);
  }

  public void SetDrawFill() {
    // This overload maps to its own native entry point, so whatever it stores is decided in native
    // code and not in Java.
    southdxflibJNI.CDxfPlaneData_SetDrawFill__SWIG_1(swigCPtr, this);
  }

  public boolean IsDrawFill() {
    return southdxflibJNI.CDxfPlaneData_IsDrawFill(swigCPtr, this);
  }

}
