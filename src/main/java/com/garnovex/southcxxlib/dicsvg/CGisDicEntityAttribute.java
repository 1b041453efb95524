/*
 * Java proxy for a native attribute of a dictionary entity, using the same pointer-and-ownership
 * scheme as the entity proxy. It is the base of the check-box and date attribute proxies, which
 * pass an upcast native pointer to its constructor and call its delete after their own.
 * GetAttrType turns the native type code into a DicAttributeType constant.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntityAttribute {
  private long swigCPtr;
  /**
   * Protected so subclasses can clear it in their own delete before calling this one, which
   * prevents a second free.
   */
  protected boolean swigCMemOwn;
  
  protected CGisDicEntityAttribute(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(CGisDicEntityAttribute obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  /**
   * When a subclass has already freed the object and cleared the flag, this call only zeroes the
   * base pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_CGisDicEntityAttribute(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public CGisDicEntityAttribute() {
    this(southdicsvgJNI.new_CGisDicEntityAttribute(), true);
  }
  
  public void setM_strName(String value) {
    southdicsvgJNI.CGisDicEntityAttribute_m_strName_set(swigCPtr, this, value);
  }
  
  public String getM_strName() {
    return southdicsvgJNI.CGisDicEntityAttribute_m_strName_get(swigCPtr, this);
  }
  
  public void setM_strNote(String value) {
    southdicsvgJNI.CGisDicEntityAttribute_m_strNote_set(swigCPtr, this, value);
  }
  
  public String getM_strNote() {
    return southdicsvgJNI.CGisDicEntityAttribute_m_strNote_get(swigCPtr, this);
  }
  
  public void setM_nEnterCreate(int value) {
    southdicsvgJNI.CGisDicEntityAttribute_m_nEnterCreate_set(swigCPtr, this, value);
  }
  
  public int getM_nEnterCreate() {
    return southdicsvgJNI.CGisDicEntityAttribute_m_nEnterCreate_get(swigCPtr, this);
  }
  
  public DicAttributeType GetAttrType() {
    // swigToEnum maps the integer returned by the native call to the matching enum constant.
    return DicAttributeType.swigToEnum(southdicsvgJNI.CGisDicEntityAttribute_GetAttrType(swigCPtr, this));
  }
  
}
