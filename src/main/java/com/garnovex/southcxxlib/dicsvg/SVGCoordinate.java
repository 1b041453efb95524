/*
 * Holds one position record behind a long handle in swigCPtr, with geographic and plane
 * coordinates, satellite counts, precision figures, dates and times, and motion and distance
 * values. Every accessor passes the handle and this object to a southdicsvgJNI call, so the values
 * live on that side and nothing is cached in Java. Date and time members are exchanged as SVGDate
 * and SVGTime handles: setters hand over the argument's handle, and getters wrap the returned one
 * without taking ownership. The public constructor creates and owns a new record, and delete
 * releases it once.
 */
package com.garnovex.southcxxlib.dicsvg;

public class SVGCoordinate {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete releases the handle; wrappers around a record owned
   * elsewhere pass false, so delete only clears their handle.
   */
  protected SVGCoordinate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so other wrappers can pass a missing SVGCoordinate as handle 0.
   */
  protected static long getCPtr(SVGCoordinate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the release call and the handle is zeroed either way, so repeated
   * delete calls, including the one from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_SVGCoordinate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Latitude, north, longitude and east are doubles, while altitude and high below are floats, so
   * the height values carry less precision than the horizontal ones.
   */
  public void setLatitude(double value) {
    southdicsvgJNI.SVGCoordinate_latitude_set(swigCPtr, this, value);
  }

  public double getLatitude() {
    return southdicsvgJNI.SVGCoordinate_latitude_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southdicsvgJNI.SVGCoordinate_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southdicsvgJNI.SVGCoordinate_north_get(swigCPtr, this);
  }

  public void setLongitude(double value) {
    southdicsvgJNI.SVGCoordinate_longitude_set(swigCPtr, this, value);
  }

  public double getLongitude() {
    return southdicsvgJNI.SVGCoordinate_longitude_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southdicsvgJNI.SVGCoordinate_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southdicsvgJNI.SVGCoordinate_east_get(swigCPtr, this);
  }

  public void setAltitude(float value) {
    southdicsvgJNI.SVGCoordinate_altitude_set(swigCPtr, this, value);
  }

  public float getAltitude() {
    return southdicsvgJNI.SVGCoordinate_altitude_get(swigCPtr, this);
  }

  public void setHigh(float value) {
    southdicsvgJNI.SVGCoordinate_high_set(swigCPtr, this, value);
  }

  public float getHigh() {
    return southdicsvgJNI.SVGCoordinate_high_get(swigCPtr, this);
  }

  /**
   * Satellite counts and the mode, type and age fields are all exchanged as Java shorts.
   */
  public void setSatInView(short value) {
    southdicsvgJNI.SVGCoordinate_satInView_set(swigCPtr, this, value);
  }

  public short getSatInView() {
    return southdicsvgJNI.SVGCoordinate_satInView_get(swigCPtr, this);
  }

  public void setGpsInLock(short value) {
    southdicsvgJNI.SVGCoordinate_gpsInLock_set(swigCPtr, this, value);
  }

  public short getGpsInLock() {
    return southdicsvgJNI.SVGCoordinate_gpsInLock_get(swigCPtr, this);
  }

  public void setGpsInSolution(short value) {
    southdicsvgJNI.SVGCoordinate_gpsInSolution_set(swigCPtr, this, value);
  }

  public short getGpsInSolution() {
    return southdicsvgJNI.SVGCoordinate_gpsInSolution_get(swigCPtr, this);
  }

  public void setModeOfCoor(short value) {
    southdicsvgJNI.SVGCoordinate_modeOfCoor_set(swigCPtr, this, value);
  }

  public short getModeOfCoor() {
    return southdicsvgJNI.SVGCoordinate_modeOfCoor_get(swigCPtr, this);
  }

  public void setHrms(float value) {
    southdicsvgJNI.SVGCoordinate_hrms_set(swigCPtr, this, value);
  }

  public float getHrms() {
    return southdicsvgJNI.SVGCoordinate_hrms_get(swigCPtr, this);
  }

  public void setVrms(float value) {
    southdicsvgJNI.SVGCoordinate_vrms_set(swigCPtr, this, value);
  }

  public float getVrms() {
    return southdicsvgJNI.SVGCoordinate_vrms_get(swigCPtr, this);
  }

  public void setPdop(float value) {
    southdicsvgJNI.SVGCoordinate_pdop_set(swigCPtr, this, value);
  }

  public float getPdop() {
    return southdicsvgJNI.SVGCoordinate_pdop_get(swigCPtr, this);
  }

  public void setHdop(float value) {
    southdicsvgJNI.SVGCoordinate_hdop_set(swigCPtr, this, value);
  }

  public float getHdop() {
    return southdicsvgJNI.SVGCoordinate_hdop_get(swigCPtr, this);
  }

  public void setVdop(float value) {
    southdicsvgJNI.SVGCoordinate_vdop_set(swigCPtr, this, value);
  }

  public float getVdop() {
    return southdicsvgJNI.SVGCoordinate_vdop_get(swigCPtr, this);
  }

  public void setSolutionType(short value) {
    southdicsvgJNI.SVGCoordinate_solutionType_set(swigCPtr, this, value);
  }

  public short getSolutionType() {
    return southdicsvgJNI.SVGCoordinate_solutionType_get(swigCPtr, this);
  }

  public void setAgeOfDiff(short value) {
    southdicsvgJNI.SVGCoordinate_ageOfDiff_set(swigCPtr, this, value);
  }

  public short getAgeOfDiff() {
    return southdicsvgJNI.SVGCoordinate_ageOfDiff_get(swigCPtr, this);
  }

  public void setTypeOfCoor(short value) {
    southdicsvgJNI.SVGCoordinate_typeOfCoor_set(swigCPtr, this, value);
  }

  public short getTypeOfCoor() {
    return southdicsvgJNI.SVGCoordinate_typeOfCoor_get(swigCPtr, this);
  }

  public void setTimes(short value) {
    southdicsvgJNI.SVGCoordinate_times_set(swigCPtr, this, value);
  }

  public short getTimes() {
    return southdicsvgJNI.SVGCoordinate_times_get(swigCPtr, this);
  }

  /**
   * Passes both the date's handle and the SVGDate object; a null date becomes handle 0 through
   * SVGDate.getCPtr.
   */
  public void setUtcDate(SVGDate value) {
    southdicsvgJNI.SVGCoordinate_utcDate_set(swigCPtr, this, SVGDate.getCPtr(value), value);
  }

  /**
   * A returned handle of 0 gives null, and any other handle is wrapped with ownership false, so
   * calling delete on the returned SVGDate never calls delete_SVGDate.
   */
  public SVGDate getUtcDate() {
    long cPtr = southdicsvgJNI.SVGCoordinate_utcDate_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SVGDate(cPtr, false);
  }

  /**
   * Same pattern as setUtcDate, with SVGTime.getCPtr supplying the handle.
   */
  public void setUtcTime(SVGTime value) {
    southdicsvgJNI.SVGCoordinate_utcTime_set(swigCPtr, this, SVGTime.getCPtr(value), value);
  }

  /**
   * As in getUtcDate, handle 0 gives null and any other handle is wrapped in a non-owning SVGTime.
   */
  public SVGTime getUtcTime() {
    long cPtr = southdicsvgJNI.SVGCoordinate_utcTime_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SVGTime(cPtr, false);
  }

  public void setLocalDate(SVGDate value) {
    southdicsvgJNI.SVGCoordinate_localDate_set(swigCPtr, this, SVGDate.getCPtr(value), value);
  }

  /**
   * Returns a non-owning wrapper, or null for handle 0, as with the UTC date.
   */
  public SVGDate getLocalDate() {
    long cPtr = southdicsvgJNI.SVGCoordinate_localDate_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SVGDate(cPtr, false);
  }

  public void setLocalTime(SVGTime value) {
    southdicsvgJNI.SVGCoordinate_localTime_set(swigCPtr, this, SVGTime.getCPtr(value), value);
  }

  /**
   * Returns a non-owning SVGTime, or null when the returned handle is 0.
   */
  public SVGTime getLocalTime() {
    long cPtr = southdicsvgJNI.SVGCoordinate_localTime_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SVGTime(cPtr, false);
  }

  public void setVelocity(float value) {
    southdicsvgJNI.SVGCoordinate_velocity_set(swigCPtr, this, value);
  }

  public float getVelocity() {
    return southdicsvgJNI.SVGCoordinate_velocity_get(swigCPtr, this);
  }

  public void setAzimuth(float value) {
    southdicsvgJNI.SVGCoordinate_azimuth_set(swigCPtr, this, value);
  }

  public float getAzimuth() {
    return southdicsvgJNI.SVGCoordinate_azimuth_get(swigCPtr, this);
  }

  public void setTypeOfDiff(short value) {
    southdicsvgJNI.SVGCoordinate_typeOfDiff_set(swigCPtr, this, value);
  }

  public short getTypeOfDiff() {
    return southdicsvgJNI.SVGCoordinate_typeOfDiff_get(swigCPtr, this);
  }

  public void setTypeOfSave(short value) {
    southdicsvgJNI.SVGCoordinate_typeOfSave_set(swigCPtr, this, value);
  }

  public short getTypeOfSave() {
    return southdicsvgJNI.SVGCoordinate_typeOfSave_get(swigCPtr, this);
  }

  /**
   * reserve3 crosses as a Java String, the only text member of the record.
   */
  public void setReserve3(String value) {
    southdicsvgJNI.SVGCoordinate_reserve3_set(swigCPtr, this, value);
  }

  public String getReserve3() {
    return southdicsvgJNI.SVGCoordinate_reserve3_get(swigCPtr, this);
  }

  public void setHeightOfAntenna(float value) {
    southdicsvgJNI.SVGCoordinate_heightOfAntenna_set(swigCPtr, this, value);
  }

  public float getHeightOfAntenna() {
    return southdicsvgJNI.SVGCoordinate_heightOfAntenna_get(swigCPtr, this);
  }

  public void setDist(float value) {
    southdicsvgJNI.SVGCoordinate_dist_set(swigCPtr, this, value);
  }

  public float getDist() {
    return southdicsvgJNI.SVGCoordinate_dist_get(swigCPtr, this);
  }

  public void setSpaceDist(float value) {
    southdicsvgJNI.SVGCoordinate_spaceDist_set(swigCPtr, this, value);
  }

  public float getSpaceDist() {
    return southdicsvgJNI.SVGCoordinate_spaceDist_get(swigCPtr, this);
  }

  public void setOffset(float value) {
    southdicsvgJNI.SVGCoordinate_offset_set(swigCPtr, this, value);
  }

  public float getOffset() {
    return southdicsvgJNI.SVGCoordinate_offset_get(swigCPtr, this);
  }

  /**
   * Mileage is a double, unlike the float dist, spaceDist and offset members above it.
   */
  public void setMileage(double value) {
    southdicsvgJNI.SVGCoordinate_mileage_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southdicsvgJNI.SVGCoordinate_mileage_get(swigCPtr, this);
  }

  /**
   * Gets a fresh record from southdicsvgJNI.new_SVGCoordinate and takes ownership, so delete or
   * finalize will release it.
   */
  public SVGCoordinate() {
    this(southdicsvgJNI.new_SVGCoordinate(), true);
  }

}
