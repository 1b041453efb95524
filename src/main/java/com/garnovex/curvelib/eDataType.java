/*
 * Maps the native stakeout data-type codes onto Java constants. The first constant takes its value
 * from native code, and each later constant is numbered one past the previous. swigToEnum turns a
 * native int back into a constant.
 */
package com.garnovex.curvelib;

public enum eDataType {
  SCD_STAKEOUT_DATA_TYPE_NULL(southCurveLibJNI.SCD_STAKEOUT_DATA_TYPE_NULL_get()),
  SCD_STAKEOUT_DATA_TYPE_ROAD,
  SCD_STAKEOUT_DATA_TYPE_CURVE,
  SCD_STAKEOUT_DATA_TYPE_LINE,
  SCD_STAKEOUT_DATA_TYPE_POINT,
  SCD_STAKEOUT_DATA_TYPE_EP_LINE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries a direct array lookup when the value equals a constant's position, falls back to a
   * linear scan, and throws IllegalArgumentException if nothing matches.
   */
  public static eDataType swigToEnum(int swigValue) {
    eDataType[] swigValues = eDataType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (eDataType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + eDataType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private eDataType() {
    // Takes the running counter, so if NULL's native value were 0, ROAD would get 1 and CURVE 2.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private eDataType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private eDataType(eDataType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Held in a nested class because an enum constructor cannot touch the enum's own static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
