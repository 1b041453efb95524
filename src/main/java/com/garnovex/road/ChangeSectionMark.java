/*
 * Maps two integer codes to Java constants: the first takes its value from the native library and
 * the second is that value plus one. swigToEnum converts a native code back and throws
 * IllegalArgumentException for an unknown one.
 */
package com.garnovex.road;

public enum ChangeSectionMark {
  CHANGESECTION_MARK_HEIGHTEN(southRoadLibJNI.CHANGESECTION_MARK_HEIGHTEN_get()),
  CHANGESECTION_MARK_WIDEN;

  public final int swigValue() {
    return swigValue;
  }

  public static ChangeSectionMark swigToEnum(int swigValue) {
    ChangeSectionMark[] swigValues = ChangeSectionMark.class.getEnumConstants();
    // Fast path: when the values start at 0, say 0 and 1, code 1 is found at index 1 without the
    // linear search below.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ChangeSectionMark swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ChangeSectionMark.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ChangeSectionMark() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ChangeSectionMark(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ChangeSectionMark(ChangeSectionMark swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
