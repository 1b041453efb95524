package com.garnovex.toolposition;

/**
 * Wraps a native distance record: a horizontal distance, a height difference and a validity
 * flag. Every accessor reads or writes the native field directly, and nothing is cached in Java.
 */
public class ToolDistance {
  private long swigCPtr;
  /**
   * When true, delete() frees the native record. Wrappers built with false only borrow it.
   */
  protected boolean swigCMemOwn;

  protected ToolDistance(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null gives 0, the same value a deleted wrapper holds.
   */
  protected static long getCPtr(ToolDistance obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before the native free, so a repeated delete() cannot free the record twice.
        swigCMemOwn = false;
        SurveyProcessorJNI.delete_ToolDistance(swigCPtr);
      }
      // A borrowed record is only detached, never freed.
      swigCPtr = 0;
    }
  }

  public void setBValidity(boolean value) {
    // After delete() the setters pass a zero pointer.
    SurveyProcessorJNI.ToolDistance_bValidity_set(swigCPtr, this, value);
  }

  public void setDDistance(double value) {
    SurveyProcessorJNI.ToolDistance_dDistance_set(swigCPtr, this, value);
  }

  public void setDDHeight(double value) {
    SurveyProcessorJNI.ToolDistance_dDHeight_set(swigCPtr, this, value);
  }

  public ToolDistance() {
    // The new record is owned, so delete() or finalization frees it.
    this(SurveyProcessorJNI.new_ToolDistance(), true);
  }

}
