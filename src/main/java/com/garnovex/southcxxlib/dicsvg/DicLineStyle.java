/*
 * Gives each DicLineStyle constant an int code. The first code comes from southdicsvgJNI, and the
 * next constant takes that code plus one. swigToEnum maps a code back to its constant.
 */
package com.garnovex.southcxxlib.dicsvg;

public enum DicLineStyle {
  DDENTITY_STYLE_LINE_SOLID(southdicsvgJNI.DDENTITY_STYLE_LINE_SOLID_get()),
  DDENTITY_STYLE_LINE_DOT;

  public final int swigValue() {
    return swigValue;
  }

  public static DicLineStyle swigToEnum(int swigValue) {
    // Codes at or past the array length skip the index check. With two constants, code 2 goes to
    // the scan and matches only if the first code was 1, which makes DDENTITY_STYLE_LINE_DOT's
    // code 2; otherwise it throws IllegalArgumentException.
    DicLineStyle[] swigValues = DicLineStyle.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DicLineStyle swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DicLineStyle.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DicLineStyle() {
    // Assigns the counter value, then bumps the counter for later constants.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DicLineStyle(int swigValue) {
    this.swigValue = swigValue;
    // Sets the counter so the next constant continues from this code.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DicLineStyle(DicLineStyle swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holder for the counter, because an enum constructor cannot read the enum's static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
