/*
 * Proxy for a native date attribute, following the same pattern as the check-box proxy: its own
 * pointer for date-specific calls, an upcast pointer for the base, and a delete that frees through
 * the date destructor before the base delete zeroes the inherited pointer. Its accessors read and
 * write the format, use-default flag and default string on the native object.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntityAttributeDate extends CGisDicEntityAttribute {
  /**
   * Separate from the base class's private pointer, which holds the upcast address.
   */
  private long swigCPtr;
  
  protected CGisDicEntityAttributeDate(long cPtr, boolean cMemoryOwn) {
    // Upcasting first lets the inherited name, note and type calls reach the base part of this
    // native date object.
    super(southdicsvgJNI.CGisDicEntityAttributeDate_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CGisDicEntityAttributeDate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clearing the shared flag before the native free keeps the following super.delete from
      // freeing the object a second time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_CGisDicEntityAttributeDate(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  public CGisDicEntityAttributeDate() {
    this(southdicsvgJNI.new_CGisDicEntityAttributeDate(), true);
  }
  
  public void setM_nFormat(int value) {
    southdicsvgJNI.CGisDicEntityAttributeDate_m_nFormat_set(swigCPtr, this, value);
  }
  
  public int getM_nFormat() {
    return southdicsvgJNI.CGisDicEntityAttributeDate_m_nFormat_get(swigCPtr, this);
  }
  
  public void setM_bUseDefault(boolean value) {
    southdicsvgJNI.CGisDicEntityAttributeDate_m_bUseDefault_set(swigCPtr, this, value);
  }
  
  public boolean getM_bUseDefault() {
    return southdicsvgJNI.CGisDicEntityAttributeDate_m_bUseDefault_get(swigCPtr, this);
  }
  
  public void setM_strDefault(String value) {
    southdicsvgJNI.CGisDicEntityAttributeDate_m_strDefault_set(swigCPtr, this, value);
  }
  
  public String getM_strDefault() {
    return southdicsvgJNI.CGisDicEntityAttributeDate_m_strDefault_get(swigCPtr, this);
  }
  
  /**
   * Copies the value into the given date object through its native pointer; a null argument passes
   * 0.
   */
  public void GetValue(CGisDicEntityAttributeDate pDate) {
    southdicsvgJNI.CGisDicEntityAttributeDate_GetValue(swigCPtr, this, CGisDicEntityAttributeDate.getCPtr(pDate), pDate);
  }
  
}
