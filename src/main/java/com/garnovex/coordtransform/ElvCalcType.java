/*
 * Lists five ECT_ options, each carrying an int code; swigValue reads the code, and swigToEnum
 * maps a code back to a constant or throws.
 */
package com.garnovex.coordtransform;

public enum ElvCalcType {
  ECT_NULL,
  ECT_BILINEAR,
  ECT_QUADRATIC,
  ECT_SPLINE,
  ECT_WEIGHT_SP;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the index equal to the code first, then scans every constant. For example, 2 hits
   * ECT_QUADRATIC directly, while 7 fails both and throws IllegalArgumentException.
   */
  public static ElvCalcType swigToEnum(int swigValue) {
    ElvCalcType[] swigValues = ElvCalcType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ElvCalcType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ElvCalcType.class + " with value " + swigValue);
  }

  /**
   * Every constant here uses this constructor, so the codes run from 0 to 4 in declaration order.
   */
  private ElvCalcType() {
    this.swigValue = SwigNext.next++;
  }

  private ElvCalcType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private ElvCalcType(ElvCalcType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * A holder class is needed because enum constructors may not read the enum's own non-constant
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
