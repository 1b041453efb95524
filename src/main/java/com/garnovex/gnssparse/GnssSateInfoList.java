/*
 * Java proxy for a native satellite-summary record reached only through southgnssparselibJNI
 * calls. Each accessor passes the stored native address and this object to one JNI function that
 * reads or writes one field: per-constellation lock counts as ints, or the satellite list. The
 * ownership flag decides whether delete(), called directly or from finalize(), frees the native
 * record.
 */
package com.garnovex.gnssparse;

public class GnssSateInfoList {
  /**
   * True when this wrapper must free the native record; delete() calls the native destructor only
   * while this is set.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the record; it becomes 0 after delete(), and later accessor calls pass 0 to
   * the JNI side.
   */
  private transient long swigCPtr;

  protected GnssSateInfoList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to address 0, so JNI calls that take an optional record get a null pointer
   * instead of a NullPointerException.
   */
  protected static long getCPtr(GnssSateInfoList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, and both the flag and the address are cleared, so the native free runs at most
   * once even if a direct call and finalize() race or delete() is repeated.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_GnssSateInfoList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSatInView(int value) {
    southgnssparselibJNI.GnssSateInfoList_satInView_set(swigCPtr, this, value);
  }

  public int getSatInView() {
    return southgnssparselibJNI.GnssSateInfoList_satInView_get(swigCPtr, this);
  }

  public void setSatInLock(int value) {
    southgnssparselibJNI.GnssSateInfoList_satInLock_set(swigCPtr, this, value);
  }

  public int getSatInLock() {
    return southgnssparselibJNI.GnssSateInfoList_satInLock_get(swigCPtr, this);
  }

  public void setGpsInLock(int value) {
    southgnssparselibJNI.GnssSateInfoList_gpsInLock_set(swigCPtr, this, value);
  }

  public int getGpsInLock() {
    return southgnssparselibJNI.GnssSateInfoList_gpsInLock_get(swigCPtr, this);
  }

  public void setGlonassInLock(int value) {
    southgnssparselibJNI.GnssSateInfoList_glonassInLock_set(swigCPtr, this, value);
  }

  public int getGlonassInLock() {
    return southgnssparselibJNI.GnssSateInfoList_glonassInLock_get(swigCPtr, this);
  }

  public void setBdInLock(int value) {
    southgnssparselibJNI.GnssSateInfoList_bdInLock_set(swigCPtr, this, value);
  }

  public int getBdInLock() {
    return southgnssparselibJNI.GnssSateInfoList_bdInLock_get(swigCPtr, this);
  }

  public void setSbasInLock(int value) {
    southgnssparselibJNI.GnssSateInfoList_sbasInLock_set(swigCPtr, this, value);
  }

  public int getSbasInLock() {
    return southgnssparselibJNI.GnssSateInfoList_sbasInLock_get(swigCPtr, this);
  }

  public void setGaileoInLock(int value) {
    southgnssparselibJNI.GnssSateInfoList_gaileoInLock_set(swigCPtr, this, value);
  }

  public int getGaileoInLock() {
    return southgnssparselibJNI.GnssSateInfoList_gaileoInLock_get(swigCPtr, this);
  }

  public void setQzssInLock(int value) {
    southgnssparselibJNI.GnssSateInfoList_qzssInLock_set(swigCPtr, this, value);
  }

  public int getQzssInLock() {
    return southgnssparselibJNI.GnssSateInfoList_qzssInLock_get(swigCPtr, this);
  }

  public void setSateInfoList(VectorGnssSateInfo value) {
    // Sends the vector's native address, 0 for a null argument, together with the Java object.
    southgnssparselibJNI.GnssSateInfoList_SateInfoList_set(swigCPtr, this, VectorGnssSateInfo.getCPtr(value), value);
  }

  public VectorGnssSateInfo getSateInfoList() {
    long cPtr = southgnssparselibJNI.GnssSateInfoList_SateInfoList_get(swigCPtr, this);
    // The wrapper is built with ownership false, so calling delete() on it never frees native
    // memory; a native address of 0 yields null.
    return (cPtr == 0) ? null : new VectorGnssSateInfo(cPtr, false);
  }

  public GnssSateInfoList() {
    // Allocates a new native record and takes ownership, so delete() or finalization frees it.
    this(southgnssparselibJNI.new_GnssSateInfoList(), true);
  }

}
