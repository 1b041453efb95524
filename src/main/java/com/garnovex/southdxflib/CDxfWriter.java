/*
 * Java handle on a native DXF writer created from a file name and four bounds. It has methods for
 * a layer table, an entity section holding points, polylines and text, and ending the output. Each
 * method only forwards its arguments, and Java checks neither order nor arguments. Any sequencing,
 * such as adding layers after WriterTableLayers and before EndTableLayers, or writing entities
 * between WriterSectionEntities and EndSectionEntities, is up to the caller and the native side.
 */
package com.garnovex.southdxflib;

public class CDxfWriter {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected CDxfWriter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CDxfWriter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        southdxflibJNI.delete_CDxfWriter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CDxfWriter(String psz, double dMinX, double dMinY, double dMaxX, double dMaxY) {
    // All five arguments go to the native constructor, and this wrapper owns the resulting writer.
    this(southdxflibJNI.new_CDxfWriter(psz, dMinX, dMinY, dMaxX, dMaxY), true);
  }

  public void WriterTableLayers(int nLayerCount) {
    // The layer count is passed before any AddTableLayer call.
    southdxflibJNI.CDxfWriter_WriterTableLayers(swigCPtr, this, nLayerCount);
  }

  public int GetCADColor(long nColor) {
    // Takes a long colour value and returns the int produced by native code.
    return southdxflibJNI.CDxfWriter_GetCADColor(swigCPtr, this, nColor);
  }

  public void AddTableLayer(String psz, int nColor) {
    southdxflibJNI.CDxfWriter_AddTableLayer(swigCPtr, this, psz, nColor);
  }

  public void EndTableLayers() {
    southdxflibJNI.CDxfWriter_EndTableLayers(swigCPtr, this);
  }

  public void WriterSectionEntities() {
    southdxflibJNI.CDxfWriter_WriterSectionEntities(swigCPtr, this);
  }

  public void WriterPoint(String psz, double x, double y, double z) {
    southdxflibJNI.CDxfWriter_WriterPoint(swigCPtr, this, psz, x, y, z);
  }

  public void WritePolyline(String pszLayer, int nCount, boolean bClosed) {
    // nCount is given with the polyline header. The vertices then follow as WriteLineVertex calls,
    // and EndPolyline closes the polyline.
    southdxflibJNI.CDxfWriter_WritePolyline(swigCPtr, this, pszLayer, nCount, bClosed);
  }

  public void WriteLineVertex(double dx, double dy, double dz) {
    southdxflibJNI.CDxfWriter_WriteLineVertex(swigCPtr, this, dx, dy, dz);
  }

  public void EndPolyline() {
    southdxflibJNI.CDxfWriter_EndPolyline(swigCPtr, this);
  }

  public void WriteMText(String pszText, double x, double y, double z, double dHeight, double dAngle, byte[] kAlignmentPoint, int dwNewParam) {
    // The alignment point is passed as a raw byte array together with an int parameter, both
    // unchanged.
    southdxflibJNI.CDxfWriter_WriteMText(swigCPtr, this, pszText, x, y, z, dHeight, dAngle, kAlignmentPoint, dwNewParam);
  }

  public void EndSectionEntities() {
    southdxflibJNI.CDxfWriter_EndSectionEntities(swigCPtr, this);
  }

  public void EndWriter() {
    // Last call on the writer. Deleting the wrapper, on its own, frees the native object but does
    // not call this method.
    southdxflibJNI.CDxfWriter_EndWriter(swigCPtr, this);
  }

}
