// Replaces the maker's native road library libsouthroadlib (none to be had): the JNI side of the
// SWIG proxies of com.garnovex.road - constructors, destructors, plain field accessors, the
// std::vector wrappers and the enum constants. The road work itself is in road.cpp.
#include <jni.h>
#include "road_types.h"

#define JN(name) Java_com_garnovex_road_southRoadLibJNI_##name
#define EXP extern "C" JNIEXPORT

std::string jstr(JNIEnv *env, jstring s) {
    if (!s) return std::string();
    const char *c = env->GetStringUTFChars(s, nullptr);
    std::string r(c ? c : "");
    if (c) env->ReleaseStringUTFChars(s, c);
    return r;
}

// Field accessors: number, boolean, string and nested-struct fields.
#define FN(S, f, JT) \
    EXP void JNICALL JN(S##_1##f##_1set)(JNIEnv *, jclass, jlong p, jobject, JT v) { ((S *)p)->f = v; } \
    EXP JT JNICALL JN(S##_1##f##_1get)(JNIEnv *, jclass, jlong p, jobject) { return (JT)((S *)p)->f; }
#define FB(S, f) \
    EXP void JNICALL JN(S##_1##f##_1set)(JNIEnv *, jclass, jlong p, jobject, jboolean v) { ((S *)p)->f = v != 0; } \
    EXP jboolean JNICALL JN(S##_1##f##_1get)(JNIEnv *, jclass, jlong p, jobject) { return ((S *)p)->f ? JNI_TRUE : JNI_FALSE; }
#define FS(S, f) \
    EXP void JNICALL JN(S##_1##f##_1set)(JNIEnv *e, jclass, jlong p, jobject, jstring v) { ((S *)p)->f = jstr(e, v); } \
    EXP jstring JNICALL JN(S##_1##f##_1get)(JNIEnv *e, jclass, jlong p, jobject) { return e->NewStringUTF(((S *)p)->f.c_str()); }
#define FV(S, f, V) \
    EXP void JNICALL JN(S##_1##f##_1set)(JNIEnv *, jclass, jlong p, jobject, jlong v, jobject) { if (v) ((S *)p)->f = *(V *)v; } \
    EXP jlong JNICALL JN(S##_1##f##_1get)(JNIEnv *, jclass, jlong p, jobject) { return (jlong) & ((S *)p)->f; }
#define NEWDEL(S) \
    EXP jlong JNICALL JN(new_1##S)(JNIEnv *, jclass) { return (jlong) new S(); } \
    EXP void JNICALL JN(delete_1##S)(JNIEnv *, jclass, jlong p) { delete (S *)p; }

// std::vector wrappers; element access hands out a pointer into the vector.
#define VEC_COMMON(V) \
    EXP jlong JNICALL JN(new_1##V##_1_1SWIG_10)(JNIEnv *, jclass) { return (jlong) new V(); } \
    EXP jlong JNICALL JN(new_1##V##_1_1SWIG_11)(JNIEnv *, jclass, jlong n) { return (jlong) new V((size_t)n); } \
    EXP void JNICALL JN(delete_1##V)(JNIEnv *, jclass, jlong p) { delete (V *)p; } \
    EXP jlong JNICALL JN(V##_1size)(JNIEnv *, jclass, jlong p, jobject) { return (jlong)((V *)p)->size(); } \
    EXP jlong JNICALL JN(V##_1capacity)(JNIEnv *, jclass, jlong p, jobject) { return (jlong)((V *)p)->capacity(); } \
    EXP void JNICALL JN(V##_1reserve)(JNIEnv *, jclass, jlong p, jobject, jlong n) { ((V *)p)->reserve((size_t)n); } \
    EXP jboolean JNICALL JN(V##_1isEmpty)(JNIEnv *, jclass, jlong p, jobject) { return ((V *)p)->empty() ? JNI_TRUE : JNI_FALSE; } \
    EXP void JNICALL JN(V##_1clear)(JNIEnv *, jclass, jlong p, jobject) { ((V *)p)->clear(); }

static bool inRange(JNIEnv *e, size_t n, jint i) {
    if (i >= 0 && (size_t)i < n) return true;
    e->ThrowNew(e->FindClass("java/lang/IndexOutOfBoundsException"), "vector index out of range");
    return false;
}

#define VEC(V, T) VEC_COMMON(V) \
    EXP void JNICALL JN(V##_1add)(JNIEnv *, jclass, jlong p, jobject, jlong x, jobject) { ((V *)p)->push_back(x ? *(T *)x : T()); } \
    EXP jlong JNICALL JN(V##_1get)(JNIEnv *e, jclass, jlong p, jobject, jint i) { V &v = *(V *)p; return inRange(e, v.size(), i) ? (jlong) & v[i] : 0; } \
    EXP void JNICALL JN(V##_1set)(JNIEnv *e, jclass, jlong p, jobject, jint i, jlong x, jobject) { V &v = *(V *)p; if (inRange(e, v.size(), i) && x) v[i] = *(T *)x; }

VEC(VectorPlate, Plate)
VEC(VectorDrawingPoint, DrawingPoint)
VEC(VectorTunnelElement, TunnelElement)
VEC(VectorBridgeBase, BridgeBase)
VEC(VectorBridgeMoudle, BridgeMoudle)
VEC(VectorBridgePier, BridgePier)
VEC(VectorBridgeSlopData, BridgeSlopData)
VEC_COMMON(VectorDouble)
EXP void JNICALL JN(VectorDouble_1add)(JNIEnv *, jclass, jlong p, jobject, jdouble x) { ((VectorDouble *)p)->push_back(x); }
EXP jdouble JNICALL JN(VectorDouble_1get)(JNIEnv *e, jclass, jlong p, jobject, jint i) { VectorDouble &v = *(VectorDouble *)p; return inRange(e, v.size(), i) ? v[i] : 0; }
EXP void JNICALL JN(VectorDouble_1set)(JNIEnv *e, jclass, jlong p, jobject, jint i, jdouble x) { VectorDouble &v = *(VectorDouble *)p; if (inRange(e, v.size(), i)) v[i] = x; }

NEWDEL(Intersection)
FS(Intersection, name) FN(Intersection, east, jdouble) FN(Intersection, north, jdouble) FN(Intersection, mileage, jdouble)
FN(Intersection, radius, jdouble) FN(Intersection, length1, jdouble) FN(Intersection, length2, jdouble)
FN(Intersection, startRadius, jdouble) FN(Intersection, endRadius, jdouble)

NEWDEL(Element)
FN(Element, type, jint) FN(Element, east, jdouble) FN(Element, north, jdouble) FN(Element, azimuth, jdouble)
FN(Element, azimuth1, jdouble) FN(Element, mileage, jdouble) FN(Element, length, jdouble) FN(Element, startRadius, jdouble)
FN(Element, endRadius, jdouble) FB(Element, direction) FN(Element, modified, jint)

NEWDEL(Coordinate)
FN(Coordinate, east, jdouble) FN(Coordinate, north, jdouble) FN(Coordinate, radius, jdouble) FN(Coordinate, type, jint) FB(Coordinate, direction)

NEWDEL(BrokenChain)
FN(BrokenChain, beforMileage, jdouble) FN(BrokenChain, afterMileage, jdouble)

NEWDEL(VerticalCurve)
FN(VerticalCurve, type, jint) FN(VerticalCurve, index, jint) FN(VerticalCurve, index1, jint) FN(VerticalCurve, index2, jint)
FN(VerticalCurve, mileage, jdouble) FN(VerticalCurve, height, jdouble) FN(VerticalCurve, radius, jdouble) FN(VerticalCurve, slope, jdouble)
FN(VerticalCurve, distance, jdouble) FN(VerticalCurve, startMileage, jdouble) FN(VerticalCurve, endMileage, jdouble)

NEWDEL(StakeCoordinate)
FN(StakeCoordinate, index, jint) FS(StakeCoordinate, name) FS(StakeCoordinate, mark) FN(StakeCoordinate, mileage, jdouble)
FN(StakeCoordinate, east, jdouble) FN(StakeCoordinate, north, jdouble) FN(StakeCoordinate, height, jdouble) FN(StakeCoordinate, azimuth, jdouble)

NEWDEL(Plate)
FS(Plate, name) FS(Plate, type) FN(Plate, width, jdouble) FN(Plate, slopeRatio, jdouble) FN(Plate, dHeight, jdouble)
FN(Plate, distance, jdouble) FN(Plate, height, jdouble) FN(Plate, east, jdouble) FN(Plate, north, jdouble)

NEWDEL(SideSlope)
FN(SideSlope, mode, jint) FN(SideSlope, moudleIndex, jint) FV(SideSlope, plateList, VectorPlate)
NEWDEL(SideSlopMoudle)
FS(SideSlopMoudle, name) FV(SideSlopMoudle, plate, VectorPlate)

NEWDEL(DrawingPoint)
FS(DrawingPoint, name) FN(DrawingPoint, east, jdouble) FN(DrawingPoint, north, jdouble)
NEWDEL(DrawingRange)
FN(DrawingRange, minE, jdouble) FN(DrawingRange, minN, jdouble) FN(DrawingRange, maxE, jdouble) FN(DrawingRange, maxN, jdouble)
NEWDEL(RoadMoudleName)
FS(RoadMoudleName, name)
NEWDEL(MileageLimit)
FB(MileageLimit, used) FN(MileageLimit, min, jdouble) FN(MileageLimit, max, jdouble) FN(MileageLimit, index1, jint) FN(MileageLimit, index2, jint)

NEWDEL(SettingOutResult)
FS(SettingOutResult, name) FN(SettingOutResult, index, jint) FN(SettingOutResult, index1, jint) FN(SettingOutResult, azimuth, jdouble)
FN(SettingOutResult, dE, jdouble) FN(SettingOutResult, dH, jdouble) FN(SettingOutResult, dN, jdouble) FN(SettingOutResult, designH, jdouble)
FN(SettingOutResult, distance, jdouble) FN(SettingOutResult, horizontal, jdouble) FN(SettingOutResult, mileageDiff, jdouble)
FN(SettingOutResult, mileage, jdouble) FN(SettingOutResult, offset, jdouble) FN(SettingOutResult, stakeMileage, jdouble)
FN(SettingOutResult, vertical, jdouble)

NEWDEL(OvalCurve1Param)
FN(OvalCurve1Param, l1, jdouble) FN(OvalCurve1Param, l2, jdouble) FN(OvalCurve1Param, l3, jdouble) FN(OvalCurve1Param, r1, jdouble)
FN(OvalCurve1Param, R2, jdouble) FN(OvalCurve1Param, A1, jdouble) FN(OvalCurve1Param, A3, jdouble) FN(OvalCurve1Param, lcircle1, jdouble)
FN(OvalCurve1Param, Lcircle2, jdouble)

NEWDEL(BridgeBase)
FS(BridgeBase, name) FN(BridgeBase, type, jint) FN(BridgeBase, dE, jdouble) FN(BridgeBase, dN, jdouble) FN(BridgeBase, east, jdouble)
FN(BridgeBase, north, jdouble) FN(BridgeBase, radius, jdouble)
NEWDEL(BridgeMoudle)
FS(BridgeMoudle, name) FV(BridgeMoudle, bridgeBaseList, VectorBridgeBase)
NEWDEL(BridgePier)
FN(BridgePier, index, jint) FN(BridgePier, calType, jint) FN(BridgePier, bridgeBaseIndex, jint) FN(BridgePier, mileage, jdouble)
FN(BridgePier, Offset, jdouble) FN(BridgePier, angle, jdouble) FN(BridgePier, xOffsetAngle, jdouble)
NEWDEL(BridgePoint)
FN(BridgePoint, east, jdouble) FN(BridgePoint, north, jdouble)
NEWDEL(BridgeSlopData)
FN(BridgeSlopData, index, jint) FN(BridgeSlopData, size, jint) FN(BridgeSlopData, xParam, jdouble) FN(BridgeSlopData, yParam, jdouble)
NEWDEL(BridgeSlop)
FN(BridgeSlop, east, jdouble) FN(BridgeSlop, north, jdouble) FN(BridgeSlop, azimuth, jdouble) FN(BridgeSlop, slopAngle, jdouble)
FV(BridgeSlop, bridgeSlopDataList, VectorBridgeSlopData)

NEWDEL(TunnelElement)
FN(TunnelElement, xBeginPoint, jdouble) FN(TunnelElement, yBeginPoint, jdouble) FN(TunnelElement, xCircleCenter, jdouble)
FN(TunnelElement, yCircleCenter, jdouble) FN(TunnelElement, radius, jdouble)
NEWDEL(OutLine)
FS(OutLine, remarks) FV(OutLine, TunnelElementList, VectorTunnelElement)
NEWDEL(TunnelParam)
FN(TunnelParam, type, jint) FB(TunnelParam, direction) FN(TunnelParam, xPoints, jdouble) FN(TunnelParam, yPoints, jdouble)
FN(TunnelParam, height, jdouble) FN(TunnelParam, xCircle, jdouble) FN(TunnelParam, yCircle, jdouble) FN(TunnelParam, radius, jdouble)
FN(TunnelParam, circleAngle, jdouble) FN(TunnelParam, xBegin, jdouble) FN(TunnelParam, yBegin, jdouble) FN(TunnelParam, azimuth, jdouble)
FN(TunnelParam, len, jdouble) FN(TunnelParam, azimuth1, jdouble)
NEWDEL(TunnelResult)
FN(TunnelResult, tunnelX, jdouble) FN(TunnelResult, tunnelY, jdouble) FN(TunnelResult, hLen, jdouble) FN(TunnelResult, vLen, jdouble)
FN(TunnelResult, rLen, jdouble) FN(TunnelResult, dHeight, jdouble) FN(TunnelResult, Height, jdouble) FN(TunnelResult, nh, jint)
FN(TunnelResult, nv, jint) FN(TunnelResult, nr, jint)
NEWDEL(TunnelCoordinate)
FN(TunnelCoordinate, east, jdouble) FN(TunnelCoordinate, north, jdouble) FN(TunnelCoordinate, mileage, jdouble)
FN(TunnelCoordinate, height, jdouble) FN(TunnelCoordinate, offset, jdouble) FN(TunnelCoordinate, tunnelOffset, jdouble)
FN(TunnelCoordinate, outLineType, jint) FN(TunnelCoordinate, index, jint) FN(TunnelCoordinate, moudleIndex, jint)
NEWDEL(TestPoint)
FN(TestPoint, xMeasurePoint, jdouble) FN(TestPoint, yMeasurePoint, jdouble) FN(TestPoint, offset, jdouble)
FN(TestPoint, outLineType, jint) FN(TestPoint, moudleNum, jint)
NEWDEL(HeadHole)
FN(HeadHole, length, jdouble) FN(HeadHole, height, jdouble)

// The two opaque handles carry one unused field each.
EXP void JNICALL JN(RoadHandle_1unused_1set)(JNIEnv *, jclass, jlong, jobject, jint) {}
EXP jint JNICALL JN(RoadHandle_1unused_1get)(JNIEnv *, jclass, jlong, jobject) { return 0; }
EXP void JNICALL JN(SettingOutHandle_1unused_1set)(JNIEnv *, jclass, jlong, jobject, jint) {}
EXP jint JNICALL JN(SettingOutHandle_1unused_1get)(JNIEnv *, jclass, jlong, jobject) { return 0; }

// First values of the enums (the Java side counts on from them) and the size limits.
EXP jint JNICALL JN(CHANGESECTION_1MARK_1HEIGHTEN_1get)(JNIEnv *, jclass) { return 0; }
EXP jint JNICALL JN(DESIGN_1MODE_1INTERSECTION_1get)(JNIEnv *, jclass) { return DESIGN_MODE_INTERSECTION; }
EXP jint JNICALL JN(Element_1ELEMENT_1TYPE_1NONE_1get)(JNIEnv *, jclass) { return ELEMENT_TYPE_NONE; }
EXP jint JNICALL JN(MAKE_1STAKE_1TYPE_1MARK_1get)(JNIEnv *, jclass) { return MAKE_STAKE_TYPE_MARK; }
EXP jint JNICALL JN(ROAD_1DESIGN_1SUCCEED_1get)(JNIEnv *, jclass) { return ROAD_DESIGN_SUCCEED; }
EXP jint JNICALL JN(SECTION_1DIRECTION_1LEFT_1get)(JNIEnv *, jclass) { return 0; }
EXP jint JNICALL JN(SETTING_1OUT_1MODE_1ROAD_1get)(JNIEnv *, jclass) { return SETTING_OUT_MODE_ROAD; }
EXP jint JNICALL JN(SIDESLOPE_1MARK_1FILL_1get)(JNIEnv *, jclass) { return 0; }
EXP jint JNICALL JN(SideSlope_1SIDESLOPE_1MODE_1MUTATION_1get)(JNIEnv *, jclass) { return 0; }
EXP jint JNICALL JN(MAX_1NAME_1SIZE_1get)(JNIEnv *, jclass) { return 64; }
EXP jint JNICALL JN(MAX_1PIER_1get)(JNIEnv *, jclass) { return 64; }
EXP jint JNICALL JN(MAX_1DIRECTION_1get)(JNIEnv *, jclass) { return 2; }
EXP jint JNICALL JN(MAX_1REMARK_1SIZE_1get)(JNIEnv *, jclass) { return 256; }
EXP jint JNICALL JN(MAX_1VALUE_1get)(JNIEnv *, jclass) { return 1024; }
