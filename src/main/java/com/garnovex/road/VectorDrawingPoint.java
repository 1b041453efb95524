/*
 * Wraps a native DrawingPoint list by address: add and set pass each element's address from
 * DrawingPoint.getCPtr, and get wraps a returned address in a new DrawingPoint. The public
 * constructors own the native list, so delete or finalize releases it, while wrappers made by the
 * protected constructor with false only drop the address.
 */
package com.garnovex.road;

public class VectorDrawingPoint {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected VectorDrawingPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(VectorDrawingPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so that two concurrent calls, one of them possibly from the finalizer, cannot
   * both see a nonzero owned pointer and free it twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_VectorDrawingPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public VectorDrawingPoint() {
    this(southRoadLibJNI.new_VectorDrawingPoint__SWIG_0(), true);
  }
  
  public VectorDrawingPoint(long count) {
    this(southRoadLibJNI.new_VectorDrawingPoint__SWIG_1(count), true);
  }
  
  public long size() {
    return southRoadLibJNI.VectorDrawingPoint_size(swigCPtr, this);
  }
  
  public long capacity() {
    return southRoadLibJNI.VectorDrawingPoint_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    southRoadLibJNI.VectorDrawingPoint_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return southRoadLibJNI.VectorDrawingPoint_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    southRoadLibJNI.VectorDrawingPoint_clear(swigCPtr, this);
  }
  
  public void add(DrawingPoint x) {
    southRoadLibJNI.VectorDrawingPoint_add(swigCPtr, this, DrawingPoint.getCPtr(x), x);
  }
  
  public DrawingPoint get(int i) {
    // Each call creates a new wrapper object, even for the same index.
    return new DrawingPoint(southRoadLibJNI.VectorDrawingPoint_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, DrawingPoint val) {
    southRoadLibJNI.VectorDrawingPoint_set(swigCPtr, this, i, DrawingPoint.getCPtr(val), val);
  }
  
}
