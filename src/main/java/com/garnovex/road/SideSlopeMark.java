/*
 * Maps fill and dig marks to native integers: FILL takes its value from the native library and DIG
 * the next, and swigToEnum converts back.
 */
package com.garnovex.road;

public enum SideSlopeMark {
  SIDESLOPE_MARK_FILL(southRoadLibJNI.SIDESLOPE_MARK_FILL_get()),
  SIDESLOPE_MARK_DIG;

  public final int swigValue() {
    return swigValue;
  }

  public static SideSlopeMark swigToEnum(int swigValue) {
    SideSlopeMark[] swigValues = SideSlopeMark.class.getEnumConstants();
    // If FILL were 0, an input of 1 returns DIG by index; if FILL were 4, input 5 is out of range
    // for two entries and the scan finds DIG.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SideSlopeMark swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SideSlopeMark.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SideSlopeMark() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SideSlopeMark(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SideSlopeMark(SideSlopeMark swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
