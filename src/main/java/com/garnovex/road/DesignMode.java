/*
 * Three integer-coded modes whose first value comes from the native library and the next two count
 * up by one. swigValue gives a constant's code, and swigToEnum maps a code back or throws for an
 * unknown one.
 */
package com.garnovex.road;

public enum DesignMode {
  DESIGN_MODE_INTERSECTION(southRoadLibJNI.DESIGN_MODE_INTERSECTION_get()),
  DESIGN_MODE_ELEMENT,
  DESIGN_MODE_COORDINATE;

  public final int swigValue() {
    return swigValue;
  }

  public static DesignMode swigToEnum(int swigValue) {
    DesignMode[] swigValues = DesignMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DesignMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DesignMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DesignMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DesignMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DesignMode(DesignMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits outside the enum because Java forbids enum constructors from reading the
   * enum's own non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
