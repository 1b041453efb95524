/*
 * Wraps a native track file behind the address held in swigCPtr and forwards each operation, with
 * that address and this wrapper, to a static native method in southutilityJNI. A caller creates or
 * opens a track by file name, writes TrackNode records or reads them back by index, then closes
 * it; delete frees the native object.
 */
package com.garnovex.southcxxlib.utility;

public class CTrackFile {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CTrackFile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CTrackFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when this wrapper owns it, and clears the flag and address first,
   * so a second call, including the one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southutilityJNI.delete_CTrackFile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CTrackFile() {
    this(southutilityJNI.new_CTrackFile(), true);
  }

  public boolean CreateTrack(java.lang.String sFileName) {
    return southutilityJNI.CTrackFile_CreateTrack(swigCPtr, this, sFileName);
  }

  public boolean OpenTrack(java.lang.String sFileName) {
    return southutilityJNI.CTrackFile_OpenTrack(swigCPtr, this, sFileName);
  }

  public void Close() {
    southutilityJNI.CTrackFile_Close(swigCPtr, this);
  }

  public void WriteTrackNode(TrackNode TempTrackNode) {
    southutilityJNI.CTrackFile_WriteTrackNode(swigCPtr, this, TrackNode.getCPtr(TempTrackNode), TempTrackNode);
  }

  public int GetTrackSize() {
    return southutilityJNI.CTrackFile_GetTrackSize(swigCPtr, this);
  }

  public TrackNode GetTrackNode(int count) {
    // The result is marked as owned, so the returned node frees its own native object when
    // deleted.
    return new TrackNode(southutilityJNI.CTrackFile_GetTrackNode(swigCPtr, this, count), true);
  }

}
