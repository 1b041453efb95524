// Replaces the maker's native road library libsouthroadlib (none to be had): the plain data
// structures behind the SWIG proxies of com.garnovex.road and the road object of a RoadHandle.
#ifndef ROAD_TYPES_H
#define ROAD_TYPES_H

#include <string>
#include <vector>
#include "road_geom.h"

struct Intersection { std::string name; double east = 0, north = 0, mileage = 0, radius = 0, length1 = 0, length2 = 0, startRadius = 0, endRadius = 0; };
struct Element { int type = 0; double east = 0, north = 0, azimuth = 0, azimuth1 = 0, mileage = 0, length = 0, startRadius = 0, endRadius = 0; bool direction = false; int modified = 0; };
struct Coordinate { double east = 0, north = 0, radius = 0; int type = 0; bool direction = false; };
struct BrokenChain { double beforMileage = 0, afterMileage = 0; };
struct VerticalCurve { int type = 0, index = 0, index1 = 0, index2 = 0; double mileage = 0, height = 0, radius = 0, slope = 0, distance = 0, startMileage = 0, endMileage = 0; };
struct StakeCoordinate { int index = 0; std::string name, mark; double mileage = 0, east = 0, north = 0, height = 0, azimuth = 0; };
struct Plate { std::string name, type; double width = 0, slopeRatio = 0, dHeight = 0, distance = 0, height = 0, east = 0, north = 0; };
typedef std::vector<Plate> VectorPlate;
typedef std::vector<double> VectorDouble;
struct SideSlope { int mode = 0, moudleIndex = 0; VectorPlate plateList; };
struct SideSlopMoudle { std::string name; VectorPlate plate; };
struct DrawingPoint { std::string name; double east = 0, north = 0; };
typedef std::vector<DrawingPoint> VectorDrawingPoint;
struct DrawingRange { double minE = 0, minN = 0, maxE = 0, maxN = 0; };
struct RoadMoudleName { std::string name; };
struct MileageLimit { bool used = false; double min = 0, max = 0; int index1 = 0, index2 = 0; };
struct SettingOutResult { std::string name; int index = 0, index1 = 0; double azimuth = 0, dE = 0, dH = 0, dN = 0, designH = 0, distance = 0, horizontal = 0, mileageDiff = 0, mileage = 0, offset = 0, stakeMileage = 0, vertical = 0; };
struct OvalCurve1Param { double l1 = 0, l2 = 0, l3 = 0, r1 = 0, R2 = 0, A1 = 0, A3 = 0, lcircle1 = 0, Lcircle2 = 0; };
struct BridgeBase { std::string name; int type = 0; double dE = 0, dN = 0, east = 0, north = 0, radius = 0; };
typedef std::vector<BridgeBase> VectorBridgeBase;
struct BridgeMoudle { std::string name; VectorBridgeBase bridgeBaseList; };
typedef std::vector<BridgeMoudle> VectorBridgeMoudle;
struct BridgePier { int index = 0, calType = 0, bridgeBaseIndex = 0; double mileage = 0, Offset = 0, angle = 0, xOffsetAngle = 0; };
typedef std::vector<BridgePier> VectorBridgePier;
struct BridgePoint { double east = 0, north = 0; };
struct BridgeSlopData { int index = 0, size = 0; double xParam = 0, yParam = 0; };
typedef std::vector<BridgeSlopData> VectorBridgeSlopData;
struct BridgeSlop { double east = 0, north = 0, azimuth = 0, slopAngle = 0; VectorBridgeSlopData bridgeSlopDataList; };
struct TunnelElement { double xBeginPoint = 0, yBeginPoint = 0, xCircleCenter = 0, yCircleCenter = 0, radius = 0; };
typedef std::vector<TunnelElement> VectorTunnelElement;
struct OutLine { std::string remarks; VectorTunnelElement TunnelElementList; };
struct TunnelParam { int type = 0; bool direction = false; double xPoints = 0, yPoints = 0, height = 0, xCircle = 0, yCircle = 0, radius = 0, circleAngle = 0, xBegin = 0, yBegin = 0, azimuth = 0, len = 0, azimuth1 = 0; };
struct TunnelResult { double tunnelX = 0, tunnelY = 0, hLen = 0, vLen = 0, rLen = 0, dHeight = 0, Height = 0; int nh = 0, nv = 0, nr = 0; };
struct TunnelCoordinate { double east = 0, north = 0, mileage = 0, height = 0, offset = 0, tunnelOffset = 0; int outLineType = 0, index = 0, moudleIndex = 0; };
struct TestPoint { double xMeasurePoint = 0, yMeasurePoint = 0, offset = 0; int outLineType = 0, moudleNum = 0; };
struct HeadHole { double length = 0, height = 0; };

// Values of the enums the Java side numbers from the first constant.
enum { DESIGN_MODE_INTERSECTION = 0, DESIGN_MODE_ELEMENT, DESIGN_MODE_COORDINATE };
enum { MAKE_STAKE_TYPE_MARK = 0, MAKE_STAKE_TYPE_SPACE };
enum { ROAD_DESIGN_SUCCEED = 0, ERROR_ROAD_DESIGN_MODE, ERROR_LACK_INTERSECTION, ERROR_LACK_ELEMENT,
       ERROR_ELEMENT_CALCULATE, ERROR_INTERSECTION_CALCULATE, ERROR_LACK_FIRST_POINT, ERROR_INVALID_TYPE,
       ERROR_INVALID_RADIUS, ERROR_MAKE_STAKE_TYPE, ERROR_LACK_VERTICAL_CURVE, SETTING_OUT_SUCCEED,
       ERROR_LACK_ROAD, ERROR_OVERSTEP, ERROR_IO_FAILED, IO_SUCCEED, ERROR_LACK_COORDINATE };
enum { ELEMENT_TYPE_NONE = 0, ELEMENT_TYPE_POINT, ELEMENT_TYPE_LINE, ELEMENT_TYPE_CIRCLE, ELEMENT_TYPE_EASE };
enum { SETTING_OUT_MODE_ROAD = 0, SETTING_OUT_MODE_SECTION, SETTING_OUT_MODE_STAKE, SETTING_OUT_MODE_SIDESLOP };

// A superelevation (mark 0) or widening (mark 1) change section: per-plate slopes or widths.
struct ChangeSection { double mileage = 0; VectorDouble values; int type = 0; };
struct SideSlopeAt { double mileage = 0; SideSlope slope; };
struct PointModule { std::string name; VectorBridgeBase points; };
struct BridgeSlopeSide { bool set = false; double north = 0, east = 0, azimuth = 0, angle = 0; VectorBridgeSlopData data; };
struct OutLineModule { std::string remark; VectorTunnelElement elements; };

struct Road {
    int mode = DESIGN_MODE_INTERSECTION;
    double startMileage = 0, interval = 20, startAzimuth = 0;
    int stakeType = MAKE_STAKE_TYPE_MARK;
    std::vector<Intersection> jds;
    std::vector<Element> elements;
    std::vector<Coordinate> coords;
    std::vector<BrokenChain> chains;
    std::vector<VerticalCurve> vcs;
    VectorPlate section[2];                  // standard section, by SectionDirection
    std::vector<ChangeSection> changes[2][2];  // [direction][ChangeSectionMark]
    std::vector<SideSlopeAt> slopes[2][2];     // [direction][SideSlopeMark]
    std::vector<SideSlopMoudle> templates[2];  // slope templates by SideSlopeMark
    std::vector<BridgePier> piers, culverts;
    std::vector<PointModule> pierModules, culvertModules;
    std::vector<BridgeSlopeSide> bridgeSlopes[2];  // [direction][serial]
    std::vector<std::vector<OutLineModule> > outlines;
    std::vector<TunnelParam> tunnelParams;
    // Design results.
    bool designed = false;
    rg::Align al;
    std::vector<StakeCoordinate> stakes;
};

struct SettingOut {
    Road *road = nullptr;
    std::vector<StakeCoordinate> stakes;
    int targetMode = SETTING_OUT_MODE_ROAD;
    double tMileage = 0, tOffset = 0, tAngle = 0;
    int tFlag = 0;
    MileageLimit limit;
};

#endif
