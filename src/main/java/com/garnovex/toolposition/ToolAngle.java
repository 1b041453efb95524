/*
 * Wraps a native angle record whose validity, angle and height fields are read and written
 * directly in native memory.
 */
package com.garnovex.toolposition;

public class ToolAngle {
  /**
   * Native address of the record; delete sets it to zero.
   */
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ToolAngle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ToolAngle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the native record is freed only when owned, and only once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SurveyProcessorJNI.delete_ToolAngle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setBValidity(boolean value) {
    // There is no Java-side copy; every setter and getter goes through native code.
    SurveyProcessorJNI.ToolAngle_bValidity_set(swigCPtr, this, value);
  }

  public boolean getBValidity() {
    return SurveyProcessorJNI.ToolAngle_bValidity_get(swigCPtr, this);
  }

  public void setDAngle(double value) {
    SurveyProcessorJNI.ToolAngle_dAngle_set(swigCPtr, this, value);
  }

  public double getDAngle() {
    return SurveyProcessorJNI.ToolAngle_dAngle_get(swigCPtr, this);
  }

  public void setDDHeight(double value) {
    SurveyProcessorJNI.ToolAngle_dDHeight_set(swigCPtr, this, value);
  }

  public double getDDHeight() {
    return SurveyProcessorJNI.ToolAngle_dDHeight_get(swigCPtr, this);
  }

  public ToolAngle() {
    // A wrapper made this way owns its record and frees it on delete or finalization.
    this(SurveyProcessorJNI.new_ToolAngle(), true);
  }

}
