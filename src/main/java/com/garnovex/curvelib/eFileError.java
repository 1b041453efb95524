/*
 * Maps native status codes from file and calculation calls onto Java constants. SCD_SUCCEED reads
 * its value from native code, and each later constant counts up by one from there. swigToEnum
 * converts the returned int, as CStakePointManage does for its results.
 */
package com.garnovex.curvelib;

public enum eFileError {
  SCD_SUCCEED(southCurveLibJNI.SCD_SUCCEED_get()),
  SCD_ERROR_OPEN_FILE_FAILED,
  SCD_ERROR_FILE_ID_WRONG,
  SCD_ERROR_MEMORY_FAILED,
  SCD_ERROR_LACK_ELEMENT,
  SCD_ERROR_FIRST_LACK_POINT,
  SCD_ERROR_LENGTH_INVALID,
  SCD_ERROR_Z_Z,
  SCD_ERROR_RADIUS_INVALID,
  SCD_ERROR_INVALID_TYPE,
  SCD_ERROR_MAKE_TYPE,
  SCD_ERROR_OVERSTEP,
  SCD_ERROR_RADIUS_ZERO,
  SCD_ERROR_MODE_INVALID,
  SCD_ERROR_ANGLE_INVALID,
  SCD_ERROR_2PT_EQUAL,
  SCD_ERROR_3PT_ONLINE,
  SCD_ERROR_DIST_NOT_EQUAL;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * When values are consecutive from 0 the first test hits by position. Otherwise the loop
   * searches every constant. An unknown code throws IllegalArgumentException rather than returning
   * null.
   */
  public static eFileError swigToEnum(int swigValue) {
    eFileError[] swigValues = eFileError.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (eFileError swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + eFileError.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private eFileError() {
    // Continues numbering from the previous constant: if SCD_SUCCEED were 0,
    // SCD_ERROR_OPEN_FILE_FAILED would be 1.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private eFileError(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so constants declared after an explicit value continue from it.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private eFileError(eFileError swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * A nested holder class is needed because enum constructors may not read the enum's own static
   * fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
