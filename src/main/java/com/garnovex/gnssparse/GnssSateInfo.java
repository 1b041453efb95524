/*
 * Describes one satellite in a native struct: system type, prn, status, elevation, azimuth and
 * three snr values. Accessors go through JNI straight to native memory, converting the two enum
 * fields to and from their int values at the boundary. The public constructor allocates and owns a
 * fresh struct.
 */
package com.garnovex.gnssparse;

public class GnssSateInfo {
  private long swigCPtr;
  /**
   * Decides whether delete frees the struct. It is cleared before freeing, so a repeated delete
   * does nothing.
   */
  protected boolean swigCMemOwn;

  protected GnssSateInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssSateInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete during garbage collection, which frees the struct only if this wrapper still owns
   * it.
   */
  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_GnssSateInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Sends value.swigValue(); a null value throws NullPointerException before reaching native code.
   */
  public void setType(GnssSateSysType value) {
    southgnssparselibJNI.GnssSateInfo_type_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Converts the stored int through GnssSateSysType.swigToEnum, so the result depends on that
   * mapping.
   */
  public GnssSateSysType getType() {
    return GnssSateSysType.swigToEnum(southgnssparselibJNI.GnssSateInfo_type_get(swigCPtr, this));
  }

  public void setPrn(int value) {
    southgnssparselibJNI.GnssSateInfo_prn_set(swigCPtr, this, value);
  }

  public int getPrn() {
    return southgnssparselibJNI.GnssSateInfo_prn_get(swigCPtr, this);
  }

  /**
   * Uses the same int conversion as setType, here for GnssSateStatus.
   */
  public void setStatus(GnssSateStatus value) {
    southgnssparselibJNI.GnssSateInfo_status_set(swigCPtr, this, value.swigValue());
  }

  public GnssSateStatus getStatus() {
    return GnssSateStatus.swigToEnum(southgnssparselibJNI.GnssSateInfo_status_get(swigCPtr, this));
  }

  /**
   * Float values pass through to native code with no Java-side range check.
   */
  public void setElevation(float value) {
    southgnssparselibJNI.GnssSateInfo_elevation_set(swigCPtr, this, value);
  }

  public float getElevation() {
    return southgnssparselibJNI.GnssSateInfo_elevation_get(swigCPtr, this);
  }

  public void setAzimuth(float value) {
    southgnssparselibJNI.GnssSateInfo_azimuth_set(swigCPtr, this, value);
  }

  public float getAzimuth() {
    return southgnssparselibJNI.GnssSateInfo_azimuth_get(swigCPtr, this);
  }

  public void setSnr1(float value) {
    southgnssparselibJNI.GnssSateInfo_snr1_set(swigCPtr, this, value);
  }

  public float getSnr1() {
    return southgnssparselibJNI.GnssSateInfo_snr1_get(swigCPtr, this);
  }

  public void setSnr2(float value) {
    southgnssparselibJNI.GnssSateInfo_snr2_set(swigCPtr, this, value);
  }

  public float getSnr2() {
    return southgnssparselibJNI.GnssSateInfo_snr2_get(swigCPtr, this);
  }

  public void setSnr3(float value) {
    southgnssparselibJNI.GnssSateInfo_snr3_set(swigCPtr, this, value);
  }

  public float getSnr3() {
    return southgnssparselibJNI.GnssSateInfo_snr3_get(swigCPtr, this);
  }

  public GnssSateInfo() {
    this(southgnssparselibJNI.new_GnssSateInfo(), true);
  }

}
