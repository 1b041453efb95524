// Replaces the maker's native road library libsouthroadlib (none to be had): the JNI entry
// points of southRoadLibJNI that work on a RoadHandle, a SettingOutHandle or a RoadIO. Each one
// forwards to the plain C++ in road.cpp and road_io.cpp. Angles cross this boundary in decimal
// degrees, north before east.
#include <jni.h>
#include <algorithm>
#include "road_types.h"
#include "road_lib.h"

#define JN(name) Java_com_garnovex_road_southRoadLibJNI_##name
#define EXP extern "C" JNIEXPORT
// A function on a RoadHandle (h) or SettingOutHandle; the proxy object that follows is unused.
#define F(ret, name, ...) EXP ret JNICALL JN(name)(JNIEnv * env, jclass, jlong h, jobject, ##__VA_ARGS__)
// A null handle (no road open yet) reads as an empty road and takes no writes.
static Road *road(jlong h) {
    thread_local Road none;
    if (h) return (Road *)h;
    none = Road();
    return &none;
}
static SettingOut *settingOut(jlong h) {
    thread_local SettingOut none;
    if (h) return (SettingOut *)h;
    none = SettingOut();
    return &none;
}
#define R (*road(h))
#define SO (*settingOut(h))
#define B(x) ((x) ? JNI_TRUE : JNI_FALSE)

std::string jstr(JNIEnv *env, jstring s);

static void put(JNIEnv *e, jdoubleArray a, double v) {
    if (a && e->GetArrayLength(a) > 0) e->SetDoubleArrayRegion(a, 0, 1, &v);
}
static void puti(JNIEnv *e, jintArray a, int v) {
    jint x = v;
    if (a && e->GetArrayLength(a) > 0) e->SetIntArrayRegion(a, 0, 1, &x);
}

template <class T> static bool vAdd(std::vector<T> &v, const T *x, int i) {
    if (!x) return false;
    if (i < 0 || i >= (int)v.size()) v.push_back(*x);
    else v.insert(v.begin() + i, *x);
    return true;
}
template <class T> static bool vGet(const std::vector<T> &v, int i, T *x) {
    if (!x || i < 0 || i >= (int)v.size()) return false;
    *x = v[i];
    return true;
}
template <class T> static bool vSet(std::vector<T> &v, int i, const T *x) {
    if (!x || i < 0 || i >= (int)v.size()) return false;
    v[i] = *x;
    return true;
}
// Index -1 clears the whole list.
template <class T> static bool vDel(std::vector<T> &v, int i) {
    if (i == -1) { v.clear(); return true; }
    if (i < 0 || i >= (int)v.size()) return false;
    v.erase(v.begin() + i);
    return true;
}
static bool okSide(int d) { return d == 0 || d == 1; }
static bool okIdx(size_t n, int i) { return i >= 0 && (size_t)i < n; }

// ---------------------------------------------------------------- plain functions

EXP jdouble JNICALL JN(GetAzimuth)(JNIEnv *, jclass, jdouble x1, jdouble y1, jdouble x2, jdouble y2) {
    return rg::deg(rg::azimuth(x1, y1, x2, y2));
}
EXP jdouble JNICALL JN(GetDistance)(JNIEnv *, jclass, jdouble x1, jdouble y1, jdouble x2, jdouble y2) {
    return rg::dist(x1, y1, x2, y2);
}
// Decimal degrees to ddd.mmss.
EXP jdouble JNICALL JN(Deg2Dms)(JNIEnv *, jclass, jdouble v) {
    double a = std::fabs(v), d = std::floor(a), m = std::floor((a - d) * 60 + 1e-9), s = ((a - d) * 60 - m) * 60;
    return (v < 0 ? -1 : 1) * (d + m / 100 + s / 10000);
}
EXP void JNICALL JN(CharToLow)(JNIEnv *, jclass, jstring) {}
// Intersection of the line through (x1, y1) at azimuth a1 with the line through (x2, y2) at a2.
EXP void JNICALL JN(Get2LineIntersection)(JNIEnv *env, jclass, jdouble x1, jdouble y1, jdouble a1, jdouble x2, jdouble y2, jdouble a2,
                                          jdouble, jdouble, jdoubleArray ox, jdoubleArray oy) {
    double c1 = std::cos(rg::rad(a1)), s1 = std::sin(rg::rad(a1)), c2 = std::cos(rg::rad(a2)), s2 = std::sin(rg::rad(a2));
    double den = c1 * s2 - s1 * c2;
    if (std::fabs(den) < 1e-15) return;
    double t = ((x2 - x1) * s2 - (y2 - y1) * c2) / den;
    put(env, ox, x1 + t * c1);
    put(env, oy, y1 + t * s1);
}

// ---------------------------------------------------------------- road handle

EXP jlong JNICALL JN(StartRoadDesign)(JNIEnv *, jclass) { return (jlong) new Road(); }
EXP jlong JNICALL JN(new_1RoadHandle)(JNIEnv *, jclass) { return (jlong) new Road(); }
EXP void JNICALL JN(delete_1RoadHandle)(JNIEnv *, jclass, jlong h) { delete (Road *)h; }
// RoadStakeManage keeps the handles that RoadDesignManage ends on opening another road and still
// calls on them: an ended handle is emptied, not freed.
F(void, EndRoadDesign) { if (h) R = Road(); }
F(void, ClearRoad) { if (h) R = Road(); }
F(void, UpdateData) { if (h) designRoad(R); }
F(jint, DesignRoad) { return h ? designRoad(R) : ERROR_LACK_ROAD; }
F(void, SetRoadDesignMode, jint m) { R.mode = m; }
F(jint, GetRoadDesignMode) { return R.mode; }
F(void, SetStartMileage, jdouble m) { R.startMileage = m; }
F(void, SetMileageInterval, jdouble d) { R.interval = d; }
F(void, SetMakeStakeType, jint t) { R.stakeType = t; }
F(jint, GetMakeStakeInfo, jdoubleArray out) { put(env, out, R.interval); return R.stakeType; }
F(jboolean, SetStartInformation, jdouble mileage, jdouble azimuth, jdouble) {
    R.startMileage = mileage;
    R.startAzimuth = azimuth;
    return JNI_TRUE;
}
// Writes the start mileage and returns the end mileage.
F(jdouble, GetRoadMileage, jdoubleArray start) {
    Road &r = R;
    if (!r.designed) { put(env, start, r.startMileage); return r.startMileage; }
    put(env, start, toDisp(r, r.al.start(), nullptr));
    return toDisp(r, r.al.end(), nullptr);
}
F(jboolean, GetSrcMileage, jdoubleArray out, jint) { put(env, out, R.startMileage); return JNI_TRUE; }
F(jint, GetIntersectionIndex) { return (jint)R.jds.size() - 1; }

// The first element comes from its own dialog, which leaves the type unset: it is the start point.
template <class T> static bool added(std::vector<T> &, bool ok) { return ok; }
static bool added(std::vector<Element> &v, bool ok) {
    if (!v.empty() && v[0].type == ELEMENT_TYPE_NONE) v[0].type = ELEMENT_TYPE_POINT;
    return ok;
}
#define LIST(Name, T, field) \
    F(jint, Get##Name##Count) { return (jint)R.field.size(); } \
    F(jboolean, Add##Name, jlong x, jobject, jint i) { return B(added(R.field, vAdd(R.field, (T *)x, i))); } \
    F(jboolean, Add##Name##List, jlong x, jobject, jint i) { return B(added(R.field, vAdd(R.field, (T *)x, i))); } \
    F(jboolean, Delete##Name, jint i) { return B(vDel(R.field, i)); } \
    F(jboolean, Get##Name, jint i, jlong x, jobject) { return B(vGet(R.field, i, (T *)x)); } \
    F(jboolean, Set##Name, jint i, jlong x, jobject) { return B(vSet(R.field, i, (T *)x)); }
LIST(Intersection, Intersection, jds)
LIST(Element, Element, elements)
LIST(Coordinate, Coordinate, coords)
F(jint, GetBrokenChainCount) { return (jint)R.chains.size(); }
F(jboolean, AddBrokenChain, jlong x, jobject) { return B(vAdd(R.chains, (BrokenChain *)x, -1)); }
F(jboolean, AddBrokenChainList, jlong x, jobject, jint i) { return B(vAdd(R.chains, (BrokenChain *)x, i)); }
F(jboolean, DeleteBrokenChain, jint i) { return B(vDel(R.chains, i)); }
F(jboolean, GetBrokenChain, jint i, jlong x, jobject) { return B(vGet(R.chains, i, (BrokenChain *)x)); }
F(jboolean, SetBrokenChain, jint i, jlong x, jobject) { return B(vSet(R.chains, i, (BrokenChain *)x)); }
// Vertical curves are kept in mileage order.
static void sortVcs(Road &r) {
    std::stable_sort(r.vcs.begin(), r.vcs.end(), [](const VerticalCurve &a, const VerticalCurve &b) { return a.mileage < b.mileage; });
}
F(jint, GetVerticalCurveCount) { return (jint)R.vcs.size(); }
F(jboolean, AddVerticalCurve, jlong x, jobject) { bool ok = vAdd(R.vcs, (VerticalCurve *)x, -1); sortVcs(R); return B(ok); }
F(jboolean, AddVerticalCurveList, jlong x, jobject, jint i) { bool ok = vAdd(R.vcs, (VerticalCurve *)x, i); sortVcs(R); return B(ok); }
F(jboolean, DeleteVerticalCurve, jint i) { return B(vDel(R.vcs, i)); }
F(jboolean, GetVerticalCurve, jint i, jlong x, jobject) { return B(vGet(R.vcs, i, (VerticalCurve *)x)); }
F(jboolean, SetVerticalCurve, jint i, jlong x, jobject) { bool ok = vSet(R.vcs, i, (VerticalCurve *)x); sortVcs(R); return B(ok); }

F(jint, GetStakeCoordinateCount) { return (jint)R.stakes.size(); }
F(jboolean, GetStakeCoordinate, jint i, jlong x, jobject) { return B(vGet(R.stakes, i, (StakeCoordinate *)x)); }

// Point at a mileage and offset; angle is measured from the forward direction, 90 square to the
// right. Writes north, east and the centre-line azimuth.
F(jboolean, GetPositionAndAzimuth, jdouble m, jdouble off, jdouble ang, jdoubleArray on, jdoubleArray oe, jdoubleArray oaz, jint region) {
    Road &r = R;
    double x, y, az;
    if (!r.designed || !r.al.posOffset(toCont(r, m, region), off, rg::rad(ang), x, y, az)) return JNI_FALSE;
    put(env, on, x);
    put(env, oe, y);
    put(env, oaz, rg::deg(rg::norm2pi(az)));
    return JNI_TRUE;
}
// Mileage and offset of a point given north, east; region gets the broken-chain region.
F(jboolean, GetMileageAndOffset, jdouble n, jdouble e, jdoubleArray om, jdoubleArray ooff, jintArray oreg) {
    Road &r = R;
    double c, off;
    if (!r.designed || !r.al.inverse(n, e, c, off)) return JNI_FALSE;
    int reg = 0;
    put(env, om, toDisp(r, c, &reg));
    put(env, ooff, off);
    puti(env, oreg, reg);
    return JNI_TRUE;
}
// As GetMileageAndOffset, accepted only within limit of the given mileage when a limit is set.
F(jboolean, GetMileAndOffsetInLim, jdouble n, jdouble e, jdouble m0, jint, jdouble lim, jint, jdoubleArray om, jdoubleArray ooff, jintArray oreg) {
    Road &r = R;
    double c, off;
    if (!r.designed || !r.al.inverse(n, e, c, off)) return JNI_FALSE;
    int reg = 0;
    double m = toDisp(r, c, &reg);
    if (lim > 0 && std::fabs(m - m0) > lim) return JNI_FALSE;
    put(env, om, m);
    put(env, ooff, off);
    puti(env, oreg, reg);
    return JNI_TRUE;
}
// Design height at a mileage and offset along the given angle (square offset = off * sin).
F(jboolean, GetHeight, jdouble m, jdouble off, jdouble ang, jdoubleArray out, jint region) {
    double hgt, sq = std::fabs(ang) < 1e-12 ? off : off * std::sin(rg::rad(ang));
    if (!heightAt(R, m, sq, region, hgt)) return JNI_FALSE;
    put(env, out, hgt);
    return JNI_TRUE;
}
// Offset and height difference of a point to the section at a mileage: point by north, east,
// height.
F(jboolean, GetOffset, jdouble n, jdouble e, jdouble m, jdouble hgt, jdoubleArray ooff, jdoubleArray odh, jint region) {
    Road &r = R;
    double x, y, az;
    if (!r.designed || !r.al.pos(toCont(r, m, region), x, y, az)) return JNI_FALSE;
    double off = -(n - x) * std::sin(az) + (e - y) * std::cos(az), dh;
    put(env, ooff, off);
    put(env, odh, heightAt(r, m, off, region, dh) ? hgt - dh : 0);
    return JNI_TRUE;
}
F(jboolean, GetSideSlopOffset, jdouble n, jdouble e, jdouble m, jdouble hgt, jint, jdoubleArray ooff, jdoubleArray odh, jint) {
    return JN(GetOffset)(env, nullptr, h, nullptr, n, e, m, hgt, ooff, odh, 0);
}

F(jint, GetDrawingPoint, jlong rng, jobject, jdouble step, jlong out, jobject) {
    Road &r = R;
    if (!r.designed) return ERROR_LACK_ROAD;
    VectorDrawingPoint &v = *(VectorDrawingPoint *)out;
    DrawingRange &g = *(DrawingRange *)rng;
    v.clear();
    if (step <= 0) step = 1;
    double s0 = r.al.start(), s1 = r.al.end();
    g.minN = g.minE = 1e300;
    g.maxN = g.maxE = -1e300;
    for (double s = s0;; s += step) {
        if (s > s1) s = s1;
        DrawingPoint p;
        double az;
        r.al.pos(s, p.north, p.east, az);
        p.name = stakeName(toDisp(r, s, nullptr));
        g.minN = std::min(g.minN, p.north);
        g.maxN = std::max(g.maxN, p.north);
        g.minE = std::min(g.minE, p.east);
        g.maxE = std::max(g.maxE, p.east);
        v.push_back(p);
        if (s >= s1) break;
    }
    return ROAD_DESIGN_SUCCEED;
}

// ---------------------------------------------------------------- cross sections

F(jint, GetStandardSectionPlateCount, jint d) { return okSide(d) ? (jint)R.section[d].size() : 0; }
F(jboolean, AddStandardSectionPlate, jlong p, jobject, jint d, jint i) { return B(okSide(d) && vAdd(R.section[d], (Plate *)p, i)); }
F(jboolean, AddStandardSectionPlateList, jlong p, jobject, jint i, jint d) { return B(okSide(d) && vAdd(R.section[d], (Plate *)p, i)); }
F(jboolean, DeleteStandardSectionPlate, jint d, jint i) { return B(okSide(d) && vDel(R.section[d], i)); }
F(jboolean, GetStandardSectionPlate, jint d, jint i, jlong p, jobject) { return B(okSide(d) && vGet(R.section[d], i, (Plate *)p)); }
F(jboolean, SetStandardSectionPlate, jint d, jint i, jlong p, jobject) { return B(okSide(d) && vSet(R.section[d], i, (Plate *)p)); }
F(jboolean, GetStandardSection, jint d, jlong v, jobject) {
    if (!okSide(d) || !v) return JNI_FALSE;
    *(VectorPlate *)v = R.section[d];
    return JNI_TRUE;
}

static std::vector<ChangeSection> *chg(Road &r, int d, int mark) {
    return (okSide(d) && (mark == 0 || mark == 1)) ? &r.changes[d][mark] : nullptr;
}
static void sortChg(std::vector<ChangeSection> &v) {
    std::stable_sort(v.begin(), v.end(), [](const ChangeSection &a, const ChangeSection &b) { return a.mileage < b.mileage; });
}
F(jint, GetChangeSectionCount, jint d, jint mark) { std::vector<ChangeSection> *v = chg(R, d, mark); return v ? (jint)v->size() : -1; }
F(jboolean, AddChangeSection, jdouble m, jint d, jint mark, jlong vals, jobject, jint type) {
    std::vector<ChangeSection> *v = chg(R, d, mark);
    if (!v || !vals) return JNI_FALSE;
    ChangeSection c;
    c.mileage = m;
    c.values = *(VectorDouble *)vals;
    c.type = type;
    v->push_back(c);
    sortChg(*v);
    return JNI_TRUE;
}
F(jboolean, AddChangeSectionList, jdouble m, jint d, jint mark, jlong vals, jint, jint count, jint type) {
    std::vector<ChangeSection> *v = chg(R, d, mark);
    if (!v || !vals || count < 0) return JNI_FALSE;
    ChangeSection c;
    c.mileage = m;
    c.values.assign((double *)vals, (double *)vals + count);
    c.type = type;
    v->push_back(c);
    sortChg(*v);
    return JNI_TRUE;
}
F(jboolean, DeleteChangeSection, jint d, jint mark, jint i) { std::vector<ChangeSection> *v = chg(R, d, mark); return B(v && vDel(*v, i)); }
F(jboolean, GetChangeSection, jint d, jint mark, jint i, jdoubleArray om, jlong vals, jobject, jintArray otype) {
    std::vector<ChangeSection> *v = chg(R, d, mark);
    if (!v || !okIdx(v->size(), i)) return JNI_FALSE;
    put(env, om, (*v)[i].mileage);
    if (vals) *(VectorDouble *)vals = (*v)[i].values;
    puti(env, otype, (*v)[i].type);
    return JNI_TRUE;
}
F(jboolean, SetChangeSection, jint d, jint mark, jint i, jdouble m, jlong vals, jobject, jint type) {
    std::vector<ChangeSection> *v = chg(R, d, mark);
    if (!v || !okIdx(v->size(), i) || !vals) return JNI_FALSE;
    (*v)[i].mileage = m;
    (*v)[i].values = *(VectorDouble *)vals;
    (*v)[i].type = type;
    sortChg(*v);
    return JNI_TRUE;
}
F(jboolean, SetChangeSectionType, jint d, jint mark, jint i, jint type) {
    std::vector<ChangeSection> *v = chg(R, d, mark);
    if (!v || !okIdx(v->size(), i)) return JNI_FALSE;
    (*v)[i].type = type;
    return JNI_TRUE;
}
F(jboolean, GetChangeSectionType, jint d, jint mark, jint i, jlong out) {
    std::vector<ChangeSection> *v = chg(R, d, mark);
    if (!v || !okIdx(v->size(), i) || !out) return JNI_FALSE;
    *(int *)out = (*v)[i].type;
    return JNI_TRUE;
}

F(jboolean, GetRoadSide, jdouble m, jint kind, jlong out, jobject, jint region) {
    return B(out && roadSide(R, m, kind, region, true, *(VectorPlate *)out));
}
F(jboolean, GetRoadSideNoHeight, jdouble m, jint kind, jlong out, jobject, jint region) {
    return B(out && roadSide(R, m, kind, region, false, *(VectorPlate *)out));
}

// ---------------------------------------------------------------- side slopes and templates

static std::vector<SideSlopeAt> *slp(Road &r, int d, int mark) {
    return (okSide(d) && (mark == 0 || mark == 1)) ? &r.slopes[d][mark] : nullptr;
}
F(jint, GetSideSlopeCount, jint d, jint mark) { std::vector<SideSlopeAt> *v = slp(R, d, mark); return v ? (jint)v->size() : 0; }
F(jboolean, AddSideSlope, jdouble m, jint d, jint mark, jlong s, jobject, jint i) {
    std::vector<SideSlopeAt> *v = slp(R, d, mark);
    if (!v || !s) return JNI_FALSE;
    SideSlopeAt a;
    a.mileage = m;
    a.slope = *(SideSlope *)s;
    return B(vAdd(*v, &a, i > 0 ? i : -1));
}
F(jboolean, DeleteSideSlope, jint d, jint mark, jint i) { std::vector<SideSlopeAt> *v = slp(R, d, mark); return B(v && vDel(*v, i)); }
F(jboolean, GetSideSlope, jint d, jint mark, jint i, jdoubleArray om, jlong s, jobject, jintArray otype) {
    std::vector<SideSlopeAt> *v = slp(R, d, mark);
    if (!v || !okIdx(v->size(), i)) return JNI_FALSE;
    put(env, om, (*v)[i].mileage);
    if (s) *(SideSlope *)s = (*v)[i].slope;
    puti(env, otype, (*v)[i].slope.moudleIndex);
    return JNI_TRUE;
}
F(jboolean, SetSideSlope, jint d, jint mark, jint i, jdouble m, jlong s, jobject, jint) {
    std::vector<SideSlopeAt> *v = slp(R, d, mark);
    if (!v || !okIdx(v->size(), i) || !s) return JNI_FALSE;
    (*v)[i].mileage = m;
    (*v)[i].slope = *(SideSlope *)s;
    return JNI_TRUE;
}
F(jboolean, SetMoudleIndex, jint d, jint mark, jint i, jdouble m, jint tpl, jint) {
    std::vector<SideSlopeAt> *v = slp(R, d, mark);
    if (!v || !okIdx(v->size(), i)) return JNI_FALSE;
    (*v)[i].mileage = m;
    (*v)[i].slope.moudleIndex = tpl;
    return JNI_TRUE;
}

static std::vector<SideSlopMoudle> *tpls(Road &r, int mark) { return (mark == 0 || mark == 1) ? &r.templates[mark] : nullptr; }
// Adds a plate to template i, or starts a new template with this name when i is not one yet.
F(jboolean, AddSideSlopMoudle, jint mark, jint i, jstring name, jlong p, jobject) {
    std::vector<SideSlopMoudle> *v = tpls(R, mark);
    if (!v || !p) return JNI_FALSE;
    if (!okIdx(v->size(), i)) {
        SideSlopMoudle t;
        t.name = jstr(env, name);
        v->push_back(t);
        i = (jint)v->size() - 1;
    }
    (*v)[i].plate.push_back(*(Plate *)p);
    return JNI_TRUE;
}
F(jboolean, AddSideSlopMoudleList, jint mark, jint i, jstring name, jlong p, jobject, jint) {
    return JN(AddSideSlopMoudle)(env, nullptr, h, nullptr, mark, i, name, p, nullptr);
}
F(jboolean, DelSideSlopMoudle, jint t, jint i, jint mark) {
    std::vector<SideSlopMoudle> *v = tpls(R, mark);
    return B(v && okIdx(v->size(), t) && vDel((*v)[t].plate, i));
}
F(jboolean, DelMoudle, jint t, jint mark) { std::vector<SideSlopMoudle> *v = tpls(R, mark); return B(v && okIdx(v->size(), t) && vDel(*v, t)); }
F(jboolean, InsertSideSlopMoudle, jint t, jint i, jint mark, jlong p, jobject) {
    std::vector<SideSlopMoudle> *v = tpls(R, mark);
    if (!v || !okIdx(v->size(), t) || !p) return JNI_FALSE;
    VectorPlate &ps = (*v)[t].plate;
    if (i < 0 || i > (int)ps.size()) return JNI_FALSE;
    ps.insert(ps.begin() + i, *(Plate *)p);
    return JNI_TRUE;
}
F(jboolean, setSideSlopMoudle, jint t, jint i, jint mark, jlong p, jobject) {
    std::vector<SideSlopMoudle> *v = tpls(R, mark);
    return B(v && okIdx(v->size(), t) && vSet((*v)[t].plate, i, (Plate *)p));
}
F(jint, GetMoudleCount, jint mark) { std::vector<SideSlopMoudle> *v = tpls(R, mark); return v ? (jint)v->size() : 0; }
F(jint, GetMoudlePlateCount, jint t, jint mark) {
    std::vector<SideSlopMoudle> *v = tpls(R, mark);
    return (v && okIdx(v->size(), t)) ? (jint)(*v)[t].plate.size() : 0;
}
F(jboolean, GetMoudlePlate, jint t, jint i, jint mark, jlong p, jobject) {
    std::vector<SideSlopMoudle> *v = tpls(R, mark);
    return B(v && okIdx(v->size(), t) && vGet((*v)[t].plate, i, (Plate *)p));
}
F(jboolean, SetMoudleName, jint t, jint mark, jstring name) {
    std::vector<SideSlopMoudle> *v = tpls(R, mark);
    if (!v || !okIdx(v->size(), t)) return JNI_FALSE;
    (*v)[t].name = jstr(env, name);
    return JNI_TRUE;
}
F(jboolean, GetMoudleName, jint t, jint mark, jlong p, jobject) {
    std::vector<SideSlopMoudle> *v = tpls(R, mark);
    if (!v || !okIdx(v->size(), t) || !p) return JNI_FALSE;
    ((DrawingPoint *)p)->name = (*v)[t].name;
    return JNI_TRUE;
}

// ---------------------------------------------------------------- bridge piers and culverts

// World position of a module point: the pier centre lies on the square through the pier's
// mileage at its offset; the module's Y axis makes the pier's crossing angle with the road's
// forward direction (90: square to the right) and its X axis is 90 degrees anticlockwise of
// that. dN is along X, dE along Y.
static bool modulePoint(const Road &r, const std::vector<BridgePier> &piers, const std::vector<PointModule> &mods, int pi, int i, BridgeBase *out) {
    if (!out || !okIdx(piers.size(), pi) || !r.designed) return false;
    const BridgePier &p = piers[pi];
    if (!okIdx(mods.size(), p.bridgeBaseIndex) || !okIdx(mods[p.bridgeBaseIndex].points.size(), i)) return false;
    double x, y, az;
    if (!r.al.posOffset(toCont(r, p.mileage, -1), p.Offset, rg::PI / 2, x, y, az)) return false;
    const BridgeBase &b = mods[p.bridgeBaseIndex].points[i];
    double ya = az + rg::rad(p.angle), xa = ya - rg::PI / 2;
    *out = b;
    out->north = x + b.dN * std::cos(xa) + b.dE * std::cos(ya);
    out->east = y + b.dN * std::sin(xa) + b.dE * std::sin(ya);
    return true;
}

#define PIERS(P, M, pf, mf) \
    F(jboolean, Add##P, jint i, jlong x, jobject) { return B(vAdd(R.pf, (BridgePier *)x, i)); } \
    F(jboolean, Set##P, jint i, jlong x, jobject) { return B(vSet(R.pf, i, (BridgePier *)x)); } \
    F(jboolean, Get##P, jint i, jlong x, jobject) { return B(vGet(R.pf, i, (BridgePier *)x)); } \
    F(jboolean, Del##P, jint i) { return B(vDel(R.pf, i)); } \
    F(jint, Get##P##Count) { return (jint)R.pf.size(); } \
    F(jboolean, Add##M, jint i) { PointModule m; return B(vAdd(R.mf, &m, i)); } \
    F(jboolean, Del##M, jint i) { return B(vDel(R.mf, i)); } \
    F(jint, Get##M##Count) { return (jint)R.mf.size(); } \
    F(jboolean, Set##M##Name, jint i, jstring s) { if (!okIdx(R.mf.size(), i)) return JNI_FALSE; R.mf[i].name = jstr(env, s); return JNI_TRUE; } \
    F(jboolean, Get##M##Name, jint i, jlong x, jobject) { if (!x || !okIdx(R.mf.size(), i)) return JNI_FALSE; ((RoadMoudleName *)x)->name = R.mf[i].name; return JNI_TRUE; } \
    F(jboolean, Add##M##Point, jint m, jint i, jlong x, jobject) { return B(okIdx(R.mf.size(), m) && vAdd(R.mf[m].points, (BridgeBase *)x, i)); } \
    F(jboolean, Del##M##Point, jint m, jint i) { return B(okIdx(R.mf.size(), m) && vDel(R.mf[m].points, i)); } \
    F(jint, Get##M##PointCount, jint m) { return okIdx(R.mf.size(), m) ? (jint)R.mf[m].points.size() : 0; } \
    F(jboolean, Set##M##Point, jint m, jint i, jlong x, jobject) { return B(okIdx(R.mf.size(), m) && vSet(R.mf[m].points, i, (BridgeBase *)x)); } \
    F(jboolean, Get##M##Point, jint m, jint i, jlong x, jobject) { return B(okIdx(R.mf.size(), m) && vGet(R.mf[m].points, i, (BridgeBase *)x)); } \
    F(jboolean, Get##M##PointResult, jint p, jint i, jlong x, jobject) { return B(modulePoint(R, R.pf, R.mf, p, i, (BridgeBase *)x)); }
PIERS(BridgePier, BridgePierMoudle, piers, pierModules)
PIERS(Culvert, CulvertMoudle, culverts, culvertModules)
F(jboolean, AddBridgePierMoudlePointList, jint m, jlong x, jobject, jint i) {
    return B(okIdx(R.pierModules.size(), m) && vAdd(R.pierModules[m].points, (BridgeBase *)x, i));
}

// Bridge-end (cone) slopes: serial 0 at the bridge start, 1 at its end, per side; the apex at
// north, east, the axis at an azimuth, the foot swept through slopAngle.
static BridgeSlopeSide *bs(Road &r, int serial, int d, bool make) {
    if (!okSide(d) || serial < 0 || serial > 64) return nullptr;
    if ((int)r.bridgeSlopes[d].size() <= serial) {
        if (!make) return nullptr;
        r.bridgeSlopes[d].resize(serial + 1);
    }
    return &r.bridgeSlopes[d][serial];
}
F(jboolean, SetBridgeSlop, jint serial, jint d, jdouble n, jdouble e, jdouble az, jdouble ang) {
    BridgeSlopeSide *s = bs(R, serial, d, true);
    if (!s) return JNI_FALSE;
    s->set = true;
    s->north = n;
    s->east = e;
    s->azimuth = az;
    s->angle = ang;
    return JNI_TRUE;
}
F(jboolean, GetBridgeSlop, jint serial, jint d, jdoubleArray n, jdoubleArray e, jdoubleArray az, jdoubleArray ang) {
    BridgeSlopeSide *s = bs(R, serial, d, false);
    if (!s || !s->set) return JNI_FALSE;
    put(env, n, s->north);
    put(env, e, s->east);
    put(env, az, s->azimuth);
    put(env, ang, s->angle);
    return JNI_TRUE;
}
F(jint, GetBridgeSlopDataCount, jint serial, jint d) { BridgeSlopeSide *s = bs(R, serial, d, false); return s ? (jint)s->data.size() : 0; }
F(jboolean, AddBridgeSlopData, jint serial, jint i, jint d, jlong x, jobject) { BridgeSlopeSide *s = bs(R, serial, d, true); return B(s && vAdd(s->data, (BridgeSlopData *)x, i)); }
F(jboolean, GetBridgeSlopData, jint serial, jint i, jint d, jlong x, jobject) { BridgeSlopeSide *s = bs(R, serial, d, false); return B(s && vGet(s->data, i, (BridgeSlopData *)x)); }
F(jboolean, SetBridgeSlopData, jint serial, jint i, jint d, jlong x, jobject) { BridgeSlopeSide *s = bs(R, serial, d, false); return B(s && vSet(s->data, i, (BridgeSlopData *)x)); }
F(jboolean, DelBridgeSlopData, jint serial, jint i, jint d) { BridgeSlopeSide *s = bs(R, serial, d, false); return B(s && vDel(s->data, i)); }
// Point k of the foot line of slope level i: a quarter ellipse about the apex with semi-axis
// xParam along the axis azimuth and yParam across it, levels stacked outward, 10 steps.
F(jboolean, GetBridgeSlopePoint, jint serial, jint i, jint d, jint k, jlong x, jobject) {
    BridgeSlopeSide *s = bs(R, serial, d, false);
    const int steps = 10;
    if (!s || !s->set || !okIdx(s->data.size(), i) || k < 0 || k > steps || !x) return JNI_FALSE;
    double a = 0, b = 0;
    for (int j = 0; j <= i; j++) {
        a += s->data[j].xParam;
        b += s->data[j].yParam;
    }
    double az = rg::rad(s->azimuth), sweep = rg::rad(s->angle) * (d == 0 ? -1 : 1), t = sweep * k / steps;
    double u = a * std::cos(t), v = b * std::sin(t);
    ((BridgePoint *)x)->north = s->north + u * std::cos(az) - v * std::sin(az);
    ((BridgePoint *)x)->east = s->east + u * std::sin(az) + v * std::cos(az);
    return JNI_TRUE;
}

// ---------------------------------------------------------------- tunnel

static OutLineModule *omod(Road &r, int o, int m) {
    if (!okIdx(r.outlines.size(), o) || !okIdx(r.outlines[o].size(), m)) return nullptr;
    return &r.outlines[o][m];
}
F(jboolean, AddOutLine, jint i) {
    std::vector<OutLineModule> o;
    return B(vAdd(R.outlines, &o, i));
}
F(jboolean, DelOutLine, jint i) { return B(vDel(R.outlines, i)); }
F(jint, GetOutLineCount) { return (jint)R.outlines.size(); }
F(jboolean, AddOutLineMoudle, jint o, jint i) {
    if (!okIdx(R.outlines.size(), o)) return JNI_FALSE;
    OutLineModule m;
    return B(vAdd(R.outlines[o], &m, i));
}
F(jboolean, DelOutLineMoudle, jint o, jint i) { return B(okIdx(R.outlines.size(), o) && vDel(R.outlines[o], i)); }
F(jint, GetOutLineMoudleCount, jint o) { return okIdx(R.outlines.size(), o) ? (jint)R.outlines[o].size() : 0; }
F(jboolean, SetOutLineRemark, jint o, jint m, jstring s) {
    OutLineModule *t = omod(R, o, m);
    if (!t) return JNI_FALSE;
    t->remark = jstr(env, s);
    return JNI_TRUE;
}
F(jboolean, GetOutLineRemark, jint o, jint m, jlong x, jobject) {
    OutLineModule *t = omod(R, o, m);
    if (!t || !x) return JNI_FALSE;
    ((RoadMoudleName *)x)->name = t->remark;
    return JNI_TRUE;
}
F(jboolean, AddTunnelElement, jint o, jint m, jint i) {
    OutLineModule *t = omod(R, o, m);
    TunnelElement e;
    return B(t && vAdd(t->elements, &e, i));
}
F(jboolean, AddTunnelElementList, jint o, jint m, jint i) { return JN(AddTunnelElement)(env, nullptr, h, nullptr, o, m, i); }
F(jboolean, DelTunnelElement, jint o, jint m, jint i) { OutLineModule *t = omod(R, o, m); return B(t && vDel(t->elements, i)); }
F(jint, GetTunnelElementCount, jint o, jint m) { OutLineModule *t = omod(R, o, m); return t ? (jint)t->elements.size() : 0; }
F(jboolean, SetTunnelElement, jint o, jint m, jint i, jlong x, jobject) { OutLineModule *t = omod(R, o, m); return B(t && vSet(t->elements, i, (TunnelElement *)x)); }
F(jboolean, GetTunnelElement, jint o, jint m, jint i, jlong x, jobject) { OutLineModule *t = omod(R, o, m); return B(t && vGet(t->elements, i, (TunnelElement *)x)); }

F(jboolean, AddTunnelParam, jint i, jlong x, jobject) { return B(vAdd(R.tunnelParams, (TunnelParam *)x, i)); }
F(jboolean, DelTunnelParam, jint i) { return B(vDel(R.tunnelParams, i)); }
F(jboolean, GetTunnelParam, jint i, jlong x, jobject) { return B(vGet(R.tunnelParams, i, (TunnelParam *)x)); }
F(jint, GetTunnelParamCount) { return (jint)R.tunnelParams.size(); }
// The arc element of stored parameter i (end point, centre, radius) into param.
F(jboolean, GetTunnelTransformResult, jint i, jlong x, jobject, jdouble, jdouble, jdouble, jdouble, jdouble) {
    if (!x || !okIdx(R.tunnelParams.size(), i)) return JNI_FALSE;
    TunnelParam p = R.tunnelParams[i];
    if (!tunnelArc(p)) return JNI_FALSE;
    *(TunnelParam *)x = p;
    return JNI_TRUE;
}
// Direction of the outline where an element ends, for travel from the outline's start point:
// clockwise about the centre for an arc, along the line from the start otherwise.
F(jboolean, GetTunnelAzimuth, jdouble x0, jdouble y0, jlong x, jobject, jdoubleArray out) {
    if (!x) return JNI_FALSE;
    const TunnelElement &e = *(TunnelElement *)x;
    double a;
    if (e.radius > 0) a = std::atan2(e.yBeginPoint - e.yCircleCenter, -(e.xBeginPoint - e.xCircleCenter));
    else a = std::atan2(e.xBeginPoint - x0, e.yBeginPoint - y0);
    put(env, out, rg::deg(rg::norm2pi(a)));
    return JNI_TRUE;
}
F(jboolean, GetTunnelOutLineResult, jlong tp, jobject, jint, jlong res, jobject) {
    if (!tp || !res) return JNI_FALSE;
    const TestPoint &t = *(TestPoint *)tp;
    OutLineModule *m = omod(R, t.outLineType, t.moudleNum);
    return B(m && outlineResult(m->elements, t.xMeasurePoint - t.offset, t.yMeasurePoint, *(TunnelResult *)res));
}
// A measured point (north, east, height) against the outline of its section: its mileage and
// offset come from the alignment, its design height from the profile. Writes the mileage and
// offset back into the coordinate.
F(jboolean, GetTunnelTestPointOutLineResult, jlong tc, jobject, jlong res, jobject) {
    Road &r = R;
    if (!tc || !res || !r.designed) return JNI_FALSE;
    TunnelCoordinate &t = *(TunnelCoordinate *)tc;
    OutLineModule *m = omod(r, t.outLineType, t.moudleIndex);
    double c, off, hd;
    if (!m || !r.al.inverse(t.north, t.east, c, off) || !centreHeight(r, c, hd)) return JNI_FALSE;
    t.mileage = toDisp(r, c, nullptr);
    t.offset = off;
    TunnelResult &o = *(TunnelResult *)res;
    o.Height = hd;
    o.dHeight = t.height - hd;
    return B(outlineResult(m->elements, off - t.tunnelOffset, t.height - hd, o));
}
// Outline points every step metres, for blast holes and exports; a closed outline gives its
// start once.
static std::vector<std::pair<double, double> > holePoints(const VectorTunnelElement &el, double step) {
    std::vector<std::pair<double, double> > p = outlinePoints(el, step, nullptr);
    if (p.size() > 1 && rg::dist(p[0].first, p[0].second, p.back().first, p.back().second) < 1e-9) p.pop_back();
    return p;
}
F(jint, GetHeadHoleCoordsCount, jint o, jint m, jint, jdouble step) {
    OutLineModule *t = omod(R, o, m);
    return (t && step > 0) ? (jint)holePoints(t->elements, step).size() : 0;
}
F(jboolean, GetHeadHoleCoords, jint o, jint m, jint i, jint, jdouble step, jlong x, jobject) {
    OutLineModule *t = omod(R, o, m);
    if (!t || step <= 0 || !x) return JNI_FALSE;
    std::vector<std::pair<double, double> > p = holePoints(t->elements, step);
    if (!okIdx(p.size(), i)) return JNI_FALSE;
    ((HeadHole *)x)->length = p[i].first;
    ((HeadHole *)x)->height = p[i].second;
    return JNI_TRUE;
}

// ---------------------------------------------------------------- setting out

EXP jlong JNICALL JN(StartSettingOut)(JNIEnv *, jclass) { return (jlong) new SettingOut(); }
EXP jlong JNICALL JN(new_1SettingOutHandle)(JNIEnv *, jclass) { return (jlong) new SettingOut(); }
EXP void JNICALL JN(delete_1SettingOutHandle)(JNIEnv *, jclass, jlong h) { delete (SettingOut *)h; }
F(void, EndSettingOut) { if (h) SO = SettingOut(); }
F(void, ClearSettingOut) { if (h) SO = SettingOut(); }
F(jint, GetStakeCount) { return (jint)SO.stakes.size(); }
// Index < 0 inserts in mileage order.
F(jboolean, AddStake, jlong x, jobject, jint i) {
    if (!x) return JNI_FALSE;
    SettingOut &s = SO;
    const StakeCoordinate &k = *(StakeCoordinate *)x;
    if (i < 0) {
        i = 0;
        while (i < (int)s.stakes.size() && s.stakes[i].mileage <= k.mileage) i++;
    }
    return B(vAdd(s.stakes, &k, i));
}
// Takes the road's stake list, keeping the stakes added by hand (mark JZ).
F(jboolean, SetRoad, jlong road, jobject) {
    if (!h || !road) return JNI_FALSE;
    SettingOut &s = SO;
    Road &r = *(Road *)road;
    std::vector<StakeCoordinate> extra;
    for (const StakeCoordinate &k : s.stakes)
        if (k.mark == "JZ") extra.push_back(k);
    s.road = &r;
    s.stakes = r.stakes;
    for (const StakeCoordinate &k : extra) JN(AddStake)(env, nullptr, h, nullptr, (jlong)&k, nullptr, -1);
    return JNI_TRUE;
}
F(jboolean, DeleteStake, jint i) { return B(vDel(SO.stakes, i)); }
F(jboolean, GetStake, jint i, jlong x, jobject) { return B(vGet(SO.stakes, i, (StakeCoordinate *)x)); }
F(jboolean, SetStake, jint i, jlong x, jobject) { return B(vSet(SO.stakes, i, (StakeCoordinate *)x)); }
F(void, SetTarget, jint mode, jdouble m, jdouble off, jdouble ang, jint flag) {
    SettingOut &s = SO;
    s.targetMode = mode;
    s.tMileage = m;
    s.tOffset = off;
    s.tAngle = ang;
    s.tFlag = flag;
}
F(jint, GetTarget, jdoubleArray m, jdoubleArray off, jdoubleArray ang, jintArray flag) {
    SettingOut &s = SO;
    put(env, m, s.tMileage);
    put(env, off, s.tOffset);
    put(env, ang, s.tAngle);
    puti(env, flag, s.tFlag);
    return s.targetMode;
}
F(jlong, GetMileageLimit) { return (jlong)&SO.limit; }
F(void, SetMileageLimit, jlong x, jobject) { if (x) SO.limit = *(MileageLimit *)x; }
// Setting out from a measured point (north, east, height): road mode targets the centre line
// square to the point, section mode the target mileage's section at the point's offset, stake
// mode the target stake (mileage, offset along angle).
F(jint, RoadSettingOut, jdouble n, jdouble e, jdouble hgt, jlong x, jobject) {
    SettingOut &s = SO;
    if (!s.road || !s.road->designed) return ERROR_LACK_ROAD;
    if (!x) return ERROR_OVERSTEP;
    const Road &r = *s.road;
    SettingOutResult &o = *(SettingOutResult *)x;
    double c, off;
    if (!r.al.inverse(n, e, c, off)) return ERROR_OVERSTEP;
    int reg = 0;
    double m = toDisp(r, c, &reg);
    if (s.limit.used && (m < s.limit.min || m > s.limit.max)) return ERROR_OVERSTEP;
    double tm = m, toff = 0, tang = 90;
    int treg = reg;
    if (s.targetMode == SETTING_OUT_MODE_SECTION) {
        tm = s.tMileage;
        toff = off;
        treg = -1;
    } else if (s.targetMode == SETTING_OUT_MODE_STAKE) {
        tm = s.tMileage;
        toff = s.tOffset;
        tang = s.tAngle;
        treg = -1;
    }
    double tx, ty, az;
    if (!r.al.posOffset(toCont(r, tm, treg), toff, rg::rad(tang), tx, ty, az)) return ERROR_OVERSTEP;
    o.mileage = m;
    o.offset = off;
    o.stakeMileage = tm;
    o.mileageDiff = tm - m;
    o.name = stakeName(tm);
    o.index = reg;
    o.dN = tx - n;
    o.dE = ty - e;
    o.distance = o.horizontal = rg::dist(n, e, tx, ty);
    o.azimuth = rg::deg(rg::azimuth(n, e, tx, ty));
    double sq = s.targetMode == SETTING_OUT_MODE_STAKE ? toff * std::sin(rg::rad(tang)) : toff;
    double dh;
    if (heightAt(r, tm, s.targetMode == SETTING_OUT_MODE_ROAD ? off : sq, treg, dh)) {
        o.designH = dh;
        o.dH = dh - hgt;
    } else {
        o.designH = o.dH = 0;
    }
    o.vertical = o.dH;
    return SETTING_OUT_SUCCEED;
}

// ---------------------------------------------------------------- files

F(jint, SaveProject, jstring p) { return saveRoad(R, jstr(env, p)); }
F(jint, OpenProject, jstring p) { return openRoad(R, jstr(env, p)); }
F(jint, ExportStakeCoordinate, jstring p) { return exportStakes(R, jstr(env, p)); }
F(jint, ExportCurve, jstring p) { return exportCurve(R, jstr(env, p)); }
F(jint, ExportLongitudinalSlope, jstring p) { return exportProfile(R, jstr(env, p)); }
// The plain .road format of this library is the exchange format too.
F(jint, ExportExtraFile, jstring p) { return saveRoad(R, jstr(env, p)); }
F(jint, LoadExtraFile, jstring p) { return openRoad(R, jstr(env, p)); }
F(jint, SaveExtraStakeToProject, jstring p) { return saveExtraStakes(SO, jstr(env, p)); }
F(jint, OpenExtraStakeFromProject, jstring p) { return openExtraStakes(SO, jstr(env, p)); }
F(jint, LoadExtraStakeFromRD, jstring p) { return openExtraStakes(SO, jstr(env, p)); }

EXP jlong JNICALL JN(new_1RoadIO)(JNIEnv *, jclass) { return (jlong) new int(0); }
EXP void JNICALL JN(delete_1RoadIO)(JNIEnv *, jclass, jlong p) { delete (int *)p; }
// A missing road cannot be read or written; a missing setting-out (a road designed anew) has no
// extra stakes.
#define IO(name, call, need, Obj) \
    EXP jint JNICALL JN(RoadIO_1##name)(JNIEnv * env, jclass, jlong, jobject, jlong h, jobject, jstring p) { \
        if (need && !h) return ERROR_IO_FAILED; \
        return call(Obj, jstr(env, p)); \
    }
IO(openProject, openRoad, true, R)
IO(saveProject, saveRoad, true, R)
IO(exportCurve, exportCurve, true, R)
IO(exportLongitudinalSlope, exportProfile, true, R)
IO(exportStakeCoordinate, exportStakes, true, R)
IO(exportExtraFile, saveRoad, true, R)
IO(loadExtraFile, openRoad, true, R)
IO(loadExtraStakeFromRD, openExtraStakes, false, SO)
IO(openExtraStakeFromProject, openExtraStakes, false, SO)
IO(saveExtraStakeToProject, saveExtraStakes, false, SO)

// Spiral (clothoid) relation A^2 = L / |1/R2 - 1/R1| for the relaxation-curve calculator; a
// radius <= 0 is infinite. mode 0 gives the parameter A from L, R1, R2; mode 1 the start radius
// from L, A, R2; mode 2 the end radius from L, R1, A. startGreater: the start radius is the
// larger one. An infinite result comes back as 0.
F(jdouble, CalcEaseParam, jdouble L, jdouble A, jdouble R1, jdouble R2, jboolean startGreater, jint mode) {
    double k1 = R1 > 0 ? 1 / R1 : 0, k2 = R2 > 0 ? 1 / R2 : 0;
    if (mode == 0) {
        double dk = std::fabs(k2 - k1);
        return dk > 0 && L > 0 ? std::sqrt(L / dk) : 0;
    }
    if (A <= 0) return 0;
    double dk = L / (A * A), k;
    if (mode == 1) k = startGreater ? k2 - dk : k2 + dk;
    else k = startGreater ? k1 + dk : k1 - dk;
    return k > 1e-12 ? 1 / k : 0;
}

// Egg (oval) curve at the middle of three intersection points, split into two simple curves
// that meet on a common tangent: the first of radius r1 (entry spiral l1, or A1^2 / r1 when
// recalculated, and circular length lcircle1), the second of radius R2 taking the rest of the
// turn (exit spiral l3, or A3^2 / R2). The two new intersection points on the legs of the middle
// one are written into out1 and out2, and the second circle's length into Lcircle2.
F(jboolean, OvalCurve11, jlong p1, jobject, jlong p2, jobject, jlong p3, jobject, jlong pp, jobject, jlong o1, jobject, jlong o2, jobject,
  jboolean calcStart, jboolean calcEnd) {
    if (!p1 || !p2 || !p3 || !pp || !o1 || !o2) return JNI_FALSE;
    const Intersection &a = *(Intersection *)p1, &b = *(Intersection *)p2, &c = *(Intersection *)p3;
    OvalCurve1Param &q = *(OvalCurve1Param *)pp;
    if (q.r1 <= 0 || q.R2 <= 0) return JNI_FALSE;
    double l1 = calcStart ? q.A1 * q.A1 / q.r1 : q.l1, l3 = calcEnd ? q.A3 * q.A3 / q.R2 : q.l3;
    double a1 = rg::azimuth(a.north, a.east, b.north, b.east), a2 = rg::azimuth(b.north, b.east, c.north, c.east);
    double delta = rg::normPi(a2 - a1), sg = delta > 0 ? 1 : -1, ad = std::fabs(delta);
    double d1 = l1 / (2 * q.r1) + q.lcircle1 / q.r1, d2 = ad - d1;
    double lc2 = q.R2 * (d2 - l3 / (2 * q.R2));
    if (ad < 1e-9 || d1 <= 0 || lc2 < 0) return JNI_FALSE;
    // Tangent lengths of each simple curve from a local layout.
    rg::IPoint s0{0, 0, 0, 0, 0, 0, 0}, s2{0, 0, 0, 0, 0, 0, 0};
    rg::IPoint m1{1000, 0, q.r1, l1, 0, 0, 0}, m2{1000, 0, q.R2, 0, l3, 0, 0};
    s2.x = 1000 + 1000 * std::cos(sg * d1);
    s2.y = 1000 * std::sin(sg * d1);
    rg::IPCurve c1, c2;
    if (!rg::ipCurve(s0, m1, s2, c1)) return JNI_FALSE;
    s2.x = 1000 + 1000 * std::cos(sg * d2);
    s2.y = 1000 * std::sin(sg * d2);
    if (!rg::ipCurve(s0, m2, s2, c2)) return JNI_FALSE;
    double S = c1.T2 + c2.T1, sd = std::sin(ad);
    if (std::fabs(sd) < 1e-12) return JNI_FALSE;
    double e1 = S * std::sin(d2) / sd, e2 = S * std::sin(d1) / sd;
    Intersection &x = *(Intersection *)o1, &y = *(Intersection *)o2;
    x = Intersection();
    y = Intersection();
    x.name = b.name + "-1";
    y.name = b.name + "-2";
    x.north = b.north - e1 * std::cos(a1);
    x.east = b.east - e1 * std::sin(a1);
    y.north = b.north + e2 * std::cos(a2);
    y.east = b.east + e2 * std::sin(a2);
    x.radius = q.r1;
    x.length1 = l1;
    y.radius = q.R2;
    y.length2 = l3;
    // Mileages of the new points along the alignment that JD1 (with its typed mileage) starts.
    std::vector<rg::IPoint> ips{{a.north, a.east, 0, 0, 0, 0, 0}, {x.north, x.east, q.r1, l1, 0, 0, 0},
                                {y.north, y.east, q.R2, 0, l3, 0, 0}, {c.north, c.east, 0, 0, 0, 0, 0}};
    rg::Align al;
    std::vector<double> jm;
    if (rg::buildFromIPs(ips, a.mileage, al, jm) == 0) {
        x.mileage = jm[1];
        y.mileage = jm[2];
    }
    q.l1 = l1;
    q.l3 = l3;
    q.Lcircle2 = lc2;
    return JNI_TRUE;
}
