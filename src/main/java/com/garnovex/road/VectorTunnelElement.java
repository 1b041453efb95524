/*
 * Maps a native TunnelElement list onto Java methods. Each method sends swigCPtr and this object
 * to southRoadLibJNI and returns the result unchanged, except get, which wraps a returned address
 * in a TunnelElement. The two public constructors create owning lists, and the protected one lets
 * package code wrap an address with either ownership.
 */
package com.garnovex.road;

public class VectorTunnelElement {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected VectorTunnelElement(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Package code uses this to hand the list's address to other native calls, and null yields 0.
   */
  protected static long getCPtr(VectorTunnelElement obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_VectorTunnelElement(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public VectorTunnelElement() {
    this(southRoadLibJNI.new_VectorTunnelElement__SWIG_0(), true);
  }
  
  public VectorTunnelElement(long count) {
    this(southRoadLibJNI.new_VectorTunnelElement__SWIG_1(count), true);
  }
  
  public long size() {
    return southRoadLibJNI.VectorTunnelElement_size(swigCPtr, this);
  }
  
  public long capacity() {
    return southRoadLibJNI.VectorTunnelElement_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    southRoadLibJNI.VectorTunnelElement_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return southRoadLibJNI.VectorTunnelElement_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    southRoadLibJNI.VectorTunnelElement_clear(swigCPtr, this);
  }
  
  public void add(TunnelElement x) {
    southRoadLibJNI.VectorTunnelElement_add(swigCPtr, this, TunnelElement.getCPtr(x), x);
  }
  
  public TunnelElement get(int i) {
    return new TunnelElement(southRoadLibJNI.VectorTunnelElement_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, TunnelElement val) {
    // val is sent both as its address and as an object; the object keeps it reachable for the
    // duration of the call.
    southRoadLibJNI.VectorTunnelElement_set(swigCPtr, this, i, TunnelElement.getCPtr(val), val);
  }
  
}
