/*
 * Holds a reference station record in a native struct: id, diffType, latitude, longitude and
 * altitude. Each accessor reads or writes the struct through JNI, with no Java-side copy or range
 * check. The public constructor allocates and owns a new struct, and
 * GnssOutputListener.OnGnssRefStationCallBack takes one as its argument.
 */
package com.garnovex.gnssparse;

public class GnssRefStationData {
  private long swigCPtr;
  /**
   * When false, delete and finalize only zero swigCPtr instead of freeing the struct.
   */
  protected boolean swigCMemOwn;

  protected GnssRefStationData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssRefStationData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call from an owning wrapper frees the struct, and later
   * calls find swigCPtr at 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southgnssparselibJNI.delete_GnssRefStationData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setId(int value) {
    // Passing this keeps the wrapper reachable during the native call, so finalize cannot free the
    // struct meanwhile.
    southgnssparselibJNI.GnssRefStationData_id_set(swigCPtr, this, value);
  }

  public int getId() {
    return southgnssparselibJNI.GnssRefStationData_id_get(swigCPtr, this);
  }

  public void setDiffType(int value) {
    southgnssparselibJNI.GnssRefStationData_diffType_set(swigCPtr, this, value);
  }

  public int getDiffType() {
    return southgnssparselibJNI.GnssRefStationData_diffType_get(swigCPtr, this);
  }

  public void setLatitude(double value) {
    southgnssparselibJNI.GnssRefStationData_latitude_set(swigCPtr, this, value);
  }

  public double getLatitude() {
    return southgnssparselibJNI.GnssRefStationData_latitude_get(swigCPtr, this);
  }

  public void setLongitude(double value) {
    southgnssparselibJNI.GnssRefStationData_longitude_set(swigCPtr, this, value);
  }

  public double getLongitude() {
    return southgnssparselibJNI.GnssRefStationData_longitude_get(swigCPtr, this);
  }

  public void setAltitude(double value) {
    southgnssparselibJNI.GnssRefStationData_altitude_set(swigCPtr, this, value);
  }

  public double getAltitude() {
    return southgnssparselibJNI.GnssRefStationData_altitude_get(swigCPtr, this);
  }

  public GnssRefStationData() {
    this(southgnssparselibJNI.new_GnssRefStationData(), true);
  }

}
