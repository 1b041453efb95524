/*
 * Handle to a native road object, passed by pointer into the RoadIO calls. Its only exposed field
 * is an int named unused. Like the other wrappers, it frees its native object only when it owns
 * it.
 */
package com.garnovex.road;

public class RoadHandle {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected RoadHandle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(RoadHandle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_RoadHandle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUnused(int value) {
    southRoadLibJNI.RoadHandle_unused_set(swigCPtr, this, value);
  }

  public int getUnused() {
    return southRoadLibJNI.RoadHandle_unused_get(swigCPtr, this);
  }

  /**
   * Allocates and owns the native object, so delete() or finalization frees it.
   */
  public RoadHandle() {
    this(southRoadLibJNI.new_RoadHandle(), true);
  }

}
