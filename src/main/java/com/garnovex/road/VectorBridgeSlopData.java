/*
 * Presents a native BridgeSlopData sequence to Java, and each method is a single call into
 * southRoadLibJNI with swigCPtr as the target. Element access goes by int index, while size and
 * capacity come back as long. Whether the native side is freed depends on swigCMemOwn, which
 * delete checks once and then clears.
 */
package com.garnovex.road;

public class VectorBridgeSlopData {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected VectorBridgeSlopData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(VectorBridgeSlopData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // When this wrapper does not own the storage, only swigCPtr is reset to 0 and no native
      // delete call is made.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_VectorBridgeSlopData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public VectorBridgeSlopData() {
    this(southRoadLibJNI.new_VectorBridgeSlopData__SWIG_0(), true);
  }
  
  public VectorBridgeSlopData(long count) {
    this(southRoadLibJNI.new_VectorBridgeSlopData__SWIG_1(count), true);
  }
  
  public long size() {
    return southRoadLibJNI.VectorBridgeSlopData_size(swigCPtr, this);
  }
  
  public long capacity() {
    return southRoadLibJNI.VectorBridgeSlopData_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    southRoadLibJNI.VectorBridgeSlopData_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return southRoadLibJNI.VectorBridgeSlopData_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    southRoadLibJNI.VectorBridgeSlopData_clear(swigCPtr, this);
  }
  
  public void add(BridgeSlopData x) {
    southRoadLibJNI.VectorBridgeSlopData_add(swigCPtr, this, BridgeSlopData.getCPtr(x), x);
  }
  
  public BridgeSlopData get(int i) {
    // Index i is handed to native code without a check in Java, and the returned wrapper is
    // created with ownership false.
    return new BridgeSlopData(southRoadLibJNI.VectorBridgeSlopData_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, BridgeSlopData val) {
    southRoadLibJNI.VectorBridgeSlopData_set(swigCPtr, this, i, BridgeSlopData.getCPtr(val), val);
  }
  
}
