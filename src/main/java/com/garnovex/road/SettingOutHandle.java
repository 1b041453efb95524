/*
 * Wraps a native handle object whose only exposed field is an integer, read and written straight
 * through the native pointer; the public constructor allocates it and makes this wrapper
 * responsible for freeing it.
 */
package com.garnovex.road;

public class SettingOutHandle {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected SettingOutHandle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SettingOutHandle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees only when owned, then zeroes the pointer so repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_SettingOutHandle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUnused(int value) {
    southRoadLibJNI.SettingOutHandle_unused_set(swigCPtr, this, value);
  }

  public int getUnused() {
    return southRoadLibJNI.SettingOutHandle_unused_get(swigCPtr, this);
  }

  public SettingOutHandle() {
    this(southRoadLibJNI.new_SettingOutHandle(), true);
  }

}
