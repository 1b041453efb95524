// Replaces the maker's native coordinate library (libsouthcoordlib.so): the transform chain.
// Projections and the seven-parameter shift are PROJ operations built from the parameters.
#include "coordcore.h"

#include <proj.h>

#include <cmath>
#include <cstdarg>
#include <cstdio>

static const double D2R = M_PI / 180.0;

static const struct {
    const char *name;
    double a, rf;
} kEllipsoids[] = {
    {"WGS84", 6378137.0, 298.257223563},
    {"BJ54", 6378245.0, 298.3},
    {"XIAN80", 6378140.0, 298.257},
    {"CGCS2000", 6378137.0, 298.257222101},
    {"GRS80", 6378137.0, 298.257222101},
    {"WGS72", 6378135.0, 298.26},
    {"International 1924", 6378388.0, 297.0},
    {"Krassovsky 1940", 6378245.0, 298.3},
    {"Bessel 1841", 6377397.155, 299.1528128},
    {"Clarke 1866", 6378206.4, 294.9786982},
    {"Clarke 1880", 6378249.145, 293.465},
    {"Airy 1830", 6377563.396, 299.3249646},
    {"Everest 1830", 6377276.345, 300.8017},
};

bool EllipsoidByIndex(int index, EllipsoidPar &par) {
    if (index < 0 || index >= (int)(sizeof(kEllipsoids) / sizeof(kEllipsoids[0])))
        return false;
    par.strName = kEllipsoids[index].name;
    par.dbA = kEllipsoids[index].a;
    par.dbReFlat = kEllipsoids[index].rf;
    return true;
}

// The inverse flattening; a value below 1 is the flattening itself, as ToolPageManageCommonActivity
// stores it.
static double InvFlattening(const EllipsoidPar &e) {
    return e.dbReFlat > 0 && e.dbReFlat < 1 ? 1.0 / e.dbReFlat : e.dbReFlat;
}

static double EccSquared(const EllipsoidPar &e) {
    if (InvFlattening(e) <= 0)
        return 0;
    double f = 1.0 / InvFlattening(e);
    return f * (2 - f);
}

void BLHtoXYZ(const EllipsoidPar &e, double B, double L, double H, double &X, double &Y, double &Z) {
    double e2 = EccSquared(e), sb = sin(B * D2R), cb = cos(B * D2R);
    double n = e.dbA / sqrt(1 - e2 * sb * sb);
    X = (n + H) * cb * cos(L * D2R);
    Y = (n + H) * cb * sin(L * D2R);
    Z = (n * (1 - e2) + H) * sb;
}

void XYZtoBLH(const EllipsoidPar &e, double X, double Y, double Z, double &B, double &L, double &H) {
    double e2 = EccSquared(e), p = hypot(X, Y);
    double lat = atan2(Z, p * (1 - e2)), n = e.dbA;
    for (int i = 0; i < 10; i++) {
        double sb = sin(lat);
        n = e.dbA / sqrt(1 - e2 * sb * sb);
        lat = atan2(Z + n * e2 * sb, p);
    }
    double sb = sin(lat), cb = cos(lat);
    n = e.dbA / sqrt(1 - e2 * sb * sb);
    H = fabs(cb) > 1e-10 ? p / cb - n : fabs(Z) - n * (1 - e2);
    B = lat / D2R;
    L = atan2(Y, X) / D2R;
}

static bool SameEllipsoid(const EllipsoidPar &a, const EllipsoidPar &b) {
    return fabs(a.dbA - b.dbA) < 1e-6 && fabs(InvFlattening(a) - InvFlattening(b)) < 1e-9;
}

static std::string Fmt(const char *fmt, ...) __attribute__((format(printf, 1, 2)));
static std::string Fmt(const char *fmt, ...) {
    char buf[1024];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof(buf), fmt, ap);
    va_end(ap);
    return buf;
}

static std::string EllString(const EllipsoidPar &e, double raise) {
    if (InvFlattening(e) <= 0)
        return Fmt(" +R=%.17g", e.dbA + raise);
    return Fmt(" +a=%.17g +rf=%.17g", e.dbA + raise, InvFlattening(e));
}

static double Scale(double k) {
    return k == 0 ? 1.0 : k;
}

CCoordTransform::CCoordTransform() {
    EllipsoidByIndex(0, srcEll);
    EllipsoidByIndex(0, dstEll);
    ctx = proj_context_create();
    proj_log_level(ctx, PJ_LOG_NONE);
}

CCoordTransform::~CCoordTransform() {
    Invalidate();
    proj_context_destroy(ctx);
}

void CCoordTransform::Invalidate() {
    if (pjProj)
        proj_destroy(pjProj);
    if (pjShift)
        proj_destroy(pjShift);
    pjProj = pjShift = nullptr;
    built = false;
}

std::string CCoordTransform::ProjString() {
    const DataProjTranMctor &t = proj.dptm;
    const DataProjLambert &l = proj.dpl;
    const DataProjMKT &m = proj.dpm;
    const DataProjMKTRSO &r = proj.dpmr;
    const DataProjMKTTWO &w = proj.dpmt;
    const DataProjObliqueMKT &o = proj.dpom;
    std::string s;
    switch (nProjType) {
    case PT_GAUSS:
    case PT_UTM:
    case PT_STEREO_GRAPHIC:
    case PT_DUAL_STEREO:
        // The projection height lifts the ellipsoid to the height of the projection surface.
        s = Fmt("+proj=%s +lat_0=%.17g +lon_0=%.17g +k=%.17g +x_0=%.17g +y_0=%.17g",
                nProjType == PT_STEREO_GRAPHIC ? "stere" : nProjType == PT_DUAL_STEREO ? "sterea" : "tmerc",
                t.dbBaseLat, t.dbCentMerd, Scale(t.dbScale), t.dbE, t.dbN);
        return s + EllString(dstEll, t.dbPrjAlt);
    case PT_MKT_TANG:
    case PT_MKT_CUT:
        s = Fmt("+proj=merc +lon_0=%.17g +lat_ts=%.17g +x_0=%.17g +y_0=%.17g", m.dbCentMerd,
                nProjType == PT_MKT_CUT ? m.dbCutLat : 0.0, m.dbE, m.dbN);
        break;
    case PT_OLIQUE_MERCATOR_RSO:
        s = Fmt("+proj=omerc +no_uoff +lat_0=%.17g +lonc=%.17g +alpha=%.17g +gamma=%.17g +k=%.17g +x_0=%.17g +y_0=%.17g",
                r.dbBaseLat, r.dbCentMerd, r.dbAzimuth, r.dbAzimuth, Scale(r.dbScale), r.dbE, r.dbN);
        break;
    case PT_OBLIQUE_MERCATOR_TWO:
        s = Fmt("+proj=omerc +lat_0=%.17g +lon_1=%.17g +lat_1=%.17g +lon_2=%.17g +lat_2=%.17g +k=%.17g +x_0=%.17g +y_0=%.17g",
                w.dbBaseLat, w.dbLon1, w.dbLat1, w.dbLon2, w.dbLat2, Scale(w.dbScale), w.dbE, w.dbN);
        break;
    case PT_LAMBERT:
    case PT_LAMBERT_DUAL_LAT: {
        double p1 = l.dbStdParallel1 != 0 ? l.dbStdParallel1 : l.dbBaseLat;
        double p2 = nProjType == PT_LAMBERT_DUAL_LAT ? l.dbStdParallel2 : p1;
        s = Fmt("+proj=lcc +lat_0=%.17g +lon_0=%.17g +lat_1=%.17g +lat_2=%.17g +k_0=%.17g +x_0=%.17g +y_0=%.17g",
                l.dbBaseLat, l.dbCentMerd, p1, p2, Scale(l.dbScale), l.dbE, l.dbN);
        break;
    }
    case PT_OBLIQUE_MERCATOR:
    case PT_OBLIQUE_MERCATOR_HOTINE:
        s = Fmt("+proj=omerc%s +lat_0=%.17g +lonc=%.17g +alpha=%.17g +gamma=%.17g +k=%.17g +x_0=%.17g +y_0=%.17g",
                nProjType == PT_OBLIQUE_MERCATOR_HOTINE ? " +no_uoff" : "", o.dbCentLat, o.dbCentLng,
                o.dbAzimuth, o.dbBearing, Scale(o.dbScale), o.dbE, o.dbN);
        break;
    default:
        return "";
    }
    return s + EllString(dstEll, 0);
}

void CCoordTransform::Build() {
    if (built)
        return;
    Invalidate();
    std::string s = ProjString();
    if (!s.empty())
        pjProj = proj_create(ctx, s.c_str());
    yShift = 0;
    if (pjProj && (nProjType == PT_MKT_TANG || nProjType == PT_MKT_CUT)) {
        // Mercator northings count from the base latitude.
        PJ_COORD c = proj_trans(pjProj, PJ_FWD, proj_coord(proj.dpm.dbCentMerd * D2R, proj.dpm.dbBaseLat * D2R, 0, 0));
        yShift = c.xy.y - proj.dpm.dbN;
    }
    if (seven.bValid) {
        // Rotations in arc seconds and scale in ppm for PROJ.
        std::string h = Fmt("+proj=%s +x=%.17g +y=%.17g +z=%.17g +rx=%.17g +ry=%.17g +rz=%.17g +s=%.17g",
                            seven.type == 1 ? "molobadekas" : "helmert", seven.dbX, seven.dbY, seven.dbZ,
                            seven.dbRotX * 3600, seven.dbRotY * 3600, seven.dbRotZ * 3600,
                            (Scale(seven.dbScl) - 1) * 1e6);
        h += " +convention=coordinate_frame";
        if (seven.type == 1)
            h += Fmt(" +px=%.17g +py=%.17g +pz=%.17g", seven.X0, seven.Y0, seven.Z0);
        pjShift = proj_create(ctx, h.c_str());
    }
    built = true;
}

void CCoordTransform::Project(double B, double L, double &N, double &E) {
    Build();
    if (!pjProj) {
        // No projection: the plane coordinates are latitude and longitude themselves.
        N = B;
        E = L;
        return;
    }
    PJ_COORD c = proj_trans(pjProj, PJ_FWD, proj_coord(L * D2R, B * D2R, 0, 0));
    E = c.xy.x;
    N = c.xy.y - yShift;
}

double CCoordTransform::GeoidAt(double B, double L) {
    if (elvCalcType == ECT_NULL || grid.empty() || gridDLat <= 0 || gridDLon <= 0)
        return 0;
    double fr = (B - gridLat0) / gridDLat, fc = (L - gridLon0) / gridDLon;
    int r = (int)floor(fr), c = (int)floor(fc);
    if (r < 0 || c < 0 || r + 1 >= gridRows || c + 1 >= gridCols)
        return 0;
    double v[4] = {grid[r * gridCols + c], grid[r * gridCols + c + 1], grid[(r + 1) * gridCols + c],
                   grid[(r + 1) * gridCols + c + 1]};
    for (double x : v)
        if (x == gridNoData)
            return 0;
    double tr = fr - r, tc = fc - c;
    return (v[0] * (1 - tc) + v[1] * tc) * (1 - tr) + (v[2] * (1 - tc) + v[3] * tc) * tr;
}

// Geoid grid file, plain text: "lon0 lat0 dlon dlat rows cols nodata" then rows*cols undulations,
// row by row from the south-west corner.
bool CCoordTransform::LoadGridFile(const char *path) {
    FILE *f = fopen(path, "r");
    if (!f)
        return false;
    bool ok = fscanf(f, "%lf %lf %lf %lf %d %d %lf", &gridLon0, &gridLat0, &gridDLon, &gridDLat, &gridRows,
                     &gridCols, &gridNoData) == 7 && gridRows > 0 && gridCols > 0;
    grid.clear();
    for (long i = 0; ok && i < (long)gridRows * gridCols; i++) {
        float v;
        ok = fscanf(f, "%f", &v) == 1;
        grid.push_back(v);
    }
    fclose(f);
    if (!ok)
        grid.clear();
    return ok;
}

void CCoordTransform::SrcXYZtoDstXYZ(double &X, double &Y, double &Z) {
    Build();
    if (!pjShift)
        return;
    PJ_COORD c = proj_trans(pjShift, PJ_FWD, proj_coord(X, Y, Z, 0));
    X = c.xyz.x;
    Y = c.xyz.y;
    Z = c.xyz.z;
}

void CCoordTransform::DstXYZtoSrcXYZ(double &X, double &Y, double &Z) {
    Build();
    if (!pjShift)
        return;
    PJ_COORD c = proj_trans(pjShift, PJ_INV, proj_coord(X, Y, Z, 0));
    X = c.xyz.x;
    Y = c.xyz.y;
    Z = c.xyz.z;
}

void CCoordTransform::SrcBLHtoDstBLH(double &B, double &L, double &H) {
    Build();
    if (!pjShift && SameEllipsoid(srcEll, dstEll))
        return;
    double X, Y, Z;
    ::BLHtoXYZ(srcEll, B, L, H, X, Y, Z);
    SrcXYZtoDstXYZ(X, Y, Z);
    ::XYZtoBLH(dstEll, X, Y, Z, B, L, H);
}

void CCoordTransform::DstBLHtoSrcBLH(double &B, double &L, double &H) {
    Build();
    if (!pjShift && SameEllipsoid(srcEll, dstEll))
        return;
    double X, Y, Z;
    ::BLHtoXYZ(dstEll, B, L, H, X, Y, Z);
    DstXYZtoSrcXYZ(X, Y, Z);
    ::XYZtoBLH(srcEll, X, Y, Z, B, L, H);
}

void ApplyFourParameters(const TranParm4 &p, double &N, double &E) {
    double n = N - p.dbOrgN, e = E - p.dbOrgE, k = Scale(p.dbScl);
    double c = cos(p.dbRot * D2R), s = sin(p.dbRot * D2R);
    N = p.dbOrgN + p.dbN + k * (n * c - e * s);
    E = p.dbOrgE + p.dbE + k * (n * s + e * c);
}

static double FitValue(const FitParm &f, double N, double E) {
    double n = N - f.dbN, e = E - f.dbE;
    return f.dbA0 + f.dbA1 * n + f.dbA2 * e + f.dbA3 * n * n + f.dbA4 * e * e + f.dbA5 * n * e;
}

void CCoordTransform::GridToLocal(double &x, double &y, double &h) {
    if (four.bValid)
        ApplyFourParameters(four, x, y);
    if (fit.bValid)
        h -= FitValue(fit, x, y);
    if (correct.bValid) {
        x += correct.dbN;
        y += correct.dbE;
        h += correct.dbH;
    }
    if (verBalan.bValid)
        h += verBalan.dbH + verBalan.dbNorthSlope * (x - verBalan.dbOrgN) + verBalan.dbEastSlope * (y - verBalan.dbOrgE);
}

void CCoordTransform::LocalToGrid(double &x, double &y, double &h) {
    if (verBalan.bValid)
        h -= verBalan.dbH + verBalan.dbNorthSlope * (x - verBalan.dbOrgN) + verBalan.dbEastSlope * (y - verBalan.dbOrgE);
    if (correct.bValid) {
        x -= correct.dbN;
        y -= correct.dbE;
        h -= correct.dbH;
    }
    if (fit.bValid)
        h += FitValue(fit, x, y);
    if (four.bValid) {
        double k = Scale(four.dbScl), c = cos(four.dbRot * D2R), s = sin(four.dbRot * D2R);
        double n = x - four.dbOrgN - four.dbN, e = y - four.dbOrgE - four.dbE;
        x = four.dbOrgN + (n * c + e * s) / k;
        y = four.dbOrgE + (-n * s + e * c) / k;
    }
}

void CCoordTransform::DstBLHtoxyh(double B, double L, double H, double &x, double &y, double &h) {
    Project(B, L, x, y);
    h = H - GeoidAt(B, L);
    GridToLocal(x, y, h);
}

void CCoordTransform::xyhtoDstBLH(double x, double y, double h, double &B, double &L, double &H) {
    LocalToGrid(x, y, h);
    Build();
    if (pjProj) {
        PJ_COORD c = proj_trans(pjProj, PJ_INV, proj_coord(y, x + yShift, 0, 0));
        B = c.lp.phi / D2R;
        L = c.lp.lam / D2R;
    } else {
        B = x;
        L = y;
    }
    H = h + GeoidAt(B, L);
}

void ApplyCoordinateSystem(CCoordTransform &t, const CoordinateSystemParameter &p) {
    t.nProjType = p.nProjType;
    t.proj = p.projPar;
    t.dstEll = p.ellipPar;
    if (!EllipsoidByIndex(p.nSourceEllipsoidType, t.srcEll))
        EllipsoidByIndex(0, t.srcEll);
    t.seven = p.sevenPar;
    t.four = p.fourPar;
    t.correct = p.correctPar;
    t.fit = p.hFitPar;
    t.verBalan = p.verBalanPar;
    t.elvCalcType = p.elvCalcType;
    t.Invalidate();
}

// Stereo70: Dealul Piscului 1970 on Krassovsky with its published shift to the source datum.
// Stereo30: Dealul Piscului 1930 on the International ellipsoid, centred near Brasov, with its
// three-parameter shift.
CCoordTransformStereo_30_70::CCoordTransformStereo_30_70(int type) {
    nProjType = type;
}

std::string CCoordTransformStereo_30_70::ProjString() {
    std::string s = "+proj=pipeline +step +proj=cart" + EllString(srcEll, 0);
    if (nProjType == PT_STEREO_GRAPHIC_70)
        return s + " +step +inv +proj=helmert +x=2.329 +y=-147.042 +z=-92.08 +rx=-0.309 +ry=0.325 +rz=0.497"
                   " +s=5.69 +convention=position_vector +step +inv +proj=cart +ellps=krass"
                   " +step +proj=sterea +lat_0=46 +lon_0=25 +k=0.99975 +x_0=500000 +y_0=500000 +ellps=krass";
    return s + " +step +inv +proj=helmert +x=103.25 +y=-100.4 +z=-307.19 +step +inv +proj=cart +ellps=intl"
               " +step +proj=sterea +lat_0=45.9 +lon_0=25.3924658888889 +k=0.9996667 +x_0=500000 +y_0=500000 +ellps=intl";
}

void CCoordTransformStereo_30_70::BLHtoxyh(double B, double L, double H, double &x, double &y, double &h) {
    Build();
    PJ_COORD c = proj_trans(pjProj, PJ_FWD, proj_coord(L * D2R, B * D2R, H, 0));
    x = c.xyz.y;
    y = c.xyz.x;
    h = c.xyz.z;
    GridToLocal(x, y, h);
}

void CCoordTransformStereo_30_70::xyhtoBLH(double x, double y, double h, double &B, double &L, double &H) {
    LocalToGrid(x, y, h);
    Build();
    PJ_COORD c = proj_trans(pjProj, PJ_INV, proj_coord(y, x, h, 0));
    B = c.lpz.phi / D2R;
    L = c.lpz.lam / D2R;
    H = c.lpz.z;
}
