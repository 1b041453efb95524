/*
 * Java handle on a native ellipse object whose centre and two radii are set and read through
 * native calls that use the stored address. A wrapper made by the public constructor owns its
 * native object. A wrapper that CDxfLayer builds is created with ownership false, so deleting it
 * never frees the object.
 */
package com.garnovex.southdxflib;

public class CDxfEllipseData {
  /**
   * Native address, zero after delete.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CDxfEllipseData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CDxfEllipseData obj) {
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
        southdxflibJNI.delete_CDxfEllipseData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CDxfEllipseData() {
    // Owning wrapper: delete or finalize frees the native ellipse.
    this(southdxflibJNI.new_CDxfEllipseData(), true);
  }

  public void SetCenter(double x, double y) {
    southdxflibJNI.CDxfEllipseData_SetCenter(swigCPtr, this, x, y);
  }

  public void SetRadius(double r1, double r2) {
    southdxflibJNI.CDxfEllipseData_SetRadius(swigCPtr, this, r1, r2);
  }

  public DxfNode GetCenter() {
    // The DxfNode that comes back owns its native node and frees it on delete or finalize. Each
    // call therefore produces a separate wrapper that the caller is responsible for.
    return new DxfNode(southdxflibJNI.CDxfEllipseData_GetCenter(swigCPtr, this), true);
  }

  public double GetHRadius() {
    return southdxflibJNI.CDxfEllipseData_GetHRadius(swigCPtr, this);
  }

  public double GetVRadius() {
    return southdxflibJNI.CDxfEllipseData_GetVRadius(swigCPtr, this);
  }

}
