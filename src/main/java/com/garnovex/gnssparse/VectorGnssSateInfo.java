/*
 * Java proxy for a native vector of satellite-info records. Size and capacity come back as long,
 * while element access takes an int index. get() wraps an element without ownership, and add() and
 * set() pass each record's native address together with its Java object. delete() frees the native
 * vector only when this wrapper owns it.
 */
package com.garnovex.gnssparse;

public class VectorGnssSateInfo {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected VectorGnssSateInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorGnssSateInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_VectorGnssSateInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorGnssSateInfo() {
    this(southgnssparselibJNI.new_VectorGnssSateInfo__SWIG_0(), true);
  }

  /**
   * Creates an owned native vector holding count elements.
   */
  public VectorGnssSateInfo(long count) {
    this(southgnssparselibJNI.new_VectorGnssSateInfo__SWIG_1(count), true);
  }

  public long size() {
    return southgnssparselibJNI.VectorGnssSateInfo_size(swigCPtr, this);
  }

  public long capacity() {
    return southgnssparselibJNI.VectorGnssSateInfo_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    southgnssparselibJNI.VectorGnssSateInfo_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return southgnssparselibJNI.VectorGnssSateInfo_isEmpty(swigCPtr, this);
  }

  public void clear() {
    southgnssparselibJNI.VectorGnssSateInfo_clear(swigCPtr, this);
  }

  public void add(GnssSateInfo x) {
    // A null record passes address 0 to the native side.
    southgnssparselibJNI.VectorGnssSateInfo_add(swigCPtr, this, GnssSateInfo.getCPtr(x), x);
  }

  public GnssSateInfo get(int i) {
    // The element wrapper has ownership false, so deleting it never frees native memory, which
    // stays under the vector.
    return new GnssSateInfo(southgnssparselibJNI.VectorGnssSateInfo_get(swigCPtr, this, i), false);
  }

  public void set(int i, GnssSateInfo val) {
    // Passes the record's native address, 0 when val is null, for the element at index i.
    southgnssparselibJNI.VectorGnssSateInfo_set(swigCPtr, this, i, GnssSateInfo.getCPtr(val), val);
  }

}
