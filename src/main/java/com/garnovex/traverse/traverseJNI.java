/*
 * Declares each native function the traverse package calls, all static with no Java body. The
 * library implementing them must be loaded before the first call, or that call throws
 * UnsatisfiedLinkError. Native objects pass as long addresses. Every function acting on an object
 * takes its address followed by the Java wrapper, except the delete_ functions, which take only
 * the address.
 */
package com.garnovex.traverse;

public class traverseJNI {
	/**
	 * Returns the native handle address, and traverse.StartAdjustment turns 0 into a null wrapper.
	 */
	public final static native long StartAdjustment();

	/**
	 * jarg1_ goes along with its pointer jarg1 so the Java wrapper stays reachable while native
	 * code runs; jarg1 is 0 when the wrapper is null.
	 */
	public final static native void EndAdjustment(long jarg1, AdjustmentHandle jarg1_);

	public final static native int GetPointCount(long jarg1, AdjustmentHandle jarg1_);

	/**
	 * jarg2 is the Point's native address from Point.getCPtr, and traverse.AddPoint returns the
	 * int result unchanged.
	 */
	public final static native int AddPoint(long jarg1, AdjustmentHandle jarg1_, long jarg2, Point jarg2_);

	/**
	 * jarg2 is the name of the point, passed as a Java String.
	 */
	public final static native int DeletePoint(long jarg1, AdjustmentHandle jarg1_, String jarg2);

	/**
	 * jarg2 names the point to look up, and jarg3 addresses the Point that traverse.GetPoint was
	 * given.
	 */
	public final static native int GetPoint(long jarg1, AdjustmentHandle jarg1_, String jarg2, long jarg3, Point jarg3_);

	/**
	 * jarg2 is the int index passed to traverse.GetPoint_Num.
	 */
	public final static native int GetPoint_Num(long jarg1, AdjustmentHandle jarg1_, int jarg2, long jarg3, Point jarg3_);

	public final static native int SetPoint(long jarg1, AdjustmentHandle jarg1_, String jarg2, long jarg3, Point jarg3_);

	/**
	 * jarg2 carries the isstage flag from traverse.Adjustment.
	 */
	public final static native boolean Adjustment(long jarg1, AdjustmentHandle jarg1_, boolean jarg2);

	/**
	 * jarg3 is a PlaneLevel swigValue, not its ordinal.
	 */
	public final static native boolean GetCloseError(long jarg1, AdjustmentHandle jarg1_, long jarg2, CloseError jarg2_, int jarg3);

	/**
	 * Field accessors follow one naming rule, Type_field_set and Type_field_get, and each wrapper
	 * class calls only the functions for its own type.
	 */
	public final static native void AdjustmentHandle_unused_set(long jarg1, AdjustmentHandle jarg1_, int jarg2);

	public final static native int AdjustmentHandle_unused_get(long jarg1, AdjustmentHandle jarg1_);

	/**
	 * Returns a new address, which the AdjustmentHandle constructor marks as owned.
	 */
	public final static native long new_AdjustmentHandle();

	/**
	 * Called only from AdjustmentHandle.delete, and only when that wrapper owns its memory.
	 */
	public final static native void delete_AdjustmentHandle(long jarg1);

	/**
	 * String fields pass as Java Strings in both directions.
	 */
	public final static native void Point_name_set(long jarg1, Point jarg1_, String jarg2);

	public final static native String Point_name_get(long jarg1, Point jarg1_);

	public final static native void Point_attr_set(long jarg1, Point jarg1_, int jarg2);

	public final static native int Point_attr_get(long jarg1, Point jarg1_);

	public final static native void Point_X_set(long jarg1, Point jarg1_, double jarg2);

	public final static native double Point_X_get(long jarg1, Point jarg1_);

	public final static native void Point_Y_set(long jarg1, Point jarg1_, double jarg2);

	public final static native double Point_Y_get(long jarg1, Point jarg1_);

	public final static native void Point_H_set(long jarg1, Point jarg1_, double jarg2);

	public final static native double Point_H_get(long jarg1, Point jarg1_);

	public final static native void Point_nextAimName_set(long jarg1, Point jarg1_, String jarg2);

	public final static native String Point_nextAimName_get(long jarg1, Point jarg1_);

	public final static native void Point_lastAimName_set(long jarg1, Point jarg1_, String jarg2);

	public final static native String Point_lastAimName_get(long jarg1, Point jarg1_);

	public final static native void Point_nextAimHD_set(long jarg1, Point jarg1_, double jarg2);

	public final static native double Point_nextAimHD_get(long jarg1, Point jarg1_);

	public final static native void Point_Angle_set(long jarg1, Point jarg1_, double jarg2);

	public final static native double Point_Angle_get(long jarg1, Point jarg1_);

	public final static native void Point_nextAimAzimuth_set(long jarg1, Point jarg1_, double jarg2);

	public final static native double Point_nextAimAzimuth_get(long jarg1, Point jarg1_);

	public final static native void Point_incrementX_set(long jarg1, Point jarg1_, double jarg2);

	public final static native double Point_incrementX_get(long jarg1, Point jarg1_);

	public final static native void Point_incrementY_set(long jarg1, Point jarg1_, double jarg2);

	public final static native double Point_incrementY_get(long jarg1, Point jarg1_);

	public final static native void Point_corr_incrementX_set(long jarg1, Point jarg1_, double jarg2);

	public final static native double Point_corr_incrementX_get(long jarg1, Point jarg1_);

	public final static native void Point_corr_incrementY_set(long jarg1, Point jarg1_, double jarg2);

	public final static native double Point_corr_incrementY_get(long jarg1, Point jarg1_);

	/**
	 * Returns a new address, which the public Point constructor marks as owned.
	 */
	public final static native long new_Point();

	/**
	 * Reached only through Point.delete when the wrapper owns its memory.
	 */
	public final static native void delete_Point(long jarg1);

	/**
	 * CloseError fields are all doubles, read and written one at a time through the record's
	 * address.
	 */
	public final static native void CloseError_angleCorrect_set(long jarg1, CloseError jarg1_, double jarg2);

	public final static native double CloseError_angleCorrect_get(long jarg1, CloseError jarg1_);

	public final static native void CloseError_angleCloseError_set(long jarg1, CloseError jarg1_, double jarg2);

	public final static native double CloseError_angleCloseError_get(long jarg1, CloseError jarg1_);

	public final static native void CloseError_angleCloseError_Limit_set(long jarg1, CloseError jarg1_, double jarg2);

	public final static native double CloseError_angleCloseError_Limit_get(long jarg1, CloseError jarg1_);

	public final static native void CloseError_fx_set(long jarg1, CloseError jarg1_, double jarg2);

	public final static native double CloseError_fx_get(long jarg1, CloseError jarg1_);

	public final static native void CloseError_fy_set(long jarg1, CloseError jarg1_, double jarg2);

	public final static native double CloseError_fy_get(long jarg1, CloseError jarg1_);

	public final static native void CloseError_f_set(long jarg1, CloseError jarg1_, double jarg2);

	public final static native double CloseError_f_get(long jarg1, CloseError jarg1_);

	public final static native void CloseError_k_set(long jarg1, CloseError jarg1_, double jarg2);

	public final static native double CloseError_k_get(long jarg1, CloseError jarg1_);

	public final static native void CloseError_k_limit_set(long jarg1, CloseError jarg1_, double jarg2);

	public final static native double CloseError_k_limit_get(long jarg1, CloseError jarg1_);

	/**
	 * Returns a new address, which the public CloseError constructor marks as owned.
	 */
	public final static native long new_CloseError();

	/**
	 * Reached only through CloseError.delete when the wrapper owns its memory.
	 */
	public final static native void delete_CloseError(long jarg1);

	/**
	 * These getters give the int values of the PlaneLevel constants, read when that enum is first
	 * loaded.
	 */
	public final static native int N_2d_get();

	public final static native int N_3d_get();

	public final static native int N_4d_get();

	public final static native int N_1j_get();

	public final static native int N_2j_get();

	public final static native int N_3j_get();

	public final static native int TuG_get();
}
