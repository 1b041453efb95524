/*
 * Maps a left/right direction to the native library's integers: LEFT takes its integer from the
 * native side, RIGHT gets that integer plus one, and swigToEnum turns a native integer back into a
 * constant.
 */
package com.garnovex.road;

public enum SectionDirection {
  SECTION_DIRECTION_LEFT(southRoadLibJNI.SECTION_DIRECTION_LEFT_get()),
  SECTION_DIRECTION_RIGHT;

  public final int swigValue() {
    return swigValue;
  }

  public static SectionDirection swigToEnum(int swigValue) {
    SectionDirection[] swigValues = SectionDirection.class.getEnumConstants();
    // Fast path when values match their positions; otherwise a linear scan runs, and a value
    // matching no constant throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SectionDirection swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SectionDirection.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SectionDirection() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SectionDirection(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SectionDirection(SectionDirection swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Kept in a nested class because enum constructors may not read the enum's own non-constant
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
