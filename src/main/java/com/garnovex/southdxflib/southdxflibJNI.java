/*
 * Declares the Java entry points into the native southdxflib library for the DxfNode, CDxfLayer,
 * CDxfPointData, CDxfLineData, CDxfPlaneData, CDxfTextData, CDxfEllipseData, CDxfRead and
 * CDxfWriter types. Each native object lives outside the Java heap and is named by a long handle:
 * new_ methods return one and delete_ methods release one. Calls on an existing object take its
 * handle as jarg1 and its Java wrapper as jarg1_, which also keeps that wrapper reachable for the
 * length of the call. Many getters return another long handle rather than a Java object, so the
 * caller must wrap it before treating it as one.
 */
package com.garnovex.southdxflib;

/**
 * Holds no state; the static initializer loads southdxflib when the class is first initialized,
 * and if the library cannot be found that load throws UnsatisfiedLinkError, so none of these
 * methods can be called.
 */
public class southdxflibJNI {
  static { System.loadLibrary("southdxflib");}

  /**
   * Nothing on the Java side tracks the returned handle, so the caller alone decides when it goes
   * to delete_DxfNode and must not use it after that.
   */
  public final static native long new_DxfNode();
  public final static native void delete_DxfNode(long jarg1);
  /**
   * dx and dy are exposed as _set/_get pairs that read and write the native field through the
   * handle, so no copy is held in Java.
   */
  public final static native void DxfNode_dx_set(long jarg1, DxfNode jarg1_, double jarg2);
  public final static native double DxfNode_dx_get(long jarg1, DxfNode jarg1_);
  public final static native void DxfNode_dy_set(long jarg1, DxfNode jarg1_, double jarg2);
  public final static native double DxfNode_dy_get(long jarg1, DxfNode jarg1_);
  public final static native long new_CDxfLayer(int jarg1);
  public final static native void delete_CDxfLayer(long jarg1);
  public final static native int CDxfLayer_GetLayerName(long jarg1, CDxfLayer jarg1_);
  public final static native int CDxfLayer_GetPointCount(long jarg1, CDxfLayer jarg1_);
  public final static native int CDxfLayer_GetLineCount(long jarg1, CDxfLayer jarg1_);
  public final static native int CDxfLayer_GetPlaneCount(long jarg1, CDxfLayer jarg1_);
  public final static native int CDxfLayer_GetTextCount(long jarg1, CDxfLayer jarg1_);
  public final static native int CDxfLayer_GetEllipseCount(long jarg1, CDxfLayer jarg1_);
  /**
   * Each Get...Data call takes an int index and returns a long handle to a native record; the Java
   * side checks no range, so bound the index with the matching Get...Count.
   */
  public final static native long CDxfLayer_GetPointData(long jarg1, CDxfLayer jarg1_, int jarg2);
  public final static native long CDxfLayer_GetLineData(long jarg1, CDxfLayer jarg1_, int jarg2);
  public final static native long CDxfLayer_GetPlaneData(long jarg1, CDxfLayer jarg1_, int jarg2);
  public final static native long CDxfLayer_GetTextData(long jarg1, CDxfLayer jarg1_, int jarg2);
  public final static native long CDxfLayer_GetEllipseData(long jarg1, CDxfLayer jarg1_, int jarg2);
  public final static native long new_CDxfPointData();
  public final static native void delete_CDxfPointData(long jarg1);
  public final static native void CDxfPointData_SetPoint(long jarg1, CDxfPointData jarg1_, double jarg2, double jarg3);
  /**
   * Points go in as two doubles but come back as one long handle.
   */
  public final static native long CDxfPointData_GetPoint(long jarg1, CDxfPointData jarg1_);
  public final static native long new_CDxfLineData(int jarg1);
  public final static native void delete_CDxfLineData(long jarg1);
  /**
   * SetPoint and GetPoint address a point by int index, and GetSize reports how many slots exist;
   * CDxfPlaneData follows the same pattern.
   */
  public final static native void CDxfLineData_SetPoint(long jarg1, CDxfLineData jarg1_, int jarg2, double jarg3, double jarg4);
  public final static native long CDxfLineData_GetPoint(long jarg1, CDxfLineData jarg1_, int jarg2);
  public final static native int CDxfLineData_GetSize(long jarg1, CDxfLineData jarg1_);
  public final static native long new_CDxfPlaneData(int jarg1);
  public final static native void delete_CDxfPlaneData(long jarg1);
  public final static native void CDxfPlaneData_SetPoint(long jarg1, CDxfPlaneData jarg1_, int jarg2, double jarg3, double jarg4);
  public final static native long CDxfPlaneData_GetPoint(long jarg1, CDxfPlaneData jarg1_, int jarg2);
  public final static native int CDxfPlaneData_GetSize(long jarg1, CDxfPlaneData jarg1_);
  /**
   * SetDrawFill has two entry points: __SWIG_0 passes the flag, __SWIG_1 passes none and leaves
   * the value to the native side.
   */
  public final static native void CDxfPlaneData_SetDrawFill__SWIG_0(long jarg1, CDxfPlaneData jarg1_, boolean jarg2);
  public final static native void CDxfPlaneData_SetDrawFill__SWIG_1(long jarg1, CDxfPlaneData jarg1_);
  public final static native boolean CDxfPlaneData_IsDrawFill(long jarg1, CDxfPlaneData jarg1_);
  /**
   * The four constructor entry points take the leading four, three, two and one of (double,
   * double, int, int); values left off are chosen by the native side.
   */
  public final static native long new_CDxfTextData__SWIG_0(double jarg1, double jarg2, int jarg3, int jarg4);
  public final static native long new_CDxfTextData__SWIG_1(double jarg1, double jarg2, int jarg3);
  public final static native long new_CDxfTextData__SWIG_2(double jarg1, double jarg2);
  public final static native long new_CDxfTextData__SWIG_3(double jarg1);
  public final static native void delete_CDxfTextData(long jarg1);
  /**
   * Text comes back as raw bytes but goes in as a String, so a caller reading it picks the charset
   * to decode with.
   */
  public final static native byte[] CDxfTextData_GetText(long jarg1, CDxfTextData jarg1_);
  public final static native void CDxfTextData_SetText(long jarg1, CDxfTextData jarg1_, String jarg2);
  public final static native void CDxfTextData_SetPos(long jarg1, CDxfTextData jarg1_, double jarg2, double jarg3);
  public final static native long CDxfTextData_GetPos(long jarg1, CDxfTextData jarg1_);
  public final static native double CDxfTextData_GetAngle(long jarg1, CDxfTextData jarg1_);
  public final static native int CDxfTextData_GetHalign(long jarg1, CDxfTextData jarg1_);
  public final static native int CDxfTextData_GetValign(long jarg1, CDxfTextData jarg1_);
  public final static native double CDxfTextData_GetHeight(long jarg1, CDxfTextData jarg1_);
  public final static native long new_CDxfEllipseData();
  public final static native void delete_CDxfEllipseData(long jarg1);
  public final static native void CDxfEllipseData_SetCenter(long jarg1, CDxfEllipseData jarg1_, double jarg2, double jarg3);
  public final static native long CDxfEllipseData_GetCenter(long jarg1, CDxfEllipseData jarg1_);
  public final static native void CDxfEllipseData_SetRadius(long jarg1, CDxfEllipseData jarg1_, double jarg2, double jarg3);
  public final static native double CDxfEllipseData_GetHRadius(long jarg1, CDxfEllipseData jarg1_);
  public final static native double CDxfEllipseData_GetVRadius(long jarg1, CDxfEllipseData jarg1_);
  public final static native long new_CDxfRead();
  public final static native void delete_CDxfRead(long jarg1);
  public final static native boolean CDxfRead_OpenFile(long jarg1, CDxfRead jarg1_, String jarg2);
  public final static native void CDxfRead_StopLoading(long jarg1, CDxfRead jarg1_);
  public final static native int CDxfRead_GetLayerCount(long jarg1, CDxfRead jarg1_);
  public final static native int CDxfRead_GetLength(long jarg1, CDxfRead jarg1_);
  public final static native int CDxfRead_GetLoadPos(long jarg1, CDxfRead jarg1_);
  public final static native long CDxfRead_GetDxfLayer(long jarg1, CDxfRead jarg1_, int jarg2);
  public final static native long CDxfRead_GetDxfColor(long jarg1, CDxfRead jarg1_, int jarg2);
  public final static native void CDxfRead_Clear(long jarg1, CDxfRead jarg1_);
  /**
   * Besides its boolean, GetRange can only hand results back through the four double[] arguments,
   * so the caller supplies the arrays and reads them after the call.
   */
  public final static native boolean CDxfRead_GetRange(long jarg1, CDxfRead jarg1_, double[] jarg2, double[] jarg3, double[] jarg4, double[] jarg5);
  public final static native boolean CDxfRead_Import(long jarg1, CDxfRead jarg1_);
  public final static native String CDxfRead_GetFileName(long jarg1, CDxfRead jarg1_);
  public final static native long new_CDxfWriter(String jarg1, double jarg2, double jarg3, double jarg4, double jarg5);
  public final static native void delete_CDxfWriter(long jarg1);
  public final static native void CDxfWriter_EndWriter(long jarg1, CDxfWriter jarg1_);
  /**
   * GetCADColor takes a long and returns an int, the reverse of CDxfRead_GetDxfColor, which takes
   * an int and returns a long.
   */
  public final static native int CDxfWriter_GetCADColor(long jarg1, CDxfWriter jarg1_, long jarg2);
  public final static native void CDxfWriter_WriterPoint(long jarg1, CDxfWriter jarg1_, String jarg2, double jarg3, double jarg4, double jarg5);
  /**
   * The names pair up as start and end calls, such as WritePolyline with EndPolyline and
   * WriterSectionEntities with EndSectionEntities; nothing on the Java side enforces any pairing
   * or order.
   */
  public final static native void CDxfWriter_WritePolyline(long jarg1, CDxfWriter jarg1_, String jarg2, int jarg3, boolean jarg4);
  public final static native void CDxfWriter_EndPolyline(long jarg1, CDxfWriter jarg1_);
  public final static native void CDxfWriter_WriteLineVertex(long jarg1, CDxfWriter jarg1_, double jarg2, double jarg3, double jarg4);
  public final static native void CDxfWriter_AddTableLayer(long jarg1, CDxfWriter jarg1_, String jarg2, int jarg3);
  public final static native void CDxfWriter_EndTableLayers(long jarg1, CDxfWriter jarg1_);
  public final static native void CDxfWriter_WriterTableLayers(long jarg1, CDxfWriter jarg1_, int jarg2);
  public final static native void CDxfWriter_WriterSectionEntities(long jarg1, CDxfWriter jarg1_);
  public final static native void CDxfWriter_EndSectionEntities(long jarg1, CDxfWriter jarg1_);
  /**
   * The byte[] and the int after it travel as separate arguments, and nothing here checks the int
   * against the array's length.
   */
  public final static native void CDxfWriter_WriteMText(long jarg1, CDxfWriter jarg1_, String jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7, byte[] jarg8, int jarg9);
}
