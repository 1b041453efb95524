// Replaces the maker's native curve library libsouthcurvelib (none to be had): the stake files of
// the older screens - point, line, road and curve files - in a plain text format of this
// library, with the road design, stake nodes and stakeout done by the geometry shared with the
// road library (common/road_geom.h).
//
// Conventions: north before east, azimuths and angles in decimal degrees, offsets negative left
// and positive right, A1/A2 of an intersection point are clothoid parameters (spiral length
// A^2 / R), the vertical section's elevation and radius make a parabolic vertical curve.
#include <jni.h>
#include <algorithm>
#include <cstdio>
#include <fstream>
#include <sstream>
#include "curve_types.h"
#include "road_text.h"

#define JN(name) Java_com_garnovex_curvelib_southCurveLibJNI_##name
#define EXP extern "C" JNIEXPORT
#define B(x) ((x) ? JNI_TRUE : JNI_FALSE)
// A method of class C on the object p; the proxy object that follows is unused.
#define M(ret, C, name, ...) EXP ret JNICALL JN(C##_1##name)(JNIEnv * env, jclass, jlong p, jobject, ##__VA_ARGS__)

std::string cjstr(JNIEnv *env, jstring s);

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
template <class T> static bool vDel(std::vector<T> &v, int i) {
    if (i < 0 || i >= (int)v.size()) return false;
    v.erase(v.begin() + i);
    return true;
}
static void put(JNIEnv *e, jdoubleArray a, double v) {
    if (a && e->GetArrayLength(a) > 0) e->SetDoubleArrayRegion(a, 0, 1, &v);
}
static double get(JNIEnv *e, jdoubleArray a) {
    double v = 0;
    if (a && e->GetArrayLength(a) > 0) e->GetDoubleArrayRegion(a, 0, 1, &v);
    return v;
}

using rt::In;
using rt::Out;

template <class IO, class N> static void node(IO &io, N &n) {
    io.f(n.type); io.f(n.index); io.f(n.north); io.f(n.east); io.f(n.height); io.f(n.mileage); io.f(n.azimuth);
    io.f(n.name); io.f(n.code); io.f(n.stakeMark);
}

// A node's name is the prefix that its callers complete with the mileage
// (ControlGlobalConstant.reCombineMileageName): they group the whole metres by thousands with "+",
// so below 1000 m the name carries the kilometre and the zeros of a three-digit metre part
// (K0+0 for 20 m, K0+ for 189.27 m), and from 1000 m only K; a key point's mark goes first.
static std::string nodeName(double m, const std::string &mark) {
    double whole = std::floor(std::round(std::fabs(m) * 1000) / 1000);
    std::string k = m < 0 || whole >= 1000 ? "K" : (whole >= 100 ? "K0+" : (whole >= 10 ? "K0+0" : "K0+00"));
    return mark.empty() ? k : mark + " " + k;
}

static void range(const std::vector<tagNodeNE> &v, double &minE, double &minN, double &maxE, double &maxN) {
    for (const tagNodeNE &n : v) {
        minE = std::min(minE, n.east);
        maxE = std::max(maxE, n.east);
        minN = std::min(minN, n.north);
        maxN = std::max(maxN, n.north);
    }
}

std::vector<tagNodeNE> CStakePointManage::rangePoints() const {
    std::vector<tagNodeNE> v;
    for (const tagCurveNode &n : nodes) v.push_back(tagNodeNE{n.north, n.east});
    return v;
}
std::vector<tagNodeNE> CStakeLineManage::rangePoints() const {
    std::vector<tagNodeNE> v;
    for (const tagPolylineItem &l : lines) {
        v.push_back(tagNodeNE{l.startNorth, l.startEast});
        v.push_back(tagNodeNE{l.endNorth, l.endEast});
    }
    return v;
}
std::vector<tagNodeNE> CRoadManage::rangePoints() const {
    std::vector<tagNodeNE> v;
    for (const tagCurveNode &n : nodes) v.push_back(tagNodeNE{n.north, n.east});
    return v;
}
void CRoadManage::clear() {
    jds.clear();
    elements.clear();
    chains.clear();
    vtcs.clear();
    nodes.clear();
    al.segs.clear();
    stakeMode = SCD_STAKE_OUT_TYPE_ROAD;
    tMileage = tAngle = tOffset = 0;
}

// ---------------------------------------------------------------- base class

EXP jlong JNICALL JN(new_1CStakeManage)(JNIEnv *, jclass) { return (jlong) new CStakeManage(); }
EXP void JNICALL JN(delete_1CStakeManage)(JNIEnv *, jclass, jlong p) { delete (CStakeManage *)p; }
M(void, CStakeManage, SetMakeType, jint t) { ((CStakeManage *)p)->makeType = t; }
M(jint, CStakeManage, GetMakeType) { return ((CStakeManage *)p)->makeType; }
M(void, CStakeManage, SetMileageInterval, jdouble d) { ((CStakeManage *)p)->interval = d; }
M(jdouble, CStakeManage, GetMileageInterval) { return ((CStakeManage *)p)->interval; }
M(void, CStakeManage, SetStartMileage, jdouble d) { ((CStakeManage *)p)->start = d; }
M(jdouble, CStakeManage, GetStartMileage) { return ((CStakeManage *)p)->start; }
M(void, CStakeManage, ClearFile) { ((CStakeManage *)p)->clear(); }
// Range of the file's points as min north, min east, max north, max east, the order in which the
// graph views hand it to ScreenCoordConvert.setSurveyRect; grow grows the range already in the
// arrays.
M(jboolean, CStakeManage, GetMapRange, jdoubleArray minN, jdoubleArray minE, jdoubleArray maxN, jdoubleArray maxE, jboolean grow) {
    std::vector<tagNodeNE> v = ((CStakeManage *)p)->rangePoints();
    if (v.empty()) return JNI_FALSE;
    double a = 1e300, b = 1e300, c = -1e300, d = -1e300;
    if (grow) {
        a = get(env, minE);
        b = get(env, minN);
        c = get(env, maxE);
        d = get(env, maxN);
    }
    range(v, a, b, c, d);
    put(env, minE, a);
    put(env, minN, b);
    put(env, maxE, c);
    put(env, maxN, d);
    return JNI_TRUE;
}

#define CLASS(C) \
    EXP jlong JNICALL JN(new_1##C)(JNIEnv *, jclass) { return (jlong) new C(); } \
    EXP void JNICALL JN(delete_1##C)(JNIEnv *, jclass, jlong p) { delete (C *)p; }
CLASS(CStakePointManage)
CLASS(CStakeEPLineManage)
CLASS(CStakeLineManage)
CLASS(CRoadManage)
CLASS(CStakeCurveManage)
EXP jlong JNICALL JN(CStakePointManage_1SWIGUpcast)(JNIEnv *, jclass, jlong p) { return (jlong) static_cast<CStakeManage *>((CStakePointManage *)p); }
EXP jlong JNICALL JN(CStakeEPLineManage_1SWIGUpcast)(JNIEnv *, jclass, jlong p) { return (jlong) static_cast<CStakeManage *>((CStakeEPLineManage *)p); }
EXP jlong JNICALL JN(CStakeLineManage_1SWIGUpcast)(JNIEnv *, jclass, jlong p) { return (jlong) static_cast<CStakeManage *>((CStakeLineManage *)p); }
EXP jlong JNICALL JN(CRoadManage_1SWIGUpcast)(JNIEnv *, jclass, jlong p) { return (jlong) static_cast<CStakeManage *>((CRoadManage *)p); }
EXP jlong JNICALL JN(CStakeCurveManage_1SWIGUpcast)(JNIEnv *, jclass, jlong p) { return (jlong) static_cast<CRoadManage *>((CStakeCurveManage *)p); }

// ---------------------------------------------------------------- point file

#define PT (*(CStakePointManage *)p)
static int savePoints(const CStakePointManage &s, const std::string &path) {
    std::ofstream f(path);
    if (!f) return SCD_ERROR_OPEN_FILE_FAILED;
    Out o{f};
    f << "STAKEPOINTS 1\n";
    for (const tagCurveNode &n : s.nodes) {
        f << "P";
        node(o, const_cast<tagCurveNode &>(n));
        f << "\n";
    }
    return f.good() ? SCD_SUCCEED : SCD_ERROR_OPEN_FILE_FAILED;
}
static int openPoints(CStakePointManage &s, const std::string &path) {
    std::ifstream f(path);
    std::string line;
    if (!f) return SCD_ERROR_OPEN_FILE_FAILED;
    if (!std::getline(f, line) || line != "STAKEPOINTS 1") return SCD_ERROR_FILE_ID_WRONG;
    s.clear();
    while (std::getline(f, line)) {
        if (line.compare(0, 2, "P ") != 0) continue;
        std::istringstream ls(line.substr(2));
        In i{ls};
        tagCurveNode n;
        node(i, n);
        s.nodes.push_back(n);
    }
    return SCD_SUCCEED;
}
M(jint, CStakePointManage, OpenPointFile, jstring s) { return openPoints(PT, cjstr(env, s)); }
M(jint, CStakePointManage, SavePointFile, jstring s) { return savePoints(PT, cjstr(env, s)); }
M(jint, CStakePointManage, GetStakeNodeCount) { return (jint)PT.nodes.size(); }
M(jboolean, CStakePointManage, AddStakeNodeItem_1_1SWIG_10, jlong x, jobject, jint i) { return B(vAdd(PT.nodes, (tagCurveNode *)x, i)); }
M(jboolean, CStakePointManage, AddStakeNodeItem_1_1SWIG_11, jlong x, jobject) { return B(vAdd(PT.nodes, (tagCurveNode *)x, -1)); }
M(jboolean, CStakePointManage, SetStakeNodeItem, jint i, jlong x, jobject) { return B(vSet(PT.nodes, i, (tagCurveNode *)x)); }
M(jboolean, CStakePointManage, DeleteStakeNodeItem, jint i) { return B(vDel(PT.nodes, i)); }
M(jboolean, CStakePointManage, GetStakeNodeItem, jint i, jlong x, jobject) { return B(vGet(PT.nodes, i, (tagCurveNode *)x)); }
// Index of the point nearest to (east, north), -1 for an empty file.
M(jint, CStakePointManage, GetLatestStakeNode, jdouble e, jdouble n) {
    int best = -1;
    double bd = 1e300;
    for (size_t i = 0; i < PT.nodes.size(); i++) {
        double d = rg::dist(PT.nodes[i].north, PT.nodes[i].east, n, e);
        if (d < bd) { bd = d; best = (int)i; }
    }
    return best;
}
M(jboolean, CStakePointManage, SetAlreadyStakeMask, jint i, jboolean mask) {
    if (i < 0 || i >= (int)PT.nodes.size()) return JNI_FALSE;
    PT.nodes[i].stakeMark = mask != 0;
    if (mask) PT.last = i;
    return JNI_TRUE;
}
M(jint, CStakePointManage, GetLastStakeIndex) { return PT.last; }
// Stakeout of the measured point (north, east, height) to point i.
M(jint, CStakePointManage, StakeCalculate, jint i, jdouble n, jdouble e, jdouble z, jlong x, jobject) {
    if (i < 0 || i >= (int)PT.nodes.size() || !x) return SCD_ERROR_OVERSTEP;
    const tagCurveNode &t = PT.nodes[i];
    tagStakeResult &r = *(tagStakeResult *)x;
    r.name = t.name;
    r.targetIndex = i;
    r.detalN = t.north - n;
    r.detalE = t.east - e;
    r.detalH = t.height - z;
    r.designHgt = t.height;
    r.distance = r.horizontal = rg::dist(n, e, t.north, t.east);
    r.azimuth = rg::deg(rg::azimuth(n, e, t.north, t.east));
    r.vertical = r.detalH;
    return SCD_SUCCEED;
}
M(jboolean, CStakePointManage, GetNodeTextList, jlong v, jobject) {
    if (!v) return JNI_FALSE;
    VectorNodeText &out = *(VectorNodeText *)v;
    out.clear();
    for (const tagCurveNode &n : PT.nodes) out.push_back(tagNodeText{n.north, n.east, n.name});
    return JNI_TRUE;
}

// ---------------------------------------------------------------- line file

#define LN (*(CStakeLineManage *)p)
static void lineGeometry(tagPolylineItem &l) {
    l.length = rg::dist(l.startNorth, l.startEast, l.endNorth, l.endEast);
    l.azimuth = rg::deg(rg::azimuth(l.startNorth, l.startEast, l.endNorth, l.endEast));
}
template <class IO, class L> static void line(IO &io, L &l) {
    io.f(l.name); io.f(l.mileage); io.f(l.stakeMark); io.f(l.startName); io.f(l.startNorth); io.f(l.startEast); io.f(l.startHeight);
    io.f(l.endName); io.f(l.endNorth); io.f(l.endEast); io.f(l.endHeight);
}
M(jint, CStakeLineManage, SaveLineFile, jstring s) {
    std::ofstream f(cjstr(env, s));
    if (!f) return SCD_ERROR_OPEN_FILE_FAILED;
    Out o{f};
    f << "STAKELINES 1\n";
    for (tagPolylineItem &l : LN.lines) {
        f << "L";
        line(o, l);
        f << "\n";
    }
    return f.good() ? SCD_SUCCEED : SCD_ERROR_OPEN_FILE_FAILED;
}
M(jint, CStakeLineManage, OpenLineFile, jstring s) {
    std::ifstream f(cjstr(env, s));
    std::string ln;
    if (!f) return SCD_ERROR_OPEN_FILE_FAILED;
    if (!std::getline(f, ln) || ln != "STAKELINES 1") return SCD_ERROR_FILE_ID_WRONG;
    LN.clear();
    while (std::getline(f, ln)) {
        if (ln.compare(0, 2, "L ") != 0) continue;
        std::istringstream ls(ln.substr(2));
        In i{ls};
        tagPolylineItem l;
        line(i, l);
        lineGeometry(l);
        LN.lines.push_back(l);
    }
    return SCD_SUCCEED;
}
M(jint, CStakeLineManage, GetPolylineCount) { return (jint)LN.lines.size(); }
M(jboolean, CStakeLineManage, SetAlreadyStakeMask, jint i, jboolean mask) {
    if (i < 0 || i >= (int)LN.lines.size()) return JNI_FALSE;
    LN.lines[i].stakeMark = mask != 0;
    return JNI_TRUE;
}
// Lines keep their length and azimuth from their end points.
static bool addLine(CStakeLineManage &m, jlong x, int i) {
    if (!x) return false;
    tagPolylineItem l = *(tagPolylineItem *)x;
    lineGeometry(l);
    return vAdd(m.lines, &l, i);
}
M(jboolean, CStakeLineManage, AddPolylineItem_1_1SWIG_11, jlong x, jobject) { return B(addLine(LN, x, -1)); }
M(jboolean, CStakeLineManage, SetPolylineItem, jint i, jlong x, jobject) {
    if (!x || i < 0 || i >= (int)LN.lines.size()) return JNI_FALSE;
    LN.lines[i] = *(tagPolylineItem *)x;
    lineGeometry(LN.lines[i]);
    return JNI_TRUE;
}
M(jboolean, CStakeLineManage, DeletePolylineItem, jint i) { return B(vDel(LN.lines, i)); }
M(jboolean, CStakeLineManage, GetPolylineItem, jint i, jlong x, jobject) { return B(vGet(LN.lines, i, (tagPolylineItem *)x)); }

// ---------------------------------------------------------------- road file: chainage

#define RM (*(CRoadManage *)p)

static double shiftOf(const CRoadManage &r, int j) {
    double s = 0;
    for (int i = 0; i < j && i < (int)r.chains.size(); i++) s += r.chains[i].beforMileage - r.chains[i].afterMileage;
    return s;
}
static double toCont(const CRoadManage &r, double m) {
    int n = (int)r.chains.size();
    for (int j = 0; j <= n; j++) {
        double hi = j < n ? r.chains[j].beforMileage : 1e300;
        double lo = j == 0 ? -1e300 : r.chains[j - 1].afterMileage;
        if (m >= lo - 1e-9 && m <= hi + 1e-9) return m + shiftOf(r, j);
    }
    return m;
}
static double toDisp(const CRoadManage &r, double c) {
    int j = 0;
    while (j < (int)r.chains.size() && c > r.chains[j].beforMileage + shiftOf(r, j) + 1e-9) j++;
    return c - shiftOf(r, j);
}
static std::vector<rg::Pvi> profile(const CRoadManage &r) {
    std::vector<rg::Pvi> v;
    for (const tagVtcSectionItem &s : r.vtcs) v.push_back(rg::Pvi{toCont(r, s.mileage), s.elevation, s.radius});
    return v;
}

static int nodeType(const std::string &mark) {
    static const char *marks[] = {"", "QD", "ZD", "ZH", "HZ", "HY", "YH", "QZ", "ZY", "YZ", "HH", "YY"};
    for (int i = 1; i < 12; i++)
        if (mark == marks[i]) return i;
    return CURVE_NODE_TYPE_NONE;
}
static bool keyType(int t) { return t >= CURVE_NODE_TYPE_QD && t <= CURVE_NODE_TYPE_YY; }
static bool calcType(int t) { return t >= CURVE_NODE_TYPE_Z && t <= CURVE_NODE_TYPE_Y; }

static bool nodeAt(const CRoadManage &r, const std::vector<rg::Pvi> &prof, double c, double off, tagCurveNode &n) {
    double x, y, az;
    if (!r.al.posOffset(c, off, rg::PI / 2, x, y, az)) return false;
    n.north = x;
    n.east = y;
    n.azimuth = rg::deg(rg::norm2pi(az));
    n.mileage = toDisp(r, c);
    n.name = nodeName(n.mileage, "");
    double h;
    if (rg::profileHeight(prof, c, h)) n.height = h;
    return true;
}

static void insertNode(std::vector<tagCurveNode> &v, const tagCurveNode &n) {
    size_t i = 0;
    while (i < v.size() && v[i].mileage <= n.mileage) i++;
    v.insert(v.begin() + i, n);
}

// Stake nodes of the designed alignment: key points and interval stakes, keeping the nodes
// added by hand.
static void makeNodes(CRoadManage &r) {
    std::vector<tagCurveNode> kept;
    for (const tagCurveNode &n : r.nodes)
        if (!keyType(n.type) && !calcType(n.type)) kept.push_back(n);
    std::vector<std::pair<double, tagCurveNode> > out;  // by continuous chainage
    std::vector<rg::Pvi> prof = profile(r);
    auto add = [&](double c, int type, const std::string &mark) {
        tagCurveNode n;
        if (!nodeAt(r, prof, c, 0, n)) return;
        n.type = type;
        n.code = mark;
        n.name = nodeName(n.mileage, mark);
        out.push_back(std::make_pair(c, n));
    };
    const rg::Align &al = r.al;
    for (size_t i = 0; i < al.segs.size(); i++) {
        const rg::Seg &g = al.segs[i];
        if (!g.mark0.empty()) add(g.s0, nodeType(g.mark0), g.mark0);
        bool arc = std::fabs(g.k0) > 1e-15 && std::fabs(g.k1 - g.k0) < 1e-15;
        if (arc && (g.mark0 == "ZY" || g.mark0 == "HY")) add(g.s0 + g.len / 2, CURVE_NODE_TYPE_QZ, "QZ");
        std::string em = rg::endMark(al, i);
        if (em == "HZ" || em == "YZ" || em == "ZD") add(g.s0 + g.len, nodeType(em), em);
    }
    size_t nkeys = out.size();
    // Interval stakes in each broken-chain region: at whole multiples of the interval (mark
    // type) or every interval from the region's start (space type).
    int nch = (int)r.chains.size();
    for (int j = 0; r.interval > 0 && j <= nch; j++) {
        double lo = j == 0 ? toDisp(r, al.start()) : r.chains[j - 1].afterMileage;
        double hi = j < nch ? r.chains[j].beforMileage : toDisp(r, al.end());
        double m = r.makeType == SCD_MAKE_TYPE_INTEGRAL_MARK ? std::ceil(lo / r.interval - 1e-9) * r.interval : lo;
        for (; m <= hi + 1e-9; m += r.interval) {
            double c = m + shiftOf(r, j);
            if (c < al.start() - 1e-9 || c > al.end() + 1e-9) continue;
            bool dup = false;
            for (size_t k = 0; k < nkeys; k++) dup = dup || std::fabs(out[k].first - c) < 1e-3;
            if (dup) continue;
            size_t s = 0;
            while (s + 1 < al.segs.size() && c >= al.segs[s + 1].s0) s++;
            const rg::Seg &g = al.segs[s];
            add(c, std::fabs(g.k0) < 1e-15 && std::fabs(g.k1) < 1e-15 ? CURVE_NODE_TYPE_Z
                   : (std::fabs(g.k1 - g.k0) < 1e-15 ? CURVE_NODE_TYPE_Y : CURVE_NODE_TYPE_H), "");
        }
    }
    std::stable_sort(out.begin(), out.end(), [](const std::pair<double, tagCurveNode> &a, const std::pair<double, tagCurveNode> &b) { return a.first < b.first; });
    r.nodes.clear();
    for (const auto &o : out) r.nodes.push_back(o.second);
    for (const tagCurveNode &n : kept) insertNode(r.nodes, n);
    for (size_t i = 0; i < r.nodes.size(); i++) r.nodes[i].index = (int)i;
}

static double curv(double R, bool right) { return R > 0 ? (right ? 1 : -1) / R : 0; }

static int designRoad(CRoadManage &r, int type) {
    r.al.segs.clear();
    std::sort(r.chains.begin(), r.chains.end(), [](const tagBrokenChainItem &a, const tagBrokenChainItem &b) { return a.beforMileage < b.beforMileage; });
    double s0 = toCont(r, r.start);
    if (type == SCD_ROAD_DESIGN_TYPE_INTERSECT) {
        if (r.jds.size() < 2) return SCD_ERROR_LACK_ELEMENT;
        std::vector<rg::IPoint> pts;
        for (const tagIntersectItem &j : r.jds) {
            double l1 = j.radius > 0 ? j.A1 * j.A1 / j.radius : 0, l2 = j.radius > 0 ? j.A2 * j.A2 / j.radius : 0;
            pts.push_back(rg::IPoint{j.north, j.east, j.radius, l1, l2, 0, 0});
        }
        std::vector<double> jm;
        int e = rg::buildFromIPs(pts, s0, r.al, jm);
        if (e == 1) return SCD_ERROR_RADIUS_INVALID;
        if (e == 2) return SCD_ERROR_LENGTH_INVALID;
        for (size_t i = 0; i < r.jds.size(); i++) r.jds[i].mileage = toDisp(r, jm[i]);
    } else if (type == SCD_ROAD_DESIGN_TYPE_ELEMENT) {
        if (r.elements.empty()) return SCD_ERROR_LACK_ELEMENT;
        if (r.elements[0].type != CURVE_ELEMENT_TYPE_POINT) return SCD_ERROR_FIRST_LACK_POINT;
        if (r.elements.size() < 2) return SCD_ERROR_LACK_ELEMENT;
        tagElementItem &e0 = r.elements[0];
        e0.mileage = r.start;
        int prev = CURVE_ELEMENT_TYPE_LINE;
        for (size_t i = 1; i < r.elements.size(); i++) {
            tagElementItem &e = r.elements[i];
            if (e.length <= 0) { r.al.segs.clear(); return SCD_ERROR_LENGTH_INVALID; }
            double k0 = 0, k1 = 0;
            std::string mk;
            if (e.type == CURVE_ELEMENT_TYPE_CIRCLE) {
                if (e.startRadius <= 0) { r.al.segs.clear(); return SCD_ERROR_RADIUS_ZERO; }
                k0 = k1 = curv(e.startRadius, e.directionR);
                mk = prev == CURVE_ELEMENT_TYPE_EASE ? "HY" : (prev == CURVE_ELEMENT_TYPE_CIRCLE ? "YY" : "ZY");
            } else if (e.type == CURVE_ELEMENT_TYPE_EASE) {
                k0 = curv(e.startRadius, e.directionR);
                k1 = curv(e.endRadius, e.directionR);
                mk = prev == CURVE_ELEMENT_TYPE_CIRCLE ? "YH" : (prev == CURVE_ELEMENT_TYPE_EASE ? "HH" : "ZH");
            } else if (e.type != CURVE_ELEMENT_TYPE_LINE) {
                r.al.segs.clear();
                return SCD_ERROR_INVALID_TYPE;
            }
            r.al.add(e.length, k0, k1, i == 1 ? "QD" : mk, e0.north, e0.east, rg::rad(e0.azimuth), s0);
            prev = e.type;
            // Each element keeps its start point, mileage and azimuth.
            const rg::Seg &g = r.al.segs.back();
            e.north = g.x0;
            e.east = g.y0;
            e.azimuth = rg::deg(rg::norm2pi(g.az0));
            e.mileage = toDisp(r, g.s0);
        }
    } else {
        return SCD_ERROR_MODE_INVALID;
    }
    // The vertical sections get their curve ends, heights there and positions; the grades come
    // from the elevations (the entered slope ratios are kept as they are).
    std::vector<rg::Pvi> prof = profile(r);
    for (size_t i = 0; i < r.vtcs.size(); i++) {
        tagVtcSectionItem &v = r.vtcs[i];
        double g1 = i > 0 ? (v.elevation - r.vtcs[i - 1].elevation) / (v.mileage - r.vtcs[i - 1].mileage) : 0;
        double g2 = i + 1 < r.vtcs.size() ? (r.vtcs[i + 1].elevation - v.elevation) / (r.vtcs[i + 1].mileage - v.mileage) : 0;
        double T = (i > 0 && i + 1 < r.vtcs.size()) ? v.radius * std::fabs(g2 - g1) / 2 : 0;
        v.startMileage = v.mileage - T;
        v.endMileage = v.mileage + T;
        double h;
        v.startHeight = rg::profileHeight(prof, toCont(r, v.startMileage), h) ? h : v.elevation - g1 * T;
        v.endHeight = rg::profileHeight(prof, toCont(r, v.endMileage), h) ? h : v.elevation + g2 * T;
        double x, y, az;
        if (r.al.pos(toCont(r, v.mileage), x, y, az)) {
            v.north = x;
            v.east = y;
        }
    }
    makeNodes(r);
    return SCD_SUCCEED;
}

M(jint, CRoadManage, DesignCalculate, jint type) { return designRoad(RM, type); }

// ---------------------------------------------------------------- road file: storage

M(jint, CRoadManage, GetIntersectCount) { return (jint)RM.jds.size(); }
M(jboolean, CRoadManage, AddIntersectItem_1_1SWIG_10, jlong x, jobject, jint i) { return B(vAdd(RM.jds, (tagIntersectItem *)x, i)); }
M(jboolean, CRoadManage, AddIntersectItem_1_1SWIG_11, jlong x, jobject) { return B(vAdd(RM.jds, (tagIntersectItem *)x, -1)); }
M(jboolean, CRoadManage, SetIntersectItem, jint i, jlong x, jobject) { return B(vSet(RM.jds, i, (tagIntersectItem *)x)); }
M(jboolean, CRoadManage, DeleteIntersectItem, jint i) { return B(vDel(RM.jds, i)); }
M(jboolean, CRoadManage, GetIntersectItem, jint i, jlong x, jobject) { return B(vGet(RM.jds, i, (tagIntersectItem *)x)); }
M(jint, CRoadManage, GetElementCount) { return (jint)RM.elements.size(); }
M(jboolean, CRoadManage, AddElementItem_1_1SWIG_10, jlong x, jobject, jint i) { return B(vAdd(RM.elements, (tagElementItem *)x, i)); }
M(jboolean, CRoadManage, AddElementItem_1_1SWIG_11, jlong x, jobject) { return B(vAdd(RM.elements, (tagElementItem *)x, -1)); }
M(jboolean, CRoadManage, SetElementItem, jint i, jlong x, jobject) { return B(vSet(RM.elements, i, (tagElementItem *)x)); }
M(jboolean, CRoadManage, DeleteElementItem, jint i) { return B(vDel(RM.elements, i)); }
M(jboolean, CRoadManage, GetElementItem, jint i, jlong x, jobject) { return B(vGet(RM.elements, i, (tagElementItem *)x)); }
M(jint, CRoadManage, GetBrokenChainCount) { return (jint)RM.chains.size(); }
M(jboolean, CRoadManage, AddChainItem, jlong x, jobject) { return B(vAdd(RM.chains, (tagBrokenChainItem *)x, -1)); }
M(jboolean, CRoadManage, SetBrokenChainItem, jint i, jlong x, jobject) { return B(vSet(RM.chains, i, (tagBrokenChainItem *)x)); }
M(jboolean, CRoadManage, DeleteBrokenChainItem, jint i) { return B(vDel(RM.chains, i)); }
M(jboolean, CRoadManage, GetBrokenChainItem, jint i, jlong x, jobject) { return B(vGet(RM.chains, i, (tagBrokenChainItem *)x)); }
M(jint, CRoadManage, GetCurveNodeCount) { return (jint)RM.nodes.size(); }
// Added nodes go in mileage order unless a position is given.
M(jboolean, CRoadManage, AddCurveNodeItem_1_1SWIG_11, jlong x, jobject) {
    if (!x) return JNI_FALSE;
    insertNode(RM.nodes, *(tagCurveNode *)x);
    return JNI_TRUE;
}
M(jboolean, CRoadManage, DeleteCurveNodeItem, jint i) { return B(vDel(RM.nodes, i)); }
M(jboolean, CRoadManage, GetCurveNodeItem, jint i, jlong x, jobject) { return B(vGet(RM.nodes, i, (tagCurveNode *)x)); }
static void sortVtc(CRoadManage &r) {
    std::stable_sort(r.vtcs.begin(), r.vtcs.end(), [](const tagVtcSectionItem &a, const tagVtcSectionItem &b) { return a.mileage < b.mileage; });
}
M(jint, CRoadManage, GetVtcSectionCount) { return (jint)RM.vtcs.size(); }
M(jboolean, CRoadManage, AddVtcSectionItem_1_1SWIG_11, jlong x, jobject) { bool ok = vAdd(RM.vtcs, (tagVtcSectionItem *)x, -1); sortVtc(RM); return B(ok); }
M(jboolean, CRoadManage, SetVtcSectionItem, jint i, jlong x, jobject) { bool ok = vSet(RM.vtcs, i, (tagVtcSectionItem *)x); sortVtc(RM); return B(ok); }
M(jboolean, CRoadManage, DeleteVtcSectionItem, jint i) { return B(vDel(RM.vtcs, i)); }
M(jboolean, CRoadManage, GetVtcSectionItem, jint i, jlong x, jobject) { return B(vGet(RM.vtcs, i, (tagVtcSectionItem *)x)); }
M(jint, CRoadManage, GetVtcSectionMode) { return RM.vtcMode; }
M(void, CRoadManage, SetVtcSectionMode, jint m) { RM.vtcMode = m; }

static int saveRoadFile(const CRoadManage &r, const std::string &path, bool withNodes) {
    std::ofstream f(path);
    if (!f) return SCD_ERROR_OPEN_FILE_FAILED;
    Out o{f};
    f << "STAKEROAD 1\nHEAD";
    o.f(r.makeType); o.f(r.interval); o.f(r.start); o.f(r.vtcMode); o.f(withNodes);
    f << "\n";
    for (const tagIntersectItem &j : r.jds) { f << "JD"; o.f(j.name); o.f(j.north); o.f(j.east); o.f(j.radius); o.f(j.A1); o.f(j.A2); o.f(j.reserve); f << "\n"; }
    for (const tagElementItem &e : r.elements) { f << "EL"; o.f(e.type); o.f(e.north); o.f(e.east); o.f(e.azimuth); o.f(e.mileage); o.f(e.length); o.f(e.startRadius); o.f(e.endRadius); o.f(e.directionR); o.f(e.reserve); f << "\n"; }
    for (const tagBrokenChainItem &b : r.chains) { f << "BC"; o.f(b.beforMileage); o.f(b.afterMileage); f << "\n"; }
    for (const tagVtcSectionItem &v : r.vtcs) { f << "VC"; o.f(v.mileage); o.f(v.elevation); o.f(v.radius); o.f(v.type); o.f(v.mode); f << "\n"; }
    for (const tagCurveNode &n : r.nodes) {
        if (!withNodes && (keyType(n.type) || calcType(n.type))) continue;
        f << "NODE";
        node(o, const_cast<tagCurveNode &>(n));
        f << "\n";
    }
    return f.good() ? SCD_SUCCEED : SCD_ERROR_OPEN_FILE_FAILED;
}

// Opens a road or curve file; a file saved without its designed nodes is designed again.
static int openRoadFile(CRoadManage &r, const std::string &path) {
    std::ifstream f(path);
    std::string line;
    if (!f) return SCD_ERROR_OPEN_FILE_FAILED;
    if (!std::getline(f, line) || line != "STAKEROAD 1") return SCD_ERROR_FILE_ID_WRONG;
    r.clear();
    bool withNodes = true;
    while (std::getline(f, line)) {
        std::istringstream ls(line);
        In i{ls};
        std::string tag;
        ls >> tag;
        if (tag == "HEAD") { i.f(r.makeType); i.f(r.interval); i.f(r.start); i.f(r.vtcMode); i.f(withNodes); }
        else if (tag == "JD") { tagIntersectItem j; i.f(j.name); i.f(j.north); i.f(j.east); i.f(j.radius); i.f(j.A1); i.f(j.A2); i.f(j.reserve); r.jds.push_back(j); }
        else if (tag == "EL") { tagElementItem e; i.f(e.type); i.f(e.north); i.f(e.east); i.f(e.azimuth); i.f(e.mileage); i.f(e.length); i.f(e.startRadius); i.f(e.endRadius); i.f(e.directionR); i.f(e.reserve); r.elements.push_back(e); }
        else if (tag == "BC") { tagBrokenChainItem b; i.f(b.beforMileage); i.f(b.afterMileage); r.chains.push_back(b); }
        else if (tag == "VC") { tagVtcSectionItem v; i.f(v.mileage); i.f(v.elevation); i.f(v.radius); i.f(v.type); i.f(v.mode); r.vtcs.push_back(v); }
        else if (tag == "NODE") { tagCurveNode n; node(i, n); r.nodes.push_back(n); }
    }
    // The alignment itself is always rebuilt; the nodes only when they were not saved.
    std::vector<tagCurveNode> saved = r.nodes;
    int type = r.jds.size() >= 2 ? SCD_ROAD_DESIGN_TYPE_INTERSECT : SCD_ROAD_DESIGN_TYPE_ELEMENT;
    if (r.jds.size() >= 2 || r.elements.size() >= 2) designRoad(r, type);
    if (withNodes) r.nodes = saved;
    return SCD_SUCCEED;
}
M(jint, CRoadManage, OpenRoadFile, jstring s) { return openRoadFile(RM, cjstr(env, s)); }
M(jint, CRoadManage, SaveRoadFile_1_1SWIG_10, jstring s, jboolean withNodes) { return saveRoadFile(RM, cjstr(env, s), withNodes != 0); }
M(jint, CRoadManage, SaveRoadFile_1_1SWIG_11, jstring s) { return saveRoadFile(RM, cjstr(env, s), true); }

// ---------------------------------------------------------------- road file: geometry and stakeout

M(jboolean, CRoadManage, GetNodeformMileage, jdouble m, jdouble off, jlong x, jobject) {
    if (!x) return JNI_FALSE;
    tagCurveNode &n = *(tagCurveNode *)x;
    return B(nodeAt(RM, profile(RM), toCont(RM, m), off, n));
}
M(jboolean, CRoadManage, GetNodeList_1_1SWIG_10, jdouble step, jlong x, jobject) {
    CRoadManage &r = RM;
    if (!x || r.al.empty()) return JNI_FALSE;
    VectorNodeNE &v = *(VectorNodeNE *)x;
    v.clear();
    if (step <= 0) step = 1;
    for (double s = r.al.start();; s += step) {
        if (s > r.al.end()) s = r.al.end();
        double n, e, az;
        r.al.pos(s, n, e, az);
        v.push_back(tagNodeNE{n, e});
        if (s >= r.al.end()) break;
    }
    return JNI_TRUE;
}
M(jboolean, CRoadManage, GetSkewBridgeNodeList, jdouble m, jdouble len, jdouble ang, jlong x, jobject) {
    CRoadManage &r = RM;
    double n, e, az;
    if (!x || !r.al.pos(toCont(r, m), n, e, az)) return JNI_FALSE;
    double a = az + rg::rad(std::fabs(ang) < 1e-12 ? 90 : ang);
    VectorNodeNE &v = *(VectorNodeNE *)x;
    v.clear();
    v.push_back(tagNodeNE{n - len * std::cos(a), e - len * std::sin(a)});
    v.push_back(tagNodeNE{n + len * std::cos(a), e + len * std::sin(a)});
    return JNI_TRUE;
}
static bool wanted(int t, bool key, bool calc, bool other) {
    return keyType(t) ? key : (calcType(t) ? calc : other);
}
M(jboolean, CRoadManage, GetNodeTextList, jlong x, jobject, jboolean key, jboolean calc, jboolean other) {
    if (!x) return JNI_FALSE;
    VectorNodeText &v = *(VectorNodeText *)x;
    v.clear();
    for (const tagCurveNode &n : RM.nodes)
        if (wanted(n.type, key, calc, other)) v.push_back(tagNodeText{n.north, n.east, n.name});
    return JNI_TRUE;
}
M(jboolean, CRoadManage, GetValidIndexList_1_1SWIG_10, jlong x, jobject, jboolean key, jboolean calc, jboolean other) {
    if (!x) return JNI_FALSE;
    VectorInt &v = *(VectorInt *)x;
    v.clear();
    for (size_t i = 0; i < RM.nodes.size(); i++)
        if (wanted(RM.nodes[i].type, key, calc, other)) v.push_back((int)i);
    return JNI_TRUE;
}
M(void, CRoadManage, SetStakeMode, jint mode, jdouble m, jdouble ang, jdouble off) {
    RM.stakeMode = mode;
    RM.tMileage = m;
    RM.tAngle = ang;
    RM.tOffset = off;
}
M(jint, CRoadManage, GetStakeMode) { return RM.stakeMode; }
M(jdouble, CRoadManage, GetTargetMileage) { return RM.tMileage; }
M(jdouble, CRoadManage, GetOffsetAngle) { return RM.tAngle; }

// Stakeout of the measured point (north, east, height): road mode reports its mileage and
// offset against the centre line; point mode targets the stake at the target mileage and offset;
// transect mode the target mileage's cross section at the point's own offset; skew-bridge mode
// the line through the target mileage at the target angle.
M(jint, CRoadManage, StakeCalculate, jdouble n, jdouble e, jdouble z, jlong x, jobject) {
    CRoadManage &r = RM;
    if (!x) return SCD_ERROR_OVERSTEP;
    if (r.al.empty()) return SCD_ERROR_LACK_ELEMENT;
    tagStakeResult &o = *(tagStakeResult *)x;
    double c, off;
    if (!r.al.inverse(n, e, c, off)) return SCD_ERROR_OVERSTEP;
    std::vector<rg::Pvi> prof = profile(r);
    o.mileage = toDisp(r, c);
    o.offset = off;
    o.startMileage = toDisp(r, r.al.start());
    o.endMileage = toDisp(r, r.al.end());
    o.startDist = c - r.al.start();
    o.endDist = r.al.end() - c;
    double tc = c, toff = 0, tang = rg::PI / 2;
    if (r.stakeMode == SCD_STAKE_OUT_TYPE_POINT) {
        tc = toCont(r, r.tMileage);
        toff = r.tOffset;
        tang = rg::rad(std::fabs(r.tAngle) < 1e-12 ? 90 : r.tAngle);
    } else if (r.stakeMode == SCD_STAKE_OUT_TYPE_TRANSECT) {
        tc = toCont(r, r.tMileage);
        toff = off;
    } else if (r.stakeMode == SCD_STAKE_OUT_TYPE_SKEW_BRIDGE) {
        // Foot of the point on the skew line through the target mileage.
        double cn, ce, caz;
        if (!r.al.pos(toCont(r, r.tMileage), cn, ce, caz)) return SCD_ERROR_OVERSTEP;
        double a = caz + rg::rad(std::fabs(r.tAngle) < 1e-12 ? 90 : r.tAngle);
        double t = (n - cn) * std::cos(a) + (e - ce) * std::sin(a);
        double tn = cn + t * std::cos(a), te = ce + t * std::sin(a);
        o.stationMileage = r.tMileage;
        o.mileageDiff = r.tMileage - o.mileage;
        o.detalN = tn - n;
        o.detalE = te - e;
        o.distance = o.horizontal = rg::dist(n, e, tn, te);
        o.azimuth = rg::deg(rg::azimuth(n, e, tn, te));
        o.name = rt::stakeName(r.tMileage);
        double h;
        o.designHgt = rg::profileHeight(prof, toCont(r, r.tMileage), h) ? h : 0;
        o.detalH = o.vertical = o.designHgt - z;
        return SCD_SUCCEED;
    }
    double tn, te, taz;
    if (!r.al.posOffset(tc, toff, tang, tn, te, taz)) return SCD_ERROR_OVERSTEP;
    o.stationMileage = toDisp(r, tc);
    o.mileageDiff = o.stationMileage - o.mileage;
    o.detalN = tn - n;
    o.detalE = te - e;
    o.distance = o.horizontal = rg::dist(n, e, tn, te);
    o.azimuth = rg::deg(rg::azimuth(n, e, tn, te));
    o.name = rt::stakeName(o.stationMileage);
    o.targetIndex = -1;
    for (size_t i = 0; i < r.nodes.size(); i++)
        if (std::fabs(r.nodes[i].mileage - o.stationMileage) < 1e-3) o.targetIndex = (int)i;
    double h;
    o.designHgt = rg::profileHeight(prof, tc, h) ? h : 0;
    o.detalH = o.vertical = o.designHgt - z;
    return SCD_SUCCEED;
}

// ---------------------------------------------------------------- curve builders

#define CV (*(CStakeCurveManage *)p)
// Replaces the file's elements with a start point and one element, then designs it.
static int build(CStakeCurveManage &c, double n, double e, double az, int type, double len, double r0, double r1, bool right) {
    if (len <= 0) return SCD_ERROR_LENGTH_INVALID;
    c.jds.clear();
    c.elements.clear();
    c.nodes.clear();
    tagElementItem s;
    s.type = CURVE_ELEMENT_TYPE_POINT;
    s.north = n;
    s.east = e;
    s.azimuth = rg::deg(rg::norm2pi(rg::rad(az)));
    c.elements.push_back(s);
    tagElementItem x;
    x.type = type;
    x.length = len;
    x.startRadius = r0;
    x.endRadius = r1;
    x.directionR = right;
    c.elements.push_back(x);
    return designRoad(c, SCD_ROAD_DESIGN_TYPE_ELEMENT);
}
M(jint, CStakeCurveManage, CalcLineBy2Points, jdouble n1, jdouble e1, jdouble n2, jdouble e2) {
    double d = rg::dist(n1, e1, n2, e2);
    if (d < 1e-9) return SCD_ERROR_2PT_EQUAL;
    return build(CV, n1, e1, rg::deg(rg::azimuth(n1, e1, n2, e2)), CURVE_ELEMENT_TYPE_LINE, d, 0, 0, false);
}
M(jint, CStakeCurveManage, CalcLineByAziDist, jdouble n, jdouble e, jdouble az, jdouble d) {
    // A negative distance runs backwards along the azimuth.
    if (d < 0) { az += 180; d = -d; }
    return build(CV, n, e, az, CURVE_ELEMENT_TYPE_LINE, d, 0, 0, false);
}
M(jint, CStakeCurveManage, CalcBy1Point, jdouble n, jdouble e, jdouble az, jdouble len, jdouble R, jboolean right) {
    if (R <= 0) return SCD_ERROR_RADIUS_ZERO;
    return build(CV, n, e, az, CURVE_ELEMENT_TYPE_CIRCLE, len, R, R, right != 0);
}
M(jint, CStakeCurveManage, CalcBy2Point, jint way, jdouble n1, jdouble e1, jdouble n2, jdouble e2, jdouble v1, jdouble v2, jboolean right) {
    double c = rg::dist(n1, e1, n2, e2), caz = rg::azimuth(n1, e1, n2, e2), phi = 0, R = 0;
    bool rt = right != 0;
    if (c < 1e-9) return SCD_ERROR_2PT_EQUAL;
    if (way == 0) {
        // Arc length: solve c = s sin(phi / 2) / (phi / 2) for the central angle.
        if (v1 <= c) return SCD_ERROR_LENGTH_INVALID;
        double lo = 1e-12, hi = 2 * rg::PI - 1e-12;
        for (int i = 0; i < 200; i++) {
            double mid = (lo + hi) / 2;
            if (v1 * std::sin(mid / 2) / (mid / 2) > c) lo = mid;
            else hi = mid;
        }
        phi = (lo + hi) / 2;
        R = v1 / phi;
    } else if (way == 1) {
        phi = rg::rad(v1);
        if (phi <= 0 || phi >= 2 * rg::PI) return SCD_ERROR_ANGLE_INVALID;
        R = c / (2 * std::sin(phi / 2));
    } else if (way == 3) {
        R = v1;
        if (R <= 0) return SCD_ERROR_RADIUS_ZERO;
        if (c > 2 * R) return SCD_ERROR_RADIUS_INVALID;
        phi = 2 * std::asin(c / (2 * R));
    } else if (way == 4) {
        R = rg::dist(v1, v2, n1, e1);
        if (R < 1e-9) return SCD_ERROR_RADIUS_ZERO;
        if (std::fabs(rg::dist(v1, v2, n2, e2) - R) > 1e-3) return SCD_ERROR_DIST_NOT_EQUAL;
        // The centre's side of the chord gives the turn; the shorter arc is taken.
        double cross = (n2 - n1) * (v2 - e1) - (e2 - e1) * (v1 - n1);
        rt = cross > 0;
        phi = 2 * std::asin(std::min(1.0, c / (2 * R)));
    } else {
        return SCD_ERROR_MODE_INVALID;
    }
    double az0 = caz - (rt ? 1 : -1) * phi / 2;
    return build(CV, n1, e1, rg::deg(az0), CURVE_ELEMENT_TYPE_CIRCLE, R * phi, R, R, rt);
}
M(jint, CStakeCurveManage, CalcBy3Point, jdouble n1, jdouble e1, jdouble n2, jdouble e2, jdouble n3, jdouble e3) {
    double ax = n2 - n1, ay = e2 - e1, bx = n3 - n1, by = e3 - e1, d = 2 * (ax * by - ay * bx);
    if (rg::dist(n1, e1, n2, e2) < 1e-9 || rg::dist(n2, e2, n3, e3) < 1e-9) return SCD_ERROR_2PT_EQUAL;
    if (std::fabs(d) < 1e-9) return SCD_ERROR_3PT_ONLINE;
    double cx = (by * (ax * ax + ay * ay) - ay * (bx * bx + by * by)) / d, cy = (ax * (bx * bx + by * by) - bx * (ax * ax + ay * ay)) / d;
    double R = std::hypot(cx, cy);
    // In north-east coordinates a positive cross product turns to growing azimuth: a right turn.
    bool right = d > 0;
    double a0 = std::atan2(-cy, -cx), a3 = std::atan2(by - cy, bx - cx);
    // The turn angle equals the central angle; the start azimuth is square to the radius.
    double turn = right ? rg::norm2pi(a3 - a0) : rg::norm2pi(a0 - a3);
    double az0 = a0 + (right ? rg::PI / 2 : -rg::PI / 2);
    return build(CV, n1, e1, rg::deg(az0), CURVE_ELEMENT_TYPE_CIRCLE, R * turn, R, R, right);
}
M(jint, CStakeCurveManage, CalcTransitionCurve, jdouble n, jdouble e, jdouble az, jdouble r0, jdouble r1, jdouble len, jboolean right) {
    if (r0 <= 0 && r1 <= 0) return SCD_ERROR_RADIUS_INVALID;
    return build(CV, n, e, az, CURVE_ELEMENT_TYPE_EASE, len, r0, r1, right != 0);
}
