// Replaces the maker's native library Tra (Java side: com.garnovex.traverse.traverseJNI): plane
// traverse adjustment. Only the entries that the program reaches are here.
// Points: attr 10 = known orientation point, 11 = known station, 0 = new station. X is north, Y east;
// angles and azimuths are decimal degrees; Angle is the angle observed at a station between its
// back sight (lastAimName) and its fore sight (nextAimName), left or right of the route.
// Route = the stations (attr != 10) in the order added; the first is a known station oriented by
// the known point named by its lastAimName. The route closes on the last station when it is known
// (a connecting traverse) or carries the first station's name (a loop). The closing azimuth is the
// azimuth to a known point named by the last station's nextAimName, or, in a loop whose last
// station sights the first station's fore sight again, the first leg's azimuth.
// Adjustment: the angular misclosure is spread equally over the angles inside the closure, the
// coordinate misclosure over the legs in proportion to their lengths. Results are read back in
// sheet order: the start's orientation point, the route, then the other known points; the known
// point that closes a connecting traverse gives the final azimuth as its nextAimAzimuth.
#include <jni.h>
#include <math.h>
#include <string>
#include <vector>

struct Point {
    std::string name;
    int attr;
    double X;
    double Y;
    double H;
    std::string nextAimName;
    std::string lastAimName;
    double nextAimHD;
    double Angle;
    double nextAimAzimuth;
    double incrementX;
    double incrementY;
    double corr_incrementX;
    double corr_incrementY;

    Point() : attr(0), X(0), Y(0), H(0), nextAimHD(-1), Angle(-1), nextAimAzimuth(-1),
              incrementX(-1), incrementY(-1), corr_incrementX(-1), corr_incrementY(-1) {}
};

struct CloseError {
    double angleCorrect;
    double angleCloseError;
    double angleCloseError_Limit;
    double fx;
    double fy;
    double f;
    double k;
    double k_limit;
};

enum PlaneLevel { N_2d = 1, N_3d, N_4d, N_1j, N_2j, N_3j, TuG };

struct AdjustmentHandle {
    std::vector<Point> input;
    std::vector<Point> result;
    bool adjusted;
    int angleCount;       // angles inside the angular closure; 0 when there is none
    double angleClose;    // degrees
    double angleCorrect;  // degrees, added to each angle inside the closure
    bool coordClosed;
    double fx, fy, length;

    AdjustmentHandle() : adjusted(false), angleCount(0), angleClose(0), angleCorrect(0), coordClosed(false), fx(0), fy(0), length(0) {}
};

static const double DEG = M_PI / 180.0;

static double Norm360(double a) {
    a = fmod(a, 360.0);
    return a < 0 ? a + 360.0 : a;
}

static double Norm180(double a) {
    a = Norm360(a);
    return a > 180.0 ? a - 360.0 : a;
}

static double Azimuth(const Point &from, const Point &to) {
    return Norm360(atan2(to.Y - from.Y, to.X - from.X) / DEG);
}

static bool IsKnown(const Point &p) {
    return p.attr == 10 || p.attr == 11;
}

static const Point *FindKnown(const std::vector<Point> &pts, const std::string &name) {
    for (size_t i = 0; i < pts.size(); i++) {
        if (pts[i].name == name && IsKnown(pts[i])) {
            return &pts[i];
        }
    }
    return NULL;
}

// Forward azimuth from the incoming azimuth and the angle at the station.
static double Forward(double azIn, double angle, bool isLeft) {
    return isLeft ? Norm360(azIn + angle - 180.0) : Norm360(azIn - angle + 180.0);
}

static bool Adjust(AdjustmentHandle *h, bool isLeft) {
    h->adjusted = false;
    h->result.clear();
    std::vector<Point> route;
    for (size_t i = 0; i < h->input.size(); i++) {
        if (h->input[i].attr != 10) {
            route.push_back(h->input[i]);
        }
    }
    if (route.empty() || !IsKnown(route[0])) {
        return false;
    }
    Point &start = route[0];
    const Point *back = FindKnown(h->input, start.lastAimName);
    if (back == NULL || (back->X == start.X && back->Y == start.Y)) {
        return false;
    }
    size_t m = route.size();
    Point &end = route[m - 1];
    bool loop = m > 1 && end.name == start.name;
    if (loop) {
        end.X = start.X;
        end.Y = start.Y;
    }
    h->coordClosed = m > 1 && (loop || IsKnown(end));

    // Closing azimuth and the angles that lie inside the angular closure.
    double azStart = Forward(Azimuth(*back, start), start.Angle, isLeft);
    bool angleClosed = false;
    double azKnown = 0;
    size_t firstAngle = 0;
    const Point *fore = h->coordClosed ? FindKnown(h->input, end.nextAimName) : NULL;
    if (fore != NULL && !(fore->X == end.X && fore->Y == end.Y)) {
        angleClosed = true;
        azKnown = Azimuth(end, *fore);
    } else if (loop && end.nextAimName == start.nextAimName) {
        angleClosed = true;
        azKnown = azStart;
        firstAngle = 1;
    }
    double az = Azimuth(*back, start);
    for (size_t i = 0; i < m; i++) {
        az = Forward(az, route[i].Angle, isLeft);
    }
    h->angleCount = angleClosed ? (int)(m - firstAngle) : 0;
    h->angleClose = angleClosed ? Norm180(az - azKnown) : 0;
    double v = 0;
    if (h->angleCount > 0) {
        v = (isLeft ? -h->angleClose : h->angleClose) / h->angleCount;
    }
    h->angleCorrect = v;

    // Corrected azimuths and raw increments of the legs.
    std::vector<double> azOut(m);
    az = Azimuth(*back, start);
    double sumX = 0, sumY = 0, length = 0;
    for (size_t i = 0; i < m; i++) {
        double angle = route[i].Angle + (angleClosed && i >= firstAngle ? v : 0);
        az = Forward(az, angle, isLeft);
        azOut[i] = az;
        route[i].nextAimAzimuth = az;
        if (i + 1 < m) {
            double d = route[i].nextAimHD;
            if (d < 0) {
                return false;
            }
            route[i].incrementX = d * cos(az * DEG);
            route[i].incrementY = d * sin(az * DEG);
            sumX += route[i].incrementX;
            sumY += route[i].incrementY;
            length += d;
        }
    }
    h->length = length;
    h->fx = h->coordClosed ? start.X + sumX - end.X : 0;
    h->fy = h->coordClosed ? start.Y + sumY - end.Y : 0;

    // Coordinates with the misclosure spread by length.
    for (size_t i = 0; i + 1 < m; i++) {
        double share = length > 0 ? route[i].nextAimHD / length : 0;
        route[i].corr_incrementX = route[i].incrementX - h->fx * share;
        route[i].corr_incrementY = route[i].incrementY - h->fy * share;
        if (i + 1 < m - 1 || !h->coordClosed) {
            route[i + 1].X = route[i].X + route[i].corr_incrementX;
            route[i + 1].Y = route[i].Y + route[i].corr_incrementY;
        }
    }

    Point first = *back;
    first.nextAimAzimuth = Azimuth(*back, start);
    if (first.nextAimHD < 0) {
        first.nextAimHD = hypot(start.X - back->X, start.Y - back->Y);
    }
    h->result.push_back(first);
    for (size_t i = 0; i < m; i++) {
        h->result.push_back(route[i]);
    }
    // The closing known point carries the adjusted azimuth of the last leg, the final azimuth.
    for (size_t i = 0; i < h->input.size(); i++) {
        Point p = h->input[i];
        if (p.attr == 10 && p.name != back->name) {
            if (fore != NULL && p.name == fore->name) {
                p.nextAimAzimuth = azOut[m - 1];
            }
            h->result.push_back(p);
        }
    }
    h->adjusted = true;
    return true;
}

// Limits by grade: azimuth misclosure in seconds times the square root of the angle count, and
// the least relative closure 1/K.
static void Limits(int level, double *seconds, double *k) {
    static const double sec[] = {2.0, 3.6, 5.0, 10.0, 16.0, 24.0, 40.0};
    static const double kk[] = {100000, 55000, 35000, 15000, 10000, 5000, 4000};
    if (level < N_2d || level > TuG) {
        level = TuG;
    }
    *seconds = sec[level - N_2d];
    *k = kk[level - N_2d];
}

static std::string GetString(JNIEnv *env, jstring s) {
    if (s == NULL) {
        return std::string();
    }
    const char *c = env->GetStringUTFChars(s, NULL);
    std::string r(c);
    env->ReleaseStringUTFChars(s, c);
    return r;
}

#define FN(name) Java_com_garnovex_traverse_traverseJNI_##name

extern "C" {

JNIEXPORT jlong JNICALL FN(StartAdjustment)(JNIEnv *, jclass) {
    return (jlong)new AdjustmentHandle();
}

JNIEXPORT jint JNICALL FN(GetPointCount)(JNIEnv *, jclass, jlong h, jobject) {
    AdjustmentHandle *a = (AdjustmentHandle *)h;
    if (a == NULL) {
        return 0;
    }
    return (jint)(a->adjusted ? a->result.size() : a->input.size());
}

JNIEXPORT jint JNICALL FN(AddPoint)(JNIEnv *, jclass, jlong h, jobject, jlong p, jobject) {
    AdjustmentHandle *a = (AdjustmentHandle *)h;
    if (a == NULL || p == 0) {
        return -1;
    }
    a->input.push_back(*(Point *)p);
    a->adjusted = false;
    return (jint)a->input.size();
}

JNIEXPORT jint JNICALL FN(GetPoint_1Num)(JNIEnv *, jclass, jlong h, jobject, jint index, jlong p, jobject) {
    AdjustmentHandle *a = (AdjustmentHandle *)h;
    if (a == NULL || p == 0) {
        return -1;
    }
    std::vector<Point> &pts = a->adjusted ? a->result : a->input;
    if (index < 0 || index >= (jint)pts.size()) {
        return -1;
    }
    *(Point *)p = pts[index];
    return 0;
}

JNIEXPORT jboolean JNICALL FN(Adjustment)(JNIEnv *, jclass, jlong h, jobject, jboolean isLeft) {
    AdjustmentHandle *a = (AdjustmentHandle *)h;
    return a != NULL && Adjust(a, isLeft);
}

// Answers whether the traverse was adjusted and both misclosures keep within the grade's limits.
JNIEXPORT jboolean JNICALL FN(GetCloseError)(JNIEnv *, jclass, jlong h, jobject, jlong c, jobject, jint level) {
    AdjustmentHandle *a = (AdjustmentHandle *)h;
    CloseError *e = (CloseError *)c;
    if (a == NULL || e == NULL || !a->adjusted) {
        return false;
    }
    double seconds, k;
    Limits(level, &seconds, &k);
    e->angleCloseError = a->angleClose;
    e->angleCloseError_Limit = a->angleCount > 0 ? seconds * sqrt((double)a->angleCount) / 3600.0 : 0;
    e->angleCorrect = a->angleCorrect;
    e->fx = a->fx;
    e->fy = a->fy;
    e->f = hypot(a->fx, a->fy);
    e->k = a->length / e->f;
    e->k_limit = k;
    return fabs(e->angleCloseError) <= e->angleCloseError_Limit + 1e-12 && e->k >= k;
}

JNIEXPORT jlong JNICALL FN(new_1Point)(JNIEnv *, jclass) {
    return (jlong)new Point();
}

JNIEXPORT void JNICALL FN(delete_1Point)(JNIEnv *, jclass, jlong p) {
    delete (Point *)p;
}

JNIEXPORT jlong JNICALL FN(new_1CloseError)(JNIEnv *, jclass) {
    CloseError *e = new CloseError();
    return (jlong)e;
}

JNIEXPORT void JNICALL FN(delete_1CloseError)(JNIEnv *, jclass, jlong p) {
    delete (CloseError *)p;
}

#define DFIELD(S, M, F) \
    JNIEXPORT void JNICALL FN(S##_1##M##_1set)(JNIEnv *, jclass, jlong p, jobject, jdouble v) { ((S *)p)->F = v; } \
    JNIEXPORT jdouble JNICALL FN(S##_1##M##_1get)(JNIEnv *, jclass, jlong p, jobject) { return ((S *)p)->F; }
#define SFIELD(M, F) \
    JNIEXPORT void JNICALL FN(Point_1##M##_1set)(JNIEnv *env, jclass, jlong p, jobject, jstring v) { ((Point *)p)->F = GetString(env, v); } \
    JNIEXPORT jstring JNICALL FN(Point_1##M##_1get)(JNIEnv *env, jclass, jlong p, jobject) { return env->NewStringUTF(((Point *)p)->F.c_str()); }

SFIELD(name, name)
SFIELD(nextAimName, nextAimName)
SFIELD(lastAimName, lastAimName)
DFIELD(Point, X, X)
DFIELD(Point, Y, Y)
DFIELD(Point, nextAimHD, nextAimHD)
DFIELD(Point, Angle, Angle)
DFIELD(Point, nextAimAzimuth, nextAimAzimuth)
DFIELD(Point, incrementX, incrementX)
DFIELD(Point, incrementY, incrementY)
DFIELD(Point, corr_1incrementX, corr_incrementX)
DFIELD(Point, corr_1incrementY, corr_incrementY)

JNIEXPORT void JNICALL FN(Point_1attr_1set)(JNIEnv *, jclass, jlong p, jobject, jint v) {
    ((Point *)p)->attr = v;
}

DFIELD(CloseError, angleCorrect, angleCorrect)
DFIELD(CloseError, angleCloseError, angleCloseError)
DFIELD(CloseError, angleCloseError_1Limit, angleCloseError_Limit)
DFIELD(CloseError, fx, fx)
DFIELD(CloseError, fy, fy)
DFIELD(CloseError, f, f)
DFIELD(CloseError, k, k)
DFIELD(CloseError, k_1limit, k_limit)

JNIEXPORT jint JNICALL FN(N_12d_1get)(JNIEnv *, jclass) { return N_2d; }
JNIEXPORT jint JNICALL FN(N_13d_1get)(JNIEnv *, jclass) { return N_3d; }
JNIEXPORT jint JNICALL FN(N_14d_1get)(JNIEnv *, jclass) { return N_4d; }
JNIEXPORT jint JNICALL FN(N_11j_1get)(JNIEnv *, jclass) { return N_1j; }
JNIEXPORT jint JNICALL FN(N_12j_1get)(JNIEnv *, jclass) { return N_2j; }
JNIEXPORT jint JNICALL FN(N_13j_1get)(JNIEnv *, jclass) { return N_3j; }
JNIEXPORT jint JNICALL FN(TuG_1get)(JNIEnv *, jclass) { return TuG; }

}
