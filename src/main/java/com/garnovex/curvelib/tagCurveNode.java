/*
 * Wraps a native curve-node record that is reached through a long handle. Each field is exposed as
 * a get/set pair that passes the handle, this wrapper and the value to a static method of
 * southCurveLibJNI. The public constructor asks the native side for a new record and owns it. The
 * protected constructor wraps a handle supplied elsewhere, with whatever ownership the caller
 * states. The nested enum converts the node type between Java constants and the integers stored
 * natively.
 */
package com.garnovex.curvelib;

public class tagCurveNode {
  /**
   * Zero means no record is attached. delete sets it to zero, and every accessor passes it on as
   * it stands.
   */
  private long swigCPtr;
  /**
   * True only while this wrapper is responsible for releasing the record. delete clears it before
   * calling delete_tagCurveNode, so the release happens at most once.
   */
  protected boolean swigCMemOwn;

  protected tagCurveNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(tagCurveNode obj) {
    // A null wrapper yields handle 0, so a caller can pass null where a handle is expected.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // Runs delete when the collector reclaims a wrapper that was never deleted explicitly.
    delete();
  }

  /**
   * Synchronized so that two threads, or a thread and finalize, cannot both see a nonzero handle
   * and release it twice. A second call finds zero and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southCurveLibJNI.delete_tagCurveNode(swigCPtr);
      }
      // Cleared even when the record is not owned, so a borrowed record is detached without being
      // released.
      swigCPtr = 0;
    }
  }

  public void setIndex(int value) {
    southCurveLibJNI.tagCurveNode_index_set(swigCPtr, this, value);
  }

  public int getIndex() {
    return southCurveLibJNI.tagCurveNode_index_get(swigCPtr, this);
  }

  public void setType(eCurveNodeType value) {
    // Sends the constant's stored integer rather than its ordinal. A null value throws
    // NullPointerException here, before any native call.
    southCurveLibJNI.tagCurveNode_type_set(swigCPtr, this, value.swigValue());
  }

  public eCurveNodeType getType() {
    // Throws IllegalArgumentException if the native side returns an integer that matches no
    // constant.
    return eCurveNodeType.swigToEnum(southCurveLibJNI.tagCurveNode_type_get(swigCPtr, this));
  }

  public void setName(String value) {
    southCurveLibJNI.tagCurveNode_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return southCurveLibJNI.tagCurveNode_name_get(swigCPtr, this);
  }

  public void setStakeMark(boolean value) {
    southCurveLibJNI.tagCurveNode_stakeMark_set(swigCPtr, this, value);
  }

  public boolean getStakeMark() {
    return southCurveLibJNI.tagCurveNode_stakeMark_get(swigCPtr, this);
  }

  public void setMileage(double value) {
    southCurveLibJNI.tagCurveNode_mileage_set(swigCPtr, this, value);
  }

  public double getMileage() {
    return southCurveLibJNI.tagCurveNode_mileage_get(swigCPtr, this);
  }

  public void setNorth(double value) {
    southCurveLibJNI.tagCurveNode_north_set(swigCPtr, this, value);
  }

  public double getNorth() {
    return southCurveLibJNI.tagCurveNode_north_get(swigCPtr, this);
  }

  public void setEast(double value) {
    southCurveLibJNI.tagCurveNode_east_set(swigCPtr, this, value);
  }

  public double getEast() {
    return southCurveLibJNI.tagCurveNode_east_get(swigCPtr, this);
  }

  public void setAzimuth(double value) {
    southCurveLibJNI.tagCurveNode_azimuth_set(swigCPtr, this, value);
  }

  public double getAzimuth() {
    return southCurveLibJNI.tagCurveNode_azimuth_get(swigCPtr, this);
  }

  public void setHeight(double value) {
    southCurveLibJNI.tagCurveNode_height_set(swigCPtr, this, value);
  }

  public double getHeight() {
    return southCurveLibJNI.tagCurveNode_height_get(swigCPtr, this);
  }

  public void setCode(String value) {
    southCurveLibJNI.tagCurveNode_code_set(swigCPtr, this, value);
  }

  public String getCode() {
    return southCurveLibJNI.tagCurveNode_code_get(swigCPtr, this);
  }

  public tagCurveNode() {
    // The new record is owned, so delete or finalize will release it.
    this(southCurveLibJNI.new_tagCurveNode(), true);
  }

  public enum eCurveNodeType {
    /**
     * Only this constant takes its value from native code, and each later constant counts up from
     * it. If it is 0, CURVE_NODE_TYPE_QD is 1 and CURVE_NODE_TYPE_COOR_LIB is 15.
     */
    CURVE_NODE_TYPE_NONE(southCurveLibJNI.tagCurveNode_CURVE_NODE_TYPE_NONE_get()),
    CURVE_NODE_TYPE_QD,
    CURVE_NODE_TYPE_ZD,
    CURVE_NODE_TYPE_ZH,
    CURVE_NODE_TYPE_HZ,
    CURVE_NODE_TYPE_HY,
    CURVE_NODE_TYPE_YH,
    CURVE_NODE_TYPE_QZ,
    CURVE_NODE_TYPE_ZY,
    CURVE_NODE_TYPE_YZ,
    CURVE_NODE_TYPE_HH,
    CURVE_NODE_TYPE_YY,
    CURVE_NODE_TYPE_Z,
    CURVE_NODE_TYPE_H,
    CURVE_NODE_TYPE_Y,
    CURVE_NODE_TYPE_COOR_LIB;

    public final int swigValue() {
      return swigValue;
    }

    public static eCurveNodeType swigToEnum(int swigValue) {
      eCurveNodeType[] swigValues = eCurveNodeType.class.getEnumConstants();
      // Fast path: when values equal ordinals, for example value 3 with NONE at 0, the array slot
      // is the answer. Otherwise the loop scans every constant.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (eCurveNodeType swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + eCurveNodeType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private eCurveNodeType() {
      // Takes the counter's current value and then advances it by one.
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private eCurveNodeType(int swigValue) {
      this.swigValue = swigValue;
      // Resets the counter so that the constants after an explicit value continue numbering from
      // it.
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private eCurveNodeType(eCurveNodeType swigEnum) {
      this.swigValue = swigEnum.swigValue;
      // Reuses another constant's value and continues numbering after it.
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    // Holds the value assigned to the next constant without an explicit value
    private static class SwigNext {
      /**
       * Lives in a nested class because an enum constructor may not read the enum's own
       * non-constant static fields.
       */
      private static int next = 0;
    }
  }

}
