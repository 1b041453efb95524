/*
 * Maps three section kinds to the integers 0, 1 and 2: no constant is given a value, so each takes
 * the counter's next number, and swigToEnum maps an integer back to its constant.
 */
package com.garnovex.road;

public enum SectionType {
  LINE_CHANGE,
  SECOND_CHANGE,
  THIRD_CHANGE;

  public final int swigValue() {
    return swigValue;
  }

  public static SectionType swigToEnum(int swigValue) {
    SectionType[] swigValues = SectionType.class.getEnumConstants();
    // With values 0 to 2, every valid input passes this index check directly, e.g. 2 returns
    // THIRD_CHANGE; 3 or -1 falls through the scan and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SectionType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SectionType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SectionType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SectionType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SectionType(SectionType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
