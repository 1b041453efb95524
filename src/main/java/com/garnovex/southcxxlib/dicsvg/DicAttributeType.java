/*
 * Gives each DicAttributeType constant an int code. The first constant takes its code from
 * southdicsvgJNI, and each later one takes the previous code plus one. swigToEnum turns a code
 * back into its constant.
 */
package com.garnovex.southcxxlib.dicsvg;

public enum DicAttributeType {
  DDENTITY_ATTRIBUTE_STYLE_NULL(southdicsvgJNI.DDENTITY_ATTRIBUTE_STYLE_NULL_get()),
  DDENTITY_ATTRIBUTE_STYLE_INT32,
  DDENTITY_ATTRIBUTE_STYLE_DOUBLE,
  DDENTITY_ATTRIBUTE_STYLE_TEXT,
  DDENTITY_ATTRIBUTE_STYLE_MENU,
  DDENTITY_ATTRIBUTE_STYLE_CHECK_BOX,
  DDENTITY_ATTRIBUTE_STYLE_MUL_CHECK_BOX,
  DDENTITY_ATTRIBUTE_STYLE_DATE,
  DDENTITY_ATTRIBUTE_STYLE_TIME,
  DDENTITY_ATTRIBUTE_STYLE_FILE,
  DDENTITY_ATTRIBUTE_STYLE_RECORD;

  public final int swigValue() {
    return swigValue;
  }

  public static DicAttributeType swigToEnum(int swigValue) {
    // Tries the code as an array index, accepting it only if that constant's code matches, then
    // scans every constant. If the first code were 5, code 6 would index the constant whose code
    // is 11, fail the check, and be found by the scan as DDENTITY_ATTRIBUTE_STYLE_INT32. Unknown
    // codes throw IllegalArgumentException.
    DicAttributeType[] swigValues = DicAttributeType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DicAttributeType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DicAttributeType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DicAttributeType() {
    // A constant with no explicit code takes the counter and advances it, so declaration order
    // fixes the codes.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DicAttributeType(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter, so the constants after this one continue from this code.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DicAttributeType(DicAttributeType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a holder class because an enum constructor may not read its own enum's
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
