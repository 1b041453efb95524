/*
 * Gives Java access to a native list of Plate objects through swigCPtr, with every method a direct
 * southRoadLibJNI call. A Plate argument is passed both as its address from Plate.getCPtr and as
 * the object itself. Lifetime is tied to swigCMemOwn, which is true for lists created here and is
 * released once by delete.
 */
package com.garnovex.road;

public class VectorPlate {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected VectorPlate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(VectorPlate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the flag first means no later call reaches delete_VectorPlate for the same
      // address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_VectorPlate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public VectorPlate() {
    this(southRoadLibJNI.new_VectorPlate__SWIG_0(), true);
  }
  
  public VectorPlate(long count) {
    this(southRoadLibJNI.new_VectorPlate__SWIG_1(count), true);
  }
  
  public long size() {
    // Size and capacity are read from native code on each call, and nothing is cached in Java.
    return southRoadLibJNI.VectorPlate_size(swigCPtr, this);
  }
  
  public long capacity() {
    return southRoadLibJNI.VectorPlate_capacity(swigCPtr, this);
  }
  
  public void reserve(long n) {
    southRoadLibJNI.VectorPlate_reserve(swigCPtr, this, n);
  }
  
  public boolean isEmpty() {
    return southRoadLibJNI.VectorPlate_isEmpty(swigCPtr, this);
  }
  
  public void clear() {
    southRoadLibJNI.VectorPlate_clear(swigCPtr, this);
  }
  
  public void add(Plate x) {
    southRoadLibJNI.VectorPlate_add(swigCPtr, this, Plate.getCPtr(x), x);
  }
  
  public Plate get(int i) {
    return new Plate(southRoadLibJNI.VectorPlate_get(swigCPtr, this, i), false);
  }
  
  public void set(int i, Plate val) {
    southRoadLibJNI.VectorPlate_set(swigCPtr, this, i, Plate.getCPtr(val), val);
  }
  
}
