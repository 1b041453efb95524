/*
 * Maps native satellite-status codes to Java constants with explicit int values for JNI. A
 * constant given no number takes the previous value plus one through the SwigNext counter, so
 * VISIBLE is 0, LOCK is 1 and RESOLVE is 2. swigToEnum maps an int back to its constant and throws
 * on an unknown value.
 */
package com.garnovex.gnssparse;

public enum GnssSateStatus {
  SATSTA_VISIBLE(0),
  SATSTA_LOCK,
  SATSTA_RESOLVE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the array slot equal to the value first, then scans all constants; with 0..2 every valid
   * value hits the fast path.
   */
  public static GnssSateStatus swigToEnum(int swigValue) {
    GnssSateStatus[] swigValues = GnssSateStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GnssSateStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + GnssSateStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private GnssSateStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private GnssSateStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private GnssSateStatus(GnssSateStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the counter in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
