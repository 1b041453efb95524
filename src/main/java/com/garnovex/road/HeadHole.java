/*
 * Wraps a native record holding a length and a height, reached through the raw pointer in
 * swigCPtr. Every accessor forwards that pointer to southRoadLibJNI. delete() or finalization
 * releases the record only when this wrapper owns it.
 */
package com.garnovex.road;

public class HeadHole {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected HeadHole(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HeadHole obj) {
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
        southRoadLibJNI.delete_HeadHole(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLength(double value) {
    southRoadLibJNI.HeadHole_length_set(swigCPtr, this, value);
  }

  public double getLength() {
    return southRoadLibJNI.HeadHole_length_get(swigCPtr, this);
  }

  public void setHeight(double value) {
    southRoadLibJNI.HeadHole_height_set(swigCPtr, this, value);
  }

  public double getHeight() {
    return southRoadLibJNI.HeadHole_height_get(swigCPtr, this);
  }

  /**
   * Allocates a new native record and takes ownership of it, so delete() will hand it to
   * delete_HeadHole.
   */
  public HeadHole() {
    this(southRoadLibJNI.new_HeadHole(), true);
  }

}
