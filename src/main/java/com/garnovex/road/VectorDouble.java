/*
 * Exposes a native list of double values. Unlike the object vectors, add, get and set exchange
 * plain double values, so no element addresses or wrappers are involved. Cleanup follows the same
 * rule: delete frees the native list once when it is owned, then zeroes the address.
 */
package com.garnovex.road;

public class VectorDouble {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected VectorDouble(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(VectorDouble obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs delete when the object is garbage collected; because delete does nothing the second time,
   * an earlier explicit delete is harmless.
   */
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_VectorDouble(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public VectorDouble() {
    this(southRoadLibJNI.new_VectorDouble__SWIG_0(), true);
  }
  
  public VectorDouble(long count) {
    // The count constructor, like the no-argument one, marks the new native list as owned.
    this(southRoadLibJNI.new_VectorDouble__SWIG_1(count), true);
  }
  
  public long size() {
    return southRoadLibJNI.VectorDouble_size(swigCPtr, this);
  }
  
  public long capacity() {
    return southRoadLibJNI.VectorDouble_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    southRoadLibJNI.VectorDouble_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return southRoadLibJNI.VectorDouble_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    southRoadLibJNI.VectorDouble_clear(swigCPtr, this);
  }
  
  public void add(double x) {
    southRoadLibJNI.VectorDouble_add(swigCPtr, this, x);
  }
  
  public double get(int i) {
    return southRoadLibJNI.VectorDouble_get(swigCPtr, this, i);
  }
  
  public void set(int i, double val) {
    southRoadLibJNI.VectorDouble_set(swigCPtr, this, i, val);
  }
  
}
