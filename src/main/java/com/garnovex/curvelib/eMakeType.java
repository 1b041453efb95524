/*
 * Maps the two native make-type codes onto Java constants. INTEGRAL_MARK takes its value from
 * native code and INTEGRAL_SPACE is one higher. swigToEnum converts a native int back to a
 * constant.
 */
package com.garnovex.curvelib;

public enum eMakeType {
  SCD_MAKE_TYPE_INTEGRAL_MARK(southCurveLibJNI.SCD_MAKE_TYPE_INTEGRAL_MARK_get()),
  SCD_MAKE_TYPE_INTEGRAL_SPACE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A direct index hit is tried first, then a full scan. A value matching neither constant throws
   * IllegalArgumentException.
   */
  public static eMakeType swigToEnum(int swigValue) {
    eMakeType[] swigValues = eMakeType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (eMakeType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + eMakeType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private eMakeType() {
    // Gives INTEGRAL_SPACE the next counter value, one above INTEGRAL_MARK.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private eMakeType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private eMakeType(eMakeType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Kept in a nested class since enum constructors cannot use the enum's own static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
