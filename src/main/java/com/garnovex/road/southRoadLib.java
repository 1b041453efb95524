/*
 * Exposes a native road-design library to Java as static methods that each forward to one
 * southRoadLibJNI call. A few geometry helpers take plain numbers. Every other method, apart from
 * the two Start methods, takes a RoadHandle from StartRoadDesign or a SettingOutHandle from
 * StartSettingOut, unwraps it with getCPtr, and passes both the raw long and the wrapper to native
 * code. Struct arguments are unwrapped the same way, enum arguments travel as swigValue()
 * integers, and enum results come back through swigToEnum. A setting-out handle is tied to a road
 * handle through SetRoad, and the End methods hand a handle's pointer back to native code.
 */
package com.garnovex.road;

/**
 * Holds no fields of its own; all design data lives behind the native pointers in the handles, so
 * two calls share state only when they pass the same handle. The constants interface makes its
 * names usable unqualified here.
 */
public class southRoadLib implements southRoadLibConstants {
  /**
   * Pure function of two points with no handle, so it can be called before any road design is
   * started; the native result is returned with no unit conversion on the Java side.
   */
  public static double GetAzimuth(double x1, double y1, double x2, double y2) {
    return southRoadLibJNI.GetAzimuth(x1, y1, x2, y2);
  }

  /**
   * Like GetAzimuth, needs no handle and adds nothing in Java to the native result.
   */
  public static double GetDistance(double x1, double y1, double x2, double y2) {
    return southRoadLibJNI.GetDistance(x1, y1, x2, y2);
  }

  /**
   * Returns nothing, so results can only come back through the elements of coord1 and coord2; both
   * array references are handed to native code as is and must be allocated by the caller.
   */
  public static void CoordinateTransformation(double k, double a, double b, double[] coord1, double[] coord2) {
    southRoadLibJNI.CoordinateTransformation(k, a, b, coord1, coord2);
  }

  /**
   * Void like CoordinateTransformation: outDat and outDat2 are the only channels for a result, and
   * the caller provides both arrays.
   */
  public static void Get2LineIntersection(double x1, double y1, double a1, double x2, double y2, double a2, double difx, double dify, double[] outDat, double[] outDat2) {
    southRoadLibJNI.Get2LineIntersection(x1, y1, a1, x2, y2, a2, difx, dify, outDat, outDat2);
  }

  public static double Deg2Dms(double dValue) {
    return southRoadLibJNI.Deg2Dms(dValue);
  }

  public static void CharToLow(String szChar) {
    southRoadLibJNI.CharToLow(szChar);
  }

  /**
   * The boolean result and the s and ds arrays are separate outputs; nothing in Java ties the
   * array contents to the returned flag.
   */
  public static boolean StandardEaseFunction(double s0, double si, double li, double[] s, double[] ds) {
    return southRoadLibJNI.StandardEaseFunction(s0, si, li, s, ds);
  }

  /**
   * A zero pointer from native code becomes null, so callers must test the result before using it.
   * Any other value is wrapped with false as the second constructor argument, unlike
   * GetMileageLimit, which passes true.
   */
  public static RoadHandle StartRoadDesign() {
    long cPtr = southRoadLibJNI.StartRoadDesign();
    return (cPtr == 0) ? null : new RoadHandle(cPtr, false);
  }

  /**
   * Nothing in this method clears or marks the Java wrapper, so the caller must not reuse the
   * handle after ending the design.
   */
  public static void EndRoadDesign(RoadHandle handle) {
    southRoadLibJNI.EndRoadDesign(RoadHandle.getCPtr(handle), handle);
  }

  /**
   * Sets mileage and the x, y start point in one call and reports success. SetStartMileage below
   * changes only the mileage and returns nothing.
   */
  public static boolean SetStartInformation(RoadHandle handle, double mileage, double x, double y) {
    return southRoadLibJNI.SetStartInformation(RoadHandle.getCPtr(handle), handle, mileage, x, y);
  }

  public static void SetStartMileage(RoadHandle handle, double mileage) {
    southRoadLibJNI.SetStartMileage(RoadHandle.getCPtr(handle), handle, mileage);
  }

  public static void SetMileageInterval(RoadHandle handle, double interval) {
    southRoadLibJNI.SetMileageInterval(RoadHandle.getCPtr(handle), handle, interval);
  }

  /**
   * type.swigValue() is evaluated in Java before the native call, so a null enum throws
   * NullPointerException here. The same holds for every enum parameter in this class.
   */
  public static void SetMakeStakeType(RoadHandle handle, MakeStakeType type) {
    southRoadLibJNI.SetMakeStakeType(RoadHandle.getCPtr(handle), handle, type.swigValue());
  }

  /**
   * Yields two outputs: the stake type, rebuilt from the native integer by swigToEnum, and
   * whatever native code stores in outValue.
   */
  public static MakeStakeType GetMakeStakeInfo(RoadHandle handle, double[] outValue) {
    return MakeStakeType.swigToEnum(southRoadLibJNI.GetMakeStakeInfo(RoadHandle.getCPtr(handle), handle, outValue));
  }

  /**
   * Pairs with GetRoadDesignMode: the mode goes down as mode.swigValue() and comes back as an
   * integer mapped through DesignMode.swigToEnum.
   */
  public static void SetRoadDesignMode(RoadHandle handle, DesignMode mode) {
    southRoadLibJNI.SetRoadDesignMode(RoadHandle.getCPtr(handle), handle, mode.swigValue());
  }

  public static DesignMode GetRoadDesignMode(RoadHandle handle) {
    return DesignMode.swigToEnum(southRoadLibJNI.GetRoadDesignMode(RoadHandle.getCPtr(handle), handle));
  }

  /**
   * The count bounds the index used by GetIntersection, SetIntersection and DeleteIntersection.
   * The Java layer checks no index, so any range check happens on the native side and shows up as
   * a false return.
   */
  public static int GetIntersectionCount(RoadHandle handle) {
    return southRoadLibJNI.GetIntersectionCount(RoadHandle.getCPtr(handle), handle);
  }

  /**
   * The Intersection is passed both as its raw pointer and as the object. As a live argument, the
   * object stays reachable for the whole native call that reads through the pointer.
   */
  public static boolean AddIntersection(RoadHandle handle, Intersection value, int iIntersectionType) {
    return southRoadLibJNI.AddIntersection(RoadHandle.getCPtr(handle), handle, Intersection.getCPtr(value), value, iIntersectionType);
  }

  /**
   * Same arguments as AddIntersection but a separate native entry point; pick by which entry the
   * caller needs, since the Java side treats them identically.
   */
  public static boolean AddIntersectionList(RoadHandle handle, Intersection value, int iIntersectionType) {
    return southRoadLibJNI.AddIntersectionList(RoadHandle.getCPtr(handle), handle, Intersection.getCPtr(value), value, iIntersectionType);
  }

  public static boolean DeleteIntersection(RoadHandle handle, int index) {
    return southRoadLibJNI.DeleteIntersection(RoadHandle.getCPtr(handle), handle, index);
  }

  /**
   * The caller supplies an existing Intersection as the destination, and no new Intersection is
   * created here. The result is written through its pointer and the boolean tells whether index
   * was accepted.
   */
  public static boolean GetIntersection(RoadHandle handle, int index, Intersection value) {
    return southRoadLibJNI.GetIntersection(RoadHandle.getCPtr(handle), handle, index, Intersection.getCPtr(value), value);
  }

  public static boolean SetIntersection(RoadHandle handle, int index, Intersection value) {
    return southRoadLibJNI.SetIntersection(RoadHandle.getCPtr(handle), handle, index, Intersection.getCPtr(value), value);
  }

  /**
   * Void, so its effect is visible only through later reads of the road's intersections or
   * mileage.
   */
  public static void SwitchBack(RoadHandle handle, int szBackType, double mileIn, int iIndex) {
    southRoadLibJNI.SwitchBack(RoadHandle.getCPtr(handle), handle, szBackType, mileIn, iIndex);
  }

  /**
   * Three input intersections (previous, current, next) and two destination intersections each
   * travel as pointer plus object, followed by the outData array. The double result is returned
   * separately from those outputs.
   */
  public static double SwitchBack1(RoadHandle handle, Intersection PrevIntersection, Intersection CurrentIntersection, Intersection NextIntersection, double mileIn, int iIndex, Intersection returnPreIntersection, Intersection returnCurIntersection, int[] outData) {
    return southRoadLibJNI.SwitchBack1(RoadHandle.getCPtr(handle), handle, Intersection.getCPtr(PrevIntersection), PrevIntersection, Intersection.getCPtr(CurrentIntersection), CurrentIntersection, Intersection.getCPtr(NextIntersection), NextIntersection, mileIn, iIndex, Intersection.getCPtr(returnPreIntersection), returnPreIntersection, Intersection.getCPtr(returnCurIntersection), returnCurIntersection, outData);
  }

  /**
   * All eleven numeric arguments are forwarded unchanged with the handle; the boolean reports
   * success.
   */
  public static boolean OvalCurve(RoadHandle handle, int end, double A, double B, double C, double D, double E, double F, double N, double Low, double High) {
    return southRoadLibJNI.OvalCurve(RoadHandle.getCPtr(handle), handle, end, A, B, C, D, E, F, N, Low, High);
  }

  /**
   * The three neighbouring intersections and the OvalCurve1Param go in, two intersections come
   * back through returnPreIntersection and returnNextIntersection, and the two booleans are
   * forwarded as given.
   */
  public static boolean OvalCurve11(RoadHandle handle, Intersection PrevIntersection, Intersection CurrentIntersection, Intersection NextIntersection, OvalCurve1Param param, Intersection returnPreIntersection, Intersection returnNextIntersection, boolean bCalcStartEase, boolean bCalcEndEase) {
    return southRoadLibJNI.OvalCurve11(RoadHandle.getCPtr(handle), handle, Intersection.getCPtr(PrevIntersection), PrevIntersection, Intersection.getCPtr(CurrentIntersection), CurrentIntersection, Intersection.getCPtr(NextIntersection), NextIntersection, OvalCurve1Param.getCPtr(param), param, Intersection.getCPtr(returnPreIntersection), returnPreIntersection, Intersection.getCPtr(returnNextIntersection), returnNextIntersection, bCalcStartEase, bCalcEndEase);
  }

  /**
   * Returns a value computed from two radii, two a values, the bGent flag and a lane count;
   * nothing is stored through this wrapper.
   */
  public static double CalcEaseParam(RoadHandle handle, double R1, double R2, double a1, double a2, boolean bGent, int iLaneCount) {
    return southRoadLibJNI.CalcEaseParam(RoadHandle.getCPtr(handle), handle, R1, R2, a1, a2, bGent, iLaneCount);
  }

  /**
   * Tunnel parameters form an indexed list on the road. Adding takes a type code, deleting takes a
   * location, and reading takes an index below GetTunnelParamCount.
   */
  public static boolean AddTunnelParam(RoadHandle handle, int nType, TunnelParam param) {
    return southRoadLibJNI.AddTunnelParam(RoadHandle.getCPtr(handle), handle, nType, TunnelParam.getCPtr(param), param);
  }

  public static boolean DelTunnelParam(RoadHandle handle, int nLoc) {
    return southRoadLibJNI.DelTunnelParam(RoadHandle.getCPtr(handle), handle, nLoc);
  }

  public static boolean GetTunnelParam(RoadHandle handle, int nIndex, TunnelParam param) {
    return southRoadLibJNI.GetTunnelParam(RoadHandle.getCPtr(handle), handle, nIndex, TunnelParam.getCPtr(param), param);
  }

  public static int GetTunnelParamCount(RoadHandle handle) {
    return southRoadLibJNI.GetTunnelParamCount(RoadHandle.getCPtr(handle), handle);
  }

  public static boolean GetTunnelTransformResult(RoadHandle handle, int nIndex, TunnelParam param, double dSliceMile, double dSrcX, double dSrcY, double dOutX, double dOutY) {
    return southRoadLibJNI.GetTunnelTransformResult(RoadHandle.getCPtr(handle), handle, nIndex, TunnelParam.getCPtr(param), param, dSliceMile, dSrcX, dSrcY, dOutX, dOutY);
  }

  /**
   * Elements follow the same count, add, list-add, delete, get and set pattern as intersections,
   * addressed by int index with an int type code on the add side.
   */
  public static int GetElementCount(RoadHandle handle) {
    return southRoadLibJNI.GetElementCount(RoadHandle.getCPtr(handle), handle);
  }

  public static boolean AddElement(RoadHandle handle, Element value, int iType) {
    return southRoadLibJNI.AddElement(RoadHandle.getCPtr(handle), handle, Element.getCPtr(value), value, iType);
  }

  public static boolean AddElementList(RoadHandle handle, Element value, int iType) {
    return southRoadLibJNI.AddElementList(RoadHandle.getCPtr(handle), handle, Element.getCPtr(value), value, iType);
  }

  public static boolean DeleteElement(RoadHandle handle, int index) {
    return southRoadLibJNI.DeleteElement(RoadHandle.getCPtr(handle), handle, index);
  }

  /**
   * Fills the caller's Element through its pointer; a false return means the native side rejected
   * the index.
   */
  public static boolean GetElement(RoadHandle handle, int index, Element value) {
    return southRoadLibJNI.GetElement(RoadHandle.getCPtr(handle), handle, index, Element.getCPtr(value), value);
  }

  public static boolean SetElement(RoadHandle handle, int index, Element value) {
    return southRoadLibJNI.SetElement(RoadHandle.getCPtr(handle), handle, index, Element.getCPtr(value), value);
  }

  /**
   * Coordinates repeat the element pattern with their own type code, iCoordinateType.
   */
  public static int GetCoordinateCount(RoadHandle handle) {
    return southRoadLibJNI.GetCoordinateCount(RoadHandle.getCPtr(handle), handle);
  }

  public static boolean AddCoordinate(RoadHandle handle, Coordinate value, int iCoordinateType) {
    return southRoadLibJNI.AddCoordinate(RoadHandle.getCPtr(handle), handle, Coordinate.getCPtr(value), value, iCoordinateType);
  }

  public static boolean AddCoordinateList(RoadHandle handle, Coordinate value, int iCoordinateType) {
    return southRoadLibJNI.AddCoordinateList(RoadHandle.getCPtr(handle), handle, Coordinate.getCPtr(value), value, iCoordinateType);
  }

  public static boolean DeleteCoordinate(RoadHandle handle, int index) {
    return southRoadLibJNI.DeleteCoordinate(RoadHandle.getCPtr(handle), handle, index);
  }

  public static boolean GetCoordinate(RoadHandle handle, int index, Coordinate value) {
    return southRoadLibJNI.GetCoordinate(RoadHandle.getCPtr(handle), handle, index, Coordinate.getCPtr(value), value);
  }

  public static boolean SetCoordinate(RoadHandle handle, int index, Coordinate value) {
    return southRoadLibJNI.SetCoordinate(RoadHandle.getCPtr(handle), handle, index, Coordinate.getCPtr(value), value);
  }

  /**
   * The road handle only exposes stake coordinates for reading. Stakes that can be edited live on
   * a SettingOutHandle through AddStake and SetStake further down.
   */
  public static int GetStakeCoordinateCount(RoadHandle handle) {
    return southRoadLibJNI.GetStakeCoordinateCount(RoadHandle.getCPtr(handle), handle);
  }

  public static boolean GetStakeCoordinate(RoadHandle handle, int index, StakeCoordinate value) {
    return southRoadLibJNI.GetStakeCoordinate(RoadHandle.getCPtr(handle), handle, index, StakeCoordinate.getCPtr(value), value);
  }

  public static int GetBrokenChainCount(RoadHandle handle) {
    return southRoadLibJNI.GetBrokenChainCount(RoadHandle.getCPtr(handle), handle);
  }

  /**
   * Takes no type code, unlike AddBrokenChainList, which adds the iBroken integer.
   */
  public static boolean AddBrokenChain(RoadHandle handle, BrokenChain value) {
    return southRoadLibJNI.AddBrokenChain(RoadHandle.getCPtr(handle), handle, BrokenChain.getCPtr(value), value);
  }

  public static boolean AddBrokenChainList(RoadHandle handle, BrokenChain value, int iBroken) {
    return southRoadLibJNI.AddBrokenChainList(RoadHandle.getCPtr(handle), handle, BrokenChain.getCPtr(value), value, iBroken);
  }

  public static boolean DeleteBrokenChain(RoadHandle handle, int index) {
    return southRoadLibJNI.DeleteBrokenChain(RoadHandle.getCPtr(handle), handle, index);
  }

  public static boolean GetBrokenChain(RoadHandle handle, int index, BrokenChain value) {
    return southRoadLibJNI.GetBrokenChain(RoadHandle.getCPtr(handle), handle, index, BrokenChain.getCPtr(value), value);
  }

  public static boolean SetBrokenChain(RoadHandle handle, int index, BrokenChain value) {
    return southRoadLibJNI.SetBrokenChain(RoadHandle.getCPtr(handle), handle, index, BrokenChain.getCPtr(value), value);
  }

  public static int GetVerticalCurveCount(RoadHandle handle) {
    return southRoadLibJNI.GetVerticalCurveCount(RoadHandle.getCPtr(handle), handle);
  }

  public static boolean AddVerticalCurve(RoadHandle handle, VerticalCurve value) {
    return southRoadLibJNI.AddVerticalCurve(RoadHandle.getCPtr(handle), handle, VerticalCurve.getCPtr(value), value);
  }

  /**
   * The extra integer is also named iBroken here and is forwarded unchanged, as in
   * AddBrokenChainList.
   */
  public static boolean AddVerticalCurveList(RoadHandle handle, VerticalCurve value, int iBroken) {
    return southRoadLibJNI.AddVerticalCurveList(RoadHandle.getCPtr(handle), handle, VerticalCurve.getCPtr(value), value, iBroken);
  }

  public static boolean DeleteVerticalCurve(RoadHandle handle, int index) {
    return southRoadLibJNI.DeleteVerticalCurve(RoadHandle.getCPtr(handle), handle, index);
  }

  public static boolean GetVerticalCurve(RoadHandle handle, int index, VerticalCurve value) {
    return southRoadLibJNI.GetVerticalCurve(RoadHandle.getCPtr(handle), handle, index, VerticalCurve.getCPtr(value), value);
  }

  public static boolean SetVerticalCurve(RoadHandle handle, int index, VerticalCurve value) {
    return southRoadLibJNI.SetVerticalCurve(RoadHandle.getCPtr(handle), handle, index, VerticalCurve.getCPtr(value), value);
  }

  /**
   * Writes a mileage into newMile for the intersection at iIndexOfIntersection, and the boolean
   * reports whether it succeeded.
   */
  public static boolean GetSrcMileage(RoadHandle handle, double[] newMile, int iIndexOfIntersection) {
    return southRoadLibJNI.GetSrcMileage(RoadHandle.getCPtr(handle), handle, newMile, iIndexOfIntersection);
  }

  /**
   * Void: a refresh step on the native side that gives no result to check.
   */
  public static void UpdateData(RoadHandle handle) {
    southRoadLibJNI.UpdateData(RoadHandle.getCPtr(handle), handle);
  }

  /**
   * The only design step with a status: the native integer is mapped to RoadError, and callers
   * branch on that value rather than on a boolean.
   */
  public static RoadError DesignRoad(RoadHandle handle) {
    return RoadError.swigToEnum(southRoadLibJNI.DesignRoad(RoadHandle.getCPtr(handle), handle));
  }

  /**
   * Forward query from mileage, offset and height to a position and azimuth. The three outputs
   * arrive in cdX, cdY and cdAzi, and nIndex is forwarded unchanged.
   */
  public static boolean GetPositionAndAzimuth(RoadHandle handle, double dMile, double dOffset, double Height, double[] cdX, double[] cdY, double[] cdAzi, int nIndex) {
    return southRoadLibJNI.GetPositionAndAzimuth(RoadHandle.getCPtr(handle), handle, dMile, dOffset, Height, cdX, cdY, cdAzi, nIndex);
  }

  /**
   * Inverse of GetPositionAndAzimuth: a point X, Y is mapped to mileage and offset, and nIsLeft
   * returns a side flag as an int array.
   */
  public static boolean GetMileageAndOffset(RoadHandle handle, double X, double Y, double[] cdMileage, double[] cdOffset, int[] nIsLeft) {
    return southRoadLibJNI.GetMileageAndOffset(RoadHandle.getCPtr(handle), handle, X, Y, cdMileage, cdOffset, nIsLeft);
  }

  /**
   * Same inverse query, with a start mileage, side, offset and direction passed in as limits. The
   * side flag goes in as the plain int nIsLeft and comes back separately in the nIsLeftRoad array.
   */
  public static boolean GetMileAndOffsetInLim(RoadHandle handle, double X, double Y, double dStartMile, int nIsLeft, double dOffs, int nDirection, double[] cdMileage, double[] cdOffset, int[] nIsLeftRoad) {
    return southRoadLibJNI.GetMileAndOffsetInLim(RoadHandle.getCPtr(handle), handle, X, Y, dStartMile, nIsLeft, dOffs, nDirection, cdMileage, cdOffset, nIsLeftRoad);
  }

  /**
   * Center, Middle and Drift plus a structure type go in, and HeightArray receives the results.
   */
  public static boolean GetHeight(RoadHandle handle, double Center, double Middle, double Drift, double[] HeightArray, int nStructType) {
    return southRoadLibJNI.GetHeight(RoadHandle.getCPtr(handle), handle, Center, Middle, Drift, HeightArray, nStructType);
  }

  /**
   * Returns a mileage as the double result while also passing pData through for native code to
   * use.
   */
  public static double GetRoadMileage(RoadHandle handle, double[] pData) {
    return southRoadLibJNI.GetRoadMileage(RoadHandle.getCPtr(handle), handle, pData);
  }

  /**
   * Standard-section methods keep one plate list per SectionDirection value. The direction passed
   * here picks which list is counted.
   */
  public static int GetStandardSectionPlateCount(RoadHandle handle, SectionDirection bSecondSlip) {
    return southRoadLibJNI.GetStandardSectionPlateCount(RoadHandle.getCPtr(handle), handle, bSecondSlip.swigValue());
  }

  public static boolean AddStandardSectionPlate(RoadHandle handle, Plate value, SectionDirection iSecondSlip, int iTSection) {
    return southRoadLibJNI.AddStandardSectionPlate(RoadHandle.getCPtr(handle), handle, Plate.getCPtr(value), value, iSecondSlip.swigValue(), iTSection);
  }

  /**
   * The argument order differs from AddStandardSectionPlate: here iSecondSlip is a plain int and
   * the SectionDirection is bEnd, which is sent in the last native slot.
   */
  public static boolean AddStandardSectionPlateList(RoadHandle handle, Plate value, int iSecondSlip, SectionDirection bEnd) {
    return southRoadLibJNI.AddStandardSectionPlateList(RoadHandle.getCPtr(handle), handle, Plate.getCPtr(value), value, iSecondSlip, bEnd.swigValue());
  }

  public static boolean DeleteStandardSectionPlate(RoadHandle handle, SectionDirection iSecondSlip, int index) {
    return southRoadLibJNI.DeleteStandardSectionPlate(RoadHandle.getCPtr(handle), handle, iSecondSlip.swigValue(), index);
  }

  public static boolean GetStandardSectionPlate(RoadHandle handle, SectionDirection iSecondSlip, int index, Plate value) {
    return southRoadLibJNI.GetStandardSectionPlate(RoadHandle.getCPtr(handle), handle, iSecondSlip.swigValue(), index, Plate.getCPtr(value), value);
  }

  public static boolean SetStandardSectionPlate(RoadHandle handle, SectionDirection iSecondSlip, int index, Plate value) {
    return southRoadLibJNI.SetStandardSectionPlate(RoadHandle.getCPtr(handle), handle, iSecondSlip.swigValue(), index, Plate.getCPtr(value), value);
  }

  /**
   * Fills the caller's VectorPlate with a whole section for one direction instead of reading
   * plates one index at a time.
   */
  public static boolean GetStandardSection(RoadHandle handle, SectionDirection iSecondSlip, VectorPlate value) {
    return southRoadLibJNI.GetStandardSection(RoadHandle.getCPtr(handle), handle, iSecondSlip.swigValue(), VectorPlate.getCPtr(value), value);
  }

  public static int GetIntersectionIndex(RoadHandle handle) {
    return southRoadLibJNI.GetIntersectionIndex(RoadHandle.getCPtr(handle), handle);
  }

  /**
   * Change sections are grouped by both a SectionDirection and a ChangeSectionMark. Counts,
   * indexes and deletes only match when the same pair is used throughout.
   */
  public static int GetChangeSectionCount(RoadHandle handle, SectionDirection iSecondSlip, ChangeSectionMark bEnd) {
    return southRoadLibJNI.GetChangeSectionCount(RoadHandle.getCPtr(handle), handle, iSecondSlip.swigValue(), bEnd.swigValue());
  }

  /**
   * The values come from a VectorDouble; iArrayIndex is forwarded unchanged with the mileage.
   */
  public static boolean AddChangeSection(RoadHandle handle, double mile, SectionDirection iSecondSlip, ChangeSectionMark bEnd, VectorDouble value, int iArrayIndex) {
    return southRoadLibJNI.AddChangeSection(RoadHandle.getCPtr(handle), handle, mile, iSecondSlip.swigValue(), bEnd.swigValue(), VectorDouble.getCPtr(value), value, iArrayIndex);
  }

  /**
   * Unlike AddChangeSection, values arrive as a raw double pointer with a start index and count,
   * and only the pointer is sent down, not a wrapper object.
   */
  public static boolean AddChangeSectionList(RoadHandle handle, double mile, SectionDirection iSecondSlip, ChangeSectionMark bEnd, SWIGTYPE_p_double value, int iChangeIndex, int iChangeCount, int iArrayIndex) {
    return southRoadLibJNI.AddChangeSectionList(RoadHandle.getCPtr(handle), handle, mile, iSecondSlip.swigValue(), bEnd.swigValue(), SWIGTYPE_p_double.getCPtr(value), iChangeIndex, iChangeCount, iArrayIndex);
  }

  public static boolean DeleteChangeSection(RoadHandle handle, SectionDirection iSecondSlip, ChangeSectionMark bEnd, int iChangeSection) {
    return southRoadLibJNI.DeleteChangeSection(RoadHandle.getCPtr(handle), handle, iSecondSlip.swigValue(), bEnd.swigValue(), iChangeSection);
  }

  /**
   * Outputs are split across three places: mile[0]-style array for the mileage, the caller's
   * VectorDouble for values, and the iArrayIndex array.
   */
  public static boolean GetChangeSection(RoadHandle handle, SectionDirection iSecondSlip, ChangeSectionMark bEnd, int iChangeSection, double[] mile, VectorDouble value, int[] iArrayIndex) {
    return southRoadLibJNI.GetChangeSection(RoadHandle.getCPtr(handle), handle, iSecondSlip.swigValue(), bEnd.swigValue(), iChangeSection, mile, VectorDouble.getCPtr(value), value, iArrayIndex);
  }

  public static boolean SetChangeSection(RoadHandle handle, SectionDirection iSecondSlip, ChangeSectionMark bEnd, int iChangeSection, double mile, VectorDouble value, int iArrayIndex) {
    return southRoadLibJNI.SetChangeSection(RoadHandle.getCPtr(handle), handle, iSecondSlip.swigValue(), bEnd.swigValue(), iChangeSection, mile, VectorDouble.getCPtr(value), value, iArrayIndex);
  }

  public static boolean GetChangeSectionType(RoadHandle handle, SectionDirection iSecondSlip, ChangeSectionMark bEnd, int iChangeSection, SWIGTYPE_p_int iArrayIndex) {
    return southRoadLibJNI.GetChangeSectionType(RoadHandle.getCPtr(handle), handle, iSecondSlip.swigValue(), bEnd.swigValue(), iChangeSection, SWIGTYPE_p_int.getCPtr(iArrayIndex));
  }

  public static boolean SetChangeSectionType(RoadHandle handle, SectionDirection iSecondSlip, ChangeSectionMark bEnd, int iChangeSection, int iArrayIndex) {
    return southRoadLibJNI.SetChangeSectionType(RoadHandle.getCPtr(handle), handle, iSecondSlip.swigValue(), bEnd.swigValue(), iChangeSection, iArrayIndex);
  }

  /**
   * Side slopes are grouped by a SectionDirection and a SideSlopeMark, in the same way that change
   * sections are grouped by their pair.
   */
  public static int GetSideSlopeCount(RoadHandle handle, SectionDirection iSecondSlip, SideSlopeMark bEnd) {
    return southRoadLibJNI.GetSideSlopeCount(RoadHandle.getCPtr(handle), handle, iSecondSlip.swigValue(), bEnd.swigValue());
  }

  public static boolean AddSideSlope(RoadHandle handle, double dStartMile, SectionDirection bOutput, SideSlopeMark iExpend, SideSlope value, int index) {
    return southRoadLibJNI.AddSideSlope(RoadHandle.getCPtr(handle), handle, dStartMile, bOutput.swigValue(), iExpend.swigValue(), SideSlope.getCPtr(value), value, index);
  }

  public static boolean DeleteSideSlope(RoadHandle handle, SectionDirection bOutput, SideSlopeMark iExpend, int index) {
    return southRoadLibJNI.DeleteSideSlope(RoadHandle.getCPtr(handle), handle, bOutput.swigValue(), iExpend.swigValue(), index);
  }

  /**
   * The start mileage and type come back through the one-element-style arrays, while the slope
   * itself is written into the caller's SideSlope.
   */
  public static boolean GetSideSlope(RoadHandle handle, SectionDirection bOutput, SideSlopeMark iExpend, int index, double[] dStartMile, SideSlope value, int[] type) {
    return southRoadLibJNI.GetSideSlope(RoadHandle.getCPtr(handle), handle, bOutput.swigValue(), iExpend.swigValue(), index, dStartMile, SideSlope.getCPtr(value), value, type);
  }

  /**
   * Mirror of GetSideSlope, with the start mileage and type passed as plain values instead of
   * arrays.
   */
  public static boolean SetSideSlope(RoadHandle handle, SectionDirection bOutput, SideSlopeMark iExpend, int index, double dStartMile, SideSlope value, int type) {
    return southRoadLibJNI.SetSideSlope(RoadHandle.getCPtr(handle), handle, bOutput.swigValue(), iExpend.swigValue(), index, dStartMile, SideSlope.getCPtr(value), value, type);
  }

  /**
   * Attaches a mileage, array index and point index to the side slope at index within the chosen
   * direction and mark.
   */
  public static boolean SetMoudleIndex(RoadHandle handle, SectionDirection bOutput, SideSlopeMark iExpend, int index, double mile, int iArrayIndex, int iPointIndex) {
    return southRoadLibJNI.SetMoudleIndex(RoadHandle.getCPtr(handle), handle, bOutput.swigValue(), iExpend.swigValue(), index, mile, iArrayIndex, iPointIndex);
  }

  /**
   * Collects the section at dObjMile into the caller's VectorPlate. GetRoadSideNoHeight takes
   * exactly the same arguments through a separate native entry.
   */
  public static boolean GetRoadSide(RoadHandle handle, double dObjMile, int lLeftSide, VectorPlate value, int bFitRoad) {
    return southRoadLibJNI.GetRoadSide(RoadHandle.getCPtr(handle), handle, dObjMile, lLeftSide, VectorPlate.getCPtr(value), value, bFitRoad);
  }

  public static boolean GetRoadSideNoHeight(RoadHandle handle, double dObjMile, int lLeftSide, VectorPlate value, int bFitRoad) {
    return southRoadLibJNI.GetRoadSideNoHeight(RoadHandle.getCPtr(handle), handle, dObjMile, lLeftSide, VectorPlate.getCPtr(value), value, bFitRoad);
  }

  /**
   * Bridge piers are added and read by slip direction with a BridgePier value, but deleted by the
   * location lLoc, so the two kinds of address are not interchangeable.
   */
  public static boolean AddBridgePier(RoadHandle handle, int iSlipDirection, BridgePier value) {
    return southRoadLibJNI.AddBridgePier(RoadHandle.getCPtr(handle), handle, iSlipDirection, BridgePier.getCPtr(value), value);
  }

  public static boolean DelBridgePier(RoadHandle handle, int lLoc) {
    return southRoadLibJNI.DelBridgePier(RoadHandle.getCPtr(handle), handle, lLoc);
  }

  public static int GetBridgePierCount(RoadHandle handle) {
    return southRoadLibJNI.GetBridgePierCount(RoadHandle.getCPtr(handle), handle);
  }

  public static boolean SetBridgePier(RoadHandle handle, int iSlipDirection, BridgePier value) {
    return southRoadLibJNI.SetBridgePier(RoadHandle.getCPtr(handle), handle, iSlipDirection, BridgePier.getCPtr(value), value);
  }

  public static boolean GetBridgePier(RoadHandle handle, int iSlipDirection, BridgePier value) {
    return southRoadLibJNI.GetBridgePier(RoadHandle.getCPtr(handle), handle, iSlipDirection, BridgePier.getCPtr(value), value);
  }

  /**
   * Pier modules are addressed by iBridgeIndex, and points inside a module by the module index
   * plus a sequence or object number.
   */
  public static boolean AddBridgePierMoudle(RoadHandle handle, int iBridgeIndex) {
    return southRoadLibJNI.AddBridgePierMoudle(RoadHandle.getCPtr(handle), handle, iBridgeIndex);
  }

  public static boolean DelBridgePierMoudle(RoadHandle handle, int iBridgeIndex) {
    return southRoadLibJNI.DelBridgePierMoudle(RoadHandle.getCPtr(handle), handle, iBridgeIndex);
  }

  public static int GetBridgePierMoudleCount(RoadHandle handle) {
    return southRoadLibJNI.GetBridgePierMoudleCount(RoadHandle.getCPtr(handle), handle);
  }

  /**
   * Names are set from a Java String but read back into a RoadMoudleName object, so getting and
   * setting use different types.
   */
  public static boolean SetBridgePierMoudleName(RoadHandle handle, int iBridgeIndex, String value) {
    return southRoadLibJNI.SetBridgePierMoudleName(RoadHandle.getCPtr(handle), handle, iBridgeIndex, value);
  }

  public static boolean GetBridgePierMoudleName(RoadHandle handle, int iBridgeIndex, RoadMoudleName value) {
    return southRoadLibJNI.GetBridgePierMoudleName(RoadHandle.getCPtr(handle), handle, iBridgeIndex, RoadMoudleName.getCPtr(value), value);
  }

  /**
   * Argument order differs from AddBridgePierMoudlePointList: here iInsertSeq comes before the
   * value, and in the list variant it comes after.
   */
  public static boolean AddBridgePierMoudlePoint(RoadHandle handle, int iIndex, int iInsertSeq, BridgeBase value) {
    return southRoadLibJNI.AddBridgePierMoudlePoint(RoadHandle.getCPtr(handle), handle, iIndex, iInsertSeq, BridgeBase.getCPtr(value), value);
  }

  public static boolean AddBridgePierMoudlePointList(RoadHandle handle, int iIndex, BridgeBase value, int iInsertSeq) {
    return southRoadLibJNI.AddBridgePierMoudlePointList(RoadHandle.getCPtr(handle), handle, iIndex, BridgeBase.getCPtr(value), value, iInsertSeq);
  }

  public static boolean DelBridgePierMoudlePoint(RoadHandle handle, int iIndex, int DelSeq) {
    return southRoadLibJNI.DelBridgePierMoudlePoint(RoadHandle.getCPtr(handle), handle, iIndex, DelSeq);
  }

  public static int GetBridgePierMoudlePointCount(RoadHandle handle, int iIndex) {
    return southRoadLibJNI.GetBridgePierMoudlePointCount(RoadHandle.getCPtr(handle), handle, iIndex);
  }

  public static boolean SetBridgePierMoudlePoint(RoadHandle handle, int iIndex, int iObj, BridgeBase value) {
    return southRoadLibJNI.SetBridgePierMoudlePoint(RoadHandle.getCPtr(handle), handle, iIndex, iObj, BridgeBase.getCPtr(value), value);
  }

  public static boolean GetBridgePierMoudlePoint(RoadHandle handle, int iIndex, int iObj, BridgeBase value) {
    return southRoadLibJNI.GetBridgePierMoudlePoint(RoadHandle.getCPtr(handle), handle, iIndex, iObj, BridgeBase.getCPtr(value), value);
  }

  /**
   * Reads the result form of a module point into the caller's BridgeBase. It is kept separate from
   * GetBridgePierMoudlePoint, which reads the stored input.
   */
  public static boolean GetBridgePierMoudlePointResult(RoadHandle handle, int iIndex, int iObj, BridgeBase value) {
    return southRoadLibJNI.GetBridgePierMoudlePointResult(RoadHandle.getCPtr(handle), handle, iIndex, iObj, BridgeBase.getCPtr(value), value);
  }

  /**
   * The slope is stored as four scalars per serial and direction. GetBridgeSlop returns the same
   * four through arrays.
   */
  public static boolean SetBridgeSlop(RoadHandle handle, int iSerial, SectionDirection inputDirection, double w, double h1, double h2, double incline) {
    return southRoadLibJNI.SetBridgeSlop(RoadHandle.getCPtr(handle), handle, iSerial, inputDirection.swigValue(), w, h1, h2, incline);
  }

  public static boolean GetBridgeSlop(RoadHandle handle, int iSerial, SectionDirection inputDirection, double[] w, double[] h1, double[] h2, double[] incline) {
    return southRoadLibJNI.GetBridgeSlop(RoadHandle.getCPtr(handle), handle, iSerial, inputDirection.swigValue(), w, h1, h2, incline);
  }

  public static boolean GetBridgeSlopePoint(RoadHandle handle, int iSerial, int iPointIndex, SectionDirection inputDirection, int inputObj, BridgePoint value) {
    return southRoadLibJNI.GetBridgeSlopePoint(RoadHandle.getCPtr(handle), handle, iSerial, iPointIndex, inputDirection.swigValue(), inputObj, BridgePoint.getCPtr(value), value);
  }

  /**
   * Slope data is a further indexed list under each iSerial and side. Counts come from
   * GetBridgeSlopDataCount with the same serial and direction.
   */
  public static boolean AddBridgeSlopData(RoadHandle handle, int iSerial, int iDataIndex, SectionDirection bRight, BridgeSlopData value) {
    return southRoadLibJNI.AddBridgeSlopData(RoadHandle.getCPtr(handle), handle, iSerial, iDataIndex, bRight.swigValue(), BridgeSlopData.getCPtr(value), value);
  }

  public static boolean GetBridgeSlopData(RoadHandle handle, int iSerial, int iDataIndex, SectionDirection bRight, BridgeSlopData value) {
    return southRoadLibJNI.GetBridgeSlopData(RoadHandle.getCPtr(handle), handle, iSerial, iDataIndex, bRight.swigValue(), BridgeSlopData.getCPtr(value), value);
  }

  public static int GetBridgeSlopDataCount(RoadHandle handle, int iSerial, SectionDirection bRight) {
    return southRoadLibJNI.GetBridgeSlopDataCount(RoadHandle.getCPtr(handle), handle, iSerial, bRight.swigValue());
  }

  public static boolean DelBridgeSlopData(RoadHandle handle, int iSerial, int iDataIndex, SectionDirection iRight) {
    return southRoadLibJNI.DelBridgeSlopData(RoadHandle.getCPtr(handle), handle, iSerial, iDataIndex, iRight.swigValue());
  }

  public static boolean SetBridgeSlopData(RoadHandle handle, int iSerial, int iDataIndex, SectionDirection bRight, BridgeSlopData value) {
    return southRoadLibJNI.SetBridgeSlopData(RoadHandle.getCPtr(handle), handle, iSerial, iDataIndex, bRight.swigValue(), BridgeSlopData.getCPtr(value), value);
  }

  /**
   * Culverts use the BridgePier and BridgeBase types and repeat the bridge-pier API call for call,
   * including add, set and get by slip direction and delete by location.
   */
  public static boolean AddCulvert(RoadHandle handle, int iSlipDirection, BridgePier value) {
    return southRoadLibJNI.AddCulvert(RoadHandle.getCPtr(handle), handle, iSlipDirection, BridgePier.getCPtr(value), value);
  }

  public static boolean SetCulvert(RoadHandle handle, int iSlipDirection, BridgePier value) {
    return southRoadLibJNI.SetCulvert(RoadHandle.getCPtr(handle), handle, iSlipDirection, BridgePier.getCPtr(value), value);
  }

  public static boolean DelCulvert(RoadHandle handle, int lLoc) {
    return southRoadLibJNI.DelCulvert(RoadHandle.getCPtr(handle), handle, lLoc);
  }

  public static boolean GetCulvert(RoadHandle handle, int iSlipDirection, BridgePier value) {
    return southRoadLibJNI.GetCulvert(RoadHandle.getCPtr(handle), handle, iSlipDirection, BridgePier.getCPtr(value), value);
  }

  public static int GetCulvertCount(RoadHandle handle) {
    return southRoadLibJNI.GetCulvertCount(RoadHandle.getCPtr(handle), handle);
  }

  public static boolean AddCulvertMoudle(RoadHandle handle, int iBridgeIndex) {
    return southRoadLibJNI.AddCulvertMoudle(RoadHandle.getCPtr(handle), handle, iBridgeIndex);
  }

  public static boolean DelCulvertMoudle(RoadHandle handle, int iBridgeIndex) {
    return southRoadLibJNI.DelCulvertMoudle(RoadHandle.getCPtr(handle), handle, iBridgeIndex);
  }

  public static int GetCulvertMoudleCount(RoadHandle handle) {
    return southRoadLibJNI.GetCulvertMoudleCount(RoadHandle.getCPtr(handle), handle);
  }

  public static boolean SetCulvertMoudleName(RoadHandle handle, int iBridgeIndex, String value) {
    return southRoadLibJNI.SetCulvertMoudleName(RoadHandle.getCPtr(handle), handle, iBridgeIndex, value);
  }

  public static boolean GetCulvertMoudleName(RoadHandle handle, int iBridgeIndex, RoadMoudleName value) {
    return southRoadLibJNI.GetCulvertMoudleName(RoadHandle.getCPtr(handle), handle, iBridgeIndex, RoadMoudleName.getCPtr(value), value);
  }

  public static boolean AddCulvertMoudlePoint(RoadHandle handle, int iIndex, int iInsertSeq, BridgeBase value) {
    return southRoadLibJNI.AddCulvertMoudlePoint(RoadHandle.getCPtr(handle), handle, iIndex, iInsertSeq, BridgeBase.getCPtr(value), value);
  }

  public static boolean SetCulvertMoudlePoint(RoadHandle handle, int iIndex, int iObj, BridgeBase value) {
    return southRoadLibJNI.SetCulvertMoudlePoint(RoadHandle.getCPtr(handle), handle, iIndex, iObj, BridgeBase.getCPtr(value), value);
  }

  public static boolean DelCulvertMoudlePoint(RoadHandle handle, int iIndex, int DelSeq) {
    return southRoadLibJNI.DelCulvertMoudlePoint(RoadHandle.getCPtr(handle), handle, iIndex, DelSeq);
  }

  public static boolean GetCulvertMoudlePoint(RoadHandle handle, int iIndex, int iObj, BridgeBase value) {
    return southRoadLibJNI.GetCulvertMoudlePoint(RoadHandle.getCPtr(handle), handle, iIndex, iObj, BridgeBase.getCPtr(value), value);
  }

  public static int GetCulvertMoudlePointCount(RoadHandle handle, int iIndex) {
    return southRoadLibJNI.GetCulvertMoudlePointCount(RoadHandle.getCPtr(handle), handle, iIndex);
  }

  public static boolean GetCulvertMoudlePointResult(RoadHandle handle, int iIndex, int iObj, BridgeBase value) {
    return southRoadLibJNI.GetCulvertMoudlePointResult(RoadHandle.getCPtr(handle), handle, iIndex, iObj, BridgeBase.getCPtr(value), value);
  }

  /**
   * Outlines form an indexed list. Each outline holds regions addressed by iRegoinIndex, and each
   * region holds tunnel elements addressed by a sequence number.
   */
  public static boolean AddOutLine(RoadHandle handle, int index) {
    return southRoadLibJNI.AddOutLine(RoadHandle.getCPtr(handle), handle, index);
  }

  public static boolean DelOutLine(RoadHandle handle, int index) {
    return southRoadLibJNI.DelOutLine(RoadHandle.getCPtr(handle), handle, index);
  }

  public static int GetOutLineCount(RoadHandle handle) {
    return southRoadLibJNI.GetOutLineCount(RoadHandle.getCPtr(handle), handle);
  }

  public static boolean AddOutLineMoudle(RoadHandle handle, int index, int iRegoinIndex) {
    return southRoadLibJNI.AddOutLineMoudle(RoadHandle.getCPtr(handle), handle, index, iRegoinIndex);
  }

  public static boolean DelOutLineMoudle(RoadHandle handle, int index, int iRegoinIndex) {
    return southRoadLibJNI.DelOutLineMoudle(RoadHandle.getCPtr(handle), handle, index, iRegoinIndex);
  }

  public static int GetOutLineMoudleCount(RoadHandle handle, int index) {
    return southRoadLibJNI.GetOutLineMoudleCount(RoadHandle.getCPtr(handle), handle, index);
  }

  /**
   * Remarks are read into a RoadMoudleName but written from a String, as with module names.
   */
  public static boolean GetOutLineRemark(RoadHandle handle, int index, int iRegoinIndex, RoadMoudleName pValue) {
    return southRoadLibJNI.GetOutLineRemark(RoadHandle.getCPtr(handle), handle, index, iRegoinIndex, RoadMoudleName.getCPtr(pValue), pValue);
  }

  public static boolean SetOutLineRemark(RoadHandle handle, int index, int iRegoinIndex, String pValue) {
    return southRoadLibJNI.SetOutLineRemark(RoadHandle.getCPtr(handle), handle, index, iRegoinIndex, pValue);
  }

  public static boolean AddTunnelElement(RoadHandle handle, int index, int iRegoinIndex, int iInsertSeq) {
    return southRoadLibJNI.AddTunnelElement(RoadHandle.getCPtr(handle), handle, index, iRegoinIndex, iInsertSeq);
  }

  /**
   * Same arguments as AddTunnelElement but a separate native entry point.
   */
  public static boolean AddTunnelElementList(RoadHandle handle, int index, int iRegoinIndex, int iInsertSeq) {
    return southRoadLibJNI.AddTunnelElementList(RoadHandle.getCPtr(handle), handle, index, iRegoinIndex, iInsertSeq);
  }

  public static boolean DelTunnelElement(RoadHandle handle, int index, int iRegoinIndex, int iDelSeq) {
    return southRoadLibJNI.DelTunnelElement(RoadHandle.getCPtr(handle), handle, index, iRegoinIndex, iDelSeq);
  }

  public static int GetTunnelElementCount(RoadHandle handle, int index, int iRegoinIndex) {
    return southRoadLibJNI.GetTunnelElementCount(RoadHandle.getCPtr(handle), handle, index, iRegoinIndex);
  }

  public static boolean SetTunnelElement(RoadHandle handle, int index, int iRegoinIndex, int iObj, TunnelElement value) {
    return southRoadLibJNI.SetTunnelElement(RoadHandle.getCPtr(handle), handle, index, iRegoinIndex, iObj, TunnelElement.getCPtr(value), value);
  }

  public static boolean GetTunnelElement(RoadHandle handle, int index, int iRegoinIndex, int iObj, TunnelElement value) {
    return southRoadLibJNI.GetTunnelElement(RoadHandle.getCPtr(handle), handle, index, iRegoinIndex, iObj, TunnelElement.getCPtr(value), value);
  }

  /**
   * Evaluates a TestPoint against the outline at index and writes the outcome into the caller's
   * TunnelResult.
   */
  public static boolean GetTunnelOutLineResult(RoadHandle handle, TestPoint value, int index, TunnelResult Result) {
    return southRoadLibJNI.GetTunnelOutLineResult(RoadHandle.getCPtr(handle), handle, TestPoint.getCPtr(value), value, index, TunnelResult.getCPtr(Result), Result);
  }

  /**
   * Takes a TunnelCoordinate and no outline index, otherwise filling a TunnelResult like
   * GetTunnelOutLineResult.
   */
  public static boolean GetTunnelTestPointOutLineResult(RoadHandle handle, TunnelCoordinate value, TunnelResult Result) {
    return southRoadLibJNI.GetTunnelTestPointOutLineResult(RoadHandle.getCPtr(handle), handle, TunnelCoordinate.getCPtr(value), value, TunnelResult.getCPtr(Result), Result);
  }

  /**
   * Mileage and side select the position, pSearchArea is a TunnelElement passed by pointer, and
   * outDat receives the output.
   */
  public static boolean GetTunnelAzimuth(RoadHandle handle, double dMile, double dSide, TunnelElement pSearchArea, double[] outDat) {
    return southRoadLibJNI.GetTunnelAzimuth(RoadHandle.getCPtr(handle), handle, dMile, dSide, TunnelElement.getCPtr(pSearchArea), pSearchArea, outDat);
  }

  /**
   * Count-then-fetch pair with GetHeadHoleCoords. Pass the same tunnel, direction, slip and
   * mileage to both so that iSubIndex stays below the count that was returned.
   */
  public static int GetHeadHoleCoordsCount(RoadHandle handle, int iTunnelIndex, int iDirection, int iSlipDirection, double dMile) {
    return southRoadLibJNI.GetHeadHoleCoordsCount(RoadHandle.getCPtr(handle), handle, iTunnelIndex, iDirection, iSlipDirection, dMile);
  }

  public static boolean GetHeadHoleCoords(RoadHandle handle, int iTunnelIndex, int iDirection, int iSlipDirection, int iSubIndex, double dMile, HeadHole pValue) {
    return southRoadLibJNI.GetHeadHoleCoords(RoadHandle.getCPtr(handle), handle, iTunnelIndex, iDirection, iSlipDirection, iSubIndex, dMile, HeadHole.getCPtr(pValue), pValue);
  }

  /**
   * Count-then-fetch pair with GetElementPoint: all the HeadHole poles, the direction and the
   * mileage must match between the two calls for pointIndex to be in range.
   */
  public static int GetElementPointCount(RoadHandle handle, int index, HeadHole tStartElementPole, HeadHole tEndElementPole, HeadHole tMoudlePole, SectionDirection bLeft, double dHeadHoleMiletage) {
    return southRoadLibJNI.GetElementPointCount(RoadHandle.getCPtr(handle), handle, index, HeadHole.getCPtr(tStartElementPole), tStartElementPole, HeadHole.getCPtr(tEndElementPole), tEndElementPole, HeadHole.getCPtr(tMoudlePole), tMoudlePole, bLeft.swigValue(), dHeadHoleMiletage);
  }

  public static boolean GetElementPoint(RoadHandle handle, int index, HeadHole tStartElementPole, HeadHole tEndElementPole, HeadHole tMoudlePole, SectionDirection bLeft, double dHeadHoleMiletage, int pointIndex, HeadHole pValue) {
    return southRoadLibJNI.GetElementPoint(RoadHandle.getCPtr(handle), handle, index, HeadHole.getCPtr(tStartElementPole), tStartElementPole, HeadHole.getCPtr(tEndElementPole), tEndElementPole, HeadHole.getCPtr(tMoudlePole), tMoudlePole, bLeft.swigValue(), dHeadHoleMiletage, pointIndex, HeadHole.getCPtr(pValue), pValue);
  }

  /**
   * Writes the new offset and height into the two arrays. GetSideSlopOffset below takes
   * nStructType before those arrays and adds a side-slope type at the end.
   */
  public static boolean GetOffset(RoadHandle handle, double dMile, double dSide, double dHeight, double dLastMile, double[] newOffset, double[] newHeight, int nStructType) {
    return southRoadLibJNI.GetOffset(RoadHandle.getCPtr(handle), handle, dMile, dSide, dHeight, dLastMile, newOffset, newHeight, nStructType);
  }

  public static boolean GetSideSlopOffset(RoadHandle handle, double dMile, double dSide, double dHeight, double dLastMile, int nStructType, double[] newOffset, double[] newHeight, int nSideSlopType) {
    return southRoadLibJNI.GetSideSlopOffset(RoadHandle.getCPtr(handle), handle, dMile, dSide, dHeight, dLastMile, nStructType, newOffset, newHeight, nSideSlopType);
  }

  /**
   * Side-slope modules are grouped by SideSlopeMark. A module gets its name here as a String
   * together with its first Plate.
   */
  public static boolean AddSideSlopMoudle(RoadHandle handle, SideSlopeMark bOutslip, int iIndex, String pMoudleName, Plate pSectionPoint) {
    return southRoadLibJNI.AddSideSlopMoudle(RoadHandle.getCPtr(handle), handle, bOutslip.swigValue(), iIndex, pMoudleName, Plate.getCPtr(pSectionPoint), pSectionPoint);
  }

  /**
   * The list variant adds iPointCount, forwarded unchanged alongside the Plate.
   */
  public static boolean AddSideSlopMoudleList(RoadHandle handle, SideSlopeMark bOutslip, int iIndex, String pMoudleName, Plate pSectionPoint, int iPointCount) {
    return southRoadLibJNI.AddSideSlopMoudleList(RoadHandle.getCPtr(handle), handle, bOutslip.swigValue(), iIndex, pMoudleName, Plate.getCPtr(pSectionPoint), pSectionPoint, iPointCount);
  }

  /**
   * Removes a range from iStartPoint to iEndPoint, whereas DelMoudle removes one module by index.
   */
  public static boolean DelSideSlopMoudle(RoadHandle handle, int iStartPoint, int iEndPoint, SideSlopeMark bOutslip) {
    return southRoadLibJNI.DelSideSlopMoudle(RoadHandle.getCPtr(handle), handle, iStartPoint, iEndPoint, bOutslip.swigValue());
  }

  public static boolean DelMoudle(RoadHandle handle, int iMoudleIndex, SideSlopeMark bOutslip) {
    return southRoadLibJNI.DelMoudle(RoadHandle.getCPtr(handle), handle, iMoudleIndex, bOutslip.swigValue());
  }

  /**
   * Insert and set take the same arguments and differ only in the native entry point, which either
   * inserts at or replaces the plate at iArrayIndex.
   */
  public static boolean InsertSideSlopMoudle(RoadHandle handle, int iIndex, int iArrayIndex, SideSlopeMark bOutslip, Plate pSectionPoint) {
    return southRoadLibJNI.InsertSideSlopMoudle(RoadHandle.getCPtr(handle), handle, iIndex, iArrayIndex, bOutslip.swigValue(), Plate.getCPtr(pSectionPoint), pSectionPoint);
  }

  public static boolean setSideSlopMoudle(RoadHandle handle, int iIndex, int iArrayIndex, SideSlopeMark bOutslip, Plate pSectionPoint) {
    return southRoadLibJNI.setSideSlopMoudle(RoadHandle.getCPtr(handle), handle, iIndex, iArrayIndex, bOutslip.swigValue(), Plate.getCPtr(pSectionPoint), pSectionPoint);
  }

  /**
   * Here j is a module index, and it must stay below GetMoudleCount for the same SideSlopeMark.
   */
  public static int GetMoudlePlateCount(RoadHandle handle, int j, SideSlopeMark bOutslip) {
    return southRoadLibJNI.GetMoudlePlateCount(RoadHandle.getCPtr(handle), handle, j, bOutslip.swigValue());
  }

  public static boolean GetMoudlePlate(RoadHandle handle, int j, int iArrayIndex, SideSlopeMark bOutslip, Plate pSectionPoint) {
    return southRoadLibJNI.GetMoudlePlate(RoadHandle.getCPtr(handle), handle, j, iArrayIndex, bOutslip.swigValue(), Plate.getCPtr(pSectionPoint), pSectionPoint);
  }

  public static int GetMoudleCount(RoadHandle handle, SideSlopeMark bOutslip) {
    return southRoadLibJNI.GetMoudleCount(RoadHandle.getCPtr(handle), handle, bOutslip.swigValue());
  }

  public static boolean SetMoudleName(RoadHandle handle, int iIndex, SideSlopeMark bOutslip, String pszMoudleName) {
    return southRoadLibJNI.SetMoudleName(RoadHandle.getCPtr(handle), handle, iIndex, bOutslip.swigValue(), pszMoudleName);
  }

  /**
   * Module names are read back into a DrawingPoint rather than a RoadMoudleName, unlike the
   * bridge, culvert and outline names.
   */
  public static boolean GetMoudleName(RoadHandle handle, int iIndex, SideSlopeMark bOutslip, DrawingPoint pDrawingPoint) {
    return southRoadLibJNI.GetMoudleName(RoadHandle.getCPtr(handle), handle, iIndex, bOutslip.swigValue(), DrawingPoint.getCPtr(pDrawingPoint), pDrawingPoint);
  }

  /**
   * Fills the caller's VectorDrawingPoint for the given range and mileage and reports status as a
   * RoadError.
   */
  public static RoadError GetDrawingPoint(RoadHandle handle, DrawingRange pRoadDrawingRange, double dMile, VectorDrawingPoint pDrawingPoint) {
    return RoadError.swigToEnum(southRoadLibJNI.GetDrawingPoint(RoadHandle.getCPtr(handle), handle, DrawingRange.getCPtr(pRoadDrawingRange), pRoadDrawingRange, dMile, VectorDrawingPoint.getCPtr(pDrawingPoint), pDrawingPoint));
  }

  public static void ClearRoad(RoadHandle handle) {
    southRoadLibJNI.ClearRoad(RoadHandle.getCPtr(handle), handle);
  }

  /**
   * File operations on the road report status through RoadError. The three Export methods that
   * follow return the native int directly, without mapping it.
   */
  public static RoadError ExportExtraFile(RoadHandle handle, String szFileName) {
    return RoadError.swigToEnum(southRoadLibJNI.ExportExtraFile(RoadHandle.getCPtr(handle), handle, szFileName));
  }

  public static RoadError LoadExtraFile(RoadHandle handle, String szFileName) {
    return RoadError.swigToEnum(southRoadLibJNI.LoadExtraFile(RoadHandle.getCPtr(handle), handle, szFileName));
  }

  /**
   * Loads stakes into a setting-out session, not a road, so it takes a SettingOutHandle.
   */
  public static RoadError LoadExtraStakeFromRD(SettingOutHandle handle, String szFileName) {
    return RoadError.swigToEnum(southRoadLibJNI.LoadExtraStakeFromRD(SettingOutHandle.getCPtr(handle), handle, szFileName));
  }

  public static int ExportStakeCoordinate(RoadHandle handle, String szFileName) {
    return southRoadLibJNI.ExportStakeCoordinate(RoadHandle.getCPtr(handle), handle, szFileName);
  }

  public static int ExportCurve(RoadHandle handle, String szFileName) {
    return southRoadLibJNI.ExportCurve(RoadHandle.getCPtr(handle), handle, szFileName);
  }

  public static int ExportLongitudinalSlope(RoadHandle handle, String szFileName) {
    return southRoadLibJNI.ExportLongitudinalSlope(RoadHandle.getCPtr(handle), handle, szFileName);
  }

  /**
   * SaveProject and OpenProject work on the road. The ExtraStake variants save and open the stake
   * list held by a SettingOutHandle.
   */
  public static RoadError SaveProject(RoadHandle handle, String szFileName) {
    return RoadError.swigToEnum(southRoadLibJNI.SaveProject(RoadHandle.getCPtr(handle), handle, szFileName));
  }

  public static RoadError SaveExtraStakeToProject(SettingOutHandle handle, String szFileName) {
    return RoadError.swigToEnum(southRoadLibJNI.SaveExtraStakeToProject(SettingOutHandle.getCPtr(handle), handle, szFileName));
  }

  public static RoadError OpenProject(RoadHandle handle, String szFileName) {
    return RoadError.swigToEnum(southRoadLibJNI.OpenProject(RoadHandle.getCPtr(handle), handle, szFileName));
  }

  public static RoadError OpenExtraStakeFromProject(SettingOutHandle handle, String szFileName) {
    return RoadError.swigToEnum(southRoadLibJNI.OpenExtraStakeFromProject(SettingOutHandle.getCPtr(handle), handle, szFileName));
  }

  /**
   * Same null-on-zero rule as StartRoadDesign, with false passed to the SettingOutHandle
   * constructor.
   */
  public static SettingOutHandle StartSettingOut() {
    long cPtr = southRoadLibJNI.StartSettingOut();
    return (cPtr == 0) ? null : new SettingOutHandle(cPtr, false);
  }

  public static void EndSettingOut(SettingOutHandle handle) {
    southRoadLibJNI.EndSettingOut(SettingOutHandle.getCPtr(handle), handle);
  }

  /**
   * Links the session to a road by passing both raw pointers and both wrappers. Setting-out calls
   * such as RoadSettingOut work against the road set here.
   */
  public static boolean SetRoad(SettingOutHandle handle, RoadHandle pRoadHandle) {
    return southRoadLibJNI.SetRoad(SettingOutHandle.getCPtr(handle), handle, RoadHandle.getCPtr(pRoadHandle), pRoadHandle);
  }

  /**
   * The target is given as a source mode plus up to three values and a type. GetTarget returns the
   * mode and fills four arrays with the same values.
   */
  public static void SetTarget(SettingOutHandle handle, SettingOutMode iTargetPointSource, double v1, double v2, double v3, int type) {
    southRoadLibJNI.SetTarget(SettingOutHandle.getCPtr(handle), handle, iTargetPointSource.swigValue(), v1, v2, v3, type);
  }

  public static SettingOutMode GetTarget(SettingOutHandle handle, double[] v1, double[] v2, double[] v3, int[] type) {
    return SettingOutMode.swigToEnum(southRoadLibJNI.GetTarget(SettingOutHandle.getCPtr(handle), handle, v1, v2, v3, type));
  }

  public static void SetMileageLimit(SettingOutHandle handle, MileageLimit limit) {
    southRoadLibJNI.SetMileageLimit(SettingOutHandle.getCPtr(handle), handle, MileageLimit.getCPtr(limit), limit);
  }

  /**
   * Each call wraps the returned pointer in a fresh MileageLimit with true as the second argument,
   * the opposite of the handles, so repeated calls yield distinct Java objects.
   */
  public static MileageLimit GetMileageLimit(SettingOutHandle handle) {
    return new MileageLimit(southRoadLibJNI.GetMileageLimit(SettingOutHandle.getCPtr(handle), handle), true);
  }

  /**
   * Maps a measured x, y and height to a result written into the caller's SettingOutResult, with
   * RoadError as the status.
   */
  public static RoadError RoadSettingOut(SettingOutHandle handle, double x, double y, double height, SettingOutResult pResult) {
    return RoadError.swigToEnum(southRoadLibJNI.RoadSettingOut(SettingOutHandle.getCPtr(handle), handle, x, y, height, SettingOutResult.getCPtr(pResult), pResult));
  }

  public static int GetStakeCount(SettingOutHandle handle) {
    return southRoadLibJNI.GetStakeCount(SettingOutHandle.getCPtr(handle), handle);
  }

  /**
   * Stakes on the session form an indexed list. AddStake takes the position, and GetStakeCount
   * bounds the index for GetStake, SetStake and DeleteStake.
   */
  public static boolean AddStake(SettingOutHandle handle, StakeCoordinate coordinate, int index) {
    return southRoadLibJNI.AddStake(SettingOutHandle.getCPtr(handle), handle, StakeCoordinate.getCPtr(coordinate), coordinate, index);
  }

  public static boolean DeleteStake(SettingOutHandle handle, int index) {
    return southRoadLibJNI.DeleteStake(SettingOutHandle.getCPtr(handle), handle, index);
  }

  public static boolean GetStake(SettingOutHandle handle, int index, StakeCoordinate coordinate) {
    return southRoadLibJNI.GetStake(SettingOutHandle.getCPtr(handle), handle, index, StakeCoordinate.getCPtr(coordinate), coordinate);
  }

  public static boolean SetStake(SettingOutHandle handle, int index, StakeCoordinate coordinate) {
    return southRoadLibJNI.SetStake(SettingOutHandle.getCPtr(handle), handle, index, StakeCoordinate.getCPtr(coordinate), coordinate);
  }

  /**
   * Clears the session's data. The session itself is released only by EndSettingOut on the same
   * handle.
   */
  public static void ClearSettingOut(SettingOutHandle handle) {
    southRoadLibJNI.ClearSettingOut(SettingOutHandle.getCPtr(handle), handle);
  }

}
