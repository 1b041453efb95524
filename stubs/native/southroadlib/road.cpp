// Replaces the maker's native road library libsouthroadlib (none to be had): the handle
// functions of southRoadLibJNI - road design storage, horizontal alignment (intersection points,
// elements, coordinates), broken chains, stake list, vertical curves, cross sections, side
// slopes, setting-out, tunnel outlines, bridge piers, culverts and bridge-end slopes. The .road
// file format is in road_io.cpp.
//
// Conventions (the Java callers' ones): north is x and comes first, east second; azimuths and
// angles in decimal degrees; offsets negative left, positive right; slope ratios in percent,
// positive rising outward from the centre line.
#include <algorithm>
#include "road_types.h"
#include "road_lib.h"
#include "road_text.h"

// ---------------------------------------------------------------- chainage and broken chains

// Shift added to a displayed mileage of chain region j to get the continuous chainage.
static double shiftOf(const Road &r, int j) {
    double s = 0;
    for (int i = 0; i < j && i < (int)r.chains.size(); i++) s += r.chains[i].beforMileage - r.chains[i].afterMileage;
    return s;
}

// Chain region of displayed mileage m: the first region whose mileage range holds it, or with
// later the last one (where a broken chain makes a mileage occur twice).
static int regionOf(const Road &r, double m, bool later) {
    int n = (int)r.chains.size(), found = -1;
    for (int j = 0; j <= n; j++) {
        double hi = j < n ? r.chains[j].beforMileage : 1e300;
        double lo = j == 0 ? -1e300 : r.chains[j - 1].afterMileage;
        if (m >= lo - 1e-9 && m <= hi + 1e-9) {
            found = j;
            if (!later) break;
        }
    }
    return found < 0 ? 0 : found;
}

// Displayed mileage -> continuous chainage. A mileage that occurs twice is taken at its first
// occurrence, or at its later one when flag is not 0.
double toCont(const Road &r, double m, int flag) {
    return m + shiftOf(r, regionOf(r, m, flag > 0));
}

// Continuous chainage -> displayed mileage; flag gets 1 where that mileage also occurs before
// (behind a broken chain that repeats mileages), else 0.
double toDisp(const Road &r, double c, int *flag) {
    int j = 0;
    while (j < (int)r.chains.size() && c > r.chains[j].beforMileage + shiftOf(r, j) + 1e-9) j++;
    double m = c - shiftOf(r, j);
    if (flag) *flag = regionOf(r, m, false) < j ? 1 : 0;
    return m;
}

std::string stakeName(double m) {
    return rt::stakeName(m);
}

// ---------------------------------------------------------------- profile and sections

static std::vector<rg::Pvi> profile(const Road &r) {
    std::vector<rg::Pvi> v;
    for (const VerticalCurve &c : r.vcs) v.push_back(rg::Pvi{toCont(r, c.mileage, c.index), c.height, c.radius});
    return v;
}

bool centreHeight(const Road &r, double c, double &h) {
    return rg::profileHeight(profile(r), c, h);
}

// Values of a change-section list at displayed mileage m, linear between neighbours; false
// before the first one.
static bool changeAt(const std::vector<ChangeSection> &v, double m, VectorDouble &out) {
    if (v.empty() || m < v[0].mileage) return false;
    size_t i = 0;
    while (i + 1 < v.size() && m >= v[i + 1].mileage) i++;
    out = v[i].values;
    if (i + 1 < v.size() && v[i + 1].mileage > v[i].mileage) {
        double f = (m - v[i].mileage) / (v[i + 1].mileage - v[i].mileage);
        for (size_t k = 0; k < out.size() && k < v[i + 1].values.size(); k++) out[k] += f * (v[i + 1].values[k] - out[k]);
    }
    return true;
}

// Slope plates that apply on side d at mileage m: fill slopes before cut ones.
static VectorPlate slopePlates(const Road &r, int d, double m) {
    for (int mark = 0; mark < 2; mark++) {
        const SideSlopeAt *hit = nullptr;
        for (const SideSlopeAt &s : r.slopes[d][mark])
            if (s.mileage <= m + 1e-9 && (!hit || s.mileage >= hit->mileage)) hit = &s;
        if (!hit) continue;
        if (!hit->slope.plateList.empty()) return hit->slope.plateList;
        int t = hit->slope.moudleIndex;
        if (t >= 0 && t < (int)r.templates[mark].size()) return r.templates[mark][t].plate;
    }
    return VectorPlate();
}

// The plates of a cross section at displayed mileage m (region: the flag of toCont):
// kind 1 right road, 2 left road, 3 right side slope, 4 left side slope. Widening and
// superelevation are applied; distance, height, east and north describe each plate's outer
// edge. withHeight false leaves heights relative to the centre line.
bool roadSide(const Road &r, double m, int kind, int region, bool withHeight, VectorPlate &out) {
    out.clear();
    if (kind < 1 || kind > 4) return false;
    int d = (kind == 1 || kind == 3) ? 1 : 0;
    double c = toCont(r, m, region);
    VectorPlate road = r.section[d];
    VectorDouble v;
    if (changeAt(r.changes[d][1], m, v))
        for (size_t k = 0; k < road.size() && k < v.size(); k++) road[k].width = v[k];
    if (changeAt(r.changes[d][0], m, v))
        for (size_t k = 0; k < road.size() && k < v.size(); k++) road[k].slopeRatio = v[k];
    VectorPlate all = road;
    if (kind > 2) {
        VectorPlate s = slopePlates(r, d, m);
        all.insert(all.end(), s.begin(), s.end());
    }
    double h0 = 0;
    if (withHeight && !centreHeight(r, c, h0)) h0 = 0;
    double dist = 0, h = h0, sg = d == 1 ? 1 : -1;
    for (size_t k = 0; k < all.size(); k++) {
        Plate &p = all[k];
        dist += p.width;
        h += p.width * p.slopeRatio / 100 + p.dHeight;
        p.distance = dist;
        p.height = h;
        double x, y, az;
        if (r.designed && r.al.posOffset(c, sg * dist, rg::PI / 2, x, y, az)) {
            p.north = x;
            p.east = y;
        }
        if (kind <= 2 || k >= road.size()) out.push_back(p);
    }
    return kind <= 2 ? !road.empty() : !out.empty();
}

// Design height at mileage m, offset off (sign picks the side): the centre-line profile plus
// the cross fall of the section and side-slope plates, extended with the last plate's slope.
bool heightAt(const Road &r, double m, double off, int region, double &h) {
    double c = toCont(r, m, region);
    if (!centreHeight(r, c, h)) return false;
    if (std::fabs(off) < 1e-12) return true;
    VectorPlate ps;
    roadSide(r, m, off > 0 ? 3 : 4, region, false, ps);
    VectorPlate road;
    roadSide(r, m, off > 0 ? 1 : 2, region, false, road);
    road.insert(road.end(), ps.begin(), ps.end());
    double left = std::fabs(off), last = 0;
    for (const Plate &p : road) {
        last = p.slopeRatio;
        if (left <= p.width) { h += left * p.slopeRatio / 100 + (p.width > 0 ? p.dHeight * left / p.width : 0); return true; }
        h += p.width * p.slopeRatio / 100 + p.dHeight;
        left -= p.width;
    }
    h += left * last / 100;
    return true;
}

// ---------------------------------------------------------------- design

static double curv(double R, bool right) {
    return R > 0 ? (right ? 1 : -1) / R : 0;
}

static int designElements(Road &r) {
    if (!r.elements.empty() && r.elements[0].type == ELEMENT_TYPE_NONE) r.elements[0].type = ELEMENT_TYPE_POINT;
    if (r.elements.empty() || r.elements[0].type != ELEMENT_TYPE_POINT) return ERROR_LACK_FIRST_POINT;
    if (r.elements.size() < 2) return ERROR_LACK_ELEMENT;
    Element &e0 = r.elements[0];
    e0.mileage = r.startMileage;
    double s0 = toCont(r, r.startMileage, 0);
    int prevType = ELEMENT_TYPE_LINE;
    for (size_t i = 1; i < r.elements.size(); i++) {
        Element &e = r.elements[i];
        if (e.length <= 0) return ERROR_ELEMENT_CALCULATE;
        double k0 = 0, k1 = 0;
        std::string mk;
        if (e.type == ELEMENT_TYPE_LINE) {
            if (prevType != ELEMENT_TYPE_LINE) mk = "";
        } else if (e.type == ELEMENT_TYPE_CIRCLE) {
            if (e.startRadius <= 0) return ERROR_INVALID_RADIUS;
            k0 = k1 = curv(e.startRadius, e.direction);
            mk = prevType == ELEMENT_TYPE_EASE ? "HY" : (prevType == ELEMENT_TYPE_CIRCLE ? "YY" : "ZY");
        } else if (e.type == ELEMENT_TYPE_EASE) {
            k0 = curv(e.startRadius, e.direction);
            k1 = curv(e.endRadius, e.direction);
            mk = prevType == ELEMENT_TYPE_CIRCLE ? "YH" : (prevType == ELEMENT_TYPE_EASE ? "HH" : "ZH");
        } else {
            return ERROR_INVALID_TYPE;
        }
        r.al.add(e.length, k0, k1, i == 1 ? "QD" : mk, e0.north, e0.east, rg::rad(e0.azimuth), s0);
        prevType = e.type;
        // Each element row shows its end point.
        double x, y, az;
        r.al.endPoint(x, y, az);
        e.north = x;
        e.east = y;
        e.azimuth = rg::deg(rg::norm2pi(az));
        e.azimuth1 = e.azimuth;
        e.mileage = toDisp(r, r.al.end(), nullptr);
    }
    return ROAD_DESIGN_SUCCEED;
}

// Points along the road: the first one starts it, each later one ends a straight piece, or a
// circular arc when its type is CIRCLE (its radius, direction true turning right).
static int designCoordinates(Road &r) {
    if (r.coords.size() < 2) return ERROR_LACK_COORDINATE;
    double s0 = toCont(r, r.startMileage, 0);
    for (size_t i = 1; i < r.coords.size(); i++) {
        const Coordinate &a = r.coords[i - 1], &b = r.coords[i];
        double ch = rg::dist(a.north, a.east, b.north, b.east), caz = rg::azimuth(a.north, a.east, b.north, b.east);
        if (ch < 1e-9) return ERROR_INVALID_TYPE;
        double len = ch, k = 0, az0 = caz;
        if (b.type == ELEMENT_TYPE_CIRCLE) {
            if (b.radius <= 0 || ch > 2 * b.radius) return ERROR_INVALID_RADIUS;
            double phi = 2 * std::asin(ch / (2 * b.radius));
            len = b.radius * phi;
            k = curv(b.radius, b.direction);
            az0 = caz - (k > 0 ? 1 : -1) * phi / 2;
        }
        // Each piece starts at its own point, so the road follows the given coordinates.
        rg::Seg s;
        s.len = len;
        s.k0 = s.k1 = k;
        s.x0 = a.north;
        s.y0 = a.east;
        s.az0 = az0;
        s.s0 = r.al.empty() ? s0 : r.al.end();
        s.mark0 = i == 1 ? "QD" : (k != 0 ? "ZY" : "");
        r.al.segs.push_back(s);
    }
    return ROAD_DESIGN_SUCCEED;
}

static void addStake(Road &r, double c, const std::string &mark) {
    StakeCoordinate s;
    double x, y, az;
    if (!r.al.pos(c, x, y, az)) return;
    int reg = 0;
    s.mileage = toDisp(r, c, &reg);
    s.index = reg;
    s.name = stakeName(s.mileage);
    s.mark = mark;
    s.north = x;
    s.east = y;
    s.azimuth = rg::deg(rg::norm2pi(az));
    double h;
    if (centreHeight(r, c, h)) s.height = h;
    r.stakes.push_back(s);
}

// The stake list: key points, then stakes at the interval (at whole multiples of it for the
// mark type, every interval from the start for the space type), sorted by chainage; a stake
// within a millimetre of a key point is dropped.
static void makeStakes(Road &r) {
    r.stakes.clear();
    const rg::Align &al = r.al;
    for (size_t i = 0; i < al.segs.size(); i++) {
        const rg::Seg &g = al.segs[i];
        if (!g.mark0.empty()) addStake(r, g.s0, g.mark0);
        bool arc = std::fabs(g.k0) > 1e-15 && std::fabs(g.k1 - g.k0) < 1e-15;
        if (arc && r.mode == DESIGN_MODE_INTERSECTION) addStake(r, g.s0 + g.len / 2, "QZ");
        std::string em = rg::endMark(al, i);
        if (em == "HZ" || em == "YZ" || em == "ZD") addStake(r, g.s0 + g.len, em);
    }
    std::vector<StakeCoordinate> keys = r.stakes;
    if (r.interval > 0) {
        int n = (int)r.chains.size();
        for (int j = 0; j <= n; j++) {
            double lo = std::max(toDisp(r, al.start(), nullptr), j == 0 ? -1e300 : r.chains[j - 1].afterMileage);
            double hi = j < n ? r.chains[j].beforMileage : toDisp(r, al.end(), nullptr);
            if (j == n && n > 0) lo = r.chains[n - 1].afterMileage;
            double m = r.stakeType == MAKE_STAKE_TYPE_MARK ? std::ceil(lo / r.interval - 1e-9) * r.interval : lo;
            for (; m <= hi + 1e-9; m += r.interval) {
                double c = m + shiftOf(r, j);
                bool dup = false;
                for (const StakeCoordinate &k : keys) dup = dup || std::fabs(toCont(r, k.mileage, k.index) - c) < 1e-3;
                if (!dup) addStake(r, c, "");
            }
        }
    }
    std::stable_sort(r.stakes.begin(), r.stakes.end(), [&r](const StakeCoordinate &a, const StakeCoordinate &b) {
        return toCont(r, a.mileage, a.index) < toCont(r, b.mileage, b.index);
    });
}

// Fills each vertical curve's computed fields: grade after it (a ratio), tangent length and the
// curve's start and end mileage.
static void designProfile(Road &r) {
    std::vector<rg::Pvi> p = profile(r);
    size_t n = p.size();
    for (size_t i = 0; i < n; i++) {
        VerticalCurve &v = r.vcs[i];
        double g1 = i > 0 ? (p[i].h - p[i - 1].h) / (p[i].s - p[i - 1].s) : 0;
        double g2 = i + 1 < n ? (p[i + 1].h - p[i].h) / (p[i + 1].s - p[i].s) : 0;
        v.slope = i + 1 < n ? g2 : g1;
        double T = (i > 0 && i + 1 < n) ? v.radius * std::fabs(g2 - g1) / 2 : 0;
        v.distance = T;
        v.startMileage = toDisp(r, p[i].s - T, nullptr);
        v.endMileage = toDisp(r, p[i].s + T, nullptr);
    }
}

int designRoad(Road &r) {
    r.designed = false;
    r.al.segs.clear();
    r.stakes.clear();
    std::sort(r.chains.begin(), r.chains.end(), [](const BrokenChain &a, const BrokenChain &b) { return a.beforMileage < b.beforMileage; });
    int err;
    if (r.mode == DESIGN_MODE_INTERSECTION) {
        if (r.jds.size() < 2) return ERROR_LACK_INTERSECTION;
        std::vector<rg::IPoint> p;
        for (const Intersection &j : r.jds) p.push_back(rg::IPoint{j.north, j.east, j.radius, j.length1, j.length2, j.startRadius, j.endRadius});
        std::vector<double> jm;
        int e = rg::buildFromIPs(p, toCont(r, r.startMileage, 0), r.al, jm);
        if (e == 1) return ERROR_INVALID_RADIUS;
        if (e == 2) return ERROR_INTERSECTION_CALCULATE;
        for (size_t i = 0; i < r.jds.size(); i++) r.jds[i].mileage = toDisp(r, jm[i], nullptr);
        err = ROAD_DESIGN_SUCCEED;
    } else if (r.mode == DESIGN_MODE_ELEMENT) {
        err = designElements(r);
    } else if (r.mode == DESIGN_MODE_COORDINATE) {
        err = designCoordinates(r);
    } else {
        return ERROR_ROAD_DESIGN_MODE;
    }
    if (err != ROAD_DESIGN_SUCCEED) {
        r.al.segs.clear();
        return err;
    }
    r.designed = !r.al.empty();
    if (!r.designed) return ERROR_LACK_ROAD;
    designProfile(r);
    makeStakes(r);
    return r.vcs.size() < 2 ? ERROR_LACK_VERTICAL_CURVE : ROAD_DESIGN_SUCCEED;
}

// ---------------------------------------------------------------- tunnel outline geometry

// The outline of one module as points every step metres, numbered by element from 1. An element
// is a row of the outline screens: circle centre, end point (xBeginPoint, yBeginPoint) and radius.
// The outline starts at the top of the first element's circle, or for a straight first element
// at its end height, above the centre; each element runs from the previous end to its own,
// clockwise about its centre (radius > 0) or straight. The last element's end height 100 stands
// for the bottom of its circle on the axis. The elements draw the right half: the left half is
// its mirror, its elements numbered on from the last one (n + k mirrors element n - k).
std::vector<std::pair<double, double> > outlinePoints(const VectorTunnelElement &el, double step, std::vector<int> *owner) {
    std::vector<std::pair<double, double> > pts;
    std::vector<int> own;
    if (el.empty()) return pts;
    int n = (int)el.size();
    double px = el[0].xCircleCenter, py = el[0].radius > 0 ? el[0].yCircleCenter + el[0].radius : el[0].yBeginPoint;
    pts.push_back({px, py});
    own.push_back(1);
    for (int i = 0; i < n; i++) {
        const TunnelElement &e = el[i];
        double qx = e.xBeginPoint, qy = e.yBeginPoint;
        if (i == n - 1 && qy == 100) {
            qx = 0;
            qy = e.yCircleCenter - e.radius;
        }
        if (e.radius > 0) {
            double a0 = std::atan2(py - e.yCircleCenter, px - e.xCircleCenter), a1 = std::atan2(qy - e.yCircleCenter, qx - e.xCircleCenter);
            if (a1 > a0) a1 -= 2 * rg::PI;
            double sweep = a0 - a1;
            int k = std::max(1, (int)std::ceil(sweep * e.radius / step));
            for (int j = 1; j <= k; j++) {
                double a = a0 - sweep * j / k;
                pts.push_back({e.xCircleCenter + e.radius * std::cos(a), e.yCircleCenter + e.radius * std::sin(a)});
                own.push_back(i + 1);
            }
        } else {
            int k = std::max(1, (int)std::ceil(rg::dist(px, py, qx, qy) / step));
            for (int j = 1; j <= k; j++) {
                pts.push_back({px + (qx - px) * j / k, py + (qy - py) * j / k});
                own.push_back(i + 1);
            }
        }
        px = qx;
        py = qy;
    }
    // The mirror, back from the end to the start; a point on the axis is not repeated, so a
    // crown on the axis closes the outline.
    size_t half = pts.size();
    for (size_t k = half; k-- > 0;) {
        double mx = -pts[k].first, my = pts[k].second;
        if (rg::dist(mx, my, pts.back().first, pts.back().second) < 1e-9) continue;
        pts.push_back({mx, my});
        own.push_back(2 * n - own[std::min(k + 1, half - 1)]);
    }
    if (owner) *owner = own;
    return pts;
}

// Over- and under-break of the section point (x right of the axis, y above the design height)
// against an outline: rLen along the normal, hLen horizontally, vLen vertically; positive
// outside the outline (over-break), negative inside (under-break); nr, nh, nv the elements met.
// tunnelX, tunnelY give the point in the section.
bool outlineResult(const VectorTunnelElement &el, double x, double y, TunnelResult &res) {
    std::vector<int> own;
    std::vector<std::pair<double, double> > p = outlinePoints(el, 0.005, &own);
    if (p.size() < 2) return false;
    res.tunnelX = x;
    res.tunnelY = y;
    // Inside test on the outline closed by its chord.
    bool in = false;
    for (size_t i = 0, j = p.size() - 1; i < p.size(); j = i++)
        if (((p[i].second > y) != (p[j].second > y)) && (x < (p[j].first - p[i].first) * (y - p[i].second) / (p[j].second - p[i].second) + p[i].first)) in = !in;
    // The searches take each segment, the one closing the outline (last point to first) too.
    double sg = in ? -1 : 1, best = 1e300;
    for (size_t i = 0; i < p.size(); i++) {
        size_t k = (i + 1) % p.size();
        double ax = p[i].first, ay = p[i].second, bx = p[k].first, by = p[k].second;
        double L2 = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
        double t = L2 > 0 ? ((x - ax) * (bx - ax) + (y - ay) * (by - ay)) / L2 : 0;
        t = std::max(0.0, std::min(1.0, t));
        double fx = ax + t * (bx - ax), fy = ay + t * (by - ay), d = rg::dist(x, y, fx, fy);
        if (d < best) {
            best = d;
            res.nr = own[k];
        }
    }
    // A point on the outline (within 1e-9) is neither over nor under.
    auto signedLen = [sg](double d) { return d < 1e-9 ? 0.0 : sg * d; };
    res.rLen = signedLen(best);
    res.nh = res.nv = 0;
    double bh = 1e300, bv = 1e300;
    for (size_t i = 0; i < p.size(); i++) {
        size_t k = (i + 1) % p.size();
        double ax = p[i].first, ay = p[i].second, bx = p[k].first, by = p[k].second;
        if ((ay - y) * (by - y) <= 0 && ay != by) {
            double ix = ax + (bx - ax) * (y - ay) / (by - ay);
            if (std::fabs(ix - x) < bh) { bh = std::fabs(ix - x); res.nh = own[k]; }
        }
        if ((ax - x) * (bx - x) <= 0 && ax != bx) {
            double iy = ay + (by - ay) * (x - ax) / (bx - ax);
            if (std::fabs(iy - y) < bv) { bv = std::fabs(iy - y); res.nv = own[k]; }
        }
    }
    res.hLen = res.nh ? signedLen(bh) : 0;
    res.vLen = res.nv ? signedLen(bv) : 0;
    return true;
}

// Arc element from a tunnel parameter. Type 0: the end lies len across and height up from the
// start, on a clockwise arc of the given radius. Type 1: the arc leaves the start at the given
// azimuth (clockwise from the vertical) and turns clockwise through circleAngle.
bool tunnelArc(TunnelParam &p) {
    if (p.radius <= 0) return false;
    double x0 = p.xBegin, y0 = p.yBegin;
    if (p.type == 0) {
        double x1 = x0 + p.len, y1 = y0 + p.height, c = rg::dist(x0, y0, x1, y1);
        if (c < 1e-12 || c > 2 * p.radius + 1e-9) return false;
        double mx = (x0 + x1) / 2, my = (y0 + y1) / 2, hgt = std::sqrt(std::max(0.0, p.radius * p.radius - c * c / 4));
        // Centre to the right of the chord direction, as for clockwise travel.
        double ux = (x1 - x0) / c, uy = (y1 - y0) / c;
        p.xCircle = mx + uy * hgt;
        p.yCircle = my - ux * hgt;
        p.xPoints = x1;
        p.yPoints = y1;
        p.circleAngle = rg::deg(2 * std::asin(std::min(1.0, c / (2 * p.radius))));
    } else {
        double az = rg::rad(p.azimuth);
        p.xCircle = x0 + p.radius * std::sin(az + rg::PI / 2);
        p.yCircle = y0 + p.radius * std::cos(az + rg::PI / 2);
        double ea = az - rg::PI / 2 + rg::rad(p.circleAngle);
        p.xPoints = p.xCircle + p.radius * std::sin(ea);
        p.yPoints = p.yCircle + p.radius * std::cos(ea);
    }
    double ex = p.xPoints - p.xCircle, ey = p.yPoints - p.yCircle;
    p.azimuth1 = rg::deg(rg::norm2pi(std::atan2(ey, -ex)));
    return true;
}
