/*
 * Describes one remark point held natively. It stores LTime as a long, latitude and longitude as
 * doubles, altitude as a float, IType as an int, and Label, Photo and Remark as strings. Each
 * field has its own native getter and setter keyed by the address. CTrackRemarkFile writes these
 * nodes and returns them from GetTrackRemarkNode.
 */
package com.garnovex.southcxxlib.utility;

public class TrackRemarkNode {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TrackRemarkNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for null, and that is the address CTrackRemarkFile.WriteTrackRemarkNode passes on for
   * a null node.
   */
  protected static long getCPtr(TrackRemarkNode obj) {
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
        southutilityJNI.delete_TrackRemarkNode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLTime(long value) {
    southutilityJNI.TrackRemarkNode_lTime_set(swigCPtr, this, value);
  }

  public long getLTime() {
    return southutilityJNI.TrackRemarkNode_lTime_get(swigCPtr, this);
  }

  public void setLatitude(double value) {
    southutilityJNI.TrackRemarkNode_latitude_set(swigCPtr, this, value);
  }

  public double getLatitude() {
    return southutilityJNI.TrackRemarkNode_latitude_get(swigCPtr, this);
  }

  public void setLongitude(double value) {
    southutilityJNI.TrackRemarkNode_longitude_set(swigCPtr, this, value);
  }

  public double getLongitude() {
    return southutilityJNI.TrackRemarkNode_longitude_get(swigCPtr, this);
  }

  /**
   * Altitude is a float here, unlike the double in TrackNode, so copying a TrackNode altitude into
   * this field needs a narrowing cast and may lose precision.
   */
  public void setAltitude(float value) {
    southutilityJNI.TrackRemarkNode_altitude_set(swigCPtr, this, value);
  }

  public float getAltitude() {
    return southutilityJNI.TrackRemarkNode_altitude_get(swigCPtr, this);
  }

  public void setIType(int value) {
    southutilityJNI.TrackRemarkNode_iType_set(swigCPtr, this, value);
  }

  public int getIType() {
    return southutilityJNI.TrackRemarkNode_iType_get(swigCPtr, this);
  }

  /**
   * String fields go to native code as given, with no null or length check on the Java side.
   */
  public void setLabel(String value) {
    southutilityJNI.TrackRemarkNode_label_set(swigCPtr, this, value);
  }

  public String getLabel() {
    return southutilityJNI.TrackRemarkNode_label_get(swigCPtr, this);
  }

  public void setPhoto(String value) {
    southutilityJNI.TrackRemarkNode_photo_set(swigCPtr, this, value);
  }

  public String getPhoto() {
    return southutilityJNI.TrackRemarkNode_photo_get(swigCPtr, this);
  }

  public void setRemark(String value) {
    southutilityJNI.TrackRemarkNode_remark_set(swigCPtr, this, value);
  }

  public String getRemark() {
    return southutilityJNI.TrackRemarkNode_remark_get(swigCPtr, this);
  }

  /**
   * Creates a native node that this wrapper owns.
   */
  public TrackRemarkNode() {
    this(southutilityJNI.new_TrackRemarkNode(), true);
  }

}
