/*
 * Java proxy for a native entity object, reached only through southdicsvgJNI: each method passes
 * the stored native pointer and this to a JNI call. An object made with the public constructor
 * owns its native memory and frees it in delete or finalize. Attribute and style objects returned
 * by the getters are created without ownership, so their native memory stays with the entity.
 * After delete the pointer is 0, and later calls pass 0 to the native side.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CGisDicEntity {
  /**
   * Native address; 0 means there is no native object or it has been released.
   */
  private long swigCPtr;
  /**
   * delete frees the native object only while this is true.
   */
  protected boolean swigCMemOwn;
  
  protected CGisDicEntity(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Maps null to 0, so an absent argument reaches the native side as a null pointer.
   */
  protected static long getCPtr(CGisDicEntity obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs delete if the proxy is collected without an explicit delete; since delete zeroes the
   * pointer, an earlier delete makes this a no-op.
   */
  protected void finalize() {
    delete();
  }
  
  /**
   * The flag is cleared before the native free and the pointer is zeroed afterwards, so a second
   * call does nothing. A non-owning proxy only zeroes its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_CGisDicEntity(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public CGisDicEntity() {
    // Allocates a new native entity and takes ownership of it.
    this(southdicsvgJNI.new_CGisDicEntity(), true);
  }
  
  public long GetAttributeCount() {
    return southdicsvgJNI.CGisDicEntity_GetAttributeCount(swigCPtr, this);
  }
  
  public CGisDicEntityAttribute GetEntityAttribute(long nIndex) {
    // The returned proxy does not own its native object, and 0 maps to null. Its lifetime follows
    // the native entity.
    long cPtr = southdicsvgJNI.CGisDicEntity_GetEntityAttribute__SWIG_0(swigCPtr, this, nIndex);
    return (cPtr == 0) ? null : new CGisDicEntityAttribute(cPtr, false);
  }
  
  public CGisDicEntityAttribute GetEntityAttribute(String strName) {
    long cPtr = southdicsvgJNI.CGisDicEntity_GetEntityAttribute__SWIG_1(swigCPtr, this, strName);
    return (cPtr == 0) ? null : new CGisDicEntityAttribute(cPtr, false);
  }
  
  /**
   * Fills the caller's attribute object rather than returning a new proxy; the boolean comes from
   * the native call.
   */
  public boolean GetEntityAttribute(long nIndex, CGisDicEntityAttribute pEntityAttribute) {
    return southdicsvgJNI.CGisDicEntity_GetEntityAttribute__SWIG_2(swigCPtr, this, nIndex, CGisDicEntityAttribute.getCPtr(pEntityAttribute), pEntityAttribute);
  }
  
  /**
   * Only the argument's pointer is passed. The Java ownership flag of pEntityAttribute is left
   * unchanged here.
   */
  public boolean AddEntityAttribute(CGisDicEntityAttribute pEntityAttribute) {
    return southdicsvgJNI.CGisDicEntity_AddEntityAttribute(swigCPtr, this, CGisDicEntityAttribute.getCPtr(pEntityAttribute), pEntityAttribute);
  }
  
  public boolean RemoveEntityAttribute(long nIndex) {
    return southdicsvgJNI.CGisDicEntity_RemoveEntityAttribute__SWIG_0(swigCPtr, this, nIndex);
  }
  
  public boolean RemoveEntityAttribute(String strName) {
    return southdicsvgJNI.CGisDicEntity_RemoveEntityAttribute__SWIG_1(swigCPtr, this, strName);
  }
  
  /**
   * Moves are by index, and the result comes from the native call.
   */
  public boolean MoveUpAttribute(long nIndex) {
    return southdicsvgJNI.CGisDicEntity_MoveUpAttribute(swigCPtr, this, nIndex);
  }
  
  public boolean MoveDownAttribute(long nIndex) {
    return southdicsvgJNI.CGisDicEntity_MoveDownAttribute(swigCPtr, this, nIndex);
  }
  
  public void setM_strName(String value) {
    southdicsvgJNI.CGisDicEntity_m_strName_set(swigCPtr, this, value);
  }
  
  public String getM_strName() {
    return southdicsvgJNI.CGisDicEntity_m_strName_get(swigCPtr, this);
  }
  
  public void setM_strNote(String value) {
    southdicsvgJNI.CGisDicEntity_m_strNote_set(swigCPtr, this, value);
  }
  
  public String getM_strNote() {
    return southdicsvgJNI.CGisDicEntity_m_strNote_get(swigCPtr, this);
  }
  
  public void setM_nType(int value) {
    southdicsvgJNI.CGisDicEntity_m_nType_set(swigCPtr, this, value);
  }
  
  public int getM_nType() {
    return southdicsvgJNI.CGisDicEntity_m_nType_get(swigCPtr, this);
  }
  
  /**
   * The style objects are passed by native pointer, so a null value passes 0.
   */
  public void setM_StylePoint(EntityStylePoint value) {
    southdicsvgJNI.CGisDicEntity_m_StylePoint_set(swigCPtr, this, EntityStylePoint.getCPtr(value), value);
  }
  
  /**
   * Returns a non-owning proxy, or null when the native call yields 0. The same pattern holds for
   * the line and plane style getters.
   */
  public EntityStylePoint getM_StylePoint() {
    long cPtr = southdicsvgJNI.CGisDicEntity_m_StylePoint_get(swigCPtr, this);
    return (cPtr == 0) ? null : new EntityStylePoint(cPtr, false);
  }
  
  public void setM_StyleLine(EntityStyleLine value) {
    southdicsvgJNI.CGisDicEntity_m_StyleLine_set(swigCPtr, this, EntityStyleLine.getCPtr(value), value);
  }
  
  public EntityStyleLine getM_StyleLine() {
    long cPtr = southdicsvgJNI.CGisDicEntity_m_StyleLine_get(swigCPtr, this);
    return (cPtr == 0) ? null : new EntityStyleLine(cPtr, false);
  }
  
  public void setM_StylePlane(EntityStylePlane value) {
    southdicsvgJNI.CGisDicEntity_m_StylePlane_set(swigCPtr, this, EntityStylePlane.getCPtr(value), value);
  }
  
  public EntityStylePlane getM_StylePlane() {
    long cPtr = southdicsvgJNI.CGisDicEntity_m_StylePlane_get(swigCPtr, this);
    return (cPtr == 0) ? null : new EntityStylePlane(cPtr, false);
  }
  
  public void setM_nLabel1(int value) {
    southdicsvgJNI.CGisDicEntity_m_nLabel1_set(swigCPtr, this, value);
  }
  
  public int getM_nLabel1() {
    return southdicsvgJNI.CGisDicEntity_m_nLabel1_get(swigCPtr, this);
  }
  
  public void setM_nLabel2(int value) {
    southdicsvgJNI.CGisDicEntity_m_nLabel2_set(swigCPtr, this, value);
  }
  
  public int getM_nLabel2() {
    return southdicsvgJNI.CGisDicEntity_m_nLabel2_get(swigCPtr, this);
  }
  
}
