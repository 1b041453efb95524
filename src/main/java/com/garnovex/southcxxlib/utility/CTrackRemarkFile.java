/*
 * Follows the same handle pattern as the track file, but for TrackRemarkNode records. Construction
 * creates a native object, a file is created or opened by name, and remark nodes are written or
 * read back by index before Close ends the session. The boolean results come straight from native
 * code.
 */
package com.garnovex.southcxxlib.utility;

public class CTrackRemarkFile {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CTrackRemarkFile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so a null object reaches native code as a zero address.
   */
  protected static long getCPtr(CTrackRemarkFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southutilityJNI.delete_CTrackRemarkFile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CTrackRemarkFile() {
    this(southutilityJNI.new_CTrackRemarkFile(), true);
  }

  public boolean CreateTrackRemark(String sFileName) {
    return southutilityJNI.CTrackRemarkFile_CreateTrackRemark(swigCPtr, this, sFileName);
  }

  public boolean OpenTrackRemark(String sFileName) {
    return southutilityJNI.CTrackRemarkFile_OpenTrackRemark(swigCPtr, this, sFileName);
  }

  public void Close() {
    southutilityJNI.CTrackRemarkFile_Close(swigCPtr, this);
  }

  public void WriteTrackRemarkNode(TrackRemarkNode TempTrackRemarkNode) {
    // Passes both the raw node address and the node object; as a call argument, the object stays
    // reachable for the length of the native call.
    southutilityJNI.CTrackRemarkFile_WriteTrackRemarkNode(swigCPtr, this, TrackRemarkNode.getCPtr(TempTrackRemarkNode), TempTrackRemarkNode);
  }

  public int GetTrackRemarkSize() {
    return southutilityJNI.CTrackRemarkFile_GetTrackRemarkSize(swigCPtr, this);
  }

  public TrackRemarkNode GetTrackRemarkNode(int count) {
    return new TrackRemarkNode(southutilityJNI.CTrackRemarkFile_GetTrackRemarkNode(swigCPtr, this, count), true);
  }

}
