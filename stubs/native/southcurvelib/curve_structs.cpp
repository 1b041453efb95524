// Replaces the maker's native curve library libsouthcurvelib (none to be had): the JNI side of
// the SWIG proxies of com.garnovex.curvelib - constructors, destructors, plain field accessors,
// the std::vector wrappers and the enum constants. The stake files are in curve.cpp.
#include <jni.h>
#include "curve_types.h"

#define JN(name) Java_com_garnovex_curvelib_southCurveLibJNI_##name
#define EXP extern "C" JNIEXPORT

std::string cjstr(JNIEnv *env, jstring s) {
    if (!s) return std::string();
    const char *c = env->GetStringUTFChars(s, nullptr);
    std::string r(c ? c : "");
    if (c) env->ReleaseStringUTFChars(s, c);
    return r;
}

#define FN(S, f, JT) \
    EXP void JNICALL JN(S##_1##f##_1set)(JNIEnv *, jclass, jlong p, jobject, JT v) { ((S *)p)->f = v; } \
    EXP JT JNICALL JN(S##_1##f##_1get)(JNIEnv *, jclass, jlong p, jobject) { return (JT)((S *)p)->f; }
#define FB(S, f) \
    EXP void JNICALL JN(S##_1##f##_1set)(JNIEnv *, jclass, jlong p, jobject, jboolean v) { ((S *)p)->f = v != 0; } \
    EXP jboolean JNICALL JN(S##_1##f##_1get)(JNIEnv *, jclass, jlong p, jobject) { return ((S *)p)->f ? JNI_TRUE : JNI_FALSE; }
#define FS(S, f) \
    EXP void JNICALL JN(S##_1##f##_1set)(JNIEnv *e, jclass, jlong p, jobject, jstring v) { ((S *)p)->f = cjstr(e, v); } \
    EXP jstring JNICALL JN(S##_1##f##_1get)(JNIEnv *e, jclass, jlong p, jobject) { return e->NewStringUTF(((S *)p)->f.c_str()); }
#define NEWDEL(S) \
    EXP jlong JNICALL JN(new_1##S)(JNIEnv *, jclass) { return (jlong) new S(); } \
    EXP void JNICALL JN(delete_1##S)(JNIEnv *, jclass, jlong p) { delete (S *)p; }

static bool inRange(JNIEnv *e, size_t n, jint i) {
    if (i >= 0 && (size_t)i < n) return true;
    e->ThrowNew(e->FindClass("java/lang/IndexOutOfBoundsException"), "vector index out of range");
    return false;
}

#define VEC_COMMON(V) \
    EXP jlong JNICALL JN(new_1##V##_1_1SWIG_10)(JNIEnv *, jclass) { return (jlong) new V(); } \
    EXP jlong JNICALL JN(new_1##V##_1_1SWIG_11)(JNIEnv *, jclass, jlong n) { return (jlong) new V((size_t)n); } \
    EXP void JNICALL JN(delete_1##V)(JNIEnv *, jclass, jlong p) { delete (V *)p; } \
    EXP jlong JNICALL JN(V##_1size)(JNIEnv *, jclass, jlong p, jobject) { return (jlong)((V *)p)->size(); } \
    EXP jlong JNICALL JN(V##_1capacity)(JNIEnv *, jclass, jlong p, jobject) { return (jlong)((V *)p)->capacity(); } \
    EXP void JNICALL JN(V##_1reserve)(JNIEnv *, jclass, jlong p, jobject, jlong n) { ((V *)p)->reserve((size_t)n); } \
    EXP jboolean JNICALL JN(V##_1isEmpty)(JNIEnv *, jclass, jlong p, jobject) { return ((V *)p)->empty() ? JNI_TRUE : JNI_FALSE; } \
    EXP void JNICALL JN(V##_1clear)(JNIEnv *, jclass, jlong p, jobject) { ((V *)p)->clear(); }
#define VEC(V, T) VEC_COMMON(V) \
    EXP void JNICALL JN(V##_1add)(JNIEnv *, jclass, jlong p, jobject, jlong x, jobject) { ((V *)p)->push_back(x ? *(T *)x : T()); } \
    EXP jlong JNICALL JN(V##_1get)(JNIEnv *e, jclass, jlong p, jobject, jint i) { V &v = *(V *)p; return inRange(e, v.size(), i) ? (jlong) & v[i] : 0; } \
    EXP void JNICALL JN(V##_1set)(JNIEnv *e, jclass, jlong p, jobject, jint i, jlong x, jobject) { V &v = *(V *)p; if (inRange(e, v.size(), i) && x) v[i] = *(T *)x; }

VEC(VectorNodeNE, tagNodeNE)
VEC(VectorNodeText, tagNodeText)
VEC_COMMON(VectorInt)
EXP void JNICALL JN(VectorInt_1add)(JNIEnv *, jclass, jlong p, jobject, jint x) { ((VectorInt *)p)->push_back(x); }
EXP jint JNICALL JN(VectorInt_1get)(JNIEnv *e, jclass, jlong p, jobject, jint i) { VectorInt &v = *(VectorInt *)p; return inRange(e, v.size(), i) ? v[i] : 0; }
EXP void JNICALL JN(VectorInt_1set)(JNIEnv *e, jclass, jlong p, jobject, jint i, jint x) { VectorInt &v = *(VectorInt *)p; if (inRange(e, v.size(), i)) v[i] = x; }

NEWDEL(tagNodeNE)
FN(tagNodeNE, north, jdouble) FN(tagNodeNE, east, jdouble)
NEWDEL(tagNodeText)
FN(tagNodeText, north, jdouble) FN(tagNodeText, east, jdouble) FS(tagNodeText, name)
NEWDEL(tagRect)
FN(tagRect, dMinN, jdouble) FN(tagRect, dMinE, jdouble) FN(tagRect, dMaxN, jdouble) FN(tagRect, dMaxE, jdouble)
NEWDEL(tagElementItem)
FN(tagElementItem, mileage, jdouble) FN(tagElementItem, north, jdouble) FN(tagElementItem, east, jdouble) FN(tagElementItem, type, jint)
FN(tagElementItem, startRadius, jdouble) FN(tagElementItem, endRadius, jdouble) FN(tagElementItem, length, jdouble)
FN(tagElementItem, azimuth, jdouble) FB(tagElementItem, directionR) FS(tagElementItem, reserve)
NEWDEL(tagBrokenChainItem)
FN(tagBrokenChainItem, beforMileage, jdouble) FN(tagBrokenChainItem, afterMileage, jdouble)
NEWDEL(tagCurveNode)
FN(tagCurveNode, type, jint) FN(tagCurveNode, index, jint) FN(tagCurveNode, north, jdouble) FN(tagCurveNode, east, jdouble)
FN(tagCurveNode, height, jdouble) FN(tagCurveNode, mileage, jdouble) FN(tagCurveNode, azimuth, jdouble) FS(tagCurveNode, name)
FS(tagCurveNode, code) FB(tagCurveNode, stakeMark)
NEWDEL(tagIntersectItem)
FS(tagIntersectItem, name) FN(tagIntersectItem, north, jdouble) FN(tagIntersectItem, east, jdouble) FN(tagIntersectItem, radius, jdouble)
FN(tagIntersectItem, A1, jdouble) FN(tagIntersectItem, A2, jdouble) FN(tagIntersectItem, mileage, jdouble) FS(tagIntersectItem, reserve)
NEWDEL(tagVtcSectionItem)
FN(tagVtcSectionItem, north, jdouble) FN(tagVtcSectionItem, east, jdouble) FN(tagVtcSectionItem, startHeight, jdouble)
FN(tagVtcSectionItem, endHeight, jdouble) FN(tagVtcSectionItem, type, jint) FN(tagVtcSectionItem, mileage, jdouble)
FN(tagVtcSectionItem, startMileage, jdouble) FN(tagVtcSectionItem, endMileage, jdouble) FN(tagVtcSectionItem, radius, jdouble)
FN(tagVtcSectionItem, slopeRatio1, jdouble) FN(tagVtcSectionItem, slopeRatio2, jdouble) FN(tagVtcSectionItem, mode, jint)
FN(tagVtcSectionItem, elevation, jdouble)
NEWDEL(tagPolylineItem)
FS(tagPolylineItem, name) FN(tagPolylineItem, azimuth, jdouble) FN(tagPolylineItem, length, jdouble) FN(tagPolylineItem, mileage, jdouble)
FB(tagPolylineItem, stakeMark) FN(tagPolylineItem, startNorth, jdouble) FN(tagPolylineItem, startEast, jdouble)
FN(tagPolylineItem, startHeight, jdouble) FS(tagPolylineItem, startName) FN(tagPolylineItem, endNorth, jdouble)
FN(tagPolylineItem, endEast, jdouble) FN(tagPolylineItem, endHeight, jdouble) FS(tagPolylineItem, endName)
NEWDEL(tagStakeResult)
FN(tagStakeResult, mileage, jdouble) FN(tagStakeResult, stationMileage, jdouble) FN(tagStakeResult, mileageDiff, jdouble)
FN(tagStakeResult, offset, jdouble) FS(tagStakeResult, name) FN(tagStakeResult, azimuth, jdouble) FN(tagStakeResult, vertical, jdouble)
FN(tagStakeResult, horizontal, jdouble) FN(tagStakeResult, distance, jdouble) FN(tagStakeResult, endDist, jdouble)
FN(tagStakeResult, detalN, jdouble) FN(tagStakeResult, detalE, jdouble) FN(tagStakeResult, detalH, jdouble)
FN(tagStakeResult, startMileage, jdouble) FN(tagStakeResult, endMileage, jdouble) FN(tagStakeResult, targetIndex, jint)
FN(tagStakeResult, designHgt, jdouble) FN(tagStakeResult, startDist, jdouble)

// First values of the enums (the Java side counts on from them).
EXP jint JNICALL JN(SCD_1MAKE_1TYPE_1INTEGRAL_1MARK_1get)(JNIEnv *, jclass) { return SCD_MAKE_TYPE_INTEGRAL_MARK; }
EXP jint JNICALL JN(tagCurveNode_1CURVE_1NODE_1TYPE_1NONE_1get)(JNIEnv *, jclass) { return CURVE_NODE_TYPE_NONE; }
EXP jint JNICALL JN(tagElementItem_1CURVE_1ELEMENT_1TYPE_1NONE_1get)(JNIEnv *, jclass) { return CURVE_ELEMENT_TYPE_NONE; }
EXP jint JNICALL JN(SCD_1SUCCEED_1get)(JNIEnv *, jclass) { return SCD_SUCCEED; }
EXP jint JNICALL JN(SCD_1STAKEOUT_1DATA_1TYPE_1NULL_1get)(JNIEnv *, jclass) { return 0; }
EXP jint JNICALL JN(SCD_1VCURVE_1CALC_1MODE_1CIRCULAR_1get)(JNIEnv *, jclass) { return 0; }
EXP jint JNICALL JN(SCD_1ROAD_1DESIGN_1TYPE_1INTERSECT_1get)(JNIEnv *, jclass) { return SCD_ROAD_DESIGN_TYPE_INTERSECT; }
EXP jint JNICALL JN(SCD_1STAKE_1OUT_1TYPE_1ROAD_1get)(JNIEnv *, jclass) { return SCD_STAKE_OUT_TYPE_ROAD; }
// Half width, in metres of mileage, of the window searched around a centre mileage.
static int g_nCenterMileageRange = 50;
EXP jint JNICALL JN(g_1nCenterMileageRange_1get)(JNIEnv *, jclass) { return g_nCenterMileageRange; }
