/*
 * Result codes returned by native road operations. The first constant's code comes from
 * southRoadLibJNI, and each later one is the previous code plus one. The SwigNext counter, which
 * the constructors advance, supplies these codes.
 */
package com.garnovex.road;

public enum RoadError {
  ROAD_DESIGN_SUCCEED(southRoadLibJNI.ROAD_DESIGN_SUCCEED_get()),
  ERROR_ROAD_DESIGN_MODE,
  ERROR_LACK_INTERSECTION,
  ERROR_LACK_ELEMENT,
  ERROR_ELEMENT_CALCULATE,
  ERROR_INTERSECTION_CALCULATE,
  ERROR_LACK_FIRST_POINT,
  ERROR_INVALID_TYPE,
  ERROR_INVALID_RADIUS,
  ERROR_MAKE_STAKE_TYPE,
  ERROR_LACK_VERTICAL_CURVE,
  SETTING_OUT_SUCCEED,
  ERROR_LACK_ROAD,
  ERROR_OVERSTEP,
  ERROR_IO_FAILED,
  IO_SUCCEED,
  ERROR_LACK_COORDINATE;

  public final int swigValue() {
    return swigValue;
  }

  public static RoadError swigToEnum(int swigValue) {
    RoadError[] swigValues = RoadError.class.getEnumConstants();
    // There are sixteen codes after the first. A base of 0 makes every code equal its ordinal, so
    // 16 resolves straight to ERROR_LACK_COORDINATE. Any other base falls to the scan, and a code
    // no constant holds throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (RoadError swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + RoadError.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private RoadError() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private RoadError(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private RoadError(RoadError swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
