/*
 * Maps native position-solution codes to Java constants with explicit, non-contiguous ints; 3 has
 * no constant. swigToEnum turns a JNI int back into a constant.
 */
package com.garnovex.gnssparse;

public enum GnssSolutionStatus {
  ST_INVALID_FIX(0),
  ST_GPS_FIX(1),
  ST_DGPS_FIX(2),
  ST_RTK_FIX(4),
  ST_FRTK_FIX(5),
  ST_INERTIAL_FIX(6),
  ST_FIXEDPOS_FIX(7),
  ST_RTX_FIX(8);

  public final int swigValue() {
    return swigValue;
  }

  public static GnssSolutionStatus swigToEnum(int swigValue) {
    GnssSolutionStatus[] swigValues = GnssSolutionStatus.class.getEnumConstants();
    // The fast path works only while value equals position: 1 finds ST_GPS_FIX at index 1, but 4
    // finds ST_FRTK_FIX (5) at index 4 and falls through to the scan, which returns ST_RTK_FIX.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (GnssSolutionStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for unlisted codes; for example, 3 misses at index 3 (ST_RTK_FIX is 4), matches
    // nothing in the scan, and lands here.
    throw new IllegalArgumentException("No enum " + GnssSolutionStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private GnssSolutionStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private GnssSolutionStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private GnssSolutionStatus(GnssSolutionStatus swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
