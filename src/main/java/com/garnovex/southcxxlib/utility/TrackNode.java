/*
 * Describes one track point held natively: latitude, longitude and altitude as doubles, velocity
 * and azimuth as floats, and ITime as a long, each read and written through its own native getter
 * and setter. Instances come from the public constructor or from CTrackFile.GetTrackNode, and they
 * reach CTrackFile.WriteTrackNode by their native address.
 */
package com.garnovex.southcxxlib.utility;

public class TrackNode {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  /**
   * Protected, so classes in this package, such as CTrackFile, can wrap an existing native address
   * with a chosen ownership flag.
   */
  protected TrackNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TrackNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  /**
   * After delete the address is zero, so any later getter or setter passes a zero address to
   * native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southutilityJNI.delete_TrackNode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLatitude(double value) {
    southutilityJNI.TrackNode_latitude_set(swigCPtr, this, value);
  }

  public double getLatitude() {
    return southutilityJNI.TrackNode_latitude_get(swigCPtr, this);
  }

  public void setLongitude(double value) {
    southutilityJNI.TrackNode_longitude_set(swigCPtr, this, value);
  }

  public double getLongitude() {
    return southutilityJNI.TrackNode_longitude_get(swigCPtr, this);
  }

  public void setAltitude(double value) {
    southutilityJNI.TrackNode_altitude_set(swigCPtr, this, value);
  }

  public double getAltitude() {
    return southutilityJNI.TrackNode_altitude_get(swigCPtr, this);
  }

  public void setVelocity(float value) {
    southutilityJNI.TrackNode_velocity_set(swigCPtr, this, value);
  }

  public float getVelocity() {
    return southutilityJNI.TrackNode_velocity_get(swigCPtr, this);
  }

  public void setAzimuth(float value) {
    southutilityJNI.TrackNode_azimuth_set(swigCPtr, this, value);
  }

  public float getAzimuth() {
    return southutilityJNI.TrackNode_azimuth_get(swigCPtr, this);
  }

  public void setITime(long value) {
    southutilityJNI.TrackNode_iTime_set(swigCPtr, this, value);
  }

  public long getITime() {
    return southutilityJNI.TrackNode_iTime_get(swigCPtr, this);
  }

  public TrackNode() {
    this(southutilityJNI.new_TrackNode(), true);
  }

}
