/*
 * Wraps a native element record behind a long handle, and every accessor forwards that handle to
 * southCurveLibJNI. The no-argument constructor creates the record and owns it. The protected
 * constructor adopts an existing handle with the ownership its caller gives. delete, which
 * finalize also runs, releases the record only when it is owned and then zeroes the handle.
 * eElementType converts the element type between Java constants and the native integers.
 */
package com.garnovex.curvelib;

public class tagElementItem {
  /**
   * Zero after delete. Accessors do not check it and pass it straight to the native methods.
   */
  private long swigCPtr;
  /**
   * Decides whether delete calls delete_tagElementItem or merely forgets the handle.
   */
  protected boolean swigCMemOwn;

  protected tagElementItem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tagElementItem obj) {
    // Returns 0 for a null wrapper, so native methods receive a zero handle instead of a Java
    // exception.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent. Once the handle is zero, repeated calls and a later finalize do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag drops before the release call, so ownership is never reported for a record that
        // is being freed.
        swigCMemOwn = false;
        southCurveLibJNI.delete_tagElementItem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setType(eElementType value) {
    // Stores the constant's mapped integer. Passing null throws NullPointerException.
    southCurveLibJNI.tagElementItem_type_set(swigCPtr, this, value.swigValue());
  }

  public eElementType getType() {
    // Maps the stored integer back to a constant, or throws IllegalArgumentException when none
    // carries that value.
    return eElementType.swigToEnum(southCurveLibJNI.tagElementItem_type_get(swigCPtr, this));
  }

  public void setDirectionR(boolean value) {
    southCurveLibJNI.tagElementItem_directionR_set(swigCPtr, this, value);
  }

  public boolean getDirectionR() {
    return southCurveLibJNI.tagElementItem_directionR_get(swigCPtr, this);
  }

  public void setReserve(String value) {
    southCurveLibJNI.tagElementItem_reserve_set(swigCPtr, this, value);
  }

  public String getReserve() {
    return southCurveLibJNI.tagElementItem_reserve_get(swigCPtr, this);
  }

  public void setMileage(double value) {
    southCurveLibJNI.tagElementItem_mileage_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southCurveLibJNI.tagElementItem_mileage_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southCurveLibJNI.tagElementItem_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southCurveLibJNI.tagElementItem_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southCurveLibJNI.tagElementItem_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southCurveLibJNI.tagElementItem_east_get(swigCPtr, this);
  }

  public void setAzimuth(double value) {
    southCurveLibJNI.tagElementItem_azimuth_set(swigCPtr, this, value);
  }

  public double getAzimuth() {
    return southCurveLibJNI.tagElementItem_azimuth_get(swigCPtr, this);
  }

  public void setStartRadius(double value) {
    southCurveLibJNI.tagElementItem_startRadius_set(swigCPtr, this, value);
  }

  public double getStartRadius() {
    return southCurveLibJNI.tagElementItem_startRadius_get(swigCPtr, this);
  }

  public void setEndRadius(double value) {
    southCurveLibJNI.tagElementItem_endRadius_set(swigCPtr, this, value);
  }

  public double getEndRadius() {
    return southCurveLibJNI.tagElementItem_endRadius_get(swigCPtr, this);
  }

  public void setLength(double value) {
    southCurveLibJNI.tagElementItem_length_set(swigCPtr, this, value);
  }

  public double getLength() {
    return southCurveLibJNI.tagElementItem_length_get(swigCPtr, this);
  }

  public tagElementItem() {
    // Marks the new record as owned, so this wrapper is the one that releases it.
    this(southCurveLibJNI.new_tagElementItem(), true);
  }

  public enum eElementType {
    /**
     * If this native-supplied value is 0, the four later constants get 1 through 4, so
     * CURVE_ELEMENT_TYPE_EASE is 4.
     */
    CURVE_ELEMENT_TYPE_NONE(southCurveLibJNI.tagElementItem_CURVE_ELEMENT_TYPE_NONE_get()),
    CURVE_ELEMENT_TYPE_POINT,
    CURVE_ELEMENT_TYPE_LINE,
    CURVE_ELEMENT_TYPE_CIRCLE,
    CURVE_ELEMENT_TYPE_EASE;

    public final int swigValue() {
      return swigValue;
    }

    public static eElementType swigToEnum(int swigValue) {
      eElementType[] swigValues = eElementType.class.getEnumConstants();
      // Index lookup succeeds only when a value equals its constant's ordinal. Otherwise the
      // linear scan below is used.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (eElementType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + eElementType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private eElementType() {
      // Gives each implicit constant a value one above its predecessor.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private eElementType(int swigValue) {
      this.swigValue = swigValue;
      // An explicit value restarts the count, so the next implicit constant gets swigValue + 1.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private eElementType(eElementType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Holds the value assigned to the next constant without an explicit value
    private static class SwigNext {
      /**
       * Lives outside the enum body because enum constructors cannot touch the enum's non-constant
       * statics.
       */
      private static int next = 0;
    }
  }

}
