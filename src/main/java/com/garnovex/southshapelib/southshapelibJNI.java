/*
 * Declares the native entry points of the southshapelib library that back the CEntityBoxInfoFile,
 * EntityBoxInfo, CDbfReader and CDbfWriter wrappers. Each native object is named by a long handle:
 * new_ methods return one, delete_ methods release one, and calls on an object take the handle as
 * jarg1 and its wrapper as jarg1_. The EntityBoxInfo record taken by the file calls is passed the
 * same way as jarg2 and jarg2_. File names cross as String, while field names and attribute text
 * cross as byte[].
 */
package com.garnovex.southshapelib;

/**
 * Holds no state; the static initializer loads southshapelib on first initialization, and a
 * missing library makes that load throw UnsatisfiedLinkError.
 */
public class southshapelibJNI {
  static { System.loadLibrary("southshapelib");}

  public final static native long new_CEntityBoxInfoFile();
  public final static native void delete_CEntityBoxInfoFile(long jarg1);
  public final static native boolean CEntityBoxInfoFile_createFile(long jarg1, CEntityBoxInfoFile jarg1_, String jarg2);
  public final static native boolean CEntityBoxInfoFile_openFile(long jarg1, CEntityBoxInfoFile jarg1_, String jarg2);
  public final static native void CEntityBoxInfoFile_close(long jarg1, CEntityBoxInfoFile jarg1_);
  /**
   * jarg2 is 0 when the wrapper was given a null record.
   */
  public final static native void CEntityBoxInfoFile_writeEntityInfo(long jarg1, CEntityBoxInfoFile jarg1_, long jarg2, EntityBoxInfo jarg2_);
  public final static native boolean CEntityBoxInfoFile_nextEntityInfo(long jarg1, CEntityBoxInfoFile jarg1_, long jarg2, EntityBoxInfo jarg2_);
  /**
   * Each struct field has a _set/_get pair working on the native field through jarg1.
   */
  public final static native void EntityBoxInfo_nFID_set(long jarg1, EntityBoxInfo jarg1_, int jarg2);
  public final static native int EntityBoxInfo_nFID_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native void EntityBoxInfo_fxMin_set(long jarg1, EntityBoxInfo jarg1_, float jarg2);
  public final static native float EntityBoxInfo_fxMin_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native void EntityBoxInfo_fyMin_set(long jarg1, EntityBoxInfo jarg1_, float jarg2);
  public final static native float EntityBoxInfo_fyMin_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native void EntityBoxInfo_fxMax_set(long jarg1, EntityBoxInfo jarg1_, float jarg2);
  public final static native float EntityBoxInfo_fxMax_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native void EntityBoxInfo_fyMax_set(long jarg1, EntityBoxInfo jarg1_, float jarg2);
  public final static native float EntityBoxInfo_fyMax_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native void EntityBoxInfo_color_set(long jarg1, EntityBoxInfo jarg1_, int jarg2);
  public final static native int EntityBoxInfo_color_get(long jarg1, EntityBoxInfo jarg1_);
  public final static native long new_EntityBoxInfo();
  public final static native void delete_EntityBoxInfo(long jarg1);
  public final static native long new_CDbfReader();
  public final static native void delete_CDbfReader(long jarg1);
  public final static native boolean CDbfReader_OpenFile(long jarg1, CDbfReader jarg1_, String jarg2);
  public final static native void CDbfReader_Close(long jarg1, CDbfReader jarg1_);
  public final static native int CDbfReader_GetFieldCount(long jarg1, CDbfReader jarg1_);
  public final static native int CDbfReader_GetRecordCount(long jarg1, CDbfReader jarg1_);
  public final static native int CDbfReader_GetFieldType(long jarg1, CDbfReader jarg1_, int jarg2);
  public final static native byte[] CDbfReader_GetFieldName(long jarg1, CDbfReader jarg1_, int jarg2);
  /**
   * jarg2 is the record index and jarg3 the field index, matching the wrapper's nIndex and iField.
   */
  public final static native int CDbfReader_GetAttributeInteger(long jarg1, CDbfReader jarg1_, int jarg2, int jarg3);
  public final static native double CDbfReader_GetAttributeDouble(long jarg1, CDbfReader jarg1_, int jarg2, int jarg3);
  public final static native byte[] CDbfReader_GetAttributeString(long jarg1, CDbfReader jarg1_, int jarg2, int jarg3);
  public final static native byte[] CDbfReader_GetAttributeLogical(long jarg1, CDbfReader jarg1_, int jarg2, int jarg3);
  public final static native long new_CDbfWriter();
  public final static native void delete_CDbfWriter(long jarg1);
  public final static native boolean CDbfWriter_CreateFile(long jarg1, CDbfWriter jarg1_, String jarg2);
  public final static native void CDbfWriter_Close(long jarg1, CDbfWriter jarg1_);
  /**
   * The ints after the byte[] name are fieldType, fieldWidth, fieldDecimals and nLocation, in that
   * order, as the wrapper passes them.
   */
  public final static native boolean CDbfWriter_AddField(long jarg1, CDbfWriter jarg1_, byte[] jarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  public final static native boolean CDbfWriter_DeleteField(long jarg1, CDbfWriter jarg1_, int jarg2);
  public final static native boolean CDbfWriter_WriteIntegerAttribute(long jarg1, CDbfWriter jarg1_, int jarg2, int jarg3, int jarg4);
  public final static native boolean CDbfWriter_WriteDoubleAttribute(long jarg1, CDbfWriter jarg1_, int jarg2, int jarg3, double jarg4);
  /**
   * jarg5 is the length given alongside the byte[] jarg4; the two are not checked against each
   * other here.
   */
  public final static native boolean CDbfWriter_WriteStringAttribute(long jarg1, CDbfWriter jarg1_, int jarg2, int jarg3, byte[] jarg4, int jarg5);
  public final static native boolean CDbfWriter_WriteNULLAttribute(long jarg1, CDbfWriter jarg1_, int jarg2, int jarg3);
  /**
   * A logical value crosses as a Java char.
   */
  public final static native boolean CDbfWriter_WriteLogicalAttribute(long jarg1, CDbfWriter jarg1_, int jarg2, int jarg3, char jarg4);
}
