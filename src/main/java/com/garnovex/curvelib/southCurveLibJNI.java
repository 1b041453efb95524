/*
 * Declares the native entry points for a curve, road and staking library, with one static method
 * for each operation of a native class, struct or vector. Objects live in native memory: a new_
 * native returns an address as a long, member natives take that address first, and the matching
 * delete_ native frees it, after which the address must not be used again. Constant and global
 * readers take no address and fetch values from the native side on each call. The class keeps no
 * Java state, and its static initializer loads the native library before any of these methods can
 * run.
 */
package com.garnovex.curvelib;

/**
 * Holds only static members, so nothing here tracks which native objects exist. Each call must be
 * given the address it acts on, and the caller decides when that object is created and freed.
 */
public class southCurveLibJNI {

	/**
	 * Frees the native object at this address. Call it exactly once, after the last member native
	 * that uses the same address, because the address is dangling afterwards.
	 */
	public final static native void delete_CStakeEPLineManage(long jarg1);
	/**
	 * Creates a native object and returns its address as a long. That value is the first argument
	 * to each CStakeEPLineManage_ member native except the upcast.
	 */
	public final static native long new_CStakeEPLineManage();
	/**
	 * Converts a CStakeEPLineManage address into the address of its base-class part. Under
	 * multiple inheritance the two numbers can differ, so natives declared on the base type need
	 * this result rather than the raw address.
	 */
	public final static native long CStakeEPLineManage_SWIGUpcast(long jarg1);
	/**
	 * Takes the object address together with its Java wrapper. Passing the wrapper as an argument
	 * keeps it reachable for the whole native call, so the garbage collector cannot reclaim it
	 * while native code still uses the address. The path travels as a Java string and the int
	 * result comes straight back from native code.
	 */
	public final static native int CStakeEPLineManage_OpenLineFile(long jarg1, CStakeEPLineManage jarg1_, String jarg2);
	/**
	 * Uses the same argument layout as the open call, so the two are easy to swap by mistake. Both
	 * return an int rather than throwing on failure, so callers must check the returned value
	 * themselves.
	 */
	public final static native int CStakeEPLineManage_SaveLineFile(long jarg1, CStakeEPLineManage jarg1_, String jarg2);
	/**
	 * Reads the count live from the native object. Nothing is cached in Java, so a count taken
	 * before an add or delete is stale afterwards.
	 */
	public final static native int CStakeEPLineManage_GetStakeNodeCount(long jarg1, CStakeEPLineManage jarg1_);
	/**
	 * The variant with a trailing int. Together with the next line it mirrors two native
	 * signatures that differ only in that int. The node is handed over as an address plus its
	 * wrapper, in the same way as the owning object.
	 */
	public final static native boolean CStakeEPLineManage_AddStakeNodeItem__SWIG_0(long jarg1, CStakeEPLineManage jarg1_, long jarg2, tagCurveNode jarg2_, int jarg3);
	/**
	 * Omits the trailing int, so whatever the native side does without it applies. Callers that
	 * need an explicit position must use the overload above.
	 */
	public final static native boolean CStakeEPLineManage_AddStakeNodeItem__SWIG_1(long jarg1, CStakeEPLineManage jarg1_, long jarg2, tagCurveNode jarg2_);
	/**
	 * Writes the node at the given int index. The outcome is reported only through the boolean,
	 * and no checked exception is declared, so a false result is easy to miss.
	 */
	public final static native boolean CStakeEPLineManage_SetStakeNodeItem(long jarg1, CStakeEPLineManage jarg1_, int jarg2, long jarg3, tagCurveNode jarg3_);
	/**
	 * Removes by index and reports the outcome as a boolean. Indices of later items may shift, so
	 * re-read the count before reusing saved indices.
	 */
	public final static native boolean CStakeEPLineManage_DeleteStakeNodeItem(long jarg1, CStakeEPLineManage jarg1_, int jarg2);
	/**
	 * Reads by index into a tagCurveNode that the caller has already created and passes by address
	 * and wrapper. The struct acts as the output, and the boolean tells whether the read
	 * succeeded.
	 */
	public final static native boolean CStakeEPLineManage_GetStakeNodeItem(long jarg1, CStakeEPLineManage jarg1_, int jarg2, long jarg3, tagCurveNode jarg3_);

	/**
	 * Lifecycle for the line manager follows the same single-delete rule as every other delete_
	 * native in this class.
	 */
	public final static native void delete_CStakeLineManage(long jarg1);
	public final static native long new_CStakeLineManage();
	/**
	 * Produces the base-class address for a CStakeLineManage. Use it whenever a base-type native
	 * is called on a line manager.
	 */
	public final static native long CStakeLineManage_SWIGUpcast(long jarg1);
	public final static native int CStakeLineManage_OpenLineFile(long jarg1, CStakeLineManage jarg1_, String jarg2);
	public final static native int CStakeLineManage_SaveLineFile(long jarg1, CStakeLineManage jarg1_, String jarg2);
	/**
	 * The line manager counts polylines rather than stake nodes. Its item natives below take
	 * tagPolylineItem instead of tagCurveNode.
	 */
	public final static native int CStakeLineManage_GetPolylineCount(long jarg1, CStakeLineManage jarg1_);
	/**
	 * Takes two doubles and returns an int computed natively. No state is kept on the Java side
	 * between calls.
	 */
	public final static native int CStakeLineManage_GetLatestPolyline(long jarg1, CStakeLineManage jarg1_, double jarg2, double jarg3);
	/**
	 * Sets or clears a boolean flag on the item at the given index. The flag lives in the native
	 * object and is lost when the object is deleted.
	 */
	public final static native boolean CStakeLineManage_SetAlreadyStakeMask(long jarg1, CStakeLineManage jarg1_, int jarg2, boolean jarg3);
	public final static native int CStakeLineManage_GetLastStakeIndex(long jarg1, CStakeLineManage jarg1_);
	/**
	 * Takes an int index, three doubles and a tagStakeResult owned by the caller. Computed values
	 * land in that struct, while the int return is a separate value that should be checked before
	 * the struct is read.
	 */
	public final static native int CStakeLineManage_StakeCalculate(long jarg1, CStakeLineManage jarg1_, int jarg2, double jarg3, double jarg4, double jarg5, long jarg6, tagStakeResult jarg6_);
	/**
	 * Insert pair for polylines, with the same split as the stake node adds: this variant passes
	 * the trailing int and the next one leaves it out.
	 */
	public final static native boolean CStakeLineManage_AddPolylineItem__SWIG_0(long jarg1, CStakeLineManage jarg1_, long jarg2, tagPolylineItem jarg2_, int jarg3);
	public final static native boolean CStakeLineManage_AddPolylineItem__SWIG_1(long jarg1, CStakeLineManage jarg1_, long jarg2, tagPolylineItem jarg2_);
	public final static native boolean CStakeLineManage_SetPolylineItem(long jarg1, CStakeLineManage jarg1_, int jarg2, long jarg3, tagPolylineItem jarg3_);
	public final static native boolean CStakeLineManage_DeletePolylineItem(long jarg1, CStakeLineManage jarg1_, int jarg2);
	public final static native boolean CStakeLineManage_GetPolylineItem(long jarg1, CStakeLineManage jarg1_, int jarg2, long jarg3, tagPolylineItem jarg3_);
	/**
	 * Fills a VectorNodeText that the caller creates beforehand and passes by address and wrapper.
	 * The caller keeps ownership and must delete the vector later.
	 */
	public final static native boolean CStakeLineManage_GetNodeTextList(long jarg1, CStakeLineManage jarg1_, long jarg2, VectorNodeText jarg2_);
	/**
	 * Takes an int and a double ahead of the output vector. The vector is passed and owned in the
	 * same way as in GetNodeTextList above.
	 */
	public final static native boolean CStakeLineManage_GetPolylineNodeList(long jarg1, CStakeLineManage jarg1_, int jarg2, double jarg3, long jarg4, VectorNodeText jarg4_);

	/**
	 * Point manager lifecycle: new_, SWIGUpcast and delete_ follow the same address rules as the
	 * line managers.
	 */
	public final static native void delete_CStakePointManage(long jarg1);
	public final static native long new_CStakePointManage();
	public final static native long CStakePointManage_SWIGUpcast(long jarg1);
	/**
	 * Point files have their own open and save pair, with the same layout of path string in and
	 * int result out.
	 */
	public final static native int CStakePointManage_OpenPointFile(long jarg1, CStakePointManage jarg1_, String jarg2);
	public final static native int CStakePointManage_SavePointFile(long jarg1, CStakePointManage jarg1_, String jarg2);
	public final static native int CStakePointManage_GetStakeNodeCount(long jarg1, CStakePointManage jarg1_);
	/**
	 * Has the same shape as GetLatestPolyline: two doubles in, one int out.
	 */
	public final static native int CStakePointManage_GetLatestStakeNode(long jarg1, CStakePointManage jarg1_, double jarg2, double jarg3);
	public final static native boolean CStakePointManage_SetAlreadyStakeMask(long jarg1, CStakePointManage jarg1_, int jarg2, boolean jarg3);
	public final static native int CStakePointManage_GetLastStakeIndex(long jarg1, CStakePointManage jarg1_);
	/**
	 * Has the same argument layout as the line manager's StakeCalculate, so one tagStakeResult
	 * type serves both managers.
	 */
	public final static native int CStakePointManage_StakeCalculate(long jarg1, CStakePointManage jarg1_, int jarg2, double jarg3, double jarg4, double jarg5, long jarg6, tagStakeResult jarg6_);
	public final static native boolean CStakePointManage_AddStakeNodeItem__SWIG_0(long jarg1, CStakePointManage jarg1_, long jarg2, tagCurveNode jarg2_, int jarg3);
	public final static native boolean CStakePointManage_AddStakeNodeItem__SWIG_1(long jarg1, CStakePointManage jarg1_, long jarg2, tagCurveNode jarg2_);
	public final static native boolean CStakePointManage_SetStakeNodeItem(long jarg1, CStakePointManage jarg1_, int jarg2, long jarg3, tagCurveNode jarg3_);
	public final static native boolean CStakePointManage_DeleteStakeNodeItem(long jarg1, CStakePointManage jarg1_, int jarg2);
	public final static native boolean CStakePointManage_GetStakeNodeItem(long jarg1, CStakePointManage jarg1_, int jarg2, long jarg3, tagCurveNode jarg3_);
	/**
	 * The point manager's output-vector call. Unlike the line manager, it has no companion that
	 * takes an int and a double.
	 */
	public final static native boolean CStakePointManage_GetNodeTextList(long jarg1, CStakePointManage jarg1_, long jarg2, VectorNodeText jarg2_);

	/**
	 * CStakeManage has new_ and delete_ but no SWIGUpcast of its own. Its member natives take a
	 * CStakeManage wrapper as the second argument.
	 */
	public final static native void delete_CStakeManage(long jarg1);
	public final static native long new_CStakeManage();
	/**
	 * Each Set/Get pair in this group writes and reads one value held inside the native object, as
	 * an int or as a double.
	 */
	public final static native void CStakeManage_SetMakeType(long jarg1, CStakeManage jarg1_, int jarg2);
	public final static native int CStakeManage_GetMakeType(long jarg1, CStakeManage jarg1_);
	/**
	 * The interval and start values are doubles, and each has a separate setter and getter.
	 */
	public final static native void CStakeManage_SetMileageInterval(long jarg1, CStakeManage jarg1_, double jarg2);
	public final static native double CStakeManage_GetMileageInterval(long jarg1, CStakeManage jarg1_);
	public final static native void CStakeManage_SetStartMileage(long jarg1, CStakeManage jarg1_, double jarg2);
	public final static native double CStakeManage_GetStartMileage(long jarg1, CStakeManage jarg1_);
	/**
	 * The four double arrays act as out-parameters, because Java passes doubles by value. The
	 * caller allocates them and reads them after the call. The trailing boolean is an input, and
	 * the boolean result reports success.
	 */
	public final static native boolean CStakeManage_GetMapRange(long jarg1, CStakeManage jarg1_, double[] jarg2, double[] jarg3, double[] jarg4, double[] jarg5, boolean jarg6);
	public final static native void CStakeManage_ClearFile(long jarg1, CStakeManage jarg1_);

	/**
	 * Reads a constant from the loaded native library at call time, so Java holds no copy that
	 * could drift from the native value.
	 */
	public final static native int SCD_MAKE_TYPE_INTEGRAL_MARK_get();

	/**
	 * Curve manager lifecycle, with an upcast like the other managers.
	 */
	public final static native void delete_CStakeCurveManage(long jarg1);
	public final static native long new_CStakeCurveManage();
	public final static native long CStakeCurveManage_SWIGUpcast(long jarg1);
	/**
	 * These curve calculations take only doubles, ints and booleans and return an int. None of
	 * them has an output struct or array, so each returns a single int value.
	 */
	public final static native int CStakeCurveManage_CalcBy1Point(long jarg1, CStakeCurveManage jarg1_, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6, boolean jarg7);
	/**
	 * A leading int is followed by six doubles and a boolean. CalcByIntersectPt has exactly the
	 * same layout, so calling one in place of the other compiles without any warning.
	 */
	public final static native int CStakeCurveManage_CalcBy2Point(long jarg1, CStakeCurveManage jarg1_, int jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7, double jarg8, boolean jarg9);
	/**
	 * CalcLineBy2Points and CalcLineByAziDist both take exactly four doubles. Argument order is
	 * the only thing that separates their inputs, and the compiler cannot catch a mix-up.
	 */
	public final static native int CStakeCurveManage_CalcLineBy2Points(long jarg1, CStakeCurveManage jarg1_, double jarg2, double jarg3, double jarg4, double jarg5);
	public final static native int CStakeCurveManage_CalcLineByAziDist(long jarg1, CStakeCurveManage jarg1_, double jarg2, double jarg3, double jarg4, double jarg5);
	public final static native int CStakeCurveManage_CalcBy3Point(long jarg1, CStakeCurveManage jarg1_, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7);
	/**
	 * Takes six doubles and a boolean, which is one double more than CalcBy1Point.
	 */
	public final static native int CStakeCurveManage_CalcTransitionCurve(long jarg1, CStakeCurveManage jarg1_, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7, boolean jarg8);
	public final static native int CStakeCurveManage_CalcByIntersectPt(long jarg1, CStakeCurveManage jarg1_, int jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7, double jarg8, boolean jarg9);

	/**
	 * Road manager lifecycle; same rules as the other managers.
	 */
	public final static native void delete_CRoadManage(long jarg1);
	public final static native long new_CRoadManage();
	public final static native long CRoadManage_SWIGUpcast(long jarg1);
	/**
	 * Opens by path string and returns an int, like the other managers' open calls.
	 */
	public final static native int CRoadManage_OpenRoadFile(long jarg1, CRoadManage jarg1_, String jarg2);
	/**
	 * This save overload passes an explicit boolean. The overload on the next line omits it and
	 * leaves that choice to the native side.
	 */
	public final static native int CRoadManage_SaveRoadFile__SWIG_0(long jarg1, CRoadManage jarg1_, String jarg2, boolean jarg3);
	public final static native int CRoadManage_SaveRoadFile__SWIG_1(long jarg1, CRoadManage jarg1_, String jarg2);
	/**
	 * Export and load return a boolean, while open and save return an int, so their results must
	 * be tested differently.
	 */
	public final static native boolean CRoadManage_ExportRoadFile(long jarg1, CRoadManage jarg1_, String jarg2);
	public final static native boolean CRoadManage_LoadRoadFile(long jarg1, CRoadManage jarg1_, String jarg2);
	/**
	 * The setter takes a boolean and two doubles. The getter on the next line returns only the two
	 * doubles, through arrays, so the boolean cannot be read back here.
	 */
	public final static native void CRoadManage_SetMileageBound(long jarg1, CRoadManage jarg1_, boolean jarg2, double jarg3, double jarg4);
	public final static native boolean CRoadManage_GetMileageBound(long jarg1, CRoadManage jarg1_, double[] jarg2, double[] jarg3);
	/**
	 * Takes a single int and returns an int. Like the other int-returning calls, it reports no
	 * failure through an exception.
	 */
	public final static native int CRoadManage_DesignCalculate(long jarg1, CRoadManage jarg1_, int jarg2);
	/**
	 * Unlike the line and point versions, the road stake calculation has no leading index: it
	 * takes three doubles and then the result struct.
	 */
	public final static native int CRoadManage_StakeCalculate(long jarg1, CRoadManage jarg1_, double jarg2, double jarg3, double jarg4, long jarg5, tagStakeResult jarg5_);
	/**
	 * The three trailing booleans come after the output vector and are passed by position. Their
	 * order must match the native declaration exactly.
	 */
	public final static native boolean CRoadManage_GetNodeTextList(long jarg1, CRoadManage jarg1_, long jarg2, VectorNodeText jarg2_, boolean jarg3, boolean jarg4, boolean jarg5);
	/**
	 * Takes two doubles and an output VectorNodeNE. GetSkewBridgeNodeList on the next line adds a
	 * third double before its vector.
	 */
	public final static native boolean CRoadManage_GetTransectNodeList(long jarg1, CRoadManage jarg1_, double jarg2, double jarg3, long jarg4, VectorNodeNE jarg4_);
	public final static native boolean CRoadManage_GetSkewBridgeNodeList(long jarg1, CRoadManage jarg1_, double jarg2, double jarg3, double jarg4, long jarg5, VectorNodeNE jarg5_);
	/**
	 * There are two GetNodeList overloads. The first takes one double; the second also takes a
	 * tagRect, passed by address and wrapper, ahead of its double. Both fill a caller-owned
	 * VectorNodeNE.
	 */
	public final static native boolean CRoadManage_GetNodeList__SWIG_0(long jarg1, CRoadManage jarg1_, double jarg2, long jarg3, VectorNodeNE jarg3_);
	public final static native boolean CRoadManage_GetNodeList__SWIG_1(long jarg1, CRoadManage jarg1_, long jarg2, tagRect jarg2_, double jarg3, long jarg4, VectorNodeNE jarg4_);
	/**
	 * Follows the GetNodeList pattern with two doubles instead of one. The second overload adds a
	 * tagRect.
	 */
	public final static native boolean CRoadManage_GetAssistRoadNodeList__SWIG_0(long jarg1, CRoadManage jarg1_, double jarg2, double jarg3, long jarg4, VectorNodeNE jarg4_);
	public final static native boolean CRoadManage_GetAssistRoadNodeList__SWIG_1(long jarg1, CRoadManage jarg1_, long jarg2, tagRect jarg2_, double jarg3, double jarg4, long jarg5, VectorNodeNE jarg5_);
	/**
	 * Takes two doubles and fills a caller-owned tagCurveNode, with a boolean status.
	 */
	public final static native boolean CRoadManage_GetNodeformMileage(long jarg1, CRoadManage jarg1_, double jarg2, double jarg3, long jarg4, tagCurveNode jarg4_);
	/**
	 * Takes four doubles as input and returns two values through double arrays, which are read
	 * after the call.
	 */
	public final static native boolean CRoadManage_CalculateMileageAndAngle(long jarg1, CRoadManage jarg1_, double jarg2, double jarg3, double jarg4, double jarg5, double[] jarg6, double[] jarg7);
	/**
	 * Intersect items use the full set of five calls: count, an add pair, set, delete and get. The
	 * element items below use the same set.
	 */
	public final static native int CRoadManage_GetIntersectCount(long jarg1, CRoadManage jarg1_);
	/**
	 * The add variant with an explicit int. The next overload leaves that int out.
	 */
	public final static native boolean CRoadManage_AddIntersectItem__SWIG_0(long jarg1, CRoadManage jarg1_, long jarg2, tagIntersectItem jarg2_, int jarg3);
	public final static native boolean CRoadManage_AddIntersectItem__SWIG_1(long jarg1, CRoadManage jarg1_, long jarg2, tagIntersectItem jarg2_);
	public final static native boolean CRoadManage_SetIntersectItem(long jarg1, CRoadManage jarg1_, int jarg2, long jarg3, tagIntersectItem jarg3_);
	public final static native boolean CRoadManage_DeleteIntersectItem(long jarg1, CRoadManage jarg1_, int jarg2);
	public final static native boolean CRoadManage_GetIntersectItem(long jarg1, CRoadManage jarg1_, int jarg2, long jarg3, tagIntersectItem jarg3_);
	/**
	 * Element items follow the same count, add pair, set, delete and get pattern as the intersect
	 * items, using tagElementItem.
	 */
	public final static native int CRoadManage_GetElementCount(long jarg1, CRoadManage jarg1_);
	public final static native boolean CRoadManage_AddElementItem__SWIG_0(long jarg1, CRoadManage jarg1_, long jarg2, tagElementItem jarg2_, int jarg3);
	public final static native boolean CRoadManage_AddElementItem__SWIG_1(long jarg1, CRoadManage jarg1_, long jarg2, tagElementItem jarg2_);
	public final static native boolean CRoadManage_SetElementItem(long jarg1, CRoadManage jarg1_, int jarg2, long jarg3, tagElementItem jarg3_);
	public final static native boolean CRoadManage_DeleteElementItem(long jarg1, CRoadManage jarg1_, int jarg2);
	public final static native boolean CRoadManage_GetElementItem(long jarg1, CRoadManage jarg1_, int jarg2, long jarg3, tagElementItem jarg3_);
	/**
	 * A double getter with no matching setter, so Java can only read this value.
	 */
	public final static native double CRoadManage_GetOffsetAngle(long jarg1, CRoadManage jarg1_);
	/**
	 * Broken chain items have a single add with no int variant. That add is named AddChainItem,
	 * without the Broken prefix the other chain natives use.
	 */
	public final static native int CRoadManage_GetBrokenChainCount(long jarg1, CRoadManage jarg1_);
	public final static native boolean CRoadManage_AddChainItem(long jarg1, CRoadManage jarg1_, long jarg2, tagBrokenChainItem jarg2_);
	public final static native boolean CRoadManage_SetBrokenChainItem(long jarg1, CRoadManage jarg1_, int jarg2, long jarg3, tagBrokenChainItem jarg3_);
	public final static native boolean CRoadManage_DeleteBrokenChainItem(long jarg1, CRoadManage jarg1_, int jarg2);
	public final static native boolean CRoadManage_GetBrokenChainItem(long jarg1, CRoadManage jarg1_, int jarg2, long jarg3, tagBrokenChainItem jarg3_);
	/**
	 * Curve nodes have count, add, delete and get natives but no set. Changing one therefore means
	 * deleting it and adding a replacement.
	 */
	public final static native int CRoadManage_GetCurveNodeCount(long jarg1, CRoadManage jarg1_);
	public final static native boolean CRoadManage_AddCurveNodeItem__SWIG_0(long jarg1, CRoadManage jarg1_, long jarg2, tagCurveNode jarg2_, int jarg3);
	public final static native boolean CRoadManage_AddCurveNodeItem__SWIG_1(long jarg1, CRoadManage jarg1_, long jarg2, tagCurveNode jarg2_);
	public final static native boolean CRoadManage_DeleteCurveNodeItem(long jarg1, CRoadManage jarg1_, int jarg2);
	public final static native boolean CRoadManage_GetCurveNodeItem(long jarg1, CRoadManage jarg1_, int jarg2, long jarg3, tagCurveNode jarg3_);
	/**
	 * Vertical section items have the full set of five calls, using tagVtcSectionItem.
	 */
	public final static native int CRoadManage_GetVtcSectionCount(long jarg1, CRoadManage jarg1_);
	public final static native boolean CRoadManage_AddVtcSectionItem__SWIG_0(long jarg1, CRoadManage jarg1_, long jarg2, tagVtcSectionItem jarg2_, int jarg3);
	public final static native boolean CRoadManage_AddVtcSectionItem__SWIG_1(long jarg1, CRoadManage jarg1_, long jarg2, tagVtcSectionItem jarg2_);
	public final static native boolean CRoadManage_SetVtcSectionItem(long jarg1, CRoadManage jarg1_, int jarg2, long jarg3, tagVtcSectionItem jarg3_);
	public final static native boolean CRoadManage_DeleteVtcSectionItem(long jarg1, CRoadManage jarg1_, int jarg2);
	public final static native boolean CRoadManage_GetVtcSectionItem(long jarg1, CRoadManage jarg1_, int jarg2, long jarg3, tagVtcSectionItem jarg3_);
	/**
	 * The section mode is a plain int with a getter and a setter.
	 */
	public final static native int CRoadManage_GetVtcSectionMode(long jarg1, CRoadManage jarg1_);
	public final static native void CRoadManage_SetVtcSectionMode(long jarg1, CRoadManage jarg1_, int jarg2);
	/**
	 * Another read-only double; no setter is declared for it.
	 */
	public final static native double CRoadManage_GetTargetMileage(long jarg1, CRoadManage jarg1_);
	/**
	 * Sets an int mode and three doubles in one call. GetStakeMode returns only the int, so the
	 * three doubles cannot be read back through these natives.
	 */
	public final static native void CRoadManage_SetStakeMode(long jarg1, CRoadManage jarg1_, int jarg2, double jarg3, double jarg4, double jarg5);
	public final static native int CRoadManage_GetStakeMode(long jarg1, CRoadManage jarg1_);
	/**
	 * Four overloads take three, two, one and zero trailing booleans. For example, __SWIG_2 passes
	 * one boolean and leaves the last two to the native side, and __SWIG_3 passes none. Results go
	 * into a VectorInt owned by the caller.
	 */
	public final static native boolean CRoadManage_GetValidIndexList__SWIG_0(long jarg1, CRoadManage jarg1_, long jarg2, VectorInt jarg2_, boolean jarg3, boolean jarg4, boolean jarg5);
	public final static native boolean CRoadManage_GetValidIndexList__SWIG_1(long jarg1, CRoadManage jarg1_, long jarg2, VectorInt jarg2_, boolean jarg3, boolean jarg4);
	public final static native boolean CRoadManage_GetValidIndexList__SWIG_2(long jarg1, CRoadManage jarg1_, long jarg2, VectorInt jarg2_, boolean jarg3);
	public final static native boolean CRoadManage_GetValidIndexList__SWIG_3(long jarg1, CRoadManage jarg1_, long jarg2, VectorInt jarg2_);

	/**
	 * Struct lifecycle: new_ allocates a native struct and delete_ frees it. Field access goes
	 * through the _get/_set pairs below.
	 */
	public final static native void delete_tagPolylineItem(long jarg1);
	public final static native long new_tagPolylineItem();
	/**
	 * Field accessors read and write the native struct at the given address. For numeric fields, a
	 * _set followed by a _get on the same address returns the value just set. String fields cross
	 * as Java strings.
	 */
	public final static native String tagPolylineItem_name_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_name_set(long jarg1, tagPolylineItem jarg1_, String jarg2);
	public final static native double tagPolylineItem_azimuth_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_azimuth_set(long jarg1, tagPolylineItem jarg1_, double jarg2);
	public final static native double tagPolylineItem_length_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_length_set(long jarg1, tagPolylineItem jarg1_, double jarg2);
	public final static native double tagPolylineItem_mileage_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_mileage_set(long jarg1, tagPolylineItem jarg1_, double jarg2);
	public final static native boolean tagPolylineItem_stakeMark_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_stakeMark_set(long jarg1, tagPolylineItem jarg1_, boolean jarg2);
	/**
	 * The start and end points each have north, east and height doubles plus a name string.
	 */
	public final static native double tagPolylineItem_startNorth_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_startNorth_set(long jarg1, tagPolylineItem jarg1_, double jarg2);
	public final static native double tagPolylineItem_startEast_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_startEast_set(long jarg1, tagPolylineItem jarg1_, double jarg2);
	public final static native double tagPolylineItem_startHeight_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_startHeight_set(long jarg1, tagPolylineItem jarg1_, double jarg2);
	public final static native String tagPolylineItem_startName_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_startName_set(long jarg1, tagPolylineItem jarg1_, String jarg2);
	public final static native double tagPolylineItem_endNorth_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_endNorth_set(long jarg1, tagPolylineItem jarg1_, double jarg2);
	public final static native double tagPolylineItem_endEast_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_endEast_set(long jarg1, tagPolylineItem jarg1_, double jarg2);
	public final static native double tagPolylineItem_endHeight_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_endHeight_set(long jarg1, tagPolylineItem jarg1_, double jarg2);
	public final static native String tagPolylineItem_endName_get(long jarg1, tagPolylineItem jarg1_);
	public final static native void tagPolylineItem_endName_set(long jarg1, tagPolylineItem jarg1_, String jarg2);

	/**
	 * Curve node struct: this is the type passed to the stake node and curve node item natives.
	 */
	public final static native void delete_tagCurveNode(long jarg1);
	public final static native long new_tagCurveNode();
	/**
	 * The type and index fields are ints; coordinates, mileage and azimuth are doubles.
	 */
	public final static native int tagCurveNode_type_get(long jarg1, tagCurveNode jarg1_);
	public final static native void tagCurveNode_type_set(long jarg1, tagCurveNode jarg1_, int jarg2);
	public final static native int tagCurveNode_index_get(long jarg1, tagCurveNode jarg1_);
	public final static native void tagCurveNode_index_set(long jarg1, tagCurveNode jarg1_, int jarg2);
	public final static native double tagCurveNode_north_get(long jarg1, tagCurveNode jarg1_);
	public final static native void tagCurveNode_north_set(long jarg1, tagCurveNode jarg1_, double jarg2);
	public final static native double tagCurveNode_east_get(long jarg1, tagCurveNode jarg1_);
	public final static native void tagCurveNode_east_set(long jarg1, tagCurveNode jarg1_, double jarg2);
	public final static native double tagCurveNode_height_get(long jarg1, tagCurveNode jarg1_);
	public final static native void tagCurveNode_height_set(long jarg1, tagCurveNode jarg1_, double jarg2);
	public final static native double tagCurveNode_mileage_get(long jarg1, tagCurveNode jarg1_);
	public final static native void tagCurveNode_mileage_set(long jarg1, tagCurveNode jarg1_, double jarg2);
	public final static native double tagCurveNode_azimuth_get(long jarg1, tagCurveNode jarg1_);
	public final static native void tagCurveNode_azimuth_set(long jarg1, tagCurveNode jarg1_, double jarg2);
	public final static native String tagCurveNode_name_get(long jarg1, tagCurveNode jarg1_);
	public final static native void tagCurveNode_name_set(long jarg1, tagCurveNode jarg1_, String jarg2);
	public final static native String tagCurveNode_code_get(long jarg1, tagCurveNode jarg1_);
	public final static native void tagCurveNode_code_set(long jarg1, tagCurveNode jarg1_, String jarg2);
	public final static native boolean tagCurveNode_stakeMark_get(long jarg1, tagCurveNode jarg1_);
	public final static native void tagCurveNode_stakeMark_set(long jarg1, tagCurveNode jarg1_, boolean jarg2);
	/**
	 * A constant fetched from native code on each call rather than stored in Java.
	 */
	public final static native int tagCurveNode_CURVE_NODE_TYPE_NONE_get();

	/**
	 * Node text struct with north, east and name. It is the element type that VectorNodeText_add
	 * and VectorNodeText_set take.
	 */
	public final static native void delete_tagNodeText(long jarg1);
	public final static native long new_tagNodeText();
	public final static native double tagNodeText_north_get(long jarg1, tagNodeText jarg1_);
	public final static native void tagNodeText_north_set(long jarg1, tagNodeText jarg1_, double jarg2);
	public final static native double tagNodeText_east_get(long jarg1, tagNodeText jarg1_);
	public final static native void tagNodeText_east_set(long jarg1, tagNodeText jarg1_, double jarg2);
	public final static native String tagNodeText_name_get(long jarg1, tagNodeText jarg1_);
	public final static native void tagNodeText_name_set(long jarg1, tagNodeText jarg1_, String jarg2);

	/**
	 * Stake result struct: mostly doubles, plus one string and one int. Managers fill it from
	 * their StakeCalculate natives.
	 */
	public final static native void delete_tagStakeResult(long jarg1);
	public final static native long new_tagStakeResult();
	public final static native double tagStakeResult_mileage_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_mileage_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_stationMileage_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_stationMileage_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_mileageDiff_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_mileageDiff_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_offset_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_offset_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native String tagStakeResult_name_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_name_set(long jarg1, tagStakeResult jarg1_, String jarg2);
	public final static native double tagStakeResult_azimuth_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_azimuth_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_vertical_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_vertical_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_horizontal_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_horizontal_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_distance_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_distance_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_endDist_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_endDist_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_detalN_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_detalN_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_detalE_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_detalE_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_detalH_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_detalH_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_startMileage_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_startMileage_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_endMileage_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_endMileage_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	/**
	 * targetIndex is the only int field in this struct.
	 */
	public final static native int tagStakeResult_targetIndex_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_targetIndex_set(long jarg1, tagStakeResult jarg1_, int jarg2);
	public final static native double tagStakeResult_designHgt_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_designHgt_set(long jarg1, tagStakeResult jarg1_, double jarg2);
	public final static native double tagStakeResult_startDist_get(long jarg1, tagStakeResult jarg1_);
	public final static native void tagStakeResult_startDist_set(long jarg1, tagStakeResult jarg1_, double jarg2);

	/**
	 * Vertical section struct, the type used by the road manager's section item natives.
	 */
	public final static native void delete_tagVtcSectionItem(long jarg1);
	public final static native long new_tagVtcSectionItem();
	public final static native double tagVtcSectionItem_north_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_north_set(long jarg1, tagVtcSectionItem jarg1_, double jarg2);
	public final static native double tagVtcSectionItem_east_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_east_set(long jarg1, tagVtcSectionItem jarg1_, double jarg2);
	public final static native double tagVtcSectionItem_startHeight_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_startHeight_set(long jarg1, tagVtcSectionItem jarg1_, double jarg2);
	public final static native double tagVtcSectionItem_endHeight_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_endHeight_set(long jarg1, tagVtcSectionItem jarg1_, double jarg2);
	public final static native int tagVtcSectionItem_type_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_type_set(long jarg1, tagVtcSectionItem jarg1_, int jarg2);
	public final static native double tagVtcSectionItem_mileage_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_mileage_set(long jarg1, tagVtcSectionItem jarg1_, double jarg2);
	public final static native double tagVtcSectionItem_startMileage_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_startMileage_set(long jarg1, tagVtcSectionItem jarg1_, double jarg2);
	public final static native double tagVtcSectionItem_endMileage_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_endMileage_set(long jarg1, tagVtcSectionItem jarg1_, double jarg2);
	public final static native double tagVtcSectionItem_radius_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_radius_set(long jarg1, tagVtcSectionItem jarg1_, double jarg2);
	public final static native double tagVtcSectionItem_slopeRatio1_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_slopeRatio1_set(long jarg1, tagVtcSectionItem jarg1_, double jarg2);
	public final static native double tagVtcSectionItem_slopeRatio2_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_slopeRatio2_set(long jarg1, tagVtcSectionItem jarg1_, double jarg2);
	/**
	 * The mode field is an int, and type is a separate int field.
	 */
	public final static native int tagVtcSectionItem_mode_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_mode_set(long jarg1, tagVtcSectionItem jarg1_, int jarg2);
	public final static native double tagVtcSectionItem_elevation_get(long jarg1, tagVtcSectionItem jarg1_);
	public final static native void tagVtcSectionItem_elevation_set(long jarg1, tagVtcSectionItem jarg1_, double jarg2);

	/**
	 * North/east pair. It is the element type of VectorNodeNE, as its add and set signatures show.
	 */
	public final static native void delete_tagNodeNE(long jarg1);
	public final static native long new_tagNodeNE();
	public final static native double tagNodeNE_north_get(long jarg1, tagNodeNE jarg1_);
	public final static native void tagNodeNE_north_set(long jarg1, tagNodeNE jarg1_, double jarg2);
	public final static native double tagNodeNE_east_get(long jarg1, tagNodeNE jarg1_);
	public final static native void tagNodeNE_east_set(long jarg1, tagNodeNE jarg1_, double jarg2);

	/**
	 * Rectangle with minimum and maximum north and east doubles. It is the tagRect taken by the
	 * second GetNodeList and GetAssistRoadNodeList overloads.
	 */
	public final static native void delete_tagRect(long jarg1);
	public final static native long new_tagRect();
	public final static native double tagRect_dMinN_get(long jarg1, tagRect jarg1_);
	public final static native void tagRect_dMinN_set(long jarg1, tagRect jarg1_, double jarg2);
	public final static native double tagRect_dMinE_get(long jarg1, tagRect jarg1_);
	public final static native void tagRect_dMinE_set(long jarg1, tagRect jarg1_, double jarg2);
	public final static native double tagRect_dMaxN_get(long jarg1, tagRect jarg1_);
	public final static native void tagRect_dMaxN_set(long jarg1, tagRect jarg1_, double jarg2);
	public final static native double tagRect_dMaxE_get(long jarg1, tagRect jarg1_);
	public final static native void tagRect_dMaxE_set(long jarg1, tagRect jarg1_, double jarg2);

	/**
	 * Vector wrapper lifecycle: delete_ frees the whole native vector.
	 */
	public final static native void delete_VectorNodeText(long jarg1);
	public final static native long new_VectorNodeText__SWIG_0();
	/**
	 * The second constructor takes one long argument, while the first takes none.
	 */
	public final static native long new_VectorNodeText__SWIG_1(long jarg1);
	/**
	 * size and capacity return long, but get and set take an int index. A size above
	 * Integer.MAX_VALUE, for example 2147483648, therefore has elements that cannot be indexed.
	 */
	public final static native long VectorNodeText_size(long jarg1, VectorNodeText jarg1_);
	public final static native long VectorNodeText_capacity(long jarg1, VectorNodeText jarg1_);
	/**
	 * reserve takes a long.
	 */
	public final static native void VectorNodeText_reserve(long jarg1, VectorNodeText jarg1_, long jarg2);
	/**
	 * isEmpty is a separate native, so there is no need to compare size with zero.
	 */
	public final static native boolean VectorNodeText_isEmpty(long jarg1, VectorNodeText jarg1_);
	public final static native void VectorNodeText_clear(long jarg1, VectorNodeText jarg1_);
	/**
	 * add takes the element as its address plus wrapper, in the same way as the item natives.
	 */
	public final static native void VectorNodeText_add(long jarg1, VectorNodeText jarg1_, long jarg2, tagNodeText jarg2_);
	/**
	 * get returns a long address rather than a Java object, and the caller must wrap it. set
	 * writes the element at an int index.
	 */
	public final static native long VectorNodeText_get(long jarg1, VectorNodeText jarg1_, int jarg2);
	public final static native void VectorNodeText_set(long jarg1, VectorNodeText jarg1_, int jarg2, long jarg3, tagNodeText jarg3_);

	/**
	 * VectorNodeNE has the same shape as VectorNodeText, with tagNodeNE elements.
	 */
	public final static native void delete_VectorNodeNE(long jarg1);
	public final static native long new_VectorNodeNE__SWIG_0();
	public final static native long new_VectorNodeNE__SWIG_1(long jarg1);
	public final static native long VectorNodeNE_size(long jarg1, VectorNodeNE jarg1_);
	public final static native long VectorNodeNE_capacity(long jarg1, VectorNodeNE jarg1_);
	public final static native void VectorNodeNE_reserve(long jarg1, VectorNodeNE jarg1_, long jarg2);
	public final static native boolean VectorNodeNE_isEmpty(long jarg1, VectorNodeNE jarg1_);
	public final static native void VectorNodeNE_clear(long jarg1, VectorNodeNE jarg1_);
	/**
	 * Elements are passed as an address plus wrapper.
	 */
	public final static native void VectorNodeNE_add(long jarg1, VectorNodeNE jarg1_, long jarg2, tagNodeNE jarg2_);
	public final static native long VectorNodeNE_get(long jarg1, VectorNodeNE jarg1_, int jarg2);
	public final static native void VectorNodeNE_set(long jarg1, VectorNodeNE jarg1_, int jarg2, long jarg3, tagNodeNE jarg3_);

	/**
	 * The broken chain struct holds two doubles, one before and one after, and nothing else.
	 */
	public final static native void delete_tagBrokenChainItem(long jarg1);
	public final static native long new_tagBrokenChainItem();
	public final static native double tagBrokenChainItem_beforMileage_get(long jarg1, tagBrokenChainItem jarg1_);
	public final static native void tagBrokenChainItem_beforMileage_set(long jarg1, tagBrokenChainItem jarg1_, double jarg2);
	public final static native double tagBrokenChainItem_afterMileage_get(long jarg1, tagBrokenChainItem jarg1_);
	public final static native void tagBrokenChainItem_afterMileage_set(long jarg1, tagBrokenChainItem jarg1_, double jarg2);

	/**
	 * Element struct: mileage, coordinates, radii, length and azimuth as doubles, plus an int
	 * type, a boolean and a string.
	 */
	public final static native void delete_tagElementItem(long jarg1);
	public final static native long new_tagElementItem();
	public final static native double tagElementItem_mileage_get(long jarg1, tagElementItem jarg1_);
	public final static native void tagElementItem_mileage_set(long jarg1, tagElementItem jarg1_, double jarg2);
	public final static native double tagElementItem_north_get(long jarg1, tagElementItem jarg1_);
	public final static native void tagElementItem_north_set(long jarg1, tagElementItem jarg1_, double jarg2);
	public final static native double tagElementItem_east_get(long jarg1, tagElementItem jarg1_);
	public final static native void tagElementItem_east_set(long jarg1, tagElementItem jarg1_, double jarg2);
	public final static native int tagElementItem_type_get(long jarg1, tagElementItem jarg1_);
	public final static native void tagElementItem_type_set(long jarg1, tagElementItem jarg1_, int jarg2);
	public final static native double tagElementItem_startRadius_get(long jarg1, tagElementItem jarg1_);
	public final static native void tagElementItem_startRadius_set(long jarg1, tagElementItem jarg1_, double jarg2);
	public final static native double tagElementItem_endRadius_get(long jarg1, tagElementItem jarg1_);
	public final static native void tagElementItem_endRadius_set(long jarg1, tagElementItem jarg1_, double jarg2);
	public final static native double tagElementItem_length_get(long jarg1, tagElementItem jarg1_);
	public final static native void tagElementItem_length_set(long jarg1, tagElementItem jarg1_, double jarg2);
	public final static native double tagElementItem_azimuth_get(long jarg1, tagElementItem jarg1_);
	public final static native void tagElementItem_azimuth_set(long jarg1, tagElementItem jarg1_, double jarg2);
	/**
	 * directionR is the only boolean field in the element struct.
	 */
	public final static native boolean tagElementItem_directionR_get(long jarg1, tagElementItem jarg1_);
	public final static native void tagElementItem_directionR_set(long jarg1, tagElementItem jarg1_, boolean jarg2);
	public final static native String tagElementItem_reserve_get(long jarg1, tagElementItem jarg1_);
	public final static native void tagElementItem_reserve_set(long jarg1, tagElementItem jarg1_, String jarg2);
	/**
	 * A constant read from native code; there is no setter.
	 */
	public final static native int tagElementItem_CURVE_ELEMENT_TYPE_NONE_get();

	/**
	 * Intersect struct: a name, coordinates, radius and mileage, and other fields listed below.
	 */
	public final static native void delete_tagIntersectItem(long jarg1);
	public final static native long new_tagIntersectItem();
	public final static native String tagIntersectItem_name_get(long jarg1, tagIntersectItem jarg1_);
	public final static native void tagIntersectItem_name_set(long jarg1, tagIntersectItem jarg1_, String jarg2);
	public final static native double tagIntersectItem_north_get(long jarg1, tagIntersectItem jarg1_);
	public final static native void tagIntersectItem_north_set(long jarg1, tagIntersectItem jarg1_, double jarg2);
	public final static native double tagIntersectItem_east_get(long jarg1, tagIntersectItem jarg1_);
	public final static native void tagIntersectItem_east_set(long jarg1, tagIntersectItem jarg1_, double jarg2);
	public final static native double tagIntersectItem_radius_get(long jarg1, tagIntersectItem jarg1_);
	public final static native void tagIntersectItem_radius_set(long jarg1, tagIntersectItem jarg1_, double jarg2);
	public final static native double tagIntersectItem_A1_get(long jarg1, tagIntersectItem jarg1_);
	public final static native void tagIntersectItem_A1_set(long jarg1, tagIntersectItem jarg1_, double jarg2);
	public final static native double tagIntersectItem_A2_get(long jarg1, tagIntersectItem jarg1_);
	public final static native void tagIntersectItem_A2_set(long jarg1, tagIntersectItem jarg1_, double jarg2);
	public final static native double tagIntersectItem_mileage_get(long jarg1, tagIntersectItem jarg1_);
	public final static native void tagIntersectItem_mileage_set(long jarg1, tagIntersectItem jarg1_, double jarg2);
	/**
	 * The reserve string field also appears in tagElementItem.
	 */
	public final static native String tagIntersectItem_reserve_get(long jarg1, tagIntersectItem jarg1_);
	public final static native void tagIntersectItem_reserve_set(long jarg1, tagIntersectItem jarg1_, String jarg2);

	/**
	 * Unlike the other vectors, VectorInt passes its elements as plain ints rather than as
	 * addresses.
	 */
	public final static native void delete_VectorInt(long jarg1);
	public final static native long new_VectorInt__SWIG_0();
	public final static native long new_VectorInt__SWIG_1(long jarg1);
	/**
	 * Size is returned as a long, as in the other vectors, while indices are ints.
	 */
	public final static native long VectorInt_size(long jarg1, VectorInt jarg1_);
	public final static native long VectorInt_capacity(long jarg1, VectorInt jarg1_);
	public final static native void VectorInt_reserve(long jarg1, VectorInt jarg1_, long jarg2);
	public final static native boolean VectorInt_isEmpty(long jarg1, VectorInt jarg1_);
	public final static native void VectorInt_clear(long jarg1, VectorInt jarg1_);
	/**
	 * add, get and set carry int values directly, so no element wrapping is needed.
	 */
	public final static native void VectorInt_add(long jarg1, VectorInt jarg1_, int jarg2);
	public final static native int VectorInt_get(long jarg1, VectorInt jarg1_, int jarg2);
	public final static native void VectorInt_set(long jarg1, VectorInt jarg1_, int jarg2, int jarg3);

	/**
	 * Reads a native global int. There is no setter, so Java cannot change it.
	 */
	public final static native int g_nCenterMileageRange_get();
	/**
	 * Status and mode constants come from the native side on each call. Compare against these
	 * rather than against literal numbers.
	 */
	public final static native int SCD_SUCCEED_get();
	public final static native int SCD_STAKEOUT_DATA_TYPE_NULL_get();
	public final static native int SCD_VCURVE_CALC_MODE_CIRCULAR_get();
	public final static native int SCD_ROAD_DESIGN_TYPE_INTERSECT_get();
	/**
	 * Last of the constant readers; each takes no arguments and returns an int.
	 */
	public final static native int SCD_STAKE_OUT_TYPE_ROAD_get();
	static {
		// Runs during class initialization, before any native here can be called. If the library
		// is not on the library path, initialization fails with UnsatisfiedLinkError, and later
		// uses of the class fail with NoClassDefFoundError.
		System.loadLibrary("southcurvelib");
	}
}
