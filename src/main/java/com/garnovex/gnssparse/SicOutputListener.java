/*
 * Java proxy for a native listener whose parsed-output callback a Java subclass can override. The
 * constructor allocates the native object and then connects it to this Java instance, so native
 * code can reach the override. Ownership can be moved between Java and native code, and delete()
 * frees native memory only while Java owns it.
 */
package com.garnovex.gnssparse;

public class SicOutputListener {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected SicOutputListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SicOutputListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_SicOutputListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership before delete(), so the native object is only unlinked, not freed.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After release, delete() and finalize() no longer free the native object, and the native side
   * is told of the change; swigTakeOwnership does the reverse.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    southgnssparselibJNI.SicOutputListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    southgnssparselibJNI.SicOutputListener_change_ownership(this, swigCPtr, true);
  }

  /**
   * The base version forwards the buffer to the native implementation; a subclass overrides it to
   * receive the parsed output in Java.
   */
  public void OnSicBackParseCallBack(String buffer) {
    southgnssparselibJNI.SicOutputListener_OnSicBackParseCallBack(swigCPtr, this, buffer);
  }

  public SicOutputListener() {
    this(southgnssparselibJNI.new_SicOutputListener(), true);
    // Runs after this(...) has set swigCPtr and swigCMemOwn (true here), which are passed when
    // linking the native object to this instance.
    southgnssparselibJNI.SicOutputListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
