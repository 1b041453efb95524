// Replaces the maker's road geometry core (no source or build of it is available): plane
// alignment geometry shared by the road library (southroadlib) and the older curve library
// (southcurvelib). Header only.
//
// Conventions: x is north, y is east; azimuths run clockwise from north, in radians inside
// this header. Curvature is signed: positive turns right (clockwise). Offsets are positive to
// the right of the direction of travel, negative to the left.
#ifndef ROAD_GEOM_H
#define ROAD_GEOM_H

#include <cmath>
#include <vector>
#include <string>

namespace rg {

const double PI = 3.14159265358979323846;

inline double rad(double d) { return d * PI / 180.0; }
inline double deg(double r) { return r * 180.0 / PI; }

// Angle into [0, 2pi).
inline double norm2pi(double a) {
    a = std::fmod(a, 2 * PI);
    return a < 0 ? a + 2 * PI : a;
}

// Angle into (-pi, pi].
inline double normPi(double a) {
    a = norm2pi(a);
    return a > PI ? a - 2 * PI : a;
}

inline double azimuth(double x1, double y1, double x2, double y2) {
    return norm2pi(std::atan2(y2 - y1, x2 - x1));
}

inline double dist(double x1, double y1, double x2, double y2) {
    return std::hypot(x2 - x1, y2 - y1);
}

// One piece of a plane alignment: a line (k0 = k1 = 0), an arc (k0 = k1) or a spiral whose
// curvature changes linearly from k0 to k1 over its length (a clothoid, complete or not).
struct Seg {
    double s0;      // continuous chainage at its start
    double len;
    double x0, y0;  // start point
    double az0;     // start azimuth
    double k0, k1;  // signed curvature at start and end
    std::string mark0;  // key point name at the start (ZH, HY, ...), may be empty
};

inline double segAz(const Seg &s, double t) {
    if (s.len <= 0) return s.az0;
    return s.az0 + s.k0 * t + (s.k1 - s.k0) * t * t / (2 * s.len);
}

// Point at distance t from the start of the segment.
inline void segPos(const Seg &s, double t, double &x, double &y) {
    if (std::fabs(s.k0) < 1e-15 && std::fabs(s.k1) < 1e-15) {
        x = s.x0 + t * std::cos(s.az0);
        y = s.y0 + t * std::sin(s.az0);
    } else if (std::fabs(s.k1 - s.k0) < 1e-15) {
        double k = s.k0;
        x = s.x0 + (std::sin(s.az0 + k * t) - std::sin(s.az0)) / k;
        y = s.y0 - (std::cos(s.az0 + k * t) - std::cos(s.az0)) / k;
    } else {
        // Simpson's rule on the heading; the heading is a quadratic in t, so a step of about
        // half a metre gives sub-millimetre accuracy on any road spiral.
        int n = (int)std::ceil(std::fabs(t) / 0.5);
        if (n < 8) n = 8;
        if (n % 2) n++;
        double h = t / n, sx = 0, sy = 0;
        for (int i = 0; i <= n; i++) {
            double a = segAz(s, i * h);
            double w = (i == 0 || i == n) ? 1 : (i % 2 ? 4 : 2);
            sx += w * std::cos(a);
            sy += w * std::sin(a);
        }
        x = s.x0 + sx * h / 3;
        y = s.y0 + sy * h / 3;
    }
}

struct Align {
    std::vector<Seg> segs;

    bool empty() const { return segs.empty(); }
    double start() const { return segs.empty() ? 0 : segs.front().s0; }
    double end() const { return segs.empty() ? 0 : segs.back().s0 + segs.back().len; }

    // Appends a segment that starts where the last one ends.
    void add(double len, double k0, double k1, const std::string &mark, double x0, double y0, double az0, double s0) {
        Seg s;
        s.len = len;
        s.k0 = k0;
        s.k1 = k1;
        s.mark0 = mark;
        if (segs.empty()) {
            s.x0 = x0;
            s.y0 = y0;
            s.az0 = az0;
            s.s0 = s0;
        } else {
            const Seg &p = segs.back();
            segPos(p, p.len, s.x0, s.y0);
            s.az0 = segAz(p, p.len);
            s.s0 = p.s0 + p.len;
        }
        segs.push_back(s);
    }

    void endPoint(double &x, double &y, double &az) const {
        const Seg &p = segs.back();
        segPos(p, p.len, x, y);
        az = segAz(p, p.len);
    }

    // Centre-line point and azimuth at continuous chainage s (1 mm tolerance at both ends).
    bool pos(double s, double &x, double &y, double &az) const {
        if (segs.empty() || s < start() - 1e-3 || s > end() + 1e-3) return false;
        size_t i = 0;
        while (i + 1 < segs.size() && s >= segs[i + 1].s0) i++;
        double t = s - segs[i].s0;
        if (t > segs[i].len) t = segs[i].len;
        if (t < 0) t = 0;
        segPos(segs[i], t, x, y);
        az = segAz(segs[i], t);
        return true;
    }

    // Point at chainage s, offset off (right positive) along the direction az + ang.
    bool posOffset(double s, double off, double ang, double &x, double &y, double &az) const {
        if (!pos(s, x, y, az)) return false;
        x += off * std::cos(az + ang);
        y += off * std::sin(az + ang);
        return true;
    }

    // Chainage and offset (right positive) of the foot of the perpendicular from (x, y) to the
    // alignment; the nearest foot wins.
    bool inverse(double x, double y, double &s, double &off) const {
        bool found = false;
        double best = 1e300, fbest = 1e300, fs = 0, foff = 0;
        for (size_t i = 0; i < segs.size(); i++) {
            const Seg &g = segs[i];
            // Coarse scan, then Newton steps on the tangential component.
            int n = (int)std::ceil(g.len / 2.0);
            if (n < 4) n = 4;
            double bt = 0, bd = 1e300;
            for (int j = 0; j <= n; j++) {
                double t = g.len * j / n, px, py;
                segPos(g, t, px, py);
                double d = dist(px, py, x, y);
                if (d < bd) { bd = d; bt = t; }
            }
            double t = bt;
            for (int it = 0; it < 30; it++) {
                double px, py;
                segPos(g, t, px, py);
                double a = segAz(g, t);
                double f = (x - px) * std::cos(a) + (y - py) * std::sin(a);
                double k = g.k0 + (g.len > 0 ? (g.k1 - g.k0) * t / g.len : 0);
                double nrm = -(x - px) * std::sin(a) + (y - py) * std::cos(a);
                double den = 1 - k * nrm;
                if (std::fabs(den) < 1e-6) den = 1;
                double nt = t + f / den;
                if (nt < 0) nt = 0;
                if (nt > g.len) nt = g.len;
                if (std::fabs(nt - t) < 1e-9) { t = nt; break; }
                t = nt;
            }
            double px, py;
            segPos(g, t, px, py);
            double a = segAz(g, t);
            double tang = (x - px) * std::cos(a) + (y - py) * std::sin(a);
            double d = dist(px, py, x, y);
            // A clamped foot (the point lies beyond this segment's end) is no foot; at an inner
            // joint of a kinked line it is kept as a fallback, past the road's ends never.
            bool beyondStart = t <= 1e-9 && tang < -1e-4, beyondEnd = t >= g.len - 1e-9 && tang > 1e-4;
            if (beyondStart || beyondEnd) {
                bool roadEnd = (beyondStart && i == 0) || (beyondEnd && i + 1 == segs.size());
                if (!roadEnd && d < fbest) {
                    fbest = d;
                    fs = g.s0 + t;
                    foff = -(x - px) * std::sin(a) + (y - py) * std::cos(a) >= 0 ? d : -d;
                }
                continue;
            }
            if (d < best) {
                best = d;
                s = g.s0 + t;
                off = -(x - px) * std::sin(a) + (y - py) * std::cos(a);
                found = true;
            }
        }
        if (!found && fbest < 1e300) {
            s = fs;
            off = foff;
            return true;
        }
        return found;
    }
};

// One intersection point (JD) of a horizontal alignment.
struct IPoint {
    double x, y;
    double R;        // circular radius; <= 0 means no curve
    double L1, L2;   // lengths of the entry and exit spirals
    double R1, R2;   // radius where the entry spiral starts / the exit spiral ends; <= 0: infinite
};

// Result of designing one intersection point: tangent lengths and the curve's pieces.
struct IPCurve {
    double T1, T2;      // JD to curve start / JD to curve end
    double Lc;          // arc length
    double k, ka, kb;   // signed curvatures: arc, spiral 1 start, spiral 2 end
    double delta;       // signed deflection
};

// Computes the curve at JD b between a and c. Returns false when the spirals leave no room.
inline bool ipCurve(const IPoint &a, const IPoint &b, const IPoint &c, IPCurve &cv) {
    double a1 = azimuth(a.x, a.y, b.x, b.y), a2 = azimuth(b.x, b.y, c.x, c.y);
    cv.delta = normPi(a2 - a1);
    cv.T1 = cv.T2 = cv.Lc = cv.k = cv.ka = cv.kb = 0;
    if (b.R <= 0 || std::fabs(cv.delta) < 1e-12) return true;
    double sg = cv.delta > 0 ? 1 : -1;
    cv.k = sg / b.R;
    cv.ka = b.R1 > 0 ? sg / b.R1 : 0;
    cv.kb = b.R2 > 0 ? sg / b.R2 : 0;
    double th1 = b.L1 * (cv.ka + cv.k) / 2, th2 = b.L2 * (cv.k + cv.kb) / 2;
    double rest = cv.delta - th1 - th2;
    if (rest * sg < -1e-9) return false;
    cv.Lc = std::fabs(rest) * b.R;
    // Lay the curve out from the origin heading north and intersect its end tangent with the
    // start tangent.
    Align loc;
    if (b.L1 > 0) loc.add(b.L1, cv.ka, cv.k, "", 0, 0, 0, 0);
    if (cv.Lc > 0) loc.add(cv.Lc, cv.k, cv.k, "", 0, 0, 0, 0);
    if (b.L2 > 0) loc.add(b.L2, cv.k, cv.kb, "", 0, 0, 0, 0);
    if (loc.empty()) return true;
    double ex, ey, eaz;
    loc.endPoint(ex, ey, eaz);
    double sd = std::sin(cv.delta);
    if (std::fabs(sd) < 1e-12) return false;
    cv.T2 = ey / sd;
    cv.T1 = ex - cv.T2 * std::cos(cv.delta);
    return true;
}

// Builds the alignment through the intersection points, starting at chainage s0. jdMileage
// receives each point's chainage (curve start + T1). Returns 0, or 1 for a curve without room
// for its spirals, 2 when neighbouring curves overlap.
inline int buildFromIPs(const std::vector<IPoint> &p, double s0, Align &al, std::vector<double> &jdMileage) {
    al.segs.clear();
    jdMileage.assign(p.size(), s0);
    if (p.size() < 2) return 1;
    double cx = p[0].x, cy = p[0].y, s = s0;  // current point and chainage
    for (size_t i = 1; i < p.size(); i++) {
        double az = azimuth(p[i - 1].x, p[i - 1].y, p[i].x, p[i].y);
        IPCurve cv = IPCurve();
        bool last = i + 1 == p.size();
        if (!last) {
            if (!ipCurve(p[i - 1], p[i], p[i + 1], cv)) return 1;
        } else {
            cv.T1 = cv.T2 = cv.Lc = 0;
        }
        double sx = p[i].x - cv.T1 * std::cos(az), sy = p[i].y - cv.T1 * std::sin(az);
        double tl = dist(cx, cy, sx, sy);
        if (((sx - cx) * std::cos(az) + (sy - cy) * std::sin(az)) < -1e-6) return 2;
        if (tl > 1e-9 || al.empty()) al.add(tl, 0, 0, al.empty() ? "QD" : "", cx, cy, az, s);
        s = al.end();
        jdMileage[i] = s + cv.T1;
        if (!last && p[i].R > 0 && std::fabs(cv.delta) > 1e-12) {
            const IPoint &b = p[i];
            bool sp1 = b.L1 > 0, sp2 = b.L2 > 0;
            if (sp1) al.add(b.L1, cv.ka, cv.k, "ZH", 0, 0, 0, 0);
            if (cv.Lc > 0) al.add(cv.Lc, cv.k, cv.k, sp1 ? "HY" : "ZY", 0, 0, 0, 0);
            if (sp2) al.add(b.L2, cv.k, cv.kb, cv.Lc > 0 ? "YH" : (sp1 ? "QZ" : "ZH"), 0, 0, 0, 0);
            double ex, ey, eaz;
            al.endPoint(ex, ey, eaz);
            cx = ex;
            cy = ey;
            s = al.end();
        } else {
            cx = sx;
            cy = sy;
        }
    }
    jdMileage[0] = s0;
    return 0;
}

// Name of the key point that ends the segment before index i (or the road).
inline std::string endMark(const Align &al, size_t i) {
    if (i + 1 >= al.segs.size()) return "ZD";
    const Seg &a = al.segs[i], &b = al.segs[i + 1];
    bool aLine = std::fabs(a.k0) < 1e-15 && std::fabs(a.k1) < 1e-15;
    bool bLine = std::fabs(b.k0) < 1e-15 && std::fabs(b.k1) < 1e-15;
    if (!aLine && bLine) return std::fabs(a.k1 - a.k0) > 1e-15 ? "HZ" : "YZ";
    return b.mark0;
}

// Vertical alignment: grade points (PVI) with symmetric parabolic curves of radius R.
struct Pvi {
    double s, h, R;
};

// Elevation at chainage s; false outside the profile or with fewer than two points. The grades
// of the curve point i are g1 (in) and g2 (out); tangent length T = R * |g2 - g1| / 2.
inline bool profileHeight(const std::vector<Pvi> &v, double s, double &h) {
    size_t n = v.size();
    if (n < 2 || s < v[0].s - 1e-3 || s > v[n - 1].s + 1e-3) return false;
    size_t i = 0;
    while (i + 2 < n && s > v[i + 1].s) i++;
    double g = (v[i + 1].h - v[i].h) / (v[i + 1].s - v[i].s);
    h = v[i].h + g * (s - v[i].s);
    // Parabola corrections from the curves at both ends of this grade line.
    for (size_t j = (i > 0 ? i : 1); j <= i + 1 && j + 1 < n; j++) {
        double g1 = (v[j].h - v[j - 1].h) / (v[j].s - v[j - 1].s);
        double g2 = (v[j + 1].h - v[j].h) / (v[j + 1].s - v[j].s);
        double T = v[j].R * std::fabs(g2 - g1) / 2;
        if (T <= 0) continue;
        double x = s - (v[j].s - T);
        if (x <= 0 || x >= 2 * T) continue;
        double hc = v[j].h - g1 * T + g1 * x + (g2 - g1) * x * x / (4 * T);
        h = hc;
    }
    return true;
}

}  // namespace rg

#endif
