/*
 * Declares every native entry point the wrapper classes call, grouped by class: ProjectConfig,
 * CTrackFile, TrackNode, CTrackRemarkFile, TrackRemarkNode and CWriterFile. In each method other
 * than the new_ and delete_ ones, the first long argument is the native address and the next
 * argument is the Java wrapper itself. The new_ methods return a fresh address, and the delete_
 * methods take only an address. The library must be loaded by the static block before any of these
 * can run.
 */
package com.garnovex.southcxxlib.utility;

public class southutilityJNI {

  static {
    // Runs once, when the class is first initialised, which is at the first native call from any
    // wrapper. The platform maps the name to its own file naming, for example a lib prefix and .so
    // suffix on Linux. If loading fails, the UnsatisfiedLinkError is thrown from here, and later
    // uses of the class fail with NoClassDefFoundError.
    System.loadLibrary("southutilitylib");
  }

  /**
   * jarg1 is the address, jarg1_ is the wrapper and jarg2 is the file name; the boolean is
   * returned unchanged to the caller.
   */
  public final static native boolean ProjectConfig_LoadformFile(long jarg1, ProjectConfig jarg1_, String jarg2);
  public final static native boolean ProjectConfig_SaveasFile(long jarg1, ProjectConfig jarg1_, String jarg2);
  /**
   * Each text field has a setter and getter pair, and strings cross the boundary as Java String
   * values in both directions.
   */
  public final static native void ProjectConfig_setCreateTime(long jarg1, ProjectConfig jarg1_, String jarg2);
  public final static native String ProjectConfig_getCreateTime(long jarg1, ProjectConfig jarg1_);
  public final static native void ProjectConfig_setOperator(long jarg1, ProjectConfig jarg1_, String jarg2);
  public final static native String ProjectConfig_getOperator(long jarg1, ProjectConfig jarg1_);
  public final static native void ProjectConfig_setDataFile(long jarg1, ProjectConfig jarg1_, String jarg2);
  public final static native String ProjectConfig_getDataFile(long jarg1, ProjectConfig jarg1_);
  public final static native void ProjectConfig_setRemark(long jarg1, ProjectConfig jarg1_, String jarg2);
  public final static native String ProjectConfig_getRemark(long jarg1, ProjectConfig jarg1_);
  public final static native void ProjectConfig_setDicName(long jarg1, ProjectConfig jarg1_, String jarg2);
  public final static native String ProjectConfig_getDicName(long jarg1, ProjectConfig jarg1_);
  public final static native void ProjectConfig_setRoadDesignName(long jarg1, ProjectConfig jarg1_, String jarg2);
  public final static native String ProjectConfig_getRoadDesignName(long jarg1, ProjectConfig jarg1_);
  public final static native void ProjectConfig_setProjName(long jarg1, ProjectConfig jarg1_, String jarg2);
  public final static native String ProjectConfig_getProjName(long jarg1, ProjectConfig jarg1_);
  /**
   * new_ returns the address that the Java constructor stores and marks as owned; in the shown
   * code delete_ is called only from delete, when that ownership flag is set.
   */
  public final static native long new_ProjectConfig();
  public final static native void delete_ProjectConfig(long jarg1);

  public final static native boolean CTrackFile_CreateTrack(long jarg1, CTrackFile jarg1_, String jarg2);
  public final static native boolean CTrackFile_OpenTrack(long jarg1, CTrackFile jarg1_, String jarg2);
  public final static native void CTrackFile_Close(long jarg1, CTrackFile jarg1_);
  /**
   * jarg2 is the node address from TrackNode.getCPtr, which is 0 for a null node, and jarg2_ is
   * the same node object.
   */
  public final static native void CTrackFile_WriteTrackNode(long jarg1, CTrackFile jarg1_, long jarg2, TrackNode jarg2_);
  public final static native int CTrackFile_GetTrackSize(long jarg1, CTrackFile jarg1_);
  /**
   * Returns a node address that CTrackFile wraps as an owned TrackNode; jarg2 is the index the
   * caller passed as count.
   */
  public final static native long CTrackFile_GetTrackNode(long jarg1, CTrackFile jarg1_, int jarg2);
  public final static native long new_CTrackFile();
  public final static native void delete_CTrackFile(long jarg1);

  /**
   * The TrackNode accessors take the node address plus the wrapper; iTime crosses as a Java long,
   * a signed 64-bit value.
   */
  public final static native void TrackNode_latitude_set(long jarg1, TrackNode jarg1_, double jarg2);
  public final static native double TrackNode_latitude_get(long jarg1, TrackNode jarg1_);
  public final static native void TrackNode_longitude_set(long jarg1, TrackNode jarg1_, double jarg2);
  public final static native double TrackNode_longitude_get(long jarg1, TrackNode jarg1_);
  public final static native void TrackNode_altitude_set(long jarg1, TrackNode jarg1_, double jarg2);
  public final static native double TrackNode_altitude_get(long jarg1, TrackNode jarg1_);
  public final static native void TrackNode_velocity_set(long jarg1, TrackNode jarg1_, float jarg2);
  public final static native float TrackNode_velocity_get(long jarg1, TrackNode jarg1_);
  public final static native void TrackNode_azimuth_set(long jarg1, TrackNode jarg1_, float jarg2);
  public final static native float TrackNode_azimuth_get(long jarg1, TrackNode jarg1_);
  public final static native void TrackNode_iTime_set(long jarg1, TrackNode jarg1_, long jarg2);
  public final static native long TrackNode_iTime_get(long jarg1, TrackNode jarg1_);
  public final static native long new_TrackNode();
  public final static native void delete_TrackNode(long jarg1);

  public final static native boolean CTrackRemarkFile_CreateTrackRemark(long jarg1, CTrackRemarkFile jarg1_, String jarg2);
  public final static native boolean CTrackRemarkFile_OpenTrackRemark(long jarg1, CTrackRemarkFile jarg1_, String jarg2);
  public final static native void CTrackRemarkFile_Close(long jarg1, CTrackRemarkFile jarg1_);
  /**
   * Mirrors CTrackFile_WriteTrackNode for remark nodes, with the node address in jarg2 and the
   * node object in jarg2_.
   */
  public final static native void CTrackRemarkFile_WriteTrackRemarkNode(long jarg1, CTrackRemarkFile jarg1_, long jarg2, TrackRemarkNode jarg2_);
  public final static native int CTrackRemarkFile_GetTrackRemarkSize(long jarg1, CTrackRemarkFile jarg1_);
  /**
   * Returns an address that CTrackRemarkFile wraps as an owned TrackRemarkNode.
   */
  public final static native long CTrackRemarkFile_GetTrackRemarkNode(long jarg1, CTrackRemarkFile jarg1_, int jarg2);
  public final static native long new_CTrackRemarkFile();
  public final static native void delete_CTrackRemarkFile(long jarg1);

  /**
   * In the TrackRemarkNode accessors, unlike TrackNode, altitude crosses as a float, and the
   * record adds an int type and three strings.
   */
  public final static native void TrackRemarkNode_lTime_set(long jarg1, TrackRemarkNode jarg1_, long jarg2);
  public final static native long TrackRemarkNode_lTime_get(long jarg1, TrackRemarkNode jarg1_);
  public final static native void TrackRemarkNode_latitude_set(long jarg1, TrackRemarkNode jarg1_, double jarg2);
  public final static native double TrackRemarkNode_latitude_get(long jarg1, TrackRemarkNode jarg1_);
  public final static native void TrackRemarkNode_longitude_set(long jarg1, TrackRemarkNode jarg1_, double jarg2);
  public final static native double TrackRemarkNode_longitude_get(long jarg1, TrackRemarkNode jarg1_);
  public final static native void TrackRemarkNode_altitude_set(long jarg1, TrackRemarkNode jarg1_, float jarg2);
  public final static native float TrackRemarkNode_altitude_get(long jarg1, TrackRemarkNode jarg1_);
  public final static native void TrackRemarkNode_iType_set(long jarg1, TrackRemarkNode jarg1_, int jarg2);
  public final static native int TrackRemarkNode_iType_get(long jarg1, TrackRemarkNode jarg1_);
  public final static native void TrackRemarkNode_label_set(long jarg1, TrackRemarkNode jarg1_, String jarg2);
  public final static native String TrackRemarkNode_label_get(long jarg1, TrackRemarkNode jarg1_);
  public final static native void TrackRemarkNode_photo_set(long jarg1, TrackRemarkNode jarg1_, String jarg2);
  public final static native String TrackRemarkNode_photo_get(long jarg1, TrackRemarkNode jarg1_);
  public final static native void TrackRemarkNode_remark_set(long jarg1, TrackRemarkNode jarg1_, String jarg2);
  public final static native String TrackRemarkNode_remark_get(long jarg1, TrackRemarkNode jarg1_);
  public final static native long new_TrackRemarkNode();
  public final static native void delete_TrackRemarkNode(long jarg1);

  public final static native boolean CWriterFile_CreateFile(long jarg1, CWriterFile jarg1_, String jarg2);
  public final static native boolean CWriterFile_OpenFile(long jarg1, CWriterFile jarg1_, String jarg2);
  public final static native void CWriterFile_CloseFile(long jarg1, CWriterFile jarg1_);
  /**
   * The string overload of Write goes to __SWIG_0 and the byte-array overload to __SWIG_1, so each
   * has its own native name.
   */
  public final static native boolean CWriterFile_Write__SWIG_0(long jarg1, CWriterFile jarg1_, String jarg2);
  public final static native boolean CWriterFile_Write__SWIG_1(long jarg1, CWriterFile jarg1_, byte[] jarg2, int jarg3);
  /**
   * Returns the getCRC result for the given bytes and length as a Java long.
   */
  public final static native long CWriterFile_getCRC(long jarg1, CWriterFile jarg1_, byte[] jarg2, int jarg3);
  /**
   * This new_ and delete_ pair follows the same ownership rule as the other wrappers.
   */
  public final static native long new_CWriterFile();
  public final static native void delete_CWriterFile(long jarg1);
}
