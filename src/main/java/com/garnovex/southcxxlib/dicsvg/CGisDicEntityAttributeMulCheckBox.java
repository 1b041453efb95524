/*
 * Wraps a native attribute object that keeps a list of strings alongside its length and default
 * fields. AddCheckBoxItem, GetCheckBoxSize, GetCheckBoxItem and ClearCheckBoxArray each work on
 * that native list directly, so strings are converted at every call and Java keeps no copy. Native
 * memory is released through delete as in the other attribute wrappers.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntityAttributeMulCheckBox extends CGisDicEntityAttribute
{
  private long swigCPtr;
  
  protected CGisDicEntityAttributeMulCheckBox(long cPtr, boolean cMemoryOwn)
  {
    // The parent gets the upcast base pointer, while cPtr stays here for subclass calls.
    super(southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CGisDicEntityAttributeMulCheckBox obj)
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
        // Ownership is dropped before the free, so repeated delete calls release the object at
        // most once.
        this.swigCMemOwn = false;
        
        southdicsvgJNI.delete_CGisDicEntityAttributeMulCheckBox(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }
  
  public CGisDicEntityAttributeMulCheckBox()
  {
    this(southdicsvgJNI.new_CGisDicEntityAttributeMulCheckBox(), true);
  }





  
  public void setM_nLength(int m_nLength)
  {
    southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_m_nLength_set(this.swigCPtr, this, m_nLength);
  }
  

  public int getM_nLength()
  {
    return southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_m_nLength_get(this.swigCPtr, this);
  }
  
  public void setM_bUseDefault(boolean m_bUseDefault)
  {
    southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_m_bUseDefault_set(this.swigCPtr, this, m_bUseDefault);
  }
  

  public boolean getM_bUseDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_m_bUseDefault_get(this.swigCPtr, this);
  }
  
  public void setM_strDefault(String m_strDefault)
  {
    southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_m_strDefault_set(this.swigCPtr, this, m_strDefault);
  }
  

  public String getM_strDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_m_strDefault_get(this.swigCPtr, this);
  }
  
  public void AddCheckBoxItem(String strValue) {
    southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_AddCheckBoxItem(this.swigCPtr, this, strValue);
  }
  
  public int GetCheckBoxSize() {
    return southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_GetCheckBoxSize(this.swigCPtr, this);
  }
  
  public String GetCheckBoxItem(int index) {
    // Returns a Java string built from the native item on each call; index is passed without a
    // Java-side bounds check.
    return southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_GetCheckBoxItem(this.swigCPtr, this, index);
  }
  
  public void ClearCheckBoxArray() {
    southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_ClearCheckBoxArray(this.swigCPtr, this);
  }
  
  public void GetValue(CGisDicEntityAttributeMulCheckBox bref) {
    // getCPtr turns a null bref into pointer zero before the native call.
    southdicsvgJNI.CGisDicEntityAttributeMulCheckBox_GetValue(this.swigCPtr, this, getCPtr(bref), bref);
  }
}
