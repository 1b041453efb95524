// Replaces part of the maker's road and curve libraries (none to be had): the plain text record
// helpers shared by their file formats (southroadlib, southcurvelib). Header only.
//
// A record is a line: a tag, then values separated by spaces. Text values are escaped: %20
// space, %25 percent, %0A newline, %09 tab, and a lone % for the empty text.
#ifndef ROAD_TEXT_H
#define ROAD_TEXT_H

#include <cmath>
#include <cstdio>
#include <istream>
#include <ostream>
#include <string>

namespace rt {

inline std::string esc(const std::string &s) {
    if (s.empty()) return "%";
    std::string o;
    for (char c : s) {
        if (c == ' ') o += "%20";
        else if (c == '%') o += "%25";
        else if (c == '\n') o += "%0A";
        else if (c == '\t') o += "%09";
        else o += c;
    }
    return o;
}

inline std::string unesc(const std::string &s) {
    if (s == "%") return "";
    std::string o;
    for (size_t i = 0; i < s.size(); i++) {
        if (s[i] == '%' && i + 2 < s.size()) {
            o += (char)std::stoi(s.substr(i + 1, 2), nullptr, 16);
            i += 2;
        } else {
            o += s[i];
        }
    }
    return o;
}

// Writes (Out) or reads (In) one value; one list of fields serves both directions.
struct Out {
    std::ostream &o;
    void f(double v) { char b[40]; std::snprintf(b, sizeof b, " %.17g", v); o << b; }
    void f(int v) { o << ' ' << v; }
    void f(bool v) { o << ' ' << (v ? 1 : 0); }
    void f(const std::string &v) { o << ' ' << esc(v); }
};
struct In {
    std::istream &i;
    void f(double &v) { i >> v; }
    void f(int &v) { i >> v; }
    void f(bool &v) { int x = 0; i >> x; v = x != 0; }
    void f(std::string &v) { std::string t; i >> t; v = unesc(t); }
};

// Stake name of a mileage: K1+234.567.
inline std::string stakeName(double m) {
    char b[64];
    double a = std::fabs(m);
    long km = (long)std::floor(a / 1000 + 1e-9);
    double rest = a - km * 1000.0;
    std::snprintf(b, sizeof b, "%sK%ld+%07.3f", m < 0 ? "-" : "", km, rest < 0 ? 0 : rest);
    return b;
}

}  // namespace rt

#endif
