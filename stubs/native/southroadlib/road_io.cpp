// Replaces the maker's native road library libsouthroadlib (none to be had): the .road file in
// a plain text format of this library, the extra stakes kept in the same file, and CSV exports.
//
// Format: first line "ROAD 1"; then one record a line (common/road_text.h). A line "EXTRA" starts
// the hand-added stakes (STK records), which belong to setting-out.
#include <fstream>
#include <sstream>
#include <cstdio>
#include "road_types.h"
#include "road_lib.h"
#include "road_text.h"

using rt::In;
using rt::Out;

template <class IO, class P> static void plate(IO &io, P &p) {
    io.f(p.name); io.f(p.type); io.f(p.width); io.f(p.slopeRatio); io.f(p.dHeight);
}
template <class IO, class V> static void plates(IO &io, V &v) {
    int n = (int)v.size();
    io.f(n);
    v.resize(n < 0 ? 0 : n);
    for (auto &p : v) plate(io, p);
}
template <class IO, class V> static void bases(IO &io, V &v) {
    int n = (int)v.size();
    io.f(n);
    v.resize(n < 0 ? 0 : n);
    for (auto &b : v) { io.f(b.name); io.f(b.type); io.f(b.dN); io.f(b.dE); io.f(b.radius); }
}
template <class IO, class P> static void pier(IO &io, P &p) {
    io.f(p.index); io.f(p.calType); io.f(p.bridgeBaseIndex); io.f(p.mileage); io.f(p.Offset); io.f(p.angle); io.f(p.xOffsetAngle);
}
template <class IO, class S> static void stake(IO &io, S &s) {
    io.f(s.name); io.f(s.mark); io.f(s.mileage); io.f(s.north); io.f(s.east); io.f(s.height); io.f(s.azimuth); io.f(s.index);
}

int saveRoad(const Road &rc, const std::string &path) {
    Road &r = const_cast<Road &>(rc);  // the writers share the readers' signatures
    // Keep the extra stakes already in the file.
    std::string extra;
    {
        std::ifstream in(path);
        std::string line;
        bool on = false;
        while (std::getline(in, line)) {
            if (line == "EXTRA") on = true;
            if (on) extra += line + "\n";
        }
    }
    std::ofstream f(path);
    if (!f) return ERROR_IO_FAILED;
    Out o{f};
    f << "ROAD 1\nHEAD";
    o.f(r.mode); o.f(r.startMileage); o.f(r.interval); o.f(r.stakeType); o.f(r.startAzimuth);
    f << "\n";
    for (auto &j : r.jds) { f << "JD"; o.f(j.name); o.f(j.north); o.f(j.east); o.f(j.radius); o.f(j.length1); o.f(j.length2); o.f(j.startRadius); o.f(j.endRadius); f << "\n"; }
    for (auto &e : r.elements) { f << "EL"; o.f(e.type); o.f(e.north); o.f(e.east); o.f(e.azimuth); o.f(e.mileage); o.f(e.length); o.f(e.startRadius); o.f(e.endRadius); o.f(e.direction); o.f(e.modified); f << "\n"; }
    for (auto &c : r.coords) { f << "CO"; o.f(c.north); o.f(c.east); o.f(c.radius); o.f(c.type); o.f(c.direction); f << "\n"; }
    for (auto &b : r.chains) { f << "BC"; o.f(b.beforMileage); o.f(b.afterMileage); f << "\n"; }
    for (auto &v : r.vcs) { f << "VC"; o.f(v.mileage); o.f(v.height); o.f(v.radius); o.f(v.type); f << "\n"; }
    for (int d = 0; d < 2; d++) {
        for (auto &p : r.section[d]) { f << "SEC"; o.f(d); plate(o, p); f << "\n"; }
        for (int m = 0; m < 2; m++) {
            for (auto &c : r.changes[d][m]) {
                f << "CHG"; o.f(d); o.f(m); o.f(c.mileage); o.f(c.type);
                int n = (int)c.values.size();
                o.f(n);
                for (double v : c.values) o.f(v);
                f << "\n";
            }
            for (auto &s : r.slopes[d][m]) { f << "SS"; o.f(d); o.f(m); o.f(s.mileage); o.f(s.slope.mode); o.f(s.slope.moudleIndex); plates(o, s.slope.plateList); f << "\n"; }
        }
        for (size_t k = 0; k < r.bridgeSlopes[d].size(); k++) {
            auto &s = r.bridgeSlopes[d][k];
            f << "BS"; o.f(d); o.f((int)k); o.f(s.set); o.f(s.north); o.f(s.east); o.f(s.azimuth); o.f(s.angle);
            int n = (int)s.data.size();
            o.f(n);
            for (auto &x : s.data) { o.f(x.index); o.f(x.size); o.f(x.xParam); o.f(x.yParam); }
            f << "\n";
        }
    }
    for (int m = 0; m < 2; m++)
        for (auto &t : r.templates[m]) { f << "TPL"; o.f(m); o.f(t.name); plates(o, t.plate); f << "\n"; }
    for (auto &p : r.piers) { f << "PIER"; pier(o, p); f << "\n"; }
    for (auto &p : r.culverts) { f << "CULV"; pier(o, p); f << "\n"; }
    for (auto &m : r.pierModules) { f << "PMOD"; o.f(m.name); bases(o, m.points); f << "\n"; }
    for (auto &m : r.culvertModules) { f << "CMOD"; o.f(m.name); bases(o, m.points); f << "\n"; }
    for (auto &ol : r.outlines) {
        f << "OUTLINE\n";
        for (auto &m : ol) {
            f << "OMOD"; o.f(m.remark);
            int n = (int)m.elements.size();
            o.f(n);
            for (auto &e : m.elements) { o.f(e.xBeginPoint); o.f(e.yBeginPoint); o.f(e.xCircleCenter); o.f(e.yCircleCenter); o.f(e.radius); }
            f << "\n";
        }
    }
    f << extra;
    return f.good() ? IO_SUCCEED : ERROR_IO_FAILED;
}

int openRoad(Road &r, const std::string &path) {
    std::ifstream f(path);
    std::string line;
    if (!f) return ERROR_IO_FAILED;
    // The project form creates a road as an empty file: it opens as a new road.
    bool empty = !std::getline(f, line);
    if (!empty && line.compare(0, 5, "ROAD ") != 0) return ERROR_IO_FAILED;
    r = Road();
    while (std::getline(f, line)) {
        if (line == "EXTRA") break;
        std::istringstream ls(line);
        In i{ls};
        std::string tag;
        ls >> tag;
        if (tag == "HEAD") { i.f(r.mode); i.f(r.startMileage); i.f(r.interval); i.f(r.stakeType); i.f(r.startAzimuth); }
        else if (tag == "JD") { Intersection j; i.f(j.name); i.f(j.north); i.f(j.east); i.f(j.radius); i.f(j.length1); i.f(j.length2); i.f(j.startRadius); i.f(j.endRadius); r.jds.push_back(j); }
        else if (tag == "EL") { Element e; i.f(e.type); i.f(e.north); i.f(e.east); i.f(e.azimuth); i.f(e.mileage); i.f(e.length); i.f(e.startRadius); i.f(e.endRadius); i.f(e.direction); i.f(e.modified); r.elements.push_back(e); }
        else if (tag == "CO") { Coordinate c; i.f(c.north); i.f(c.east); i.f(c.radius); i.f(c.type); i.f(c.direction); r.coords.push_back(c); }
        else if (tag == "BC") { BrokenChain b; i.f(b.beforMileage); i.f(b.afterMileage); r.chains.push_back(b); }
        else if (tag == "VC") { VerticalCurve v; i.f(v.mileage); i.f(v.height); i.f(v.radius); i.f(v.type); r.vcs.push_back(v); }
        else if (tag == "SEC") { int d = 0; Plate p; i.f(d); plate(i, p); if (d == 0 || d == 1) r.section[d].push_back(p); }
        else if (tag == "CHG") {
            int d = 0, m = 0, n = 0;
            ChangeSection c;
            i.f(d); i.f(m); i.f(c.mileage); i.f(c.type); i.f(n);
            for (int k = 0; k < n; k++) { double v = 0; i.f(v); c.values.push_back(v); }
            if ((d == 0 || d == 1) && (m == 0 || m == 1)) r.changes[d][m].push_back(c);
        } else if (tag == "SS") {
            int d = 0, m = 0;
            SideSlopeAt s;
            i.f(d); i.f(m); i.f(s.mileage); i.f(s.slope.mode); i.f(s.slope.moudleIndex); plates(i, s.slope.plateList);
            if ((d == 0 || d == 1) && (m == 0 || m == 1)) r.slopes[d][m].push_back(s);
        } else if (tag == "BS") {
            int d = 0, k = 0, n = 0;
            BridgeSlopeSide s;
            i.f(d); i.f(k); i.f(s.set); i.f(s.north); i.f(s.east); i.f(s.azimuth); i.f(s.angle); i.f(n);
            for (int q = 0; q < n; q++) { BridgeSlopData x; i.f(x.index); i.f(x.size); i.f(x.xParam); i.f(x.yParam); s.data.push_back(x); }
            if ((d == 0 || d == 1) && k >= 0 && k < 64) {
                if ((int)r.bridgeSlopes[d].size() <= k) r.bridgeSlopes[d].resize(k + 1);
                r.bridgeSlopes[d][k] = s;
            }
        } else if (tag == "TPL") { int m = 0; SideSlopMoudle t; i.f(m); i.f(t.name); plates(i, t.plate); if (m == 0 || m == 1) r.templates[m].push_back(t); }
        else if (tag == "PIER") { BridgePier p; pier(i, p); r.piers.push_back(p); }
        else if (tag == "CULV") { BridgePier p; pier(i, p); r.culverts.push_back(p); }
        else if (tag == "PMOD") { PointModule m; i.f(m.name); bases(i, m.points); r.pierModules.push_back(m); }
        else if (tag == "CMOD") { PointModule m; i.f(m.name); bases(i, m.points); r.culvertModules.push_back(m); }
        else if (tag == "OUTLINE") r.outlines.push_back(std::vector<OutLineModule>());
        else if (tag == "OMOD" && !r.outlines.empty()) {
            OutLineModule m;
            int n = 0;
            i.f(m.remark); i.f(n);
            for (int k = 0; k < n; k++) { TunnelElement e; i.f(e.xBeginPoint); i.f(e.yBeginPoint); i.f(e.xCircleCenter); i.f(e.yCircleCenter); i.f(e.radius); m.elements.push_back(e); }
            r.outlines.back().push_back(m);
        }
    }
    return IO_SUCCEED;
}

// Rewrites the EXTRA part of the file with the stakes marked JZ.
int saveExtraStakes(const SettingOut &so, const std::string &path) {
    std::string head;
    {
        std::ifstream in(path);
        if (!in) return ERROR_IO_FAILED;
        std::string line;
        while (std::getline(in, line) && line != "EXTRA") head += line + "\n";
    }
    std::ofstream f(path);
    if (!f) return ERROR_IO_FAILED;
    f << head << "EXTRA\n";
    Out o{f};
    for (const StakeCoordinate &s : so.stakes) {
        if (s.mark != "JZ") continue;
        f << "STK";
        stake(o, const_cast<StakeCoordinate &>(s));
        f << "\n";
    }
    return f.good() ? IO_SUCCEED : ERROR_IO_FAILED;
}

// Adds the file's extra stakes in mileage order.
int openExtraStakes(SettingOut &so, const std::string &path) {
    std::ifstream f(path);
    if (!f) return ERROR_IO_FAILED;
    std::string line;
    bool on = false;
    while (std::getline(f, line)) {
        if (line == "EXTRA") { on = true; continue; }
        if (!on || line.compare(0, 4, "STK ") != 0) continue;
        std::istringstream ls(line.substr(4));
        In i{ls};
        StakeCoordinate s;
        stake(i, s);
        size_t k = 0;
        while (k < so.stakes.size() && so.stakes[k].mileage <= s.mileage) k++;
        so.stakes.insert(so.stakes.begin() + k, s);
    }
    return IO_SUCCEED;
}

static int csv(const std::string &path, const std::string &text) {
    std::ofstream f(path);
    if (!f) return ERROR_IO_FAILED;
    f << text;
    return f.good() ? IO_SUCCEED : ERROR_IO_FAILED;
}

int exportStakes(const Road &r, const std::string &path) {
    std::string t = "name,mark,mileage,north,east,height,azimuth\n";
    char b[256];
    for (const StakeCoordinate &s : r.stakes) {
        std::snprintf(b, sizeof b, "%s,%s,%.4f,%.4f,%.4f,%.4f,%.6f\n", s.name.c_str(), s.mark.c_str(), s.mileage, s.north, s.east, s.height, s.azimuth);
        t += b;
    }
    return csv(path, t);
}

int exportCurve(const Road &r, const std::string &path) {
    std::string t = "name,mileage,north,east,radius,length1,length2\n";
    char b[256];
    for (const Intersection &j : r.jds) {
        std::snprintf(b, sizeof b, "%s,%.4f,%.4f,%.4f,%.4f,%.4f,%.4f\n", j.name.c_str(), j.mileage, j.north, j.east, j.radius, j.length1, j.length2);
        t += b;
    }
    return csv(path, t);
}

int exportProfile(const Road &r, const std::string &path) {
    std::string t = "mileage,height,radius,slope,tangent,start,end\n";
    char b[256];
    for (const VerticalCurve &v : r.vcs) {
        std::snprintf(b, sizeof b, "%.4f,%.4f,%.4f,%.4f,%.4f,%.4f,%.4f\n", v.mileage, v.height, v.radius, v.slope, v.distance, v.startMileage, v.endMileage);
        t += b;
    }
    return csv(path, t);
}
