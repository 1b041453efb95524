/*
 * Names the survey offset kinds and maps each one to an integer used by native code.
 */
package com.garnovex.toolposition;

public enum SurveyOffsetType {
  SURVEY_OFFSET_TYPE_NULL,
  SURVEY_OFFSET_TYPE_1PT_1LINE_1ANGLE,
  SURVEY_OFFSET_TYPE_2PT_1LINE_1ANGLE,
  SURVEY_OFFSET_TYPE_2PT_2ANGLE,
  SURVEY_OFFSET_TYPE_2PT_2LINE,
  SURVEY_OFFSET_TYPE_4PT,
  SURVEY_OFFSET_TYPE_3PT;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Example: 6 is in range and SURVEY_OFFSET_TYPE_3PT holds 6, so it is returned by index; if the
   * value at that index differs, a linear scan follows; 7 matches nothing and throws.
   */
  public static SurveyOffsetType swigToEnum(int swigValue) {
    SurveyOffsetType[] swigValues = SurveyOffsetType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SurveyOffsetType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + SurveyOffsetType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SurveyOffsetType() {
    // The counter lives in a nested class because an enum constructor may not read the enum's own
    // static fields; with this constructor the constants get values 0 through 6 in declaration
    // order.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SurveyOffsetType(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so that later constants continue numbering from the given value.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SurveyOffsetType(SurveyOffsetType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
