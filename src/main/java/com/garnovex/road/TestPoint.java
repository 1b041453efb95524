/*
 * Wraps a native point record behind a JNI handle. The no-argument constructor allocates the
 * record through southRoadLibJNI and takes ownership of it. Every accessor passes the stored
 * handle and this wrapper to a matching native getter or setter. delete frees the record at most
 * once, and finalize calls delete when the wrapper is collected.
 */
package com.garnovex.road;

public class TestPoint {
  /**
   * True only when this wrapper must free the native record. It is cleared before the native
   * delete runs, so a second delete can never free the record twice.
   */
  protected boolean swigCMemOwn;
  /**
   * Native address of the record; 0 means no record, or that delete has already run.
   */
  private long swigCPtr;

  protected TestPoint(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(TestPoint point)
  {
    // A null wrapper maps to handle 0, and that is the value native code receives for a missing
    // argument.
    return point == null ? 0L : point.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southRoadLibJNI.delete_TestPoint(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setOffset(double value) {
    // Passing this along with the raw handle keeps the wrapper reachable until the native call
    // returns, so finalize cannot free the record in the middle of the call.
    southRoadLibJNI.TestPoint_offset_set(this.swigCPtr, this, value);
  }

  public double getOffset() {
    return southRoadLibJNI.TestPoint_offset_get(this.swigCPtr, this);
  }

  public void setXMeasurePoint(double value) {
    southRoadLibJNI.TestPoint_xMeasurePoint_set(this.swigCPtr, this, value);
  }

  public double getXMeasurePoint() {
    return southRoadLibJNI.TestPoint_xMeasurePoint_get(this.swigCPtr, this);
  }

  public void setYMeasurePoint(double value) {
    southRoadLibJNI.TestPoint_yMeasurePoint_set(this.swigCPtr, this, value);
  }

  public double getYMeasurePoint() {
    return southRoadLibJNI.TestPoint_yMeasurePoint_get(this.swigCPtr, this);
  }

  public void setOutLineType(int value) {
    southRoadLibJNI.TestPoint_outLineType_set(this.swigCPtr, this, value);
  }

  public int getOutLineType() {
    return southRoadLibJNI.TestPoint_outLineType_get(this.swigCPtr, this);
  }

  public void setMoudleNum(int value) {
    southRoadLibJNI.TestPoint_moudleNum_set(this.swigCPtr, this, value);
  }

  public int getMoudleNum() {
    return southRoadLibJNI.TestPoint_moudleNum_get(this.swigCPtr, this);
  }

  public TestPoint() {
    this(southRoadLibJNI.new_TestPoint(), true);
  }
}
