/*
 * Wraps one menu item that has a string value and a list of sub-items, and forwards each call with
 * its handle to southdicsvgJNI. Sub-items are added by passing another item's handle and are read
 * back by int index as non-owning wrappers, or as null when the lookup yields handle 0.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CMenuItemData {
  /**
   * Cleared before the release call in delete, so the release happens at most once per wrapper.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected CMenuItemData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CMenuItemData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized against finalize; a wrapper built with ownership false only zeroes its handle
   * here.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_CMenuItemData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CMenuItemData() {
    this(southdicsvgJNI.new_CMenuItemData__SWIG_0(), true);
  }

  public CMenuItemData(CMenuItemData pCMenuItemData) {
    // Creates a new owned item from another item's handle; a null argument is sent as handle 0.
    this(southdicsvgJNI.new_CMenuItemData__SWIG_1(CMenuItemData.getCPtr(pCMenuItemData), pCMenuItemData), true);
  }

  public void setStrItem(String value) {
    southdicsvgJNI.CMenuItemData_strItem_set(swigCPtr, this, value);
  }

  public String getStrItem() {
    return southdicsvgJNI.CMenuItemData_strItem_get(swigCPtr, this);
  }

  public void AddSubMeunItem(CMenuItemData pCMenuItemData) {
    // The sub-item is passed by handle, so a null sub-item arrives as 0.
    southdicsvgJNI.CMenuItemData_AddSubMeunItem(swigCPtr, this, CMenuItemData.getCPtr(pCMenuItemData), pCMenuItemData);
  }

  public int GetSubMeunSize() {
    return southdicsvgJNI.CMenuItemData_GetSubMeunSize(swigCPtr, this);
  }

  public CMenuItemData GetSubMeunItem(int index) {
    long cPtr = southdicsvgJNI.CMenuItemData_GetSubMeunItem(swigCPtr, this, index);
    // The returned wrapper does not own the sub-item, so calling delete on it never reaches
    // delete_CMenuItemData.
    return (cPtr == 0) ? null : new CMenuItemData(cPtr, false);
  }

  public void ClearSubMenuArray() {
    southdicsvgJNI.CMenuItemData_ClearSubMenuArray(swigCPtr, this);
  }

}
