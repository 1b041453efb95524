/*
 * Native-backed named point with north and east doubles. Strings and numbers cross to the native
 * record on every set and are read back on every get through southRoadLibJNI.
 */
package com.garnovex.road;

public class DrawingPoint {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected DrawingPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DrawingPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads, or a thread and the finalizer, cannot both see a nonzero owned
   * pointer and free it twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_DrawingPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setName(String value) {
    southRoadLibJNI.DrawingPoint_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southRoadLibJNI.DrawingPoint_name_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southRoadLibJNI.DrawingPoint_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.DrawingPoint_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southRoadLibJNI.DrawingPoint_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.DrawingPoint_east_get(swigCPtr, this);
  }

  public DrawingPoint() {
    // Owns the native record it allocates.
    this(southRoadLibJNI.new_DrawingPoint(), true);
  }

}
