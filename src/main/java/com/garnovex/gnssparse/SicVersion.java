/*
 * Class-based enumeration of protocol versions with private constructors and a lookup table. Each
 * constant takes the next counter value as it is built: NULL is 0, SIC12 is 1 and SIC20 is 2.
 * toString gives the constant's name, and swigToEnum maps an int back to a constant.
 */
package com.garnovex.gnssparse;

public final class SicVersion {
  public final static SicVersion SIC_VERSION_NULL = new SicVersion("SIC_VERSION_NULL");
  public final static SicVersion SIC_VERSION_SIC12 = new SicVersion("SIC_VERSION_SIC12");
  public final static SicVersion SIC_VERSION_SIC20 = new SicVersion("SIC_VERSION_SIC20");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * For 2, the indexed check finds SIC_VERSION_SIC20 directly; a value such as 5 fails the bounds
   * test, matches nothing in the scan, and throws.
   */
  public static SicVersion swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + SicVersion.class + " with value " + swigValue);
  }

  private SicVersion(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private SicVersion(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private SicVersion(String swigName, SicVersion swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Built after the three constants because static initializers run in source order, so no slot is
   * null.
   */
  private static SicVersion[] swigValues = { SIC_VERSION_NULL, SIC_VERSION_SIC12, SIC_VERSION_SIC20 };
  /**
   * Resets the counter after the constants have already used the default 0 to take 0, 1 and 2.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
