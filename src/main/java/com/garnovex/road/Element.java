/*
 * Native-backed geometry element with a type code, a direction flag, mileage, north and east, two
 * azimuths, start and end radius, length and an int modified marker, each reached through
 * southRoadLibJNI with the held pointer. The nested ElementType enum converts between the native
 * int code and Java constants: setType sends swigValue, and getType maps the returned int back
 * with swigToEnum.
 */
package com.garnovex.road;

public class Element {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected Element(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Element obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The ownership flag is dropped first, so a repeated delete cannot reach delete_Element
        // for the same pointer.
        swigCMemOwn = false;
        southRoadLibJNI.delete_Element(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setType(ElementType value) {
    // A null value throws NullPointerException here before any native call.
    southRoadLibJNI.Element_type_set(swigCPtr, this, value.swigValue());
  }

  public ElementType getType() {
    // Throws IllegalArgumentException if the native field holds a code that matches no ElementType
    // constant.
    return ElementType.swigToEnum(southRoadLibJNI.Element_type_get(swigCPtr, this));
  }

  public void setDirection(boolean value) {
    southRoadLibJNI.Element_direction_set(swigCPtr, this, value);
  }

  public boolean getDirection() {
    return southRoadLibJNI.Element_direction_get(swigCPtr, this);
  }

  public void setMileage(double value) {
    southRoadLibJNI.Element_mileage_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southRoadLibJNI.Element_mileage_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southRoadLibJNI.Element_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.Element_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southRoadLibJNI.Element_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.Element_east_get(swigCPtr, this);
  }

  public void setAzimuth(double value) {
    southRoadLibJNI.Element_azimuth_set(swigCPtr, this, value);
  }

  public double getAzimuth() {
    return southRoadLibJNI.Element_azimuth_get(swigCPtr, this);
  }

  public void setModified(int value) {
    southRoadLibJNI.Element_modified_set(swigCPtr, this, value);
  }

  public int getModified() {
    return southRoadLibJNI.Element_modified_get(swigCPtr, this);
  }

  public void setAzimuth1(double value) {
    southRoadLibJNI.Element_azimuth1_set(swigCPtr, this, value);
  }

  public double getAzimuth1() {
    return southRoadLibJNI.Element_azimuth1_get(swigCPtr, this);
  }

  public void setStartRadius(double value) {
    southRoadLibJNI.Element_startRadius_set(swigCPtr, this, value);
  }

  public double getStartRadius() {
    return southRoadLibJNI.Element_startRadius_get(swigCPtr, this);
  }

  public void setEndRadius(double value) {
    southRoadLibJNI.Element_endRadius_set(swigCPtr, this, value);
  }

  public double getEndRadius() {
    return southRoadLibJNI.Element_endRadius_get(swigCPtr, this);
  }

  public void setLength(double value) {
    southRoadLibJNI.Element_length_set(swigCPtr, this, value);
  }

  public double getLength() {
    return southRoadLibJNI.Element_length_get(swigCPtr, this);
  }

  public Element() {
    this(southRoadLibJNI.new_Element(), true);
  }

  public enum ElementType {
    /**
     * Only the first constant reads its code from the native library; POINT, LINE, CIRCLE and EASE
     * each add one, so if the native code were 0 they would be 1 through 4.
     */
    ELEMENT_TYPE_NONE(southRoadLibJNI.Element_ELEMENT_TYPE_NONE_get()),
    ELEMENT_TYPE_POINT,
    ELEMENT_TYPE_LINE,
    ELEMENT_TYPE_CIRCLE,
    ELEMENT_TYPE_EASE;

    public final int swigValue() {
      return swigValue;
    }

    public static ElementType swigToEnum(int swigValue) {
      ElementType[] swigValues = ElementType.class.getEnumConstants();
      // The index shortcut hits only when a constant's ordinal equals its code; otherwise the loop
      // scans all five constants before throwing.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (ElementType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + ElementType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private ElementType() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private ElementType(int swigValue) {
      this.swigValue = swigValue;
      // Resets the counter so any no-argument constants that follow continue from this explicit
      // code.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private ElementType(ElementType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Holds the shared counter, which must live outside the enum because enum constructors cannot
     * read the enum's own static fields.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
