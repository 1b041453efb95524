/*
 * Lists data type codes, each paired with an int value. The first constant takes its value from
 * southdicsvgJNI.SVG_DATA_TYPE_NULL_get(), and each later constant takes the next integer, so
 * declaration order fixes the codes.
 */
package com.garnovex.southcxxlib.dicsvg;

public enum SVGDataType {
  SVG_DATA_TYPE_NULL(southdicsvgJNI.SVG_DATA_TYPE_NULL_get()),
  SVG_DATA_TYPE_CHAR,
  SVG_DATA_TYPE_SHORT,
  SVG_DATA_TYPE_INT32,
  SVG_DATA_TYPE_INT64,
  SVG_DATA_TYPE_FLOAT,
  SVG_DATA_TYPE_DOUBLE,
  SVG_DATA_TYPE_STRING,
  SVG_DATA_TYPE_DATE,
  SVG_DATA_TYPE_TIME,
  SVG_DATA_TYPE_DATETIME;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the array slot equal to the code first, which hits when codes match ordinals (for
   * example, code 3 is INT32 if NULL is 0). Otherwise it scans every constant and throws
   * IllegalArgumentException when none matches.
   */
  public static SVGDataType swigToEnum(int swigValue) {
    SVGDataType[] swigValues = SVGDataType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SVGDataType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SVGDataType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SVGDataType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SVGDataType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SVGDataType(SVGDataType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
