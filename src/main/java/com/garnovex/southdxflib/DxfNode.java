/*
 * Java handle on a native node with two double fields, dx and dy. Every getter and setter goes
 * through native code, and no value is cached in Java. Nodes returned by the Get methods of the
 * other DXF wrappers own their native node.
 */
package com.garnovex.southdxflib;

public class DxfNode {
  private long swigCPtr;
  /**
   * True for nodes from the public constructor and from the GetPoint, GetPos and GetCenter
   * methods.
   */
  protected boolean swigCMemOwn;

  protected DxfNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DxfNode obj) {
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
        southdxflibJNI.delete_DxfNode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setDx(double value) {
    // Writes the field directly in native memory, so the change is visible to anything else that
    // holds the same address.
    southdxflibJNI.DxfNode_dx_set(swigCPtr, this, value);
  }

  public double getDx() {
    return southdxflibJNI.DxfNode_dx_get(swigCPtr, this);
  }

  public void setDy(double value) {
    southdxflibJNI.DxfNode_dy_set(swigCPtr, this, value);
  }

  public double getDy() {
    return southdxflibJNI.DxfNode_dy_get(swigCPtr, this);
  }

  public DxfNode() {
    // Owning wrapper around a newly created native node.
    this(southdxflibJNI.new_DxfNode(), true);
  }

}
