/*
 * Gives each DicEntityType constant an int code. The first code comes from southdicsvgJNI, and
 * each later constant takes the next integer. swigToEnum converts a code back to its constant.
 */
package com.garnovex.southcxxlib.dicsvg;

public enum DicEntityType {
  DDENTITY_STYLE_POINT(southdicsvgJNI.DDENTITY_STYLE_POINT_get()),
  DDENTITY_STYLE_LINE,
  DDENTITY_STYLE_PLANE;

  public final int swigValue() {
    return swigValue;
  }

  public static DicEntityType swigToEnum(int swigValue) {
    // If the codes start at 0, the fast path alone answers: code 2 indexes DDENTITY_STYLE_PLANE,
    // whose code is 2. Otherwise a scan runs, and an unmatched code throws
    // IllegalArgumentException.
    DicEntityType[] swigValues = DicEntityType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (DicEntityType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + DicEntityType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private DicEntityType() {
    // Uses the counter value and then increments it, so constants keep declaration order.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private DicEntityType(int swigValue) {
    this.swigValue = swigValue;
    // Restarts the counter after an explicit code, so later constants follow on from it.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private DicEntityType(DicEntityType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Keeps the counter in a nested class because an enum constructor cannot read its enum's static
   * fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
