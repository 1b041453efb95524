/*
 * Wraps an SVG file object behind a long handle and forwards every call, with that handle and this
 * wrapper, to southdicsvgJNI. OpenSVGFile and CreateSVGFile take a file name together with a
 * CGisDicManage, whose handle is passed along (0 for null). Most other calls address content by
 * int index: entities, fields, features, coordinates, records and relations. Attribute values are
 * staged through ClearValueList and pushValueString and read back by short index through the
 * GetValueAs accessors. Coordinates and relations cross as the handles of SVGCoordinate,
 * NEHCoordinate and SVGRelation wrappers. Once delete has run, every call passes handle 0.
 */
package com.garnovex.southcxxlib.dicsvg;

public class CSVG_File {
  /**
   * True only while this wrapper must release its handle; delete clears it first so the release
   * runs at most once.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Shared by every method as the first argument to southdicsvgJNI; zeroed by delete.
   */
  private transient long swigCPtr;

  protected CSVG_File(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to handle 0 so it can be passed without a null check.
   */
  protected static long getCPtr(CSVG_File obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    // Releases an owned handle at finalization if delete was never called explicitly.
    delete();
  }

  /**
   * Synchronized so that an explicit delete and finalize cannot both release the handle; a
   * non-owning wrapper only forgets it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdicsvgJNI.delete_CSVG_File(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CSVG_File() {
    this(southdicsvgJNI.new_CSVG_File(), true);
  }

  public int OpenSVGFile(String strSVGFileName, CGisDicManage pGisDicManage) {
    // Passes the dictionary both as its handle and as its wrapper; the int result comes straight
    // back from southdicsvgJNI.
    return southdicsvgJNI.CSVG_File_OpenSVGFile(swigCPtr, this, strSVGFileName, CGisDicManage.getCPtr(pGisDicManage), pGisDicManage);
  }

  public int CreateSVGFile(String strSVGFileName, CGisDicManage pGisDicManage, int nScale, String strLicense) {
    // nScale and strLicense pass through unchanged, next to the dictionary handle.
    return southdicsvgJNI.CSVG_File_CreateSVGFile(swigCPtr, this, strSVGFileName, CGisDicManage.getCPtr(pGisDicManage), pGisDicManage, nScale, strLicense);
  }

  public boolean isEncrypt() {
    return southdicsvgJNI.CSVG_File_isEncrypt(swigCPtr, this);
  }

  public boolean unEncrypt(String strPassword) {
    return southdicsvgJNI.CSVG_File_unEncrypt(swigCPtr, this, strPassword);
  }

  public boolean UpdateFiletoDisk() {
    return southdicsvgJNI.CSVG_File_UpdateFiletoDisk(swigCPtr, this);
  }

  public int CloseSVGFile() {
    return southdicsvgJNI.CSVG_File_CloseSVGFile(swigCPtr, this);
  }

  public int GetCountOfEntity() {
    return southdicsvgJNI.CSVG_File_GetCountOfEntity(swigCPtr, this);
  }

  public int GetEntityType(int nEntityIndex) {
    return southdicsvgJNI.CSVG_File_GetEntityType(swigCPtr, this, nEntityIndex);
  }

  public String GetEntityName(int nEntityIndex) {
    return southdicsvgJNI.CSVG_File_GetEntityName(swigCPtr, this, nEntityIndex);
  }

  public int GetEntityRecordBufSize(int nEntityIndex) {
    return southdicsvgJNI.CSVG_File_GetEntityRecordBufSize(swigCPtr, this, nEntityIndex);
  }

  public int GetFieldCount(int nEntityIndex) {
    return southdicsvgJNI.CSVG_File_GetFieldCount(swigCPtr, this, nEntityIndex);
  }

  public String GetFieldName(int entityIndex, int fieldIndex) {
    return southdicsvgJNI.CSVG_File_GetFieldName(swigCPtr, this, entityIndex, fieldIndex);
  }

  public int GetFieldSize(int entityIndex, int fieldIndex) {
    return southdicsvgJNI.CSVG_File_GetFieldSize(swigCPtr, this, entityIndex, fieldIndex);
  }

  public int GetFieldType(int entityIndex, int fieldIndex) {
    return southdicsvgJNI.CSVG_File_GetFieldType(swigCPtr, this, entityIndex, fieldIndex);
  }

  public String GetFieldTypeString(int entityIndex, int fieldIndex) {
    return southdicsvgJNI.CSVG_File_GetFieldTypeString(swigCPtr, this, entityIndex, fieldIndex);
  }

  public int GetCountOfCoor() {
    return southdicsvgJNI.CSVG_File_GetCountOfCoor(swigCPtr, this);
  }

  public int GetCountOfRecord(int entityIndex) {
    return southdicsvgJNI.CSVG_File_GetCountOfRecord(swigCPtr, this, entityIndex);
  }

  public int GetLastRecordId(int entityIndex) {
    return southdicsvgJNI.CSVG_File_GetLastRecordId(swigCPtr, this, entityIndex);
  }

  public void ClearValueList() {
    southdicsvgJNI.CSVG_File_ClearValueList(swigCPtr, this);
  }

  public void pushValueString(String strValue) {
    // Each call hands one string to southdicsvgJNI; ClearValueList is the only shown way to empty
    // what has been pushed.
    southdicsvgJNI.CSVG_File_pushValueString(swigCPtr, this, strValue);
  }

  public int push_backFeature(int entityIndex) {
    return southdicsvgJNI.CSVG_File_push_backFeature(swigCPtr, this, entityIndex);
  }

  public boolean UpdateFeature(int entityIndex, int featureIndex) {
    return southdicsvgJNI.CSVG_File_UpdateFeature(swigCPtr, this, entityIndex, featureIndex);
  }

  public int push_backCoordinate(SVGCoordinate SVGCoord) {
    // The overload is chosen by the argument's static type; a bare null literal matches both
    // overloads and will not compile without a cast.
    return southdicsvgJNI.CSVG_File_push_backCoordinate__SWIG_0(swigCPtr, this, SVGCoordinate.getCPtr(SVGCoord), SVGCoord);
  }

  public int push_backCoordinate(NEHCoordinate NEHCoord) {
    return southdicsvgJNI.CSVG_File_push_backCoordinate__SWIG_1(swigCPtr, this, NEHCoordinate.getCPtr(NEHCoord), NEHCoord);
  }

  public boolean push_backRelation(SVGRelation SVGRelation) {
    // The relation is sent by handle, so a null relation arrives as 0.
    return southdicsvgJNI.CSVG_File_push_backRelation(swigCPtr, this, SVGRelation.getCPtr(SVGRelation), SVGRelation);
  }

  public int GetRelationCount() {
    return southdicsvgJNI.CSVG_File_GetRelationCount(swigCPtr, this);
  }

  public SVGRelation GetRelation(int index) {
    // Unlike GetDicEntity in CGisDicManage, there is no check for 0: the handle is always wrapped,
    // and the wrapper is created with the ownership flag set.
    return new SVGRelation(southdicsvgJNI.CSVG_File_GetRelation(swigCPtr, this, index), true);
  }

  public boolean GetCoordinate(int coordinateIndex, SVGCoordinate Coordinate) {
    // The caller supplies the coordinate wrapper, which goes across by handle; the method itself
    // returns only a boolean.
    return southdicsvgJNI.CSVG_File_GetCoordinate__SWIG_0(swigCPtr, this, coordinateIndex, SVGCoordinate.getCPtr(Coordinate), Coordinate);
  }

  public boolean GetCoordinate(int coordinateIndex, NEHCoordinate Coordinate) {
    return southdicsvgJNI.CSVG_File_GetCoordinate__SWIG_1(swigCPtr, this, coordinateIndex, NEHCoordinate.getCPtr(Coordinate), Coordinate);
  }

  public boolean UpdateCoordinate(int coordinateIndex, SVGCoordinate Coordinate) {
    // Same calling pattern as GetCoordinate, with each coordinate type mapped to its own
    // southdicsvgJNI entry.
    return southdicsvgJNI.CSVG_File_UpdateCoordinate__SWIG_0(swigCPtr, this, coordinateIndex, SVGCoordinate.getCPtr(Coordinate), Coordinate);
  }

  public boolean UpdateCoordinate(int coordinateIndex, NEHCoordinate Coordinate) {
    return southdicsvgJNI.CSVG_File_UpdateCoordinate__SWIG_1(swigCPtr, this, coordinateIndex, NEHCoordinate.getCPtr(Coordinate), Coordinate);
  }

  public int FirstCoordinateId(int entityIndex, int featureIndex) {
    return southdicsvgJNI.CSVG_File_FirstCoordinateId(swigCPtr, this, entityIndex, featureIndex);
  }

  public int NextCoordinateId(int entityIndex, int featureIndex) {
    return southdicsvgJNI.CSVG_File_NextCoordinateId(swigCPtr, this, entityIndex, featureIndex);
  }

  public int RingInEntity() {
    return southdicsvgJNI.CSVG_File_RingInEntity(swigCPtr, this);
  }

  public boolean IsValidFeature(int entityIndex, int featureIndex, int coordinateIndex) {
    // The two overloads differ only in the extra coordinateIndex; each one calls a separate
    // southdicsvgJNI entry.
    return southdicsvgJNI.CSVG_File_IsValidFeature__SWIG_0(swigCPtr, this, entityIndex, featureIndex, coordinateIndex);
  }

  public boolean IsValidFeature(int entityIndex, int featureIndex) {
    return southdicsvgJNI.CSVG_File_IsValidFeature__SWIG_1(swigCPtr, this, entityIndex, featureIndex);
  }

  public boolean GetFeature(int entityIndex, int featureIndex) {
    return southdicsvgJNI.CSVG_File_GetFeature(swigCPtr, this, entityIndex, featureIndex);
  }

  public boolean GetValueAsBool(short nIndex) {
    // The index is a short, so an int index needs a cast, and values above 32767 cannot be
    // expressed.
    return southdicsvgJNI.CSVG_File_GetValueAsBool(swigCPtr, this, nIndex);
  }

  public int GetValueAsInt(short nIndex) {
    return southdicsvgJNI.CSVG_File_GetValueAsInt(swigCPtr, this, nIndex);
  }

  public double GetValueAsDouble(short nIndex) {
    return southdicsvgJNI.CSVG_File_GetValueAsDouble(swigCPtr, this, nIndex);
  }

  public String GetValueAsString(short nIndex) {
    return southdicsvgJNI.CSVG_File_GetValueAsString(swigCPtr, this, nIndex);
  }

  public SVGDate GetValueAsDate(short nIndex) {
    // The returned handle is always wrapped in a new SVGDate created with the ownership flag set,
    // with no null check.
    return new SVGDate(southdicsvgJNI.CSVG_File_GetValueAsDate(swigCPtr, this, nIndex), true);
  }

  public SVGTime GetValueAsTime(short nIndex) {
    // Like GetValueAsDate, it always builds a new SVGTime with the ownership flag set.
    return new SVGTime(southdicsvgJNI.CSVG_File_GetValueAsTime(swigCPtr, this, nIndex), true);
  }

  public boolean RemoveFeature(int entityIndex, int featureIndex) {
    return southdicsvgJNI.CSVG_File_RemoveFeature(swigCPtr, this, entityIndex, featureIndex);
  }

  public boolean RemoveCoordinate(int relationID, int VectorID, int SpatialID) {
    // Addressed by relation, vector and spatial IDs rather than by entity and feature indexes.
    return southdicsvgJNI.CSVG_File_RemoveCoordinate(swigCPtr, this, relationID, VectorID, SpatialID);
  }

  public boolean deleteRecord(int relationID, int recordID) {
    // Takes a relation ID and a record ID, not an entity index.
    return southdicsvgJNI.CSVG_File_deleteRecord(swigCPtr, this, relationID, recordID);
  }

  public boolean deleteRelation(int relationID, int VectorID, int SpatialID) {
    return southdicsvgJNI.CSVG_File_deleteRelation(swigCPtr, this, relationID, VectorID, SpatialID);
  }

  public boolean addRelation(SVGRelation relation) {
    return southdicsvgJNI.CSVG_File_addRelation(swigCPtr, this, SVGRelation.getCPtr(relation), relation);
  }

  public boolean deleteCoordinate(int coordinateID) {
    return southdicsvgJNI.CSVG_File_deleteCoordinate(swigCPtr, this, coordinateID);
  }

  public boolean redoCoordinate(int coordinateID) {
    return southdicsvgJNI.CSVG_File_redoCoordinate(swigCPtr, this, coordinateID);
  }

  public boolean UpdatetoFile() {
    return southdicsvgJNI.CSVG_File_UpdatetoFile(swigCPtr, this);
  }

}
