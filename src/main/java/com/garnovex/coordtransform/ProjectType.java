/*
 * Maps projection kinds to integer codes. PT_NULL takes its code from southCoordtransformJNI, and
 * each later constant gets the next integer. swigToEnum turns a code back into a constant and
 * throws if none matches.
 */
package com.garnovex.coordtransform;

public enum ProjectType {
  PT_NULL(southCoordtransformJNI.PT_NULL_get()),
  PT_GAUSS,
  PT_UTM,
  PT_MKT_TANG,
  PT_MKT_CUT,
  PT_OLIQUE_MERCATOR_RSO,
  PT_OBLIQUE_MERCATOR_TWO,
  PT_STEREO_GRAPHIC,
  PT_DUAL_STEREO,
  PT_LAMBERT,
  PT_LAMBERT_DUAL_LAT,
  PT_STEREO_GRAPHIC_70,
  PT_STEREO_GRAPHIC_30,
  PT_OBLIQUE_MERCATOR,
  PT_OBLIQUE_MERCATOR_HOTINE,
  PT_CASSINI,
  PT_OLD_CASSINI,
  PT_CASSINI_TO_RSO;

  public final int swigValue() {
    return swigValue;
  }

  public static ProjectType swigToEnum(int swigValue) {
    ProjectType[] swigValues = ProjectType.class.getEnumConstants();
    // This is the fast path, used when codes match positions. If PT_NULL's code were 5, code 6
    // would miss here because index 6 holds 11, and the loop below would find PT_GAUSS.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ProjectType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ProjectType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ProjectType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ProjectType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ProjectType(ProjectType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * A holder class is needed because an enum constructor may not read the enum's own non-constant
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
