/*
 * Native-backed bounds given by minN, maxN, minE and maxE doubles. Each setter passes its value
 * straight to the native record through southRoadLibJNI, and each getter reads it back.
 */
package com.garnovex.road;

public class DrawingRange {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected DrawingRange(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DrawingRange obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // finalize runs at an unpredictable time, so calling delete directly releases an owned native
    // record sooner; the later finalize then finds pointer 0 and does nothing.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_DrawingRange(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMinN(double value) {
    southRoadLibJNI.DrawingRange_minN_set(swigCPtr, this, value);
  }

  public double getMinN() {
    return southRoadLibJNI.DrawingRange_minN_get(swigCPtr, this);
  }

  public void setMaxN(double value) {
    southRoadLibJNI.DrawingRange_maxN_set(swigCPtr, this, value);
  }

  public double getMaxN() {
    return southRoadLibJNI.DrawingRange_maxN_get(swigCPtr, this);
  }

  public void setMinE(double value) {
    southRoadLibJNI.DrawingRange_minE_set(swigCPtr, this, value);
  }

  public double getMinE() {
    return southRoadLibJNI.DrawingRange_minE_get(swigCPtr, this);
  }

  public void setMaxE(double value) {
    southRoadLibJNI.DrawingRange_maxE_set(swigCPtr, this, value);
  }

  public double getMaxE() {
    return southRoadLibJNI.DrawingRange_maxE_get(swigCPtr, this);
  }

  public DrawingRange() {
    // Allocates a new native record and takes ownership of it.
    this(southRoadLibJNI.new_DrawingRange(), true);
  }

}
