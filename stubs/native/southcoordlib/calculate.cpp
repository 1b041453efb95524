// Replaces the maker's native coordinate library (libsouthcoordlib.so): coordinate-system files
// and control-point files in plain text of their own, and the least-squares parameter estimation.
#include "coordcore.h"

#include <cmath>
#include <cstdio>
#include <cstdlib>
#include <cstring>
#include <map>

static const double D2R = M_PI / 180.0;

// ---- coordinate-system file: "key=value" lines, numbers comma separated ----

static const char *kSysMagic = "CoordinateSystemFile=1";

static void PutNums(FILE *f, const char *key, std::initializer_list<double> v) {
    fprintf(f, "%s=", key);
    int i = 0;
    for (double d : v)
        fprintf(f, i++ ? ",%.17g" : "%.17g", d);
    fputc('\n', f);
}

static bool GetNums(const std::map<std::string, std::string> &m, const char *key, std::initializer_list<double *> v) {
    auto it = m.find(key);
    if (it == m.end())
        return false;
    const char *p = it->second.c_str();
    for (double *d : v) {
        char *end;
        *d = strtod(p, &end);
        if (end == p)
            return false;
        p = *end == ',' ? end + 1 : end;
    }
    return true;
}

bool SaveCoordinateSystem(const char *path, const CoordinateSystemParameter &p) {
    FILE *f = path ? fopen(path, "w") : nullptr;
    if (!f)
        return false;
    const DataProj &d = p.projPar;
    const TranParm &s = p.sevenPar;
    const TranParm4 &q = p.fourPar;
    const FitParm &h = p.hFitPar;
    const VerBalanParm &v = p.verBalanPar;
    fprintf(f, "%s\nName=%s\nEllipsoidName=%s\n", kSysMagic, p.strName.c_str(), p.ellipPar.strName.c_str());
    PutNums(f, "ProjType", {(double)p.nProjType});
    PutNums(f, "Ellipsoid", {p.ellipPar.dbA, p.ellipPar.dbReFlat});
    PutNums(f, "SourceEllipsoid", {(double)p.nSourceEllipsoidType});
    PutNums(f, "TranMercator", {d.dptm.dbBaseLat, d.dptm.dbCentMerd, d.dptm.dbE, d.dptm.dbN, d.dptm.dbScale, d.dptm.dbPrjAlt});
    PutNums(f, "Lambert", {d.dpl.dbCentMerd, d.dpl.dbBaseLat, d.dpl.dbE, d.dpl.dbN, d.dpl.dbScale, d.dpl.dbStdParallel1,
                           d.dpl.dbStdParallel2});
    PutNums(f, "Mercator", {d.dpm.dbCentMerd, d.dpm.dbCutLat, d.dpm.dbBaseLat, d.dpm.dbE, d.dpm.dbN});
    PutNums(f, "MercatorRSO", {d.dpmr.dbCentMerd, d.dpmr.dbAzimuth, d.dpmr.dbBaseLat, d.dpmr.dbE, d.dpmr.dbN, d.dpmr.dbScale});
    PutNums(f, "MercatorTwo", {d.dpmt.dbLon1, d.dpmt.dbLat1, d.dpmt.dbLon2, d.dpmt.dbLat2, d.dpmt.dbBaseLat, d.dpmt.dbE,
                               d.dpmt.dbN, d.dpmt.dbScale});
    PutNums(f, "ObliqueMercator", {d.dpom.dbCentLat, d.dpom.dbCentLng, d.dpom.dbAzimuth, d.dpom.dbBearing, d.dpom.dbE,
                                   d.dpom.dbN, d.dpom.dbScale});
    PutNums(f, "SevenPar", {(double)s.bValid, (double)s.type, s.dbX, s.dbY, s.dbZ, s.dbRotX, s.dbRotY, s.dbRotZ, s.dbScl,
                            s.X0, s.Y0, s.Z0});
    PutNums(f, "FourPar", {(double)q.bValid, q.dbE, q.dbN, q.dbRot, q.dbScl, q.dbOrgE, q.dbOrgN});
    PutNums(f, "CorrectPar", {(double)p.correctPar.bValid, p.correctPar.dbE, p.correctPar.dbN, p.correctPar.dbH});
    PutNums(f, "HeightFitPar", {(double)h.bValid, h.dbE, h.dbN, h.dbA0, h.dbA1, h.dbA2, h.dbA3, h.dbA4, h.dbA5});
    PutNums(f, "VerBalanPar", {(double)v.bValid, (double)v.nMode, v.dbOrgE, v.dbOrgN, v.dbH, v.dbNorthSlope, v.dbEastSlope});
    PutNums(f, "ElvCalcType", {(double)p.elvCalcType});
    fprintf(f, "ElvModeFile=%s\n", p.strElvModeFileName.c_str());
    return fclose(f) == 0;
}

static bool ReadKeyValues(const char *path, const char *magic, std::map<std::string, std::string> &m) {
    FILE *f = path ? fopen(path, "r") : nullptr;
    if (!f)
        return false;
    char line[4096];
    bool first = true, ok = false;
    while (fgets(line, sizeof(line), f)) {
        line[strcspn(line, "\r\n")] = 0;
        if (first) {
            ok = strcmp(line, magic) == 0;
            first = false;
            if (!ok)
                break;
            continue;
        }
        char *eq = strchr(line, '=');
        if (eq) {
            *eq = 0;
            m[line] = eq + 1;
        }
    }
    fclose(f);
    return ok;
}

bool LoadCoordinateSystem(const char *path, CoordinateSystemParameter &out) {
    std::map<std::string, std::string> m;
    if (!ReadKeyValues(path, kSysMagic, m))
        return false;
    CoordinateSystemParameter p;
    DataProj &d = p.projPar;
    TranParm &s = p.sevenPar;
    TranParm4 &q = p.fourPar;
    FitParm &h = p.hFitPar;
    VerBalanParm &v = p.verBalanPar;
    double proj, src, sv, st, qv, cv, hv, vv, vm, elv;
    if (!GetNums(m, "ProjType", {&proj}) || !GetNums(m, "Ellipsoid", {&p.ellipPar.dbA, &p.ellipPar.dbReFlat}))
        return false;
    p.strName = m["Name"];
    p.ellipPar.strName = m["EllipsoidName"];
    p.strElvModeFileName = m["ElvModeFile"];
    p.nProjType = (int)proj;
    if (GetNums(m, "SourceEllipsoid", {&src}))
        p.nSourceEllipsoidType = (int)src;
    GetNums(m, "TranMercator", {&d.dptm.dbBaseLat, &d.dptm.dbCentMerd, &d.dptm.dbE, &d.dptm.dbN, &d.dptm.dbScale, &d.dptm.dbPrjAlt});
    GetNums(m, "Lambert", {&d.dpl.dbCentMerd, &d.dpl.dbBaseLat, &d.dpl.dbE, &d.dpl.dbN, &d.dpl.dbScale, &d.dpl.dbStdParallel1,
                           &d.dpl.dbStdParallel2});
    GetNums(m, "Mercator", {&d.dpm.dbCentMerd, &d.dpm.dbCutLat, &d.dpm.dbBaseLat, &d.dpm.dbE, &d.dpm.dbN});
    GetNums(m, "MercatorRSO", {&d.dpmr.dbCentMerd, &d.dpmr.dbAzimuth, &d.dpmr.dbBaseLat, &d.dpmr.dbE, &d.dpmr.dbN, &d.dpmr.dbScale});
    GetNums(m, "MercatorTwo", {&d.dpmt.dbLon1, &d.dpmt.dbLat1, &d.dpmt.dbLon2, &d.dpmt.dbLat2, &d.dpmt.dbBaseLat, &d.dpmt.dbE,
                               &d.dpmt.dbN, &d.dpmt.dbScale});
    GetNums(m, "ObliqueMercator", {&d.dpom.dbCentLat, &d.dpom.dbCentLng, &d.dpom.dbAzimuth, &d.dpom.dbBearing, &d.dpom.dbE,
                                   &d.dpom.dbN, &d.dpom.dbScale});
    if (GetNums(m, "SevenPar", {&sv, &st, &s.dbX, &s.dbY, &s.dbZ, &s.dbRotX, &s.dbRotY, &s.dbRotZ, &s.dbScl, &s.X0, &s.Y0, &s.Z0})) {
        s.bValid = sv != 0;
        s.type = (int)st;
    }
    if (GetNums(m, "FourPar", {&qv, &q.dbE, &q.dbN, &q.dbRot, &q.dbScl, &q.dbOrgE, &q.dbOrgN}))
        q.bValid = qv != 0;
    if (GetNums(m, "CorrectPar", {&cv, &p.correctPar.dbE, &p.correctPar.dbN, &p.correctPar.dbH}))
        p.correctPar.bValid = cv != 0;
    if (GetNums(m, "HeightFitPar", {&hv, &h.dbE, &h.dbN, &h.dbA0, &h.dbA1, &h.dbA2, &h.dbA3, &h.dbA4, &h.dbA5}))
        h.bValid = hv != 0;
    if (GetNums(m, "VerBalanPar", {&vv, &vm, &v.dbOrgE, &v.dbOrgN, &v.dbH, &v.dbNorthSlope, &v.dbEastSlope})) {
        v.bValid = vv != 0;
        v.nMode = (int)vm;
    }
    if (GetNums(m, "ElvCalcType", {&elv}))
        p.elvCalcType = (int)elv;
    out = p;
    return true;
}

// ---- control-point files: a header line, then one tab-separated point a line ----

static const char *kPointsMagic = "ControlPoints=1";
static const char *kPoints4Magic = "ControlPoints4=1";

bool CTransformParameterCalculate::Save(const char *path) {
    FILE *f = path ? fopen(path, "w") : nullptr;
    if (!f)
        return false;
    fprintf(f, "%s\n", kPointsMagic);
    fprintf(f, "%d\t%d\t%d\t%.17g\t%.17g\t%d\n", config.bUseAssign, config.nNiheType, config.nAssigeType, config.dLimitH,
            config.dLimitV, config.nConvertType);
    for (const ControlCoordPar &c : points)
        fprintf(f, "%s\t%s\t%d\t%d\t%.17g\t%.17g\t%.17g\t%.17g\t%.17g\t%.17g\t%.17g\t%.17g\n", c.strName.c_str(),
                c.strNameBLH.c_str(), c.bUseHeight, c.bUsePlane, c.dSourceB, c.dSourceL, c.dSourceH, c.dKnownN,
                c.dKnownE, c.dKnownH, c.dHrms, c.dVrms);
    return fclose(f) == 0;
}

static std::vector<std::string> SplitTabs(char *line) {
    std::vector<std::string> v;
    line[strcspn(line, "\r\n")] = 0;
    for (char *p = line;;) {
        char *t = strchr(p, '\t');
        if (!t) {
            v.push_back(p);
            return v;
        }
        *t = 0;
        v.push_back(p);
        p = t + 1;
    }
}

static FILE *OpenWithMagic(const char *path, const char *magic) {
    FILE *f = path ? fopen(path, "r") : nullptr;
    char line[256];
    if (f && (!fgets(line, sizeof(line), f) || strncmp(line, magic, strlen(magic)) != 0)) {
        fclose(f);
        return nullptr;
    }
    return f;
}

bool CTransformParameterCalculate::Load(const char *path) {
    FILE *f = OpenWithMagic(path, kPointsMagic);
    if (!f)
        return false;
    char line[4096];
    std::vector<ControlCoordPar> list;
    if (fgets(line, sizeof(line), f)) {
        std::vector<std::string> v = SplitTabs(line);
        if (v.size() == 6) {
            config.bUseAssign = atoi(v[0].c_str()) != 0;
            config.nNiheType = atoi(v[1].c_str());
            config.nAssigeType = atoi(v[2].c_str());
            config.dLimitH = atof(v[3].c_str());
            config.dLimitV = atof(v[4].c_str());
            config.nConvertType = atoi(v[5].c_str());
        }
    }
    while (fgets(line, sizeof(line), f)) {
        std::vector<std::string> v = SplitTabs(line);
        if (v.size() != 12)
            continue;
        ControlCoordPar c;
        c.strName = v[0];
        c.strNameBLH = v[1];
        c.bUseHeight = atoi(v[2].c_str()) != 0;
        c.bUsePlane = atoi(v[3].c_str()) != 0;
        double *d[] = {&c.dSourceB, &c.dSourceL, &c.dSourceH, &c.dKnownN, &c.dKnownE, &c.dKnownH, &c.dHrms, &c.dVrms};
        for (int i = 0; i < 8; i++)
            *d[i] = atof(v[4 + i].c_str());
        list.push_back(c);
    }
    fclose(f);
    points = list;
    return true;
}

bool CTranParm4ParameterCalculate::Save(const char *path) {
    FILE *f = path ? fopen(path, "w") : nullptr;
    if (!f)
        return false;
    fprintf(f, "%s\n", kPoints4Magic);
    for (const TranParm4ControlCoordPar &c : points)
        fprintf(f, "%s\t%.17g\t%.17g\t%.17g\t%.17g\t%.17g\n", c.strName.c_str(), c.dSourceN, c.dSourceE, c.dTargetN,
                c.dTargetE, c.dHrms);
    return fclose(f) == 0;
}

bool CTranParm4ParameterCalculate::Load(const char *path) {
    FILE *f = OpenWithMagic(path, kPoints4Magic);
    if (!f)
        return false;
    char line[4096];
    std::vector<TranParm4ControlCoordPar> list;
    while (fgets(line, sizeof(line), f)) {
        std::vector<std::string> v = SplitTabs(line);
        if (v.size() != 6)
            continue;
        TranParm4ControlCoordPar c;
        c.strName = v[0];
        c.dSourceN = atof(v[1].c_str());
        c.dSourceE = atof(v[2].c_str());
        c.dTargetN = atof(v[3].c_str());
        c.dTargetE = atof(v[4].c_str());
        c.dHrms = atof(v[5].c_str());
        list.push_back(c);
    }
    fclose(f);
    points = list;
    return true;
}

// ---- least squares ----

// Solves the normal equations n (m x m, row major) u = b by Gaussian elimination with pivoting.
static bool SolveNormal(std::vector<double> n, std::vector<double> b, int m, std::vector<double> &u) {
    for (int c = 0; c < m; c++) {
        int piv = c;
        for (int r = c + 1; r < m; r++)
            if (fabs(n[r * m + c]) > fabs(n[piv * m + c]))
                piv = r;
        if (fabs(n[piv * m + c]) < 1e-12)
            return false;
        for (int k = 0; k < m; k++)
            std::swap(n[c * m + k], n[piv * m + k]);
        std::swap(b[c], b[piv]);
        for (int r = c + 1; r < m; r++) {
            double f = n[r * m + c] / n[c * m + c];
            for (int k = c; k < m; k++)
                n[r * m + k] -= f * n[c * m + k];
            b[r] -= f * b[c];
        }
    }
    u.assign(m, 0);
    for (int c = m - 1; c >= 0; c--) {
        double s = b[c];
        for (int k = c + 1; k < m; k++)
            s -= n[c * m + k] * u[k];
        u[c] = s / n[c * m + c];
    }
    return true;
}

static void AddRow(std::vector<double> &n, std::vector<double> &b, const double *a, int m, double l) {
    for (int i = 0; i < m; i++) {
        for (int k = 0; k < m; k++)
            n[i * m + k] += a[i] * a[k];
        b[i] += a[i] * l;
    }
}

bool SolveFourParameters(const std::vector<double> &srcN, const std::vector<double> &srcE,
                         const std::vector<double> &dstN, const std::vector<double> &dstE, TranParm4 &out) {
    size_t n = srcN.size();
    if (n < 2)
        return false;
    double cn = 0, ce = 0, tn = 0, te = 0;
    for (size_t i = 0; i < n; i++) {
        cn += srcN[i] / n;
        ce += srcE[i] / n;
        tn += dstN[i] / n;
        te += dstE[i] / n;
    }
    // Centred closed form of N' = dN + a N - b E, E' = dE + b N + a E.
    double ss = 0, sa = 0, sb = 0;
    for (size_t i = 0; i < n; i++) {
        double x = srcN[i] - cn, y = srcE[i] - ce, X = dstN[i] - tn, Y = dstE[i] - te;
        ss += x * x + y * y;
        sa += x * X + y * Y;
        sb += x * Y - y * X;
    }
    if (ss < 1e-12)
        return false;
    double a = sa / ss, b = sb / ss;
    out = TranParm4();
    out.bValid = true;
    out.dbScl = hypot(a, b);
    out.dbRot = atan2(b, a) / D2R;
    out.dbN = tn - (a * cn - b * ce);
    out.dbE = te - (b * cn + a * ce);
    return true;
}

bool CTranParm4ParameterCalculate::Calculate() {
    std::vector<double> sn, se, dn, de;
    for (const TranParm4ControlCoordPar &c : points) {
        sn.push_back(c.dSourceN);
        se.push_back(c.dSourceE);
        dn.push_back(c.dTargetN);
        de.push_back(c.dTargetE);
    }
    TranParm4 r;
    if (!SolveFourParameters(sn, se, dn, de, r))
        return false;
    result = r;
    for (TranParm4ControlCoordPar &c : points) {
        double n = c.dSourceN, e = c.dSourceE;
        ApplyFourParameters(r, n, e);
        c.dHrms = hypot(n - c.dTargetN, e - c.dTargetE);
    }
    return true;
}

// Seven parameters (coordinate frame, small angles) from XYZ pairs; translation only below three.
static bool SolveSevenParameters(const std::vector<double> &s, const std::vector<double> &t, TranParm &out) {
    size_t n = s.size() / 3;
    if (n == 0)
        return false;
    double c[3] = {0, 0, 0};
    for (size_t i = 0; i < n; i++)
        for (int k = 0; k < 3; k++)
            c[k] += s[3 * i + k] / n;
    int m = n >= 3 ? 7 : 3;
    std::vector<double> nn(m * m, 0), b(m, 0), u;
    for (size_t i = 0; i < n; i++) {
        double x = s[3 * i] - c[0], y = s[3 * i + 1] - c[1], z = s[3 * i + 2] - c[2];
        // unknowns tx, ty, tz, rx, ry, rz, m
        double rx[7] = {1, 0, 0, 0, -z, y, x}, ry[7] = {0, 1, 0, z, 0, -x, y}, rz[7] = {0, 0, 1, -y, x, 0, z};
        AddRow(nn, b, rx, m, t[3 * i] - s[3 * i]);
        AddRow(nn, b, ry, m, t[3 * i + 1] - s[3 * i + 1]);
        AddRow(nn, b, rz, m, t[3 * i + 2] - s[3 * i + 2]);
    }
    if (!SolveNormal(nn, b, m, u))
        return false;
    u.resize(7, 0);
    double ex = u[3], ey = u[4], ez = u[5], k = u[6];
    out = TranParm();
    out.bValid = true;
    out.dbX = u[0] - (k * c[0] + ez * c[1] - ey * c[2]);
    out.dbY = u[1] - (k * c[1] - ez * c[0] + ex * c[2]);
    out.dbZ = u[2] - (k * c[2] + ey * c[0] - ex * c[1]);
    out.dbRotX = ex / D2R;
    out.dbRotY = ey / D2R;
    out.dbRotZ = ez / D2R;
    out.dbScl = 1 + k;
    return true;
}

// Height anomaly surface: constant (type 0), plane (1), quadratic (2), or by point count (3).
static bool SolveHeightFitting(int type, const std::vector<double> &N, const std::vector<double> &E,
                               const std::vector<double> &z, FitParm &out) {
    size_t n = z.size();
    if (n == 0)
        return false;
    int m = type == 0 ? 1 : type == 1 ? 3 : type == 2 ? 6 : n >= 6 ? 6 : n >= 3 ? 3 : 1;
    if ((int)n < m)
        return false;
    double cn = 0, ce = 0;
    for (size_t i = 0; i < n; i++) {
        cn += N[i] / n;
        ce += E[i] / n;
    }
    std::vector<double> nn(m * m, 0), b(m, 0), u;
    for (size_t i = 0; i < n; i++) {
        double dn = N[i] - cn, de = E[i] - ce;
        double a[6] = {1, dn, de, dn * dn, de * de, dn * de};
        AddRow(nn, b, a, m, z[i]);
    }
    if (!SolveNormal(nn, b, m, u))
        return false;
    u.resize(6, 0);
    out = FitParm();
    out.bValid = true;
    out.dbN = cn;
    out.dbE = ce;
    out.dbA0 = u[0];
    out.dbA1 = u[1];
    out.dbA2 = u[2];
    out.dbA3 = u[3];
    out.dbA4 = u[4];
    out.dbA5 = u[5];
    return true;
}

bool CTransformParameterCalculate::Calculate() {
    if (points.empty())
        return false;
    CoordinateSystemParameter r = system;
    r.fourPar.bValid = r.hFitPar.bValid = r.correctPar.bValid = r.verBalanPar.bValid = false;
    CCoordTransform raw;
    if (config.nConvertType == 2) {
        // Seven parameters from source BLH to the known plane coordinates taken back through the
        // projection, the known height as ellipsoidal height.
        r.sevenPar.bValid = false;
        ApplyCoordinateSystem(raw, r);
        std::vector<double> s, t;
        for (const ControlCoordPar &c : points) {
            if (!c.bUsePlane)
                continue;
            double X, Y, Z, B, L, H;
            BLHtoXYZ(raw.srcEll, c.dSourceB, c.dSourceL, c.dSourceH, X, Y, Z);
            s.insert(s.end(), {X, Y, Z});
            raw.xyhtoDstBLH(c.dKnownN, c.dKnownE, c.dKnownH, B, L, H);
            BLHtoXYZ(raw.dstEll, B, L, H, X, Y, Z);
            t.insert(t.end(), {X, Y, Z});
        }
        if (!SolveSevenParameters(s, t, r.sevenPar))
            return false;
    } else {
        // Four parameters on the projected source points, then the height anomaly surface;
        // the system's seven parameters stay in use only when assigned.
        if (!(config.nConvertType == 1 && config.bUseAssign))
            r.sevenPar.bValid = false;
        ApplyCoordinateSystem(raw, r);
        std::vector<double> sn, se, sh, kn, ke, kh;
        for (const ControlCoordPar &c : points) {
            double B = c.dSourceB, L = c.dSourceL, H = c.dSourceH, x, y, h;
            raw.SrcBLHtoDstBLH(B, L, H);
            raw.DstBLHtoxyh(B, L, H, x, y, h);
            sn.push_back(x);
            se.push_back(y);
            sh.push_back(h);
        }
        std::vector<double> pn, pe, qn, qe;
        for (size_t i = 0; i < points.size(); i++)
            if (points[i].bUsePlane) {
                pn.push_back(sn[i]);
                pe.push_back(se[i]);
                qn.push_back(points[i].dKnownN);
                qe.push_back(points[i].dKnownE);
            }
        if (pn.size() >= 2) {
            if (!SolveFourParameters(pn, pe, qn, qe, r.fourPar))
                return false;
        } else if (pn.size() == 1) {
            r.fourPar = TranParm4();
            r.fourPar.bValid = true;
            r.fourPar.dbN = qn[0] - pn[0];
            r.fourPar.dbE = qe[0] - pe[0];
        }
        std::vector<double> hn, he, hz;
        for (size_t i = 0; i < points.size(); i++) {
            double x = sn[i], y = se[i];
            if (r.fourPar.bValid)
                ApplyFourParameters(r.fourPar, x, y);
            if (points[i].bUseHeight) {
                hn.push_back(x);
                he.push_back(y);
                hz.push_back(sh[i] - points[i].dKnownH);
            }
        }
        if (!hz.empty() && !SolveHeightFitting(config.nNiheType, hn, he, hz, r.hFitPar))
            return false;
        if (!r.fourPar.bValid && !r.hFitPar.bValid)
            return false;
    }
    result = r;
    // Residuals: the known coordinates against the source points sent through the result.
    CCoordTransform t;
    ApplyCoordinateSystem(t, r);
    for (ControlCoordPar &c : points) {
        double B = c.dSourceB, L = c.dSourceL, H = c.dSourceH, x, y, h;
        t.SrcBLHtoDstBLH(B, L, H);
        t.DstBLHtoxyh(B, L, H, x, y, h);
        c.dHrms = hypot(x - c.dKnownN, y - c.dKnownE);
        c.dVrms = fabs(h - c.dKnownH);
    }
    return true;
}
