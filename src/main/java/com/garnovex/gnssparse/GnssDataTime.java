/*
 * Holds a date and time in a native struct, exposing year through millisecond as int fields. Each
 * accessor reads or writes native memory directly through JNI, so no copy of the values is kept in
 * Java. The public constructor allocates and owns a new struct, while GnssLocationData.getDatatime
 * wraps an existing one without owning it.
 */
package com.garnovex.gnssparse;

public class GnssDataTime {
  private long swigCPtr;
  /**
   * False for wrappers from GnssLocationData.getDatatime, so their delete or finalize never frees
   * the struct.
   */
  protected boolean swigCMemOwn;

  protected GnssDataTime(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssDataTime obj) {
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
        southgnssparselibJNI.delete_GnssDataTime(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setYear(int value) {
    // Passing this keeps the wrapper reachable during the native call, so finalize cannot free the
    // struct in the middle of it.
    southgnssparselibJNI.GnssDataTime_year_set(swigCPtr, this, value);
  }

  public int getYear() {
    return southgnssparselibJNI.GnssDataTime_year_get(swigCPtr, this);
  }

  /**
   * No Java-side range check: setMonth(13) reaches native code unchanged.
   */
  public void setMonth(int value) {
    southgnssparselibJNI.GnssDataTime_month_set(swigCPtr, this, value);
  }

  public int getMonth() {
    return southgnssparselibJNI.GnssDataTime_month_get(swigCPtr, this);
  }

  public void setDay(int value) {
    southgnssparselibJNI.GnssDataTime_day_set(swigCPtr, this, value);
  }

  public int getDay() {
    return southgnssparselibJNI.GnssDataTime_day_get(swigCPtr, this);
  }

  public void setHour(int value) {
    southgnssparselibJNI.GnssDataTime_hour_set(swigCPtr, this, value);
  }

  public int getHour() {
    return southgnssparselibJNI.GnssDataTime_hour_get(swigCPtr, this);
  }

  public void setMinute(int value) {
    southgnssparselibJNI.GnssDataTime_minute_set(swigCPtr, this, value);
  }

  public int getMinute() {
    return southgnssparselibJNI.GnssDataTime_minute_get(swigCPtr, this);
  }

  public void setSecond(int value) {
    southgnssparselibJNI.GnssDataTime_second_set(swigCPtr, this, value);
  }

  public int getSecond() {
    return southgnssparselibJNI.GnssDataTime_second_get(swigCPtr, this);
  }

  public void setMillisecond(int value) {
    southgnssparselibJNI.GnssDataTime_millisecond_set(swigCPtr, this, value);
  }

  public int getMillisecond() {
    return southgnssparselibJNI.GnssDataTime_millisecond_get(swigCPtr, this);
  }

  public GnssDataTime() {
    this(southgnssparselibJNI.new_GnssDataTime(), true);
  }

}
