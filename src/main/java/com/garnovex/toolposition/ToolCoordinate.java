/*
 * Wraps a native coordinate record with validity and north, east and height values stored in
 * native memory. Offset classes pass its address to native setters and wrap returned addresses in
 * new owning instances.
 */
package com.garnovex.toolposition;

public class ToolCoordinate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ToolCoordinate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Used by the offset setters; a null argument yields address zero.
   */
  protected static long getCPtr(ToolCoordinate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before freeing, so a second call or a later finalize skips the native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SurveyProcessorJNI.delete_ToolCoordinate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBValidity(boolean value) {
    // Writes straight into the native record; no value is cached in Java.
    SurveyProcessorJNI.ToolCoordinate_bValidity_set(swigCPtr, this, value);
  }

  public boolean getBValidity() {
    return SurveyProcessorJNI.ToolCoordinate_bValidity_get(swigCPtr, this);
  }

  public void setDCoorN(double value) {
    SurveyProcessorJNI.ToolCoordinate_dCoorN_set(swigCPtr, this, value);
  }

  public double getDCoorN() {
    return SurveyProcessorJNI.ToolCoordinate_dCoorN_get(swigCPtr, this);
  }

  public void setDCoorE(double value) {
    SurveyProcessorJNI.ToolCoordinate_dCoorE_set(swigCPtr, this, value);
  }

  public double getDCoorE() {
    return SurveyProcessorJNI.ToolCoordinate_dCoorE_get(swigCPtr, this);
  }

  public void setDCoorH(double value) {
    SurveyProcessorJNI.ToolCoordinate_dCoorH_set(swigCPtr, this, value);
  }

  public double getDCoorH() {
    return SurveyProcessorJNI.ToolCoordinate_dCoorH_get(swigCPtr, this);
  }

  public ToolCoordinate() {
    // Allocates a fresh native record that this wrapper owns.
    this(SurveyProcessorJNI.new_ToolCoordinate(), true);
  }

}
