// Replaces the maker's native coordinate library (libsouthcoordlib.so, reached through
// com.garnovex.coordtransform.southCoordtransformJNI): the parameter structs, the transform chain
// source BLH <-> XYZ <-> (seven parameters) <-> target BLH <-> projection <-> xyh, the parameter
// estimation from point pairs and the plain-text coordinate-system files. Projections and the
// seven-parameter datum shift are handed on to PROJ.
#ifndef COORDCORE_H
#define COORDCORE_H

#include <mutex>
#include <string>
#include <vector>

struct PJconsts;
struct pj_ctx;

struct FitParm {
    bool bValid = false;
    double dbE = 0, dbN = 0, dbA0 = 0, dbA1 = 0, dbA2 = 0, dbA3 = 0, dbA4 = 0, dbA5 = 0;
};
struct TranParm4 {
    bool bValid = false;
    double dbE = 0, dbN = 0, dbRot = 0, dbScl = 1, dbOrgE = 0, dbOrgN = 0;
};
// Seven parameters: shifts in metres, rotations in degrees (coordinate-frame convention), scale
// as a factor. type 1 is Molodensky-Badekas about X0, Y0, Z0; any other type is Bursa-Wolf.
struct TranParm {
    bool bValid = false;
    int type = 0;
    double dbX = 0, dbY = 0, dbZ = 0, dbRotX = 0, dbRotY = 0, dbRotZ = 0, dbScl = 1, X0 = 0, Y0 = 0, Z0 = 0;
};
struct CorrectParm {
    bool bValid = false;
    double dbE = 0, dbN = 0, dbH = 0;
};
struct VerBalanParm {
    bool bValid = false;
    int nMode = 0;
    double dbOrgE = 0, dbOrgN = 0, dbH = 0, dbNorthSlope = 0, dbEastSlope = 0;
};
struct DataProjTranMctor {
    double dbBaseLat = 0, dbCentMerd = 114, dbE = 500000, dbN = 0, dbScale = 1, dbPrjAlt = 0;
};
struct EllipsoidPar {
    std::string strName = "CGCS2000";
    double dbA = 6378137.0, dbReFlat = 298.257222101;
};
struct DataProjLambert {
    double dbCentMerd = 0, dbBaseLat = 0, dbE = 0, dbN = 0, dbScale = 1, dbStdParallel1 = 0, dbStdParallel2 = 0;
};
struct DataProjMKT {
    double dbCentMerd = 0, dbCutLat = 0, dbBaseLat = 0, dbE = 0, dbN = 0;
};
struct DataProjMKTRSO {
    double dbCentMerd = 0, dbAzimuth = 0, dbBaseLat = 0, dbE = 0, dbN = 0, dbScale = 1;
};
struct DataProjMKTTWO {
    double dbLon1 = 0, dbLat1 = 0, dbLon2 = 0, dbLat2 = 0, dbBaseLat = 0, dbE = 0, dbN = 0, dbScale = 1;
};
struct DataProjObliqueMKT {
    double dbCentLat = 0, dbCentLng = 0, dbAzimuth = 0, dbBearing = 0, dbE = 0, dbN = 0, dbScale = 1;
};
struct DataProj {
    DataProjLambert dpl;
    DataProjMKT dpm;
    DataProjMKTRSO dpmr;
    DataProjMKTTWO dpmt;
    DataProjTranMctor dptm;
    DataProjObliqueMKT dpom;
};

// ProjectType and ElvCalcType numbering of the Java enums.
enum {
    PT_NULL, PT_GAUSS, PT_UTM, PT_MKT_TANG, PT_MKT_CUT, PT_OLIQUE_MERCATOR_RSO, PT_OBLIQUE_MERCATOR_TWO,
    PT_STEREO_GRAPHIC, PT_DUAL_STEREO, PT_LAMBERT, PT_LAMBERT_DUAL_LAT, PT_STEREO_GRAPHIC_70,
    PT_STEREO_GRAPHIC_30, PT_OBLIQUE_MERCATOR, PT_OBLIQUE_MERCATOR_HOTINE
};
enum { ECT_NULL };

struct CoordinateSystemParameter {
    std::string strName = "CGCS2000";
    int nProjType = PT_GAUSS;
    DataProj projPar;
    EllipsoidPar ellipPar;
    int nSourceEllipsoidType = 0;
    CorrectParm correctPar;
    VerBalanParm verBalanPar;
    FitParm hFitPar;
    int elvCalcType = ECT_NULL;
    std::string strElvModeFileName;
    TranParm sevenPar;
    TranParm4 fourPar;
};

struct ConvertConfigPar {
    bool bUseAssign = false;
    int nNiheType = 3, nAssigeType = 0;
    double dLimitH = 0.1, dLimitV = 0.1;
    int nConvertType = 1;
};
struct ControlCoordPar {
    std::string strName;
    bool bUseHeight = true, bUsePlane = true;
    std::string strNameBLH;
    double dSourceL = 0, dSourceB = 0, dSourceH = 0, dKnownE = 0, dKnownN = 0, dKnownH = 0, dHrms = 0, dVrms = 0;
};
struct TranParm4ControlCoordPar {
    std::string strName;
    double dSourceE = 0, dSourceN = 0, dTargetE = 0, dTargetN = 0, dHrms = 0;
};

// Ellipsoid table of GetEllipsoidByIndex; index 0 (WGS84) is the GNSS source ellipsoid.
bool EllipsoidByIndex(int index, EllipsoidPar &par);

// The transform chain. Angles in degrees; x is north, y is east.
class CCoordTransform {
public:
    CCoordTransform();
    virtual ~CCoordTransform();

    // Held by the JNI entry points: GNSS and screen threads share the project's transform.
    std::recursive_mutex mutex;
    int nProjType = PT_NULL;
    DataProj proj;
    EllipsoidPar srcEll, dstEll;
    TranParm seven;
    TranParm4 four;
    CorrectParm correct;
    FitParm fit;
    VerBalanParm verBalan;
    int elvCalcType = ECT_NULL;
    std::string paramPath;
    // Geoid grid: undulation on a regular latitude/longitude grid (degrees), rows from the south.
    double gridLon0 = 0, gridLat0 = 0, gridDLon = 0, gridDLat = 0, gridNoData = -9999;
    int gridRows = 0, gridCols = 0;
    std::vector<float> grid;

    void Invalidate();
    bool LoadGridFile(const char *path);

    // source datum <-> target datum
    void SrcXYZtoDstXYZ(double &X, double &Y, double &Z);
    void DstXYZtoSrcXYZ(double &X, double &Y, double &Z);
    void SrcBLHtoDstBLH(double &B, double &L, double &H);
    void DstBLHtoSrcBLH(double &B, double &L, double &H);
    // target BLH <-> plane xyh with four parameters, geoid, height fitting, correction, balance
    void DstBLHtoxyh(double B, double L, double H, double &x, double &y, double &h);
    void xyhtoDstBLH(double x, double y, double h, double &B, double &L, double &H);
    // the plane adjustments alone (after the projection)
    void GridToLocal(double &x, double &y, double &h);
    void LocalToGrid(double &x, double &y, double &h);

protected:
    virtual std::string ProjString();
    void Project(double B, double L, double &N, double &E);
    double GeoidAt(double B, double L);
    pj_ctx *ctx = nullptr;
    PJconsts *pjProj = nullptr, *pjShift = nullptr;
    bool built = false;
    double yShift = 0;
    void Build();
};

// Stereo70 and Stereo30: fixed national projections, their datum shift from the source ellipsoid
// built in.
class CCoordTransformStereo_30_70 : public CCoordTransform {
public:
    explicit CCoordTransformStereo_30_70(int type);
    void BLHtoxyh(double B, double L, double H, double &x, double &y, double &h);
    void xyhtoBLH(double x, double y, double h, double &B, double &L, double &H);
protected:
    std::string ProjString() override;
};

void BLHtoXYZ(const EllipsoidPar &e, double B, double L, double H, double &X, double &Y, double &Z);
void XYZtoBLH(const EllipsoidPar &e, double X, double Y, double Z, double &B, double &L, double &H);

bool SaveCoordinateSystem(const char *path, const CoordinateSystemParameter &p);
bool LoadCoordinateSystem(const char *path, CoordinateSystemParameter &p);

// Sets up a transform from a coordinate-system parameter set, as CoordTransformFactory does.
void ApplyCoordinateSystem(CCoordTransform &t, const CoordinateSystemParameter &p);

class CTransformParameterCalculate {
public:
    std::vector<ControlCoordPar> points;
    ConvertConfigPar config;
    CoordinateSystemParameter system, result;
    bool Calculate();
    bool Save(const char *path);
    bool Load(const char *path);
};

class CTranParm4ParameterCalculate {
public:
    std::vector<TranParm4ControlCoordPar> points;
    TranParm4 result;
    bool Calculate();
    bool Save(const char *path);
    bool Load(const char *path);
};

// Least-squares four parameters from plane pairs (north, east); false with fewer than two pairs.
bool SolveFourParameters(const std::vector<double> &srcN, const std::vector<double> &srcE,
                         const std::vector<double> &dstN, const std::vector<double> &dstE, TranParm4 &out);
void ApplyFourParameters(const TranParm4 &p, double &N, double &E);

#endif
