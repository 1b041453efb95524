/*
 * Gives Java a handle to a native growable array of tagNodeNE structs, forwarding every operation
 * to southCurveLibJNI. Elements cross the boundary as native addresses taken from their wrappers
 * via tagNodeNE.getCPtr. get() hands back a non-owning wrapper around the element returned by
 * native code. Ownership of the array itself follows the same delete() rule as the other wrappers.
 */
package com.garnovex.curvelib;

public class VectorNodeNE {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Adopts an existing native pointer; cMemoryOwn true means delete() will free it.
   */
  protected VectorNodeNE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorNodeNE obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native array at most once, and only when owned, then zeroes the pointer so later
   * calls are no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_VectorNodeNE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorNodeNE() {
    this(southCurveLibJNI.new_VectorNodeNE__SWIG_0(), true);
  }

  public VectorNodeNE(long size) {
    this(southCurveLibJNI.new_VectorNodeNE__SWIG_1(size), true);
  }

  public long size() {
    return southCurveLibJNI.VectorNodeNE_size(swigCPtr, this);
  }

  public long capacity() {
    return southCurveLibJNI.VectorNodeNE_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    southCurveLibJNI.VectorNodeNE_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return southCurveLibJNI.VectorNodeNE_isEmpty(swigCPtr, this);
  }

  public void clear() {
    southCurveLibJNI.VectorNodeNE_clear(swigCPtr, this);
  }

  /**
   * Passes both the element's native address and the Java wrapper, so the wrapper stays reachable
   * during the native call.
   */
  public void add(tagNodeNE x) {
    southCurveLibJNI.VectorNodeNE_add(swigCPtr, this, tagNodeNE.getCPtr(x), x);
  }

  /**
   * The new wrapper is built with ownership false, so it is not marked as owning the native
   * element it points to.
   */
  public tagNodeNE get(int i) {
    return new tagNodeNE(southCurveLibJNI.VectorNodeNE_get(swigCPtr, this, i), false);
  }

  public void set(int i, tagNodeNE val) {
    southCurveLibJNI.VectorNodeNE_set(swigCPtr, this, i, tagNodeNE.getCPtr(val), val);
  }

}
