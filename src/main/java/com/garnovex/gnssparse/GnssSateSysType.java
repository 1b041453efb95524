/*
 * Maps native satellite-system codes to Java constants carrying ints for JNI. Unnumbered constants
 * continue from the previous value through SwigNext, giving NULL 0, GPS 1, GLONASS 2, SBAS 3,
 * GALILEO 4, BD 5 and QZSS 6.
 */
package com.garnovex.gnssparse;

public enum GnssSateSysType {
  SATSYS_NULL(0),
  SATSYS_GPS,
  SATSYS_GLONASS,
  SATSYS_SBAS,
  SATSYS_GALILEO,
  SATSYS_BD,
  SATSYS_QZSS;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Because values equal positions, any of 0..6 returns from the indexed check; for example, -1 or
   * 7 fails the bounds test, matches nothing in the scan, and throws IllegalArgumentException.
   */
  public static GnssSateSysType swigToEnum(int swigValue) {
    GnssSateSysType[] swigValues = GnssSateSysType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GnssSateSysType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GnssSateSysType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private GnssSateSysType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private GnssSateSysType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private GnssSateSysType(GnssSateSysType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Nested holder, since enum constructors cannot touch the enum's own static counter.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
