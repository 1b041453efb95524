/*
 * Holds the address of a native BridgePier list and forwards size, capacity, reserve, clear, add,
 * get and set calls to southRoadLibJNI along with that address. Ownership comes from swigCMemOwn:
 * the public constructors pass true, and the protected one takes whatever flag the caller
 * supplies.
 */
package com.garnovex.road;

public class VectorBridgePier {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected VectorBridgePier(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * A null wrapper maps to address 0, so callers can pass null through to native code.
   */
  protected static long getCPtr(VectorBridgePier obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_VectorBridgePier(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public VectorBridgePier() {
    this(southRoadLibJNI.new_VectorBridgePier__SWIG_0(), true);
  }
  
  public VectorBridgePier(long count) {
    this(southRoadLibJNI.new_VectorBridgePier__SWIG_1(count), true);
  }
  
  public long size() {
    return southRoadLibJNI.VectorBridgePier_size(swigCPtr, this);
  }
  
  public long capacity() {
    return southRoadLibJNI.VectorBridgePier_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    southRoadLibJNI.VectorBridgePier_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return southRoadLibJNI.VectorBridgePier_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    southRoadLibJNI.VectorBridgePier_clear(swigCPtr, this);
  }
  
  public void add(BridgePier x) {
    // Passing x as well as its address keeps the Java wrapper reachable while the native call
    // runs.
    southRoadLibJNI.VectorBridgePier_add(swigCPtr, this, BridgePier.getCPtr(x), x);
  }
  
  public BridgePier get(int i) {
    return new BridgePier(southRoadLibJNI.VectorBridgePier_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, BridgePier val) {
    southRoadLibJNI.VectorBridgePier_set(swigCPtr, this, i, BridgePier.getCPtr(val), val);
  }
  
}
