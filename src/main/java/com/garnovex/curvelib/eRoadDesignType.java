/*
 * Maps the two native road-design codes onto Java constants. INTERSECT reads its value from native
 * code and ELEMENT gets the following integer. swigToEnum converts native ints back into these
 * constants.
 */
package com.garnovex.curvelib;

public enum eRoadDesignType {
  SCD_ROAD_DESIGN_TYPE_INTERSECT(southCurveLibJNI.SCD_ROAD_DESIGN_TYPE_INTERSECT_get()),
  SCD_ROAD_DESIGN_TYPE_ELEMENT;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Uses the value as an array index when it lines up with a constant's position, and otherwise
   * scans. Unmatched values throw IllegalArgumentException.
   */
  public static eRoadDesignType swigToEnum(int swigValue) {
    eRoadDesignType[] swigValues = eRoadDesignType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (eRoadDesignType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + eRoadDesignType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private eRoadDesignType() {
    // ELEMENT takes the counter left by INTERSECT: a native value of 0 would give ELEMENT 1.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private eRoadDesignType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private eRoadDesignType(eRoadDesignType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * A static nested class, because enum constructors cannot access static fields of the enum
   * itself.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
