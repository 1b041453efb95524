/*
 * Maps native stake-making mode codes to Java constants. The first constant takes its code from
 * southRoadLibJNI, and the next gets that code plus one. swigToEnum turns a native int back into a
 * constant.
 */
package com.garnovex.road;

public enum MakeStakeType {
  MAKE_STAKE_TYPE_MARK(southRoadLibJNI.MAKE_STAKE_TYPE_MARK_get()),
  MAKE_STAKE_TYPE_SPACE;

  public final int swigValue() {
    return swigValue;
  }

  public static MakeStakeType swigToEnum(int swigValue) {
    MakeStakeType[] swigValues = MakeStakeType.class.getEnumConstants();
    // This is the fast path when codes equal ordinals. If the mark code is 0, space gets 1 and is
    // found directly at index 1. If the mark code is 5, space gets 6, which misses this check and
    // falls to the scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MakeStakeType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MakeStakeType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private MakeStakeType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private MakeStakeType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private MakeStakeType(MakeStakeType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
