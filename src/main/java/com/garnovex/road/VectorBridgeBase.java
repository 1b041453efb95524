/*
 * Wraps a native growable list of BridgeBase records. size, capacity, reserve, isEmpty, clear,
 * add, get and set are each forwarded to native code on the stored handle. Sizes and counts are
 * longs, while get and set take int indexes.
 */
package com.garnovex.road;

public class VectorBridgeBase {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected VectorBridgeBase(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorBridgeBase vector)
  {
    return vector == null ? 0L : vector.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southRoadLibJNI.delete_VectorBridgeBase(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public VectorBridgeBase() {
    // Creates an owned, empty native list.
    this(southRoadLibJNI.new_VectorBridgeBase__SWIG_0(), true);
  }

  public VectorBridgeBase(long count) {
    // Creates an owned native list built from count; the element values are decided on the native
    // side.
    this(southRoadLibJNI.new_VectorBridgeBase__SWIG_1(count), true);
  }

  public long size() {
    return southRoadLibJNI.VectorBridgeBase_size(this.swigCPtr, this);
  }

  public long capacity() {
    return southRoadLibJNI.VectorBridgeBase_capacity(this.swigCPtr, this);
  }

  public void reserve(long count) {
    southRoadLibJNI.VectorBridgeBase_reserve(this.swigCPtr, this, count);
  }

  public boolean isEmpty() {
    return southRoadLibJNI.VectorBridgeBase_isEmpty(this.swigCPtr, this);
  }

  public void clear() {
    southRoadLibJNI.VectorBridgeBase_clear(this.swigCPtr, this);
  }

  public void add(BridgeBase base) {
    // A null base is passed as handle 0; the base wrapper itself is also passed so it stays
    // reachable during the call.
    southRoadLibJNI.VectorBridgeBase_add(this.swigCPtr, this, BridgeBase.getCPtr(base), base);
  }

  public BridgeBase get(int index) {
    // The returned wrapper is built with ownership false, so its delete and finalize only zero its
    // own handle and never free the element.
    return new BridgeBase(southRoadLibJNI.VectorBridgeBase_get(this.swigCPtr, this, index), false);
  }

  public void set(int index, BridgeBase base) {
    // The index is an int although size() returns a long; a null base becomes handle 0.
    southRoadLibJNI.VectorBridgeBase_set(this.swigCPtr, this, index, BridgeBase.getCPtr(base), base);
  }
}
