/*
 * Wraps a native command object whose four command methods each return a String from native code.
 * Wrappers handed out by CGnssParseManage.GetSicCommandManage do not own that object.
 */
package com.garnovex.gnssparse;

public class CSicCommand {
  private long swigCPtr;
  /**
   * When false, as for wrappers from GetSicCommandManage, delete only zeroes swigCPtr and leaves
   * the native object allocated.
   */
  protected boolean swigCMemOwn;

  protected CSicCommand(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CSicCommand obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: after the first call swigCPtr is 0, so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_CSicCommand(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String commandGetDeviceInfoBootver() {
    return southgnssparselibJNI.CSicCommand_commandGetDeviceInfoBootver(swigCPtr, this);
  }

  public String commandGetDeviceInfoSn() {
    return southgnssparselibJNI.CSicCommand_commandGetDeviceInfoSn(swigCPtr, this);
  }

  public String commandGetDeviceRecordInterval() {
    return southgnssparselibJNI.CSicCommand_commandGetDeviceRecordInterval(swigCPtr, this);
  }

  public String commandSetDeviceRecordInterval() {
    return southgnssparselibJNI.CSicCommand_commandSetDeviceRecordInterval(swigCPtr, this);
  }

}
