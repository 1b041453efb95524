/*
 * Maps the native vertical-curve calculation modes onto Java constants. CIRCULAR reads its value
 * from native code and PARABOLA is one above it. swigToEnum performs the reverse mapping from a
 * native int.
 */
package com.garnovex.curvelib;

public enum eVtcSectionMode {
  SCD_VCURVE_CALC_MODE_CIRCULAR(southCurveLibJNI.SCD_VCURVE_CALC_MODE_CIRCULAR_get()),
  SCD_VCURVE_CALC_MODE_PARABOLA;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A direct index hit is checked first, then a linear scan. A value outside both constants throws
   * IllegalArgumentException.
   */
  public static eVtcSectionMode swigToEnum(int swigValue) {
    eVtcSectionMode[] swigValues = eVtcSectionMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (eVtcSectionMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + eVtcSectionMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private eVtcSectionMode() {
    // PARABOLA receives the counter value set by CIRCULAR's constructor, so the two are always
    // adjacent.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private eVtcSectionMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private eVtcSectionMode(eVtcSectionMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Nested because an enum's constructors cannot refer to the enum's own static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
