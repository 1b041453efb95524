/*
 * Holds one native coordinate record, read and written field by field through native calls on the
 * stored handle. The doubles are north, east, height, mileage, tunnelOffset and offset; the ints
 * are outLineType, moudleIndex and index. The public constructor allocates the record with
 * ownership and delete releases it. TunnelDesign.getTunnelTestPointOutLineResult reaches the
 * record through getCPtr.
 */
package com.garnovex.road;

public class TunnelCoordinate {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected TunnelCoordinate(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(TunnelCoordinate coordinate)
  {
    // A null coordinate becomes handle 0 instead of throwing, so callers can pass null into the
    // TunnelDesign queries.
    return coordinate == null ? 0L : coordinate.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so that two delete calls, or a delete racing finalize, see the same handle. The
   * handle is zeroed even for a non-owning wrapper, so any accessor called afterwards passes 0 to
   * native code.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        southRoadLibJNI.delete_TunnelCoordinate(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setNorth(double value) {
    // Every accessor in this class hands over both the handle and this. The object reference keeps
    // the wrapper alive during the native call, so a collection cannot run delete underneath it.
    southRoadLibJNI.TunnelCoordinate_north_set(this.swigCPtr, this, value);
  }

  public double getNorth() {
    return southRoadLibJNI.TunnelCoordinate_north_get(this.swigCPtr, this);
  }

  public void setEast(double value) {
    southRoadLibJNI.TunnelCoordinate_east_set(this.swigCPtr, this, value);
  }

  public double getEast() {
    return southRoadLibJNI.TunnelCoordinate_east_get(this.swigCPtr, this);
  }

  public void setHeight(double value) {
    southRoadLibJNI.TunnelCoordinate_height_set(this.swigCPtr, this, value);
  }

  public double getHeight() {
    return southRoadLibJNI.TunnelCoordinate_height_get(this.swigCPtr, this);
  }

  public void setOutLineType(int value) {
    southRoadLibJNI.TunnelCoordinate_outLineType_set(this.swigCPtr, this, value);
  }

  public int getOutLineType() {
    return southRoadLibJNI.TunnelCoordinate_outLineType_get(this.swigCPtr, this);
  }

  public void setMoudleIndex(int value) {
    southRoadLibJNI.TunnelCoordinate_moudleIndex_set(this.swigCPtr, this, value);
  }

  public int getMoudleIndex() {
    return southRoadLibJNI.TunnelCoordinate_moudleIndex_get(this.swigCPtr, this);
  }

  public void setMileage(double value) {
    southRoadLibJNI.TunnelCoordinate_mileage_set(this.swigCPtr, this, value);
  }

  public double getMileage() {
    return southRoadLibJNI.TunnelCoordinate_mileage_get(this.swigCPtr, this);
  }

  public void setTunnelOffset(double value) {
    southRoadLibJNI.TunnelCoordinate_tunnelOffset_set(this.swigCPtr, this, value);
  }

  public double getTunnelOffset() {
    return southRoadLibJNI.TunnelCoordinate_tunnelOffset_get(this.swigCPtr, this);
  }

  public void setOffset(double value) {
    southRoadLibJNI.TunnelCoordinate_offset_set(this.swigCPtr, this, value);
  }

  public double getOffset() {
    return southRoadLibJNI.TunnelCoordinate_offset_get(this.swigCPtr, this);
  }

  public void setIndex(int value) {
    southRoadLibJNI.TunnelCoordinate_index_set(this.swigCPtr, this, value);
  }

  public int getIndex() {
    return southRoadLibJNI.TunnelCoordinate_index_get(this.swigCPtr, this);
  }

  public TunnelCoordinate() {
    // The native allocation happens first, and the protected constructor then stores the handle
    // with ownership true. The new record is therefore freed by an explicit delete or, failing
    // that, by finalize.
    this(southRoadLibJNI.new_TunnelCoordinate(), true);
  }
}
