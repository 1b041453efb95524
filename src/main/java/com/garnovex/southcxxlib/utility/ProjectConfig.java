/*
 * Holds project settings in a native object. The text fields CreateTime, Operator, DataFile,
 * Remark, DicName, RoadDesignName and ProjName are set and read through paired accessors, and
 * LoadformFile and SaveasFile move them from or to a named file. Each accessor forwards the
 * address to southutilityJNI, so the values live only on the native side and are never cached in
 * Java.
 */
package com.garnovex.southcxxlib.utility;

public class ProjectConfig {
  private long swigCPtr;
  /**
   * Set to true by the public constructor, and only then does delete free the native object.
   */
  protected boolean swigCMemOwn;

  protected ProjectConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ProjectConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings({"deprecation", "removal"})
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southutilityJNI.delete_ProjectConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Allocates a fresh native object and takes ownership of it.
   */
  public ProjectConfig() {
    this(southutilityJNI.new_ProjectConfig(), true);
  }

  /**
   * Returns the native result; a false result leaves this wrapper unchanged, since it holds no
   * copies of the fields.
   */
  public boolean LoadformFile(String sFileName) {
    return southutilityJNI.ProjectConfig_LoadformFile(swigCPtr, this, sFileName);
  }

  public boolean SaveasFile(String sFileName) {
    return southutilityJNI.ProjectConfig_SaveasFile(swigCPtr, this, sFileName);
  }

  /**
   * Each setter hands its string straight to native code; this class neither checks nor stores it.
   */
  public void setCreateTime(String CreateTime) {
    southutilityJNI.ProjectConfig_setCreateTime(swigCPtr, this, CreateTime);
  }

  public String getCreateTime() {
    return southutilityJNI.ProjectConfig_getCreateTime(swigCPtr, this);
  }

  public void setOperator(String Operator) {
    southutilityJNI.ProjectConfig_setOperator(swigCPtr, this, Operator);
  }

  public String getOperator() {
    return southutilityJNI.ProjectConfig_getOperator(swigCPtr, this);
  }

  public void setDataFile(String DataFile) {
    southutilityJNI.ProjectConfig_setDataFile(swigCPtr, this, DataFile);
  }

  public String getDataFile() {
    return southutilityJNI.ProjectConfig_getDataFile(swigCPtr, this);
  }

  public void setRemark(String Remark) {
    southutilityJNI.ProjectConfig_setRemark(swigCPtr, this, Remark);
  }

  public String getRemark() {
    return southutilityJNI.ProjectConfig_getRemark(swigCPtr, this);
  }

  public void setDicName(String DicName) {
    southutilityJNI.ProjectConfig_setDicName(swigCPtr, this, DicName);
  }

  public String getDicName() {
    return southutilityJNI.ProjectConfig_getDicName(swigCPtr, this);
  }

  public void setRoadDesignName(String RoadDesignName) {
    southutilityJNI.ProjectConfig_setRoadDesignName(swigCPtr, this, RoadDesignName);
  }

  public String getRoadDesignName() {
    return southutilityJNI.ProjectConfig_getRoadDesignName(swigCPtr, this);
  }

  public void setProjName(String ProjName) {
    southutilityJNI.ProjectConfig_setProjName(swigCPtr, this, ProjName);
  }

  public String getProjName() {
    return southutilityJNI.ProjectConfig_getProjName(swigCPtr, this);
  }

}
