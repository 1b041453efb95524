package com.garnovex.gnssparse;

/**
 * Class-based enumeration of native command codes, built from private constructors and a static
 * array instead of a Java enum. DEVECE_INFO_BOOTVER gets 0 and DEVECE_INFO_SN gets 1 from the
 * shared counter, and toString returns the constant's name.
 */
public final class SicCommandType {
  public final static SicCommandType DEVECE_INFO_BOOTVER = new SicCommandType("DEVECE_INFO_BOOTVER");
  public final static SicCommandType DEVECE_INFO_SN = new SicCommandType("DEVECE_INFO_SN");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Indexes the table when the value equals a position, else scans; any value other than 0 or 1
   * throws.
   */
  public static SicCommandType swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + SicCommandType.class + " with value " + swigValue);
  }

  private SicCommandType(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private SicCommandType(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private SicCommandType(String swigName, SicCommandType swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Static initializers run in source order, so the constants above already exist when this array
   * is built.
   */
  private static SicCommandType[] swigValues = { DEVECE_INFO_BOOTVER, DEVECE_INFO_SN };
  /**
   * This assignment runs after both constants were built from the counter's default 0, so it only
   * resets the counter after the values 0 and 1 are assigned.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
