/*
 * Static entry points for a native traverse adjustment. A caller gets a handle from
 * StartAdjustment, edits points with AddPoint, SetPoint and DeletePoint, reads them with GetPoint,
 * GetPoint_Num or GetPointCount, runs Adjustment, queries GetCloseError and finishes with
 * EndAdjustment. Each method unwraps its wrapper arguments into raw pointers for traverseJNI.
 */
package com.garnovex.traverse;

public class traverse {
	  public static AdjustmentHandle StartAdjustment() {
	    long cPtr = traverseJNI.StartAdjustment();
	    // A zero pointer becomes null. The handle is non-owning, so its delete never frees the
	    // native side.
	    return (cPtr == 0) ? null : new AdjustmentHandle(cPtr, false);
	  }

	  public static void EndAdjustment(AdjustmentHandle hAdjustment) {
	    traverseJNI.EndAdjustment(AdjustmentHandle.getCPtr(hAdjustment), hAdjustment);
	  }

	  public static int GetPointCount(AdjustmentHandle hAdjustment) {
	    return traverseJNI.GetPointCount(AdjustmentHandle.getCPtr(hAdjustment), hAdjustment);
	  }

	  public static int AddPoint(AdjustmentHandle hAdjustment, Point point) {
	    // getCPtr is static, so a null point gives pointer 0 instead of a NullPointerException.
	    return traverseJNI.AddPoint(AdjustmentHandle.getCPtr(hAdjustment), hAdjustment, point.getCPtr(point), point);
	  }

	  public static int DeletePoint(AdjustmentHandle hAdjustment, String name) {
	    return traverseJNI.DeletePoint(AdjustmentHandle.getCPtr(hAdjustment), hAdjustment, name);
	  }

	  public static int GetPoint(AdjustmentHandle hAdjustment, String name, Point point) {
	    return traverseJNI.GetPoint(AdjustmentHandle.getCPtr(hAdjustment), hAdjustment, name, point.getCPtr(point), point);
	  }

	  public static int GetPoint_Num(AdjustmentHandle hAdjustment, int index, Point point) {
	    return traverseJNI.GetPoint_Num(AdjustmentHandle.getCPtr(hAdjustment), hAdjustment, index, point.getCPtr(point), point);
	  }

	  public static int SetPoint(AdjustmentHandle hAdjustment, String name, Point point) {
	    return traverseJNI.SetPoint(AdjustmentHandle.getCPtr(hAdjustment), hAdjustment, name, point.getCPtr(point), point);
	  }

	  public static boolean Adjustment(AdjustmentHandle hAdjustment, boolean isstage) {
	    return traverseJNI.Adjustment(AdjustmentHandle.getCPtr(hAdjustment), hAdjustment, isstage);
	  }

	  public static boolean GetCloseError(AdjustmentHandle hAdjustment, CloseError closeError, PlaneLevel level) {
	    // The level goes to native code as its swigValue int, and a null level throws
	    // NullPointerException here.
	    return traverseJNI.GetCloseError(AdjustmentHandle.getCPtr(hAdjustment), hAdjustment, closeError.getCPtr(closeError), closeError, level.swigValue());
	 }
}
