/*
 * Wraps a native list of BridgeMoudle elements behind a Java object that holds its address in
 * swigCPtr, and every operation forwards that address plus this object to southRoadLibJNI.
 * Instances made by the public constructors own the native storage and release it through delete,
 * which can be called directly or from finalize.
 */
package com.garnovex.road;

public class VectorBridgeMoudle {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected VectorBridgeMoudle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(VectorBridgeMoudle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * Clears swigCMemOwn before the native free and zeroes swigCPtr after it, so a second call, such
   * as finalize after an explicit delete, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_VectorBridgeMoudle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public VectorBridgeMoudle() {
    this(southRoadLibJNI.new_VectorBridgeMoudle__SWIG_0(), true);
  }
  
  public VectorBridgeMoudle(long count) {
    this(southRoadLibJNI.new_VectorBridgeMoudle__SWIG_1(count), true);
  }
  
  public long size() {
    return southRoadLibJNI.VectorBridgeMoudle_size(swigCPtr, this);
  }
  
  public long capacity() {
    return southRoadLibJNI.VectorBridgeMoudle_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    southRoadLibJNI.VectorBridgeMoudle_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return southRoadLibJNI.VectorBridgeMoudle_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    southRoadLibJNI.VectorBridgeMoudle_clear(swigCPtr, this);
  }
  
  public void add(BridgeMoudle x) {
    southRoadLibJNI.VectorBridgeMoudle_add(swigCPtr, this, BridgeMoudle.getCPtr(x), x);
  }
  
  public BridgeMoudle get(int i) {
    // The element wrapper is built with false as its ownership flag, so deleting it does not free
    // what it points to.
    return new BridgeMoudle(southRoadLibJNI.VectorBridgeMoudle_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, BridgeMoudle val) {
    southRoadLibJNI.VectorBridgeMoudle_set(swigCPtr, this, i, BridgeMoudle.getCPtr(val), val);
  }
  
}
