/*
 * Gives Java a handle to a native growable array of int, with size, capacity, reserve, clear, add,
 * get and set each forwarded to southCurveLibJNI. The object holds only a native pointer and an
 * ownership flag. delete() releases the native array only when this wrapper owns it.
 */
package com.garnovex.curvelib;

public class VectorInt {
  private long swigCPtr;
  /**
   * True only for arrays this wrapper created; it is cleared before the native free so the free
   * cannot run twice.
   */
  protected boolean swigCMemOwn;

  /**
   * Wraps an existing native pointer without allocating; cMemoryOwn decides whether delete() frees
   * it.
   */
  protected VectorInt(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorInt obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: after the first call swigCPtr is 0 and nothing more happens.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_VectorInt(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorInt() {
    this(southCurveLibJNI.new_VectorInt__SWIG_0(), true);
  }

  /**
   * Asks native code for an array created with the given size and takes ownership of it.
   */
  public VectorInt(long size) {
    this(southCurveLibJNI.new_VectorInt__SWIG_1(size), true);
  }

  public long size() {
    return southCurveLibJNI.VectorInt_size(swigCPtr, this);
  }

  public long capacity() {
    return southCurveLibJNI.VectorInt_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    southCurveLibJNI.VectorInt_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return southCurveLibJNI.VectorInt_isEmpty(swigCPtr, this);
  }

  public void clear() {
    southCurveLibJNI.VectorInt_clear(swigCPtr, this);
  }

  public void add(int x) {
    southCurveLibJNI.VectorInt_add(swigCPtr, this, x);
  }

  /**
   * Indices are int here while size() returns long, so callers narrow the size before looping.
   */
  public int get(int i) {
    return southCurveLibJNI.VectorInt_get(swigCPtr, this, i);
  }

  public void set(int i, int val) {
    southCurveLibJNI.VectorInt_set(swigCPtr, this, i, val);
  }

}
