/*
 * Maps native stake-out mode codes onto Java constants. ROAD reads its value from native code and
 * TRANSECT, POINT and SKEW_BRIDGE follow one apart. swigToEnum converts a native int back into a
 * mode.
 */
package com.garnovex.curvelib;

public enum eStakeMode {
  SCD_STAKE_OUT_TYPE_ROAD(southCurveLibJNI.SCD_STAKE_OUT_TYPE_ROAD_get()),
  SCD_STAKE_OUT_TYPE_TRANSECT,
  SCD_STAKE_OUT_TYPE_POINT,
  SCD_STAKE_OUT_TYPE_SKEW_BRIDGE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the constant at index swigValue when that index exists and matches, then scans all four,
   * and throws IllegalArgumentException if nothing fits.
   */
  public static eStakeMode swigToEnum(int swigValue) {
    eStakeMode[] swigValues = eStakeMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (eStakeMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + eStakeMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private eStakeMode() {
    // If ROAD were 0, TRANSECT would get 1, POINT 2 and SKEW_BRIDGE 3.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private eStakeMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private eStakeMode(eStakeMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Lives in a nested class because enum constructors cannot touch static fields of the enum.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
