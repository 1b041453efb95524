/*
 * Wraps a native attribute object: every getter and setter is a static JNI call on the stored
 * pointer, so no attribute value is cached in Java. The public constructor creates a native object
 * that this wrapper owns. The protected one adopts an existing pointer and hands the upcast base
 * pointer to the parent wrapper. delete, called directly or by finalize, frees an owned object
 * once and then clears the parent's pointer, so accessors need to be called before that.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntityAttributeDouble extends CGisDicEntityAttribute {
  private long swigCPtr;
  
  protected CGisDicEntityAttributeDouble(long cPtr, boolean cMemoryOwn)
  {
    // The parent receives the pointer converted to the base class rather than cPtr, so base-class
    // calls reach the correct part of the native object.
    super(southdicsvgJNI.CGisDicEntityAttributeDouble_SWIGUpcast(cPtr), cMemoryOwn);
    this.swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CGisDicEntityAttributeDouble obj)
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
      // Only an owning wrapper frees the native object, and the flag is cleared first so a
      // repeated delete cannot free it twice.
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        
        southdicsvgJNI.delete_CGisDicEntityAttributeDouble(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
    // Runs even when this pointer is already zero, so the parent always clears its own pointer
    // too.
    super.delete();
  }
  
  public CGisDicEntityAttributeDouble()
  {
    this(southdicsvgJNI.new_CGisDicEntityAttributeDouble(), true);
  }






  
  public void setM_bUseMin(boolean m_bUseMin)
  {
    // Passing this with the pointer keeps the wrapper reachable during the native call, so
    // finalize cannot free the object mid-call.
    southdicsvgJNI.CGisDicEntityAttributeDouble_m_bUseMin_set(this.swigCPtr, this, m_bUseMin);
  }
  

  public boolean getM_bUseMin()
  {
    return southdicsvgJNI.CGisDicEntityAttributeDouble_m_bUseMin_get(this.swigCPtr, this);
  }
  
  public void setM_dMin(double m_dMin)
  {
    southdicsvgJNI.CGisDicEntityAttributeDouble_m_dMin_set(this.swigCPtr, this, m_dMin);
  }
  

  public double getM_dMin()
  {
    return southdicsvgJNI.CGisDicEntityAttributeDouble_m_dMin_get(this.swigCPtr, this);
  }
  
  public void setM_bUseMax(boolean m_bUseMax)
  {
    southdicsvgJNI.CGisDicEntityAttributeDouble_m_bUseMax_set(this.swigCPtr, this, m_bUseMax);
  }
  

  public boolean getM_bUseMax()
  {
    return southdicsvgJNI.CGisDicEntityAttributeDouble_m_bUseMax_get(this.swigCPtr, this);
  }
  
  public void setM_dMax(double m_dMax)
  {
    southdicsvgJNI.CGisDicEntityAttributeDouble_m_dMax_set(this.swigCPtr, this, m_dMax);
  }
  

  public double getM_dMax()
  {
    return southdicsvgJNI.CGisDicEntityAttributeDouble_m_dMax_get(this.swigCPtr, this);
  }
  
  public void setM_bUseDefault(boolean m_bUseDefault)
  {
    southdicsvgJNI.CGisDicEntityAttributeDouble_m_bUseDefault_set(this.swigCPtr, this, m_bUseDefault);
  }
  

  public boolean getM_bUseDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeDouble_m_bUseDefault_get(this.swigCPtr, this);
  }
  
  public void setM_dDefault(double m_dDefault)
  {
    southdicsvgJNI.CGisDicEntityAttributeDouble_m_dDefault_set(this.swigCPtr, this, m_dDefault);
  }
  

  public double getM_dDefault()
  {
    return southdicsvgJNI.CGisDicEntityAttributeDouble_m_dDefault_get(this.swigCPtr, this);
  }
  
  public void setM_nDecimalDigits(int m_nDecimalDigits)
  {
    southdicsvgJNI.CGisDicEntityAttributeDouble_m_nDecimalDigits_set(this.swigCPtr, this, m_nDecimalDigits);
  }
  

  public int getM_nDecimalDigits()
  {
    return southdicsvgJNI.CGisDicEntityAttributeDouble_m_nDecimalDigits_get(this.swigCPtr, this);
  }
  
  public void setM_dAutoIncreaseStep(double m_dAutoIncreaseStep)
  {
    southdicsvgJNI.CGisDicEntityAttributeDouble_m_dAutoIncreaseStep_set(this.swigCPtr, this, m_dAutoIncreaseStep);
  }
  

  public double getM_dAutoIncreaseStep()
  {
    return southdicsvgJNI.CGisDicEntityAttributeDouble_m_dAutoIncreaseStep_get(this.swigCPtr, this);
  }
  
  public void setM_strUnit(String m_strUnit)
  {
    southdicsvgJNI.CGisDicEntityAttributeDouble_m_strUnit_set(this.swigCPtr, this, m_strUnit);
  }
  

  public String getM_strUnit()
  {
    return southdicsvgJNI.CGisDicEntityAttributeDouble_m_strUnit_get(this.swigCPtr, this);
  }
  
  public void GetValue(CGisDicEntityAttributeDouble bref) {
    // A null bref becomes pointer zero via getCPtr, and both pointers go to a single native call.
    southdicsvgJNI.CGisDicEntityAttributeDouble_GetValue(this.swigCPtr, this, getCPtr(bref), bref);
  }
}
