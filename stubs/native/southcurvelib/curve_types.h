// Replaces the maker's native curve library libsouthcurvelib (none to be had): the plain data
// structures behind the SWIG proxies of com.garnovex.curvelib and the stake file classes.
#ifndef CURVE_TYPES_H
#define CURVE_TYPES_H

#include <string>
#include <vector>
#include "road_geom.h"

struct tagNodeNE { double north = 0, east = 0; };
struct tagNodeText { double north = 0, east = 0; std::string name; };
struct tagRect { double dMinN = 0, dMinE = 0, dMaxN = 0, dMaxE = 0; };
// A new item is a point (CURVE_ELEMENT_TYPE_POINT): the callers give every other element its
// type and leave a start point's at this default.
struct tagElementItem { double mileage = 0, north = 0, east = 0; int type = 1; double startRadius = 0, endRadius = 0, length = 0, azimuth = 0; bool directionR = false; std::string reserve; };
struct tagBrokenChainItem { double beforMileage = 0, afterMileage = 0; };
struct tagCurveNode { int type = 0, index = 0; double north = 0, east = 0, height = 0, mileage = 0, azimuth = 0; std::string name, code; bool stakeMark = false; };
struct tagIntersectItem { std::string name; double north = 0, east = 0, radius = 0, A1 = 0, A2 = 0, mileage = 0; std::string reserve; };
struct tagVtcSectionItem { double north = 0, east = 0, startHeight = 0, endHeight = 0; int type = 0; double mileage = 0, startMileage = 0, endMileage = 0, radius = 0, slopeRatio1 = 0, slopeRatio2 = 0; int mode = 0; double elevation = 0; };
struct tagPolylineItem { std::string name; double azimuth = 0, length = 0, mileage = 0; bool stakeMark = false; double startNorth = 0, startEast = 0, startHeight = 0; std::string startName; double endNorth = 0, endEast = 0, endHeight = 0; std::string endName; };
struct tagStakeResult { double mileage = 0, stationMileage = 0, mileageDiff = 0, offset = 0; std::string name; double azimuth = 0, vertical = 0, horizontal = 0, distance = 0, endDist = 0, detalN = 0, detalE = 0, detalH = 0, startMileage = 0, endMileage = 0; int targetIndex = 0; double designHgt = 0, startDist = 0; };
typedef std::vector<int> VectorInt;
typedef std::vector<tagNodeNE> VectorNodeNE;
typedef std::vector<tagNodeText> VectorNodeText;

// Enum values as the Java side numbers them from the first constant.
enum { SCD_SUCCEED = 0, SCD_ERROR_OPEN_FILE_FAILED, SCD_ERROR_FILE_ID_WRONG, SCD_ERROR_MEMORY_FAILED, SCD_ERROR_LACK_ELEMENT,
       SCD_ERROR_FIRST_LACK_POINT, SCD_ERROR_LENGTH_INVALID, SCD_ERROR_Z_Z, SCD_ERROR_RADIUS_INVALID, SCD_ERROR_INVALID_TYPE,
       SCD_ERROR_MAKE_TYPE, SCD_ERROR_OVERSTEP, SCD_ERROR_RADIUS_ZERO, SCD_ERROR_MODE_INVALID, SCD_ERROR_ANGLE_INVALID,
       SCD_ERROR_2PT_EQUAL, SCD_ERROR_3PT_ONLINE, SCD_ERROR_DIST_NOT_EQUAL };
enum { SCD_STAKE_OUT_TYPE_ROAD = 0, SCD_STAKE_OUT_TYPE_TRANSECT, SCD_STAKE_OUT_TYPE_POINT, SCD_STAKE_OUT_TYPE_SKEW_BRIDGE };
enum { SCD_ROAD_DESIGN_TYPE_INTERSECT = 0, SCD_ROAD_DESIGN_TYPE_ELEMENT };
enum { SCD_MAKE_TYPE_INTEGRAL_MARK = 0, SCD_MAKE_TYPE_INTEGRAL_SPACE };
enum { CURVE_ELEMENT_TYPE_NONE = 0, CURVE_ELEMENT_TYPE_POINT, CURVE_ELEMENT_TYPE_LINE, CURVE_ELEMENT_TYPE_CIRCLE, CURVE_ELEMENT_TYPE_EASE };
enum { CURVE_NODE_TYPE_NONE = 0, CURVE_NODE_TYPE_QD, CURVE_NODE_TYPE_ZD, CURVE_NODE_TYPE_ZH, CURVE_NODE_TYPE_HZ, CURVE_NODE_TYPE_HY,
       CURVE_NODE_TYPE_YH, CURVE_NODE_TYPE_QZ, CURVE_NODE_TYPE_ZY, CURVE_NODE_TYPE_YZ, CURVE_NODE_TYPE_HH, CURVE_NODE_TYPE_YY,
       CURVE_NODE_TYPE_Z, CURVE_NODE_TYPE_H, CURVE_NODE_TYPE_Y, CURVE_NODE_TYPE_COOR_LIB };

// Base of the stake files.
struct CStakeManage {
    int makeType = SCD_MAKE_TYPE_INTEGRAL_SPACE;
    double interval = 20, start = 0;
    virtual ~CStakeManage() {}
    // Points that span the file's map range.
    virtual std::vector<tagNodeNE> rangePoints() const { return std::vector<tagNodeNE>(); }
    virtual void clear() {}
};

// A list of stake points.
struct CStakePointManage : CStakeManage {
    std::vector<tagCurveNode> nodes;
    int last = 0;
    std::vector<tagNodeNE> rangePoints() const override;
    void clear() override { nodes.clear(); last = 0; }
};

struct CStakeEPLineManage : CStakePointManage {};

// A list of lines, each from its start to its end point.
struct CStakeLineManage : CStakeManage {
    std::vector<tagPolylineItem> lines;
    std::vector<tagNodeNE> rangePoints() const override;
    void clear() override { lines.clear(); }
};

// Road (or curve) stake file: intersection points or elements, broken chains, vertical sections
// and the stake nodes the design makes.
struct CRoadManage : CStakeManage {
    std::vector<tagIntersectItem> jds;
    std::vector<tagElementItem> elements;
    std::vector<tagBrokenChainItem> chains;
    std::vector<tagVtcSectionItem> vtcs;
    std::vector<tagCurveNode> nodes;
    int vtcMode = 0;
    int stakeMode = SCD_STAKE_OUT_TYPE_ROAD;
    double tMileage = 0, tAngle = 0, tOffset = 0;
    rg::Align al;
    std::vector<tagNodeNE> rangePoints() const override;
    void clear() override;
};

struct CStakeCurveManage : CRoadManage {};

#endif
