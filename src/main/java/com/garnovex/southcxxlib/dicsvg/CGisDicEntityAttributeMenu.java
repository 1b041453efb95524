/*
 * Wraps a native attribute object that also holds a list of CMenuItemData entries. Scalar fields
 * go through JNI getters and setters. The list is grown with AddMeunItem, counted with
 * GetMeunSize, read by index with GetMeunItem and emptied with ClearMenuArray, all on the native
 * side. Items come back as non-owning wrappers, so Java never frees them.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntityAttributeMenu extends CGisDicEntityAttribute {
  private long swigCPtr;
  
  protected CGisDicEntityAttributeMenu(long cPtr, boolean cMemoryOwn)
  {
    // The parent gets the base-class pointer, while this class keeps cPtr for its own native
    // calls.
    super(southdicsvgJNI.CGisDicEntityAttributeMenu_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CGisDicEntityAttributeMenu obj)
  {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete()
  {
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        // Cleared before the free so that a second delete, for example from finalize, does nothing
        // native.
        this.swigCMemOwn = false;
        
        southdicsvgJNI.delete_CGisDicEntityAttributeMenu(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }
  
  public CGisDicEntityAttributeMenu()
  {
    this(southdicsvgJNI.new_CGisDicEntityAttributeMenu(), true);
  }






  
  public void setM_bAllowEdit(boolean m_bAllowEdit)
  {
    southdicsvgJNI.CGisDicEntityAttributeMenu_m_bAllowEdit_set(this.swigCPtr, this, m_bAllowEdit);
  }
  

  public boolean getM_bAllowEdit()
  {
    return southdicsvgJNI.CGisDicEntityAttributeMenu_m_bAllowEdit_get(this.swigCPtr, this);
  }
  
  public void setM_nLength(int m_nLength)
  {
    southdicsvgJNI.CGisDicEntityAttributeMenu_m_nLength_set(this.swigCPtr, this, m_nLength);
  }
  

  public int getM_nLength()
  {
    return southdicsvgJNI.CGisDicEntityAttributeMenu_m_nLength_get(this.swigCPtr, this);
  }
  
  public void setM_nTotalStep(int m_nTotalStep)
  {
    southdicsvgJNI.CGisDicEntityAttributeMenu_m_nTotalStep_set(this.swigCPtr, this, m_nTotalStep);
  }
  

  public int getM_nTotalStep()
  {
    return southdicsvgJNI.CGisDicEntityAttributeMenu_m_nTotalStep_get(this.swigCPtr, this);
  }
  
  public void setM_bUseDefault(boolean m_bUseDefault)
  {
    southdicsvgJNI.CGisDicEntityAttributeMenu_m_bUseDefault_set(this.swigCPtr, this, m_bUseDefault);
  }
  

  public boolean getM_bUseDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeMenu_m_bUseDefault_get(this.swigCPtr, this);
  }
  
  public void setM_strDefault(String m_strDefault)
  {
    southdicsvgJNI.CGisDicEntityAttributeMenu_m_strDefault_set(this.swigCPtr, this, m_strDefault);
  }
  

  public String getM_strDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeMenu_m_strDefault_get(this.swigCPtr, this);
  }
  
  public void AddMeunItem(CMenuItemData value) {
    // Passes the item wrapper along with its pointer, so it stays reachable until the native call
    // returns.
    southdicsvgJNI.CGisDicEntityAttributeMenu_AddMeunItem(this.swigCPtr, this, CMenuItemData.getCPtr(value), value);
  }
  
  public int GetMeunSize() {
    return southdicsvgJNI.CGisDicEntityAttributeMenu_GetMeunSize(this.swigCPtr, this);
  }
  
  public CMenuItemData GetMeunItem(int nIndex) {
    // A zero pointer from native code is returned as null. Any other pointer becomes a wrapper
    // created with ownership false, so its delete never frees the item.
    long cPtr = southdicsvgJNI.CGisDicEntityAttributeMenu_GetMeunItem(this.swigCPtr, this, nIndex);
    return cPtr == 0L ? null : new CMenuItemData(cPtr, false);
  }
  
  public void ClearMenuArray() {
    southdicsvgJNI.CGisDicEntityAttributeMenu_ClearMenuArray(this.swigCPtr, this);
  }
  
  public void GetValue(CGisDicEntityAttributeMenu bref) {
    southdicsvgJNI.CGisDicEntityAttributeMenu_GetValue(this.swigCPtr, this, getCPtr(bref), bref);
  }
}
