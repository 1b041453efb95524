/*
 * Holds one position fix in a native struct: coordinates, accuracy and dilution figures, solution
 * type, age, time, undulation, velocity and azimuth. Every getter and setter goes straight to
 * native memory through JNI, so reads reflect the struct's current contents. Enum-typed and
 * struct-typed fields are converted at the boundary: solutionType travels as its int value and
 * datatime as a native handle. The public constructor allocates and owns a fresh struct, and
 * GnssOutputListener.OnGnssLocationCallBack takes one as its argument.
 */
package com.garnovex.gnssparse;

public class GnssLocationData {
  /**
   * Native struct address. It is 0 after delete, and getCPtr turns a null wrapper into 0.
   */
  private long swigCPtr;
  /**
   * Decides whether delete frees the struct. It is cleared first, so a repeated delete or finalize
   * cannot free the struct twice.
   */
  protected boolean swigCMemOwn;

  protected GnssLocationData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssLocationData obj) {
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
        southgnssparselibJNI.delete_GnssLocationData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Values cross to native code unchanged; latitude, longitude and altitude get no Java-side range
   * check.
   */
  public void setLatitude(double value) {
    southgnssparselibJNI.GnssLocationData_latitude_set(swigCPtr, this, value);
  }

  public double getLatitude() {
    return southgnssparselibJNI.GnssLocationData_latitude_get(swigCPtr, this);
  }

  public void setLongitude(double value) {
    southgnssparselibJNI.GnssLocationData_longitude_set(swigCPtr, this, value);
  }

  public double getLongitude() {
    return southgnssparselibJNI.GnssLocationData_longitude_get(swigCPtr, this);
  }

  public void setAltitude(double value) {
    southgnssparselibJNI.GnssLocationData_altitude_set(swigCPtr, this, value);
  }

  public double getAltitude() {
    return southgnssparselibJNI.GnssLocationData_altitude_get(swigCPtr, this);
  }

  public void setHrms(float value) {
    southgnssparselibJNI.GnssLocationData_hrms_set(swigCPtr, this, value);
  }

  public float getHrms() {
    return southgnssparselibJNI.GnssLocationData_hrms_get(swigCPtr, this);
  }

  public void setVrms(float value) {
    southgnssparselibJNI.GnssLocationData_vrms_set(swigCPtr, this, value);
  }

  public float getVrms() {
    return southgnssparselibJNI.GnssLocationData_vrms_get(swigCPtr, this);
  }

  public void setPdop(float value) {
    southgnssparselibJNI.GnssLocationData_pdop_set(swigCPtr, this, value);
  }

  public float getPdop() {
    return southgnssparselibJNI.GnssLocationData_pdop_get(swigCPtr, this);
  }

  public void setHdop(float value) {
    southgnssparselibJNI.GnssLocationData_hdop_set(swigCPtr, this, value);
  }

  public float getHdop() {
    return southgnssparselibJNI.GnssLocationData_hdop_get(swigCPtr, this);
  }

  public void setVdop(float value) {
    southgnssparselibJNI.GnssLocationData_vdop_set(swigCPtr, this, value);
  }

  public float getVdop() {
    return southgnssparselibJNI.GnssLocationData_vdop_get(swigCPtr, this);
  }

  /**
   * Sends the constant's swigValue; a null argument throws NullPointerException before any native
   * call.
   */
  public void setSolutionType(GnssSolutionStatus value) {
    southgnssparselibJNI.GnssLocationData_solutionType_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Maps the stored int back to a constant through GnssSolutionStatus.swigToEnum.
   */
  public GnssSolutionStatus getSolutionType() {
    return GnssSolutionStatus.swigToEnum(southgnssparselibJNI.GnssLocationData_solutionType_get(swigCPtr, this));
  }

  public void setAgeOfDiff(int value) {
    southgnssparselibJNI.GnssLocationData_ageOfDiff_set(swigCPtr, this, value);
  }

  public int getAgeOfDiff() {
    return southgnssparselibJNI.GnssLocationData_ageOfDiff_get(swigCPtr, this);
  }

  /**
   * Passes both the handle and the object, so value stays reachable for the call; a null value is
   * sent as handle 0.
   */
  public void setDatatime(GnssDataTime value) {
    southgnssparselibJNI.GnssLocationData_datatime_set(swigCPtr, this, GnssDataTime.getCPtr(value), value);
  }

  /**
   * Returns a fresh non-owning wrapper on each call, or null for a 0 handle; deleting it leaves
   * the native time alone.
   */
  public GnssDataTime getDatatime() {
    long cPtr = southgnssparselibJNI.GnssLocationData_datatime_get(swigCPtr, this);
    return (cPtr == 0) ? null : new GnssDataTime(cPtr, false);
  }

  public void setUndulation(float value) {
    southgnssparselibJNI.GnssLocationData_undulation_set(swigCPtr, this, value);
  }

  public float getUndulation() {
    return southgnssparselibJNI.GnssLocationData_undulation_get(swigCPtr, this);
  }

  public void setVelocity(float value) {
    southgnssparselibJNI.GnssLocationData_velocity_set(swigCPtr, this, value);
  }

  public float getVelocity() {
    return southgnssparselibJNI.GnssLocationData_velocity_get(swigCPtr, this);
  }

  public void setAzimuth(float value) {
    southgnssparselibJNI.GnssLocationData_azimuth_set(swigCPtr, this, value);
  }

  public float getAzimuth() {
    return southgnssparselibJNI.GnssLocationData_azimuth_get(swigCPtr, this);
  }

  public GnssLocationData() {
    this(southgnssparselibJNI.new_GnssLocationData(), true);
  }

}
