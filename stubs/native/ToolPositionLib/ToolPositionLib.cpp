// Replaces the maker's native library ToolPositionLib (Java side: com.garnovex.toolposition.SurveyProcessorJNI):
// plane COGO of the position-offset classes. Only the entries that the program reaches are here.
// Coordinates are N (north), E (east), H; azimuths and angles are decimal degrees, clockwise from north.
//   1PT_1LINE_1ANGLE  polar point: P1, azimuth (angle 1) and distance 1; H = H1 + height of angle 1
//   2PT_2LINE         distance intersection: distance 1 from P1, distance 2 from P2, point left of P1->P2
//   2PT_2ANGLE        forward intersection: angle 1 at P1, angle 2 at P2, point left of P1->P2
//   2PT_1LINE_1ANGLE  side shot: station P2, backsight P1, angle 2 turned clockwise from P2->P1, distance 2
//   3PT               offset: foot of the perpendicular from P3 on the line P1-P2
//   4PT               line intersection: line P1-P2 with line P3-P4
// An unsolvable case returns a coordinate with bValidity false and N, E, H zero.
#include <jni.h>
#include <math.h>
#include <string.h>

struct ToolCoordinate {
    double dCoorN;
    double dCoorE;
    double dCoorH;
    bool bValidity;
};

struct ToolDistance {
    double dDistance;
    double dDHeight;
    bool bValidity;
};

struct ToolAngle {
    double dAngle;
    double dDHeight;
    bool bValidity;
};

static const double DEG = M_PI / 180.0;

static double Azimuth(const ToolCoordinate &a, const ToolCoordinate &b) {
    double az = atan2(b.dCoorE - a.dCoorE, b.dCoorN - a.dCoorN) / DEG;
    return az < 0 ? az + 360.0 : az;
}

static double Distance(const ToolCoordinate &a, const ToolCoordinate &b) {
    return hypot(b.dCoorN - a.dCoorN, b.dCoorE - a.dCoorE);
}

static ToolCoordinate Polar(const ToolCoordinate &from, double azimuth, double distance, double h) {
    ToolCoordinate r;
    r.dCoorN = from.dCoorN + distance * cos(azimuth * DEG);
    r.dCoorE = from.dCoorE + distance * sin(azimuth * DEG);
    r.dCoorH = h;
    r.bValidity = true;
    return r;
}

static ToolCoordinate Invalid() {
    ToolCoordinate r;
    memset(&r, 0, sizeof(r));
    r.bValidity = false;
    return r;
}

class CPositionOffset {
public:
    ToolCoordinate m_Point[4];
    ToolDistance m_Distance[2];
    ToolAngle m_Angle[2];
    bool m_bDistance[2];
    bool m_bAngle[2];

    CPositionOffset() {
        memset(m_Point, 0, sizeof(m_Point));
        memset(m_Distance, 0, sizeof(m_Distance));
        memset(m_Angle, 0, sizeof(m_Angle));
        m_bDistance[0] = m_bDistance[1] = false;
        m_bAngle[0] = m_bAngle[1] = false;
    }
    virtual ~CPositionOffset() {}

    // A point counts only when its validity flag is set; the setter answers whether it was taken.
    virtual bool SetKnownPoint(int i, const ToolCoordinate *p) {
        if (p == NULL) {
            return false;
        }
        m_Point[i] = *p;
        return p->bValidity;
    }
    virtual bool SetKnownDistanceAndHeight(int i, const ToolDistance *d) {
        if (d == NULL) {
            return false;
        }
        m_Distance[i] = *d;
        m_bDistance[i] = true;
        return true;
    }
    virtual bool SetKnownAngleAndHeight(int i, const ToolAngle *a) {
        if (a == NULL) {
            return false;
        }
        m_Angle[i] = *a;
        m_bAngle[i] = true;
        return true;
    }
    // The base class has no method: nothing to solve.
    virtual ToolCoordinate GetOffsetCoordinate() {
        return Invalid();
    }
};

class CPositionOffset_1Pt1Line1Angle : public CPositionOffset {
public:
    virtual ToolCoordinate GetOffsetCoordinate() {
        if (!m_Point[0].bValidity || !m_bAngle[0] || !m_bDistance[0]) {
            return Invalid();
        }
        return Polar(m_Point[0], m_Angle[0].dAngle, m_Distance[0].dDistance, m_Point[0].dCoorH + m_Angle[0].dDHeight);
    }
};

class CPositionOffset_2Pt2Line : public CPositionOffset {
public:
    virtual ToolCoordinate GetOffsetCoordinate() {
        if (!m_Point[0].bValidity || !m_Point[1].bValidity || !m_bDistance[0] || !m_bDistance[1]) {
            return Invalid();
        }
        double D = Distance(m_Point[0], m_Point[1]);
        double d1 = m_Distance[0].dDistance, d2 = m_Distance[1].dDistance;
        if (D < 1e-9 || d1 <= 0 || d2 <= 0) {
            return Invalid();
        }
        double c = (d1 * d1 + D * D - d2 * d2) / (2 * d1 * D);
        if (c > 1 + 1e-9 || c < -1 - 1e-9) {
            return Invalid();
        }
        c = c > 1 ? 1 : (c < -1 ? -1 : c);
        double h = (m_Point[0].dCoorH + m_Distance[0].dDHeight + m_Point[1].dCoorH + m_Distance[1].dDHeight) / 2;
        return Polar(m_Point[0], Azimuth(m_Point[0], m_Point[1]) - acos(c) / DEG, d1, h);
    }
};

class CPositionOffset_2Pt2Angle : public CPositionOffset {
public:
    virtual ToolCoordinate GetOffsetCoordinate() {
        if (!m_Point[0].bValidity || !m_Point[1].bValidity || !m_bAngle[0] || !m_bAngle[1]) {
            return Invalid();
        }
        double D = Distance(m_Point[0], m_Point[1]);
        double a = m_Angle[0].dAngle, b = m_Angle[1].dAngle;
        if (D < 1e-9 || a <= 0 || b <= 0 || a + b >= 180) {
            return Invalid();
        }
        double d1 = D * sin(b * DEG) / sin((a + b) * DEG);
        double h = (m_Point[0].dCoorH + m_Angle[0].dDHeight + m_Point[1].dCoorH + m_Angle[1].dDHeight) / 2;
        return Polar(m_Point[0], Azimuth(m_Point[0], m_Point[1]) - a, d1, h);
    }
};

class CPositionOffset_2Pt1Line1Angle : public CPositionOffset {
public:
    virtual ToolCoordinate GetOffsetCoordinate() {
        if (!m_Point[0].bValidity || !m_Point[1].bValidity || !m_bAngle[1] || !m_bDistance[1]) {
            return Invalid();
        }
        if (Distance(m_Point[0], m_Point[1]) < 1e-9) {
            return Invalid();
        }
        double az = Azimuth(m_Point[1], m_Point[0]) + m_Angle[1].dAngle;
        return Polar(m_Point[1], az, m_Distance[1].dDistance, m_Point[1].dCoorH + m_Angle[1].dDHeight);
    }
};

class CPositionOffset_3Pt : public CPositionOffset {
public:
    virtual ToolCoordinate GetOffsetCoordinate() {
        if (!m_Point[0].bValidity || !m_Point[1].bValidity || !m_Point[2].bValidity) {
            return Invalid();
        }
        double dn = m_Point[1].dCoorN - m_Point[0].dCoorN, de = m_Point[1].dCoorE - m_Point[0].dCoorE;
        double l2 = dn * dn + de * de;
        if (l2 < 1e-18) {
            return Invalid();
        }
        double t = ((m_Point[2].dCoorN - m_Point[0].dCoorN) * dn + (m_Point[2].dCoorE - m_Point[0].dCoorE) * de) / l2;
        ToolCoordinate r;
        r.dCoorN = m_Point[0].dCoorN + t * dn;
        r.dCoorE = m_Point[0].dCoorE + t * de;
        r.dCoorH = m_Point[0].dCoorH + t * (m_Point[1].dCoorH - m_Point[0].dCoorH);
        r.bValidity = true;
        return r;
    }
};

class CPositionOffset_4Pt : public CPositionOffset {
public:
    virtual ToolCoordinate GetOffsetCoordinate() {
        for (int i = 0; i < 4; i++) {
            if (!m_Point[i].bValidity) {
                return Invalid();
            }
        }
        double n1 = m_Point[1].dCoorN - m_Point[0].dCoorN, e1 = m_Point[1].dCoorE - m_Point[0].dCoorE;
        double n2 = m_Point[3].dCoorN - m_Point[2].dCoorN, e2 = m_Point[3].dCoorE - m_Point[2].dCoorE;
        double den = n1 * e2 - e1 * n2;
        if (hypot(n1, e1) < 1e-9 || hypot(n2, e2) < 1e-9 || fabs(den) < 1e-12 * hypot(n1, e1) * hypot(n2, e2)) {
            return Invalid();
        }
        double t = ((m_Point[2].dCoorN - m_Point[0].dCoorN) * e2 - (m_Point[2].dCoorE - m_Point[0].dCoorE) * n2) / den;
        ToolCoordinate r;
        r.dCoorN = m_Point[0].dCoorN + t * n1;
        r.dCoorE = m_Point[0].dCoorE + t * e1;
        r.dCoorH = m_Point[0].dCoorH + t * (m_Point[1].dCoorH - m_Point[0].dCoorH);
        r.bValidity = true;
        return r;
    }
};

#define FN(name) Java_com_garnovex_toolposition_SurveyProcessorJNI_##name

static jlong NewCoordinate(const ToolCoordinate &c) {
    return (jlong)(new ToolCoordinate(c));
}

extern "C" {

JNIEXPORT void JNICALL FN(swig_1module_1init)(JNIEnv *, jclass) {
    // No class of the program overrides a virtual in Java, so no director method is looked up.
}

// Construction, deletion, upcast and director link of each offset class; M is the JNI-mangled name.
#define OFFSET_LIFE(M, T) \
    JNIEXPORT jlong JNICALL FN(new_1##M)(JNIEnv *, jclass) { return (jlong)(CPositionOffset *)new T(); } \
    JNIEXPORT void JNICALL FN(delete_1##M)(JNIEnv *, jclass, jlong p) { delete (T *)(CPositionOffset *)p; } \
    JNIEXPORT void JNICALL FN(M##_1director_1connect)(JNIEnv *, jclass, jobject, jlong, jboolean, jboolean) {}

#define OFFSET_UPCAST(M, T) \
    JNIEXPORT jlong JNICALL FN(M##_1SWIGUpcast)(JNIEnv *, jclass, jlong p) { return (jlong)(CPositionOffset *)(T *)(CPositionOffset *)p; }

#define OFFSET_RESULT(M, T) \
    JNIEXPORT jlong JNICALL FN(M##_1GetOffsetCoordinate)(JNIEnv *, jclass, jlong p, jobject) { \
        return NewCoordinate(((T *)(CPositionOffset *)p)->GetOffsetCoordinate()); } \
    JNIEXPORT jlong JNICALL FN(M##_1GetOffsetCoordinateSwigExplicit##M)(JNIEnv *, jclass, jlong p, jobject) { \
        return NewCoordinate(((T *)(CPositionOffset *)p)->T::GetOffsetCoordinate()); }

#define OFFSET_SET(M, T, WHAT, N, TYPE, SETTER) \
    JNIEXPORT jboolean JNICALL FN(M##_1SetKnown##WHAT)(JNIEnv *, jclass, jlong p, jobject, jlong v, jobject) { \
        return ((T *)(CPositionOffset *)p)->SETTER(N, (const TYPE *)v); } \
    JNIEXPORT jboolean JNICALL FN(M##_1SetKnown##WHAT##SwigExplicit##M)(JNIEnv *, jclass, jlong p, jobject, jlong v, jobject) { \
        return ((T *)(CPositionOffset *)p)->T::SETTER(N, (const TYPE *)v); }

#define SET_POINT(M, T, K) OFFSET_SET(M, T, PointP##K, K - 1, ToolCoordinate, SetKnownPoint)
#define SET_DISTANCE(M, T, K) OFFSET_SET(M, T, DistanceAndHeight##K, K - 1, ToolDistance, SetKnownDistanceAndHeight)
#define SET_ANGLE(M, T, K) OFFSET_SET(M, T, AngleAndHeight##K, K - 1, ToolAngle, SetKnownAngleAndHeight)

OFFSET_LIFE(CPositionOffset, CPositionOffset)
JNIEXPORT jlong JNICALL FN(CPositionOffset_1GetOffsetCoordinate)(JNIEnv *, jclass, jlong p, jobject) {
    return NewCoordinate(((CPositionOffset *)p)->GetOffsetCoordinate());
}

OFFSET_LIFE(CPositionOffset_11Pt1Line1Angle, CPositionOffset_1Pt1Line1Angle)
OFFSET_UPCAST(CPositionOffset_11Pt1Line1Angle, CPositionOffset_1Pt1Line1Angle)
OFFSET_RESULT(CPositionOffset_11Pt1Line1Angle, CPositionOffset_1Pt1Line1Angle)
SET_POINT(CPositionOffset_11Pt1Line1Angle, CPositionOffset_1Pt1Line1Angle, 1)
SET_DISTANCE(CPositionOffset_11Pt1Line1Angle, CPositionOffset_1Pt1Line1Angle, 1)
SET_ANGLE(CPositionOffset_11Pt1Line1Angle, CPositionOffset_1Pt1Line1Angle, 1)

OFFSET_LIFE(CPositionOffset_12Pt2Line, CPositionOffset_2Pt2Line)
OFFSET_UPCAST(CPositionOffset_12Pt2Line, CPositionOffset_2Pt2Line)
OFFSET_RESULT(CPositionOffset_12Pt2Line, CPositionOffset_2Pt2Line)
SET_POINT(CPositionOffset_12Pt2Line, CPositionOffset_2Pt2Line, 1)
SET_POINT(CPositionOffset_12Pt2Line, CPositionOffset_2Pt2Line, 2)
SET_DISTANCE(CPositionOffset_12Pt2Line, CPositionOffset_2Pt2Line, 1)
SET_DISTANCE(CPositionOffset_12Pt2Line, CPositionOffset_2Pt2Line, 2)

OFFSET_LIFE(CPositionOffset_12Pt2Angle, CPositionOffset_2Pt2Angle)
OFFSET_UPCAST(CPositionOffset_12Pt2Angle, CPositionOffset_2Pt2Angle)
OFFSET_RESULT(CPositionOffset_12Pt2Angle, CPositionOffset_2Pt2Angle)
SET_POINT(CPositionOffset_12Pt2Angle, CPositionOffset_2Pt2Angle, 1)
SET_POINT(CPositionOffset_12Pt2Angle, CPositionOffset_2Pt2Angle, 2)
SET_ANGLE(CPositionOffset_12Pt2Angle, CPositionOffset_2Pt2Angle, 1)
SET_ANGLE(CPositionOffset_12Pt2Angle, CPositionOffset_2Pt2Angle, 2)

OFFSET_LIFE(CPositionOffset_12Pt1Line1Angle, CPositionOffset_2Pt1Line1Angle)
OFFSET_UPCAST(CPositionOffset_12Pt1Line1Angle, CPositionOffset_2Pt1Line1Angle)
OFFSET_RESULT(CPositionOffset_12Pt1Line1Angle, CPositionOffset_2Pt1Line1Angle)
SET_POINT(CPositionOffset_12Pt1Line1Angle, CPositionOffset_2Pt1Line1Angle, 1)
SET_POINT(CPositionOffset_12Pt1Line1Angle, CPositionOffset_2Pt1Line1Angle, 2)
SET_DISTANCE(CPositionOffset_12Pt1Line1Angle, CPositionOffset_2Pt1Line1Angle, 2)
SET_ANGLE(CPositionOffset_12Pt1Line1Angle, CPositionOffset_2Pt1Line1Angle, 2)

OFFSET_LIFE(CPositionOffset_13Pt, CPositionOffset_3Pt)
OFFSET_UPCAST(CPositionOffset_13Pt, CPositionOffset_3Pt)
OFFSET_RESULT(CPositionOffset_13Pt, CPositionOffset_3Pt)
SET_POINT(CPositionOffset_13Pt, CPositionOffset_3Pt, 1)
SET_POINT(CPositionOffset_13Pt, CPositionOffset_3Pt, 2)
SET_POINT(CPositionOffset_13Pt, CPositionOffset_3Pt, 3)

OFFSET_LIFE(CPositionOffset_14Pt, CPositionOffset_4Pt)
OFFSET_UPCAST(CPositionOffset_14Pt, CPositionOffset_4Pt)
OFFSET_RESULT(CPositionOffset_14Pt, CPositionOffset_4Pt)
SET_POINT(CPositionOffset_14Pt, CPositionOffset_4Pt, 1)
SET_POINT(CPositionOffset_14Pt, CPositionOffset_4Pt, 2)
SET_POINT(CPositionOffset_14Pt, CPositionOffset_4Pt, 3)
SET_POINT(CPositionOffset_14Pt, CPositionOffset_4Pt, 4)

// Value records: a field getter and setter pair; M is the mangled class name.
#define RECORD(M, T) \
    JNIEXPORT jlong JNICALL FN(new_1##M)(JNIEnv *, jclass) { T *r = new T(); memset(r, 0, sizeof(T)); return (jlong)r; } \
    JNIEXPORT void JNICALL FN(delete_1##M)(JNIEnv *, jclass, jlong p) { delete (T *)p; }
#define FIELD(M, T, F, JT) \
    JNIEXPORT void JNICALL FN(M##_1##F##_1set)(JNIEnv *, jclass, jlong p, jobject, JT v) { ((T *)p)->F = v; } \
    JNIEXPORT JT JNICALL FN(M##_1##F##_1get)(JNIEnv *, jclass, jlong p, jobject) { return ((T *)p)->F; }
#define FIELD_SET(M, T, F, JT) \
    JNIEXPORT void JNICALL FN(M##_1##F##_1set)(JNIEnv *, jclass, jlong p, jobject, JT v) { ((T *)p)->F = v; }

RECORD(ToolCoordinate, ToolCoordinate)
FIELD(ToolCoordinate, ToolCoordinate, dCoorN, jdouble)
FIELD(ToolCoordinate, ToolCoordinate, dCoorE, jdouble)
FIELD(ToolCoordinate, ToolCoordinate, dCoorH, jdouble)
FIELD(ToolCoordinate, ToolCoordinate, bValidity, jboolean)

RECORD(ToolAngle, ToolAngle)
FIELD(ToolAngle, ToolAngle, dAngle, jdouble)
FIELD(ToolAngle, ToolAngle, dDHeight, jdouble)
FIELD(ToolAngle, ToolAngle, bValidity, jboolean)

RECORD(ToolDistance, ToolDistance)
FIELD_SET(ToolDistance, ToolDistance, dDistance, jdouble)
FIELD_SET(ToolDistance, ToolDistance, dDHeight, jdouble)
FIELD_SET(ToolDistance, ToolDistance, bValidity, jboolean)

}
