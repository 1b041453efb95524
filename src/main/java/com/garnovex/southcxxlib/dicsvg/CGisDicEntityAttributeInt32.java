/*
 * Wraps a native attribute object holding int and boolean fields plus a unit string, all reached
 * by JNI calls on the stored pointer with nothing cached in Java. A wrapper made by the public
 * constructor owns its object and frees it on delete or finalize. One built from an existing
 * pointer frees it only if it was created with cMemoryOwn true.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntityAttributeInt32 extends CGisDicEntityAttribute {
  /**
   * Zero once delete has run; every accessor passes it to native code as is.
   */
  private long swigCPtr;
  
  protected CGisDicEntityAttributeInt32(long cPtr, boolean cMemoryOwn)
  {
    super(southdicsvgJNI.CGisDicEntityAttributeInt32_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CGisDicEntityAttributeInt32 obj)
  {
    // Maps a null wrapper to pointer zero, so GetValue accepts null without a NullPointerException
    // here.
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
        // Clearing ownership before the native delete means a later call, such as finalize after
        // an explicit delete, skips the free.
        this.swigCMemOwn = false;
        
        southdicsvgJNI.delete_CGisDicEntityAttributeInt32(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    super.delete();
  }
  
  public CGisDicEntityAttributeInt32()
  {
    this(southdicsvgJNI.new_CGisDicEntityAttributeInt32(), true);
  }






  
  public void setM_bUseMin(boolean m_bUseMin)
  {
    southdicsvgJNI.CGisDicEntityAttributeInt32_m_bUseMin_set(this.swigCPtr, this, m_bUseMin);
  }
  

  public boolean getM_bUseMin()
  {
    return southdicsvgJNI.CGisDicEntityAttributeInt32_m_bUseMin_get(this.swigCPtr, this);
  }
  
  public void setM_nMin(int m_nMin)
  {
    // The value goes to native code unchanged; no comparison with getM_nMax or range check happens
    // on the Java side.
    southdicsvgJNI.CGisDicEntityAttributeInt32_m_nMin_set(this.swigCPtr, this, m_nMin);
  }
  

  public int getM_nMin()
  {
    return southdicsvgJNI.CGisDicEntityAttributeInt32_m_nMin_get(this.swigCPtr, this);
  }
  
  public void setM_bUseMax(boolean m_bUseMax)
  {
    southdicsvgJNI.CGisDicEntityAttributeInt32_m_bUseMax_set(this.swigCPtr, this, m_bUseMax);
  }
  

  public boolean getM_bUseMax()
  {
    return southdicsvgJNI.CGisDicEntityAttributeInt32_m_bUseMax_get(this.swigCPtr, this);
  }
  
  public void setM_nMax(int m_nMax)
  {
    southdicsvgJNI.CGisDicEntityAttributeInt32_m_nMax_set(this.swigCPtr, this, m_nMax);
  }
  

  public int getM_nMax()
  {
    return southdicsvgJNI.CGisDicEntityAttributeInt32_m_nMax_get(this.swigCPtr, this);
  }
  
  public void setM_bUseDefault(boolean m_bUseDefault)
  {
    southdicsvgJNI.CGisDicEntityAttributeInt32_m_bUseDefault_set(this.swigCPtr, this, m_bUseDefault);
  }
  

  public boolean getM_bUseDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeInt32_m_bUseDefault_get(this.swigCPtr, this);
  }
  
  public void setM_nDefault(int m_nDefault)
  {
    southdicsvgJNI.CGisDicEntityAttributeInt32_m_nDefault_set(this.swigCPtr, this, m_nDefault);
  }
  

  public int getM_nDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeInt32_m_nDefault_get(this.swigCPtr, this);
  }
  
  public void setM_nAutoIncreaseStep(int m_nAutoIncreaseStep)
  {
    // Stored as given; zero or negative steps are not rejected in Java.
    southdicsvgJNI.CGisDicEntityAttributeInt32_m_nAutoIncreaseStep_set(this.swigCPtr, this, m_nAutoIncreaseStep);
  }
  

  public int getM_nAutoIncreaseStep()
  {
    return southdicsvgJNI.CGisDicEntityAttributeInt32_m_nAutoIncreaseStep_get(this.swigCPtr, this);
  }
  
  public void setM_strUnit(String m_strUnit)
  {
    southdicsvgJNI.CGisDicEntityAttributeInt32_m_strUnit_set(this.swigCPtr, this, m_strUnit);
  }
  

  public String getM_strUnit()
  {
    return southdicsvgJNI.CGisDicEntityAttributeInt32_m_strUnit_get(this.swigCPtr, this);
  }
  
  public void GetValue(CGisDicEntityAttributeInt32 bref) {
    // Both wrappers travel with their pointers, which keeps them reachable until the native call
    // returns.
    southdicsvgJNI.CGisDicEntityAttributeInt32_GetValue(this.swigCPtr, this, getCPtr(bref), bref);
  }
}
