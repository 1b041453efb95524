/*
 * Lists parse types with int values shared with native code, and maps ints back to constants.
 */
package com.garnovex.gnssparse;

public enum GnssParseType {
  /**
   * Sets SwigNext.next to 0, so GNSS_PARSE_ASCII_NMEA gets value 0.
   */
  GNSS_PARSE_ASCII_NULL(-1),
  GNSS_PARSE_ASCII_NMEA;

  public final int swigValue() {
    return swigValue;
  }

  public static GnssParseType swigToEnum(int swigValue) {
    // Value 0 misses the fast path because ordinal 0 holds -1, so the scan below finds it; -1 and
    // unknown values scan too, and unknown values throw.
    GnssParseType[] swigValues = GnssParseType.class.getEnumConstants();
    // Fast path for constants whose value matches their ordinal
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GnssParseType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GnssParseType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private GnssParseType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private GnssParseType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private GnssParseType(GnssParseType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Enum constructors cannot read the enum's own static fields, so the counter lives in this
   * nested class.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
