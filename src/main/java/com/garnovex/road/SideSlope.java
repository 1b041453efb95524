/*
 * Wraps a native side-slope record: an integer module index, a mode held natively as an integer
 * and converted through the nested SideSlopeMode enum, and a VectorPlate list. List reads return
 * non-owning views, while the wrapper frees its own record only when it owns it.
 */
package com.garnovex.road;

public class SideSlope {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected SideSlope(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SideSlope obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southRoadLibJNI.delete_SideSlope(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMoudleIndex(int value) {
    southRoadLibJNI.SideSlope_moudleIndex_set(swigCPtr, this, value);
  }

  public int getMoudleIndex() {
    return southRoadLibJNI.SideSlope_moudleIndex_get(swigCPtr, this);
  }

  public void setMode(SideSlopeMode value) {
    // A null mode throws NullPointerException before reaching native code.
    southRoadLibJNI.SideSlope_mode_set(swigCPtr, this, value.swigValue());
  }

  public SideSlopeMode getMode() {
    // Throws IllegalArgumentException if the native field holds neither mode's value.
    return SideSlopeMode.swigToEnum(southRoadLibJNI.SideSlope_mode_get(swigCPtr, this));
  }

  public void setPlateList(VectorPlate value) {
    southRoadLibJNI.SideSlope_plateList_set(swigCPtr, this, VectorPlate.getCPtr(value), value);
  }

  public VectorPlate getPlateList() {
    long cPtr = southRoadLibJNI.SideSlope_plateList_get(swigCPtr, this);
    // Non-owning: deleting the returned VectorPlate does not free the list; the result is null
    // only when the native side returns a zero pointer.
    return (cPtr == 0) ? null : new VectorPlate(cPtr, false);
  }

  public SideSlope() {
    this(southRoadLibJNI.new_SideSlope(), true);
  }

  /**
   * MUTATION takes its integer from the native library and GRADIENT the next one, e.g. 0 and 1.
   */
  public enum SideSlopeMode {
    SIDESLOPE_MODE_MUTATION(southRoadLibJNI.SideSlope_SIDESLOPE_MODE_MUTATION_get()),
    SIDESLOPE_MODE_GRADIENT;

    public final int swigValue() {
      return swigValue;
    }

    public static SideSlopeMode swigToEnum(int swigValue) {
      SideSlopeMode[] swigValues = SideSlopeMode.class.getEnumConstants();
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (SideSlopeMode swigEnum : swigValues)
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      throw new IllegalArgumentException("No enum " + SideSlopeMode.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private SideSlopeMode() {
      this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private SideSlopeMode(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private SideSlopeMode(SideSlopeMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    /**
     * Holds the running counter outside the enum, since enum constructors may not touch the enum's
     * non-constant statics.
     */
    private static class SwigNext {
      private static int next = 0;
    }
  }

}
