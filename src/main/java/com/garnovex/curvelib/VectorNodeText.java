/*
 * Gives Java a handle to a native growable array of tagNodeText structs, with each method
 * forwarding to southCurveLibJNI. CStakePointManage.GetNodeTextList takes one of these by native
 * address. Ownership is tracked by swigCMemOwn, and delete() releases the native array only when
 * the flag is set.
 */
package com.garnovex.curvelib;

public class VectorNodeText {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Adopts a pointer made elsewhere without copying; the flag decides whether this wrapper is
   * responsible for freeing it.
   */
  protected VectorNodeText(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorNodeText obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is reset before the native free, and the pointer is zeroed afterwards, so a second
   * call or finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_VectorNodeText(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorNodeText() {
    this(southCurveLibJNI.new_VectorNodeText__SWIG_0(), true);
  }

  /**
   * Builds an owned native array created with the given size.
   */
  public VectorNodeText(long size) {
    this(southCurveLibJNI.new_VectorNodeText__SWIG_1(size), true);
  }

  public long size() {
    return southCurveLibJNI.VectorNodeText_size(swigCPtr, this);
  }

  public long capacity() {
    return southCurveLibJNI.VectorNodeText_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    southCurveLibJNI.VectorNodeText_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return southCurveLibJNI.VectorNodeText_isEmpty(swigCPtr, this);
  }

  public void clear() {
    southCurveLibJNI.VectorNodeText_clear(swigCPtr, this);
  }

  public void add(tagNodeText x) {
    southCurveLibJNI.VectorNodeText_add(swigCPtr, this, tagNodeText.getCPtr(x), x);
  }

  /**
   * Returns a wrapper constructed with ownership false around the address native code hands back.
   * Deleting that wrapper is therefore not marked as freeing the element.
   */
  public tagNodeText get(int i) {
    return new tagNodeText(southCurveLibJNI.VectorNodeText_get(swigCPtr, this, i), false);
  }

  public void set(int i, tagNodeText val) {
    southCurveLibJNI.VectorNodeText_set(swigCPtr, this, i, tagNodeText.getCPtr(val), val);
  }

}
