/*
 * Wraps a native listener: the public constructor allocates the native object and then ties it to
 * this Java instance. The three On methods forward their data wrapper's handle and object to
 * native code. swigReleaseOwnership and swigTakeOwnership move ownership between Java and native
 * code, and delete frees the object only while Java owns it.
 */
package com.garnovex.gnssparse;

public class GnssOutputListener {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected GnssOutputListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssOutputListener obj) {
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
        southgnssparselibJNI.delete_GnssOutputListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership first, so delete only zeroes the pointer and never frees the native object.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    southgnssparselibJNI.GnssOutputListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    southgnssparselibJNI.GnssOutputListener_change_ownership(this, swigCPtr, true);
  }

  public void OnGnssLocationCallBack(GnssLocationData pGnssLocationData) {
    southgnssparselibJNI.GnssOutputListener_OnGnssLocationCallBack(swigCPtr, this, GnssLocationData.getCPtr(pGnssLocationData), pGnssLocationData);
  }

  public void OnGnssRefStationCallBack(GnssRefStationData pGnssRefStationData) {
    southgnssparselibJNI.GnssOutputListener_OnGnssRefStationCallBack(swigCPtr, this, GnssRefStationData.getCPtr(pGnssRefStationData), pGnssRefStationData);
  }

  public void OnGnssGnssSateInfoBack(GnssSateInfoList pGnssSateInfoList) {
    southgnssparselibJNI.GnssOutputListener_OnGnssGnssSateInfoBack(swigCPtr, this, GnssSateInfoList.getCPtr(pGnssSateInfoList), pGnssSateInfoList);
  }

  public GnssOutputListener() {
    this(southgnssparselibJNI.new_GnssOutputListener(), true);
    // Must run after this(...) has set swigCPtr and swigCMemOwn, because it passes both along with
    // this instance.
    southgnssparselibJNI.GnssOutputListener_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
