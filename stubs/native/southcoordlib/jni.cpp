// Replaces the maker's native coordinate library (libsouthcoordlib.so): the JNI entry points of
// com.garnovex.coordtransform.southCoordtransformJNI that the program reaches.
#include <jni.h>

#include "coordcore.h"

#define FN(R, name) extern "C" JNIEXPORT R JNICALL Java_com_garnovex_coordtransform_southCoordtransformJNI_##name

static std::string Str(JNIEnv *env, jstring s) {
    if (!s)
        return "";
    const char *c = env->GetStringUTFChars(s, nullptr);
    std::string r(c);
    env->ReleaseStringUTFChars(s, c);
    return r;
}

static void Out(JNIEnv *env, jdoubleArray a, double v) {
    if (a && env->GetArrayLength(a) > 0)
        env->SetDoubleArrayRegion(a, 0, 1, &v);
}

static void Out3(JNIEnv *env, jdoubleArray a, jdoubleArray b, jdoubleArray c, double x, double y, double z) {
    Out(env, a, x);
    Out(env, b, y);
    Out(env, c, z);
}

// ---- struct allocation and field access ----

#define NEWDEL(S)                                                                                                \
    FN(jlong, new_1##S)(JNIEnv *, jclass) { return (jlong) new S(); }                                           \
    FN(void, delete_1##S)(JNIEnv *, jclass, jlong p) { delete (S *)p; }
#define ACC(S, F, JT)                                                                                            \
    FN(void, S##_1##F##_1set)(JNIEnv *, jclass, jlong p, jobject, JT v) { ((S *)p)->F = v; }                    \
    FN(JT, S##_1##F##_1get)(JNIEnv *, jclass, jlong p, jobject) { return ((S *)p)->F; }
#define DACC(S, F) ACC(S, F, jdouble)
#define BACC(S, F) ACC(S, F, jboolean)
#define IACC(S, F) ACC(S, F, jint)
#define SACC(S, F)                                                                                               \
    FN(void, S##_1##F##_1set)(JNIEnv *env, jclass, jlong p, jobject, jstring v) { ((S *)p)->F = Str(env, v); }   \
    FN(jstring, S##_1##F##_1get)(JNIEnv *env, jclass, jlong p, jobject) { return env->NewStringUTF(((S *)p)->F.c_str()); }
// Nested struct members: set copies the value in, get hands out the member's own address.
#define MACC(S, F, T)                                                                                            \
    FN(void, S##_1##F##_1set)(JNIEnv *, jclass, jlong p, jobject, jlong v, jobject) {                          \
        if (v)                                                                                                   \
            ((S *)p)->F = *(T *)v;                                                                               \
    }                                                                                                            \
    FN(jlong, S##_1##F##_1get)(JNIEnv *, jclass, jlong p, jobject) { return (jlong) & ((S *)p)->F; }

FN(jint, PT_1NULL_1get)(JNIEnv *, jclass) { return PT_NULL; }

NEWDEL(FitParm)
BACC(FitParm, bValid)
DACC(FitParm, dbE)
DACC(FitParm, dbN)
DACC(FitParm, dbA0)
DACC(FitParm, dbA1)
DACC(FitParm, dbA2)
DACC(FitParm, dbA3)
DACC(FitParm, dbA4)
DACC(FitParm, dbA5)

NEWDEL(TranParm4)
BACC(TranParm4, bValid)
DACC(TranParm4, dbE)
DACC(TranParm4, dbN)
DACC(TranParm4, dbRot)
DACC(TranParm4, dbScl)
DACC(TranParm4, dbOrgE)
DACC(TranParm4, dbOrgN)

NEWDEL(TranParm)
BACC(TranParm, bValid)
IACC(TranParm, type)
DACC(TranParm, dbX)
DACC(TranParm, dbY)
DACC(TranParm, dbZ)
DACC(TranParm, dbRotX)
DACC(TranParm, dbRotY)
DACC(TranParm, dbRotZ)
DACC(TranParm, dbScl)
DACC(TranParm, X0)
DACC(TranParm, Y0)
DACC(TranParm, Z0)

NEWDEL(CorrectParm)
BACC(CorrectParm, bValid)
DACC(CorrectParm, dbE)
DACC(CorrectParm, dbN)
DACC(CorrectParm, dbH)

NEWDEL(VerBalanParm)
BACC(VerBalanParm, bValid)
IACC(VerBalanParm, nMode)
DACC(VerBalanParm, dbOrgE)
DACC(VerBalanParm, dbOrgN)
DACC(VerBalanParm, dbH)
DACC(VerBalanParm, dbNorthSlope)
DACC(VerBalanParm, dbEastSlope)

NEWDEL(DataProjTranMctor)
DACC(DataProjTranMctor, dbBaseLat)
DACC(DataProjTranMctor, dbCentMerd)
DACC(DataProjTranMctor, dbE)
DACC(DataProjTranMctor, dbN)
DACC(DataProjTranMctor, dbScale)
DACC(DataProjTranMctor, dbPrjAlt)

NEWDEL(EllipsoidPar)
SACC(EllipsoidPar, strName)
DACC(EllipsoidPar, dbA)
DACC(EllipsoidPar, dbReFlat)

NEWDEL(DataProjLambert)
DACC(DataProjLambert, dbCentMerd)
DACC(DataProjLambert, dbBaseLat)
DACC(DataProjLambert, dbE)
DACC(DataProjLambert, dbN)
DACC(DataProjLambert, dbScale)
DACC(DataProjLambert, dbStdParallel1)
DACC(DataProjLambert, dbStdParallel2)

NEWDEL(DataProjMKT)
DACC(DataProjMKT, dbCentMerd)
DACC(DataProjMKT, dbCutLat)
DACC(DataProjMKT, dbBaseLat)
DACC(DataProjMKT, dbE)
DACC(DataProjMKT, dbN)

NEWDEL(DataProjMKTRSO)
DACC(DataProjMKTRSO, dbCentMerd)
DACC(DataProjMKTRSO, dbAzimuth)
DACC(DataProjMKTRSO, dbBaseLat)
DACC(DataProjMKTRSO, dbE)
DACC(DataProjMKTRSO, dbN)
DACC(DataProjMKTRSO, dbScale)

NEWDEL(DataProjMKTTWO)
DACC(DataProjMKTTWO, dbLon1)
DACC(DataProjMKTTWO, dbLat1)
DACC(DataProjMKTTWO, dbLon2)
DACC(DataProjMKTTWO, dbLat2)
DACC(DataProjMKTTWO, dbBaseLat)
DACC(DataProjMKTTWO, dbE)
DACC(DataProjMKTTWO, dbN)
DACC(DataProjMKTTWO, dbScale)

NEWDEL(DataProjObliqueMKT)
DACC(DataProjObliqueMKT, dbCentLat)
DACC(DataProjObliqueMKT, dbCentLng)
DACC(DataProjObliqueMKT, dbAzimuth)
DACC(DataProjObliqueMKT, dbBearing)
DACC(DataProjObliqueMKT, dbE)
DACC(DataProjObliqueMKT, dbN)
DACC(DataProjObliqueMKT, dbScale)

NEWDEL(DataProj)
MACC(DataProj, dpl, DataProjLambert)
MACC(DataProj, dpm, DataProjMKT)
MACC(DataProj, dpmr, DataProjMKTRSO)
MACC(DataProj, dpmt, DataProjMKTTWO)
MACC(DataProj, dptm, DataProjTranMctor)
MACC(DataProj, dpom, DataProjObliqueMKT)

NEWDEL(CoordinateSystemParameter)
SACC(CoordinateSystemParameter, strName)
IACC(CoordinateSystemParameter, nProjType)
MACC(CoordinateSystemParameter, projPar, DataProj)
MACC(CoordinateSystemParameter, ellipPar, EllipsoidPar)
IACC(CoordinateSystemParameter, nSourceEllipsoidType)
MACC(CoordinateSystemParameter, correctPar, CorrectParm)
MACC(CoordinateSystemParameter, verBalanPar, VerBalanParm)
MACC(CoordinateSystemParameter, hFitPar, FitParm)
IACC(CoordinateSystemParameter, elvCalcType)
SACC(CoordinateSystemParameter, strElvModeFileName)
MACC(CoordinateSystemParameter, sevenPar, TranParm)
MACC(CoordinateSystemParameter, fourPar, TranParm4)

NEWDEL(ConvertConfigPar)
BACC(ConvertConfigPar, bUseAssign)
IACC(ConvertConfigPar, nNiheType)
IACC(ConvertConfigPar, nAssigeType)
DACC(ConvertConfigPar, dLimitH)
DACC(ConvertConfigPar, dLimitV)
IACC(ConvertConfigPar, nConvertType)

NEWDEL(ControlCoordPar)
SACC(ControlCoordPar, strName)
BACC(ControlCoordPar, bUseHeight)
BACC(ControlCoordPar, bUsePlane)
SACC(ControlCoordPar, strNameBLH)
DACC(ControlCoordPar, dSourceL)
DACC(ControlCoordPar, dSourceB)
DACC(ControlCoordPar, dSourceH)
DACC(ControlCoordPar, dKnownE)
DACC(ControlCoordPar, dKnownN)
DACC(ControlCoordPar, dKnownH)
DACC(ControlCoordPar, dHrms)
DACC(ControlCoordPar, dVrms)

NEWDEL(TranParm4ControlCoordPar)
SACC(TranParm4ControlCoordPar, strName)
DACC(TranParm4ControlCoordPar, dSourceE)
DACC(TranParm4ControlCoordPar, dSourceN)
DACC(TranParm4ControlCoordPar, dTargetE)
DACC(TranParm4ControlCoordPar, dTargetN)
DACC(TranParm4ControlCoordPar, dHrms)

// ---- coordinate-system manager ----

struct CCoordinateSystemManage {
    CoordinateSystemParameter par;
};

NEWDEL(CCoordinateSystemManage)

FN(void, CCoordinateSystemManage_1initManage)(JNIEnv *, jclass, jlong p, jobject) {
    ((CCoordinateSystemManage *)p)->par = CoordinateSystemParameter();
}

FN(jboolean, CCoordinateSystemManage_1LoadformFile)(JNIEnv *env, jclass, jlong p, jobject, jstring path) {
    return LoadCoordinateSystem(Str(env, path).c_str(), ((CCoordinateSystemManage *)p)->par);
}

FN(jboolean, CCoordinateSystemManage_1SaveasFile_1_1SWIG_10)(JNIEnv *env, jclass, jlong p, jobject, jstring path) {
    return SaveCoordinateSystem(Str(env, path).c_str(), ((CCoordinateSystemManage *)p)->par);
}

FN(jboolean, CCoordinateSystemManage_1SetCoordinateSystemPar)(JNIEnv *, jclass, jlong p, jobject, jlong par, jobject) {
    if (!par)
        return false;
    ((CCoordinateSystemManage *)p)->par = *(CoordinateSystemParameter *)par;
    return true;
}

// A copy, owned by the Java wrapper.
FN(jlong, CCoordinateSystemManage_1GetCoordinateSystemPar)(JNIEnv *, jclass, jlong p, jobject) {
    return (jlong) new CoordinateSystemParameter(((CCoordinateSystemManage *)p)->par);
}

// Files are plain: usable when they read, never encrypted, and nothing unlocks anything.
FN(jboolean, CCoordinateSystemManage_1isUseable)(JNIEnv *env, jclass, jlong, jobject, jstring path) {
    CoordinateSystemParameter tmp;
    return LoadCoordinateSystem(Str(env, path).c_str(), tmp);
}

FN(jboolean, CCoordinateSystemManage_1isEncrypt)(JNIEnv *, jclass, jlong, jobject) { return false; }

FN(jboolean, CCoordinateSystemManage_1unEncrypt)(JNIEnv *, jclass, jlong, jobject, jstring) { return false; }

// ---- parameter calculators ----

NEWDEL(CTransformParameterCalculate)

FN(jlong, CTransformParameterCalculate_1GetConvertConfigPar)(JNIEnv *, jclass, jlong p, jobject) {
    return (jlong) new ConvertConfigPar(((CTransformParameterCalculate *)p)->config);
}
FN(void, CTransformParameterCalculate_1SetConvertConfigPar)(JNIEnv *, jclass, jlong p, jobject, jlong c, jobject) {
    if (c)
        ((CTransformParameterCalculate *)p)->config = *(ConvertConfigPar *)c;
}
FN(jlong, CTransformParameterCalculate_1GetCalculateCoordinateSystem)(JNIEnv *, jclass, jlong p, jobject) {
    return (jlong) new CoordinateSystemParameter(((CTransformParameterCalculate *)p)->result);
}
FN(void, CTransformParameterCalculate_1SetCoordinateSystem)(JNIEnv *, jclass, jlong p, jobject, jlong c, jobject) {
    if (!c)
        return;
    // Until a calculation succeeds the result holds no parameter sets.
    CTransformParameterCalculate *calc = (CTransformParameterCalculate *)p;
    calc->system = calc->result = *(CoordinateSystemParameter *)c;
    calc->result.sevenPar.bValid = calc->result.fourPar.bValid = calc->result.hFitPar.bValid = false;
}
FN(jboolean, CTransformParameterCalculate_1CalculateParameter)(JNIEnv *, jclass, jlong p, jobject) {
    return ((CTransformParameterCalculate *)p)->Calculate();
}

NEWDEL(CTranParm4ParameterCalculate)
FN(jlong, CTranParm4ParameterCalculate_1GetCalculateResult)(JNIEnv *, jclass, jlong p, jobject) {
    return (jlong) new TranParm4(((CTranParm4ParameterCalculate *)p)->result);
}
FN(jboolean, CTranParm4ParameterCalculate_1CalculateParameter)(JNIEnv *, jclass, jlong p, jobject) {
    return ((CTranParm4ParameterCalculate *)p)->Calculate();
}

// The point-list members both calculators share.
#define POINTLIST(C, P)                                                                                  \
    FN(jint, C##_1GetSize)(JNIEnv *, jclass, jlong p, jobject) { return (jint)((C *)p)->points.size(); }   \
    FN(jboolean, C##_1SaveasFile)(JNIEnv *env, jclass, jlong p, jobject, jstring f) {                      \
        return ((C *)p)->Save(Str(env, f).c_str());                                                            \
    }                                                                                                            \
    FN(jboolean, C##_1LoadformFile)(JNIEnv *env, jclass, jlong p, jobject, jstring f) {                    \
        return ((C *)p)->Load(Str(env, f).c_str());                                                            \
    }                                                                                                            \
    FN(void, C##_1RemoveAll)(JNIEnv *, jclass, jlong p, jobject) { ((C *)p)->points.clear(); }             \
    FN(jboolean, C##_1RemaveAt)(JNIEnv *, jclass, jlong p, jobject, jint i) {                              \
        if (i < 0 || i >= (jint)((C *)p)->points.size())                                                       \
            return false;                                                                                        \
        ((C *)p)->points.erase(((C *)p)->points.begin() + i);                                                  \
        return true;                                                                                             \
    }                                                                                                            \
    FN(jboolean, C##_1Add)(JNIEnv *, jclass, jlong p, jobject, jlong c, jobject) {                         \
        if (!c)                                                                                                  \
            return false;                                                                                        \
        ((C *)p)->points.push_back(*(P *)c);                                                                   \
        return true;                                                                                             \
    }                                                                                                            \
    FN(jboolean, C##_1SetAt)(JNIEnv *, jclass, jlong p, jobject, jint i, jlong c, jobject) {               \
        if (!c || i < 0 || i >= (jint)((C *)p)->points.size())                                                 \
            return false;                                                                                        \
        ((C *)p)->points[i] = *(P *)c;                                                                         \
        return true;                                                                                             \
    }                                                                                                            \
    FN(jboolean, C##_1GetAt)(JNIEnv *, jclass, jlong p, jobject, jint i, jlong c, jobject) {               \
        if (!c || i < 0 || i >= (jint)((C *)p)->points.size())                                                 \
            return false;                                                                                        \
        *(P *)c = ((C *)p)->points[i];                                                                         \
        return true;                                                                                             \
    }

POINTLIST(CTransformParameterCalculate, ControlCoordPar)
POINTLIST(CTranParm4ParameterCalculate, TranParm4ControlCoordPar)

// ---- transforms ----

#define T(p) ((CCoordTransform *)(p))
#define LOCK(p) std::lock_guard<std::recursive_mutex> lock(T(p)->mutex)

FN(jlong, new_1CCoordTransform)(JNIEnv *, jclass) { return (jlong) new CCoordTransform(); }
FN(void, delete_1CCoordTransform)(JNIEnv *, jclass, jlong p) { delete T(p); }

// Each projection class is the one transform with its projection type; upcasts are the identity.
#define TRANSFORM(name, type)                                                                                    \
    FN(jlong, new_1##name)(JNIEnv *, jclass) {                                                                  \
        CCoordTransform *t = new CCoordTransform();                                                              \
        t->nProjType = type;                                                                                     \
        return (jlong)t;                                                                                         \
    }                                                                                                            \
    FN(void, delete_1##name)(JNIEnv *, jclass, jlong p) { delete T(p); }                                        \
    FN(jlong, name##_1SWIGUpcast)(JNIEnv *, jclass, jlong p) { return p; }
#define PROJPAR(name, member, S)                                                                                 \
    FN(void, name##_1SetProjectionPar)(JNIEnv *, jclass, jlong p, jobject, jlong v, jobject) {                  \
        LOCK(p);                                                                                                 \
        if (v) {                                                                                                 \
            T(p)->proj.member = *(S *)v;                                                                         \
            T(p)->Invalidate();                                                                                  \
        }                                                                                                        \
    }                                                                                                            \
    FN(jlong, name##_1GetProjectionPar)(JNIEnv *, jclass, jlong p, jobject) { return (jlong) new S(T(p)->proj.member); }

TRANSFORM(CCoordTransformGauss, PT_GAUSS)
PROJPAR(CCoordTransformGauss, dptm, DataProjTranMctor)
TRANSFORM(CCoordTransformUTM, PT_UTM)
TRANSFORM(CCoordTransformStereo, PT_STEREO_GRAPHIC)
PROJPAR(CCoordTransformStereo, dptm, DataProjTranMctor)
TRANSFORM(CCoordTransformDualStereo, PT_DUAL_STEREO)
TRANSFORM(CCoordTransformLambert, PT_LAMBERT)
PROJPAR(CCoordTransformLambert, dpl, DataProjLambert)
TRANSFORM(CCoordTransformDualLat, PT_LAMBERT_DUAL_LAT)
TRANSFORM(CCoordTransformMktTang, PT_MKT_TANG)
PROJPAR(CCoordTransformMktTang, dpm, DataProjMKT)
TRANSFORM(CCoordTransformMktCut, PT_MKT_CUT)
TRANSFORM(CCoordTransformMktRso, PT_OLIQUE_MERCATOR_RSO)
PROJPAR(CCoordTransformMktRso, dpmr, DataProjMKTRSO)
TRANSFORM(CCoordTransformMktTwo, PT_OBLIQUE_MERCATOR_TWO)
PROJPAR(CCoordTransformMktTwo, dpmt, DataProjMKTTWO)
TRANSFORM(CoordTransformObliMKT, PT_OBLIQUE_MERCATOR)
PROJPAR(CoordTransformObliMKT, dpom, DataProjObliqueMKT)
TRANSFORM(CCoordTransformObliMKTHotine, PT_OBLIQUE_MERCATOR_HOTINE)

#define ST(p) ((CCoordTransformStereo_30_70 *)(p))
#define STEREO(name, type)                                                                                       \
    FN(jlong, new_1##name)(JNIEnv *, jclass) { return (jlong) new CCoordTransformStereo_30_70(type); }          \
    FN(void, delete_1##name)(JNIEnv *, jclass, jlong p) { delete ST(p); }                                       \
    FN(jlong, name##_1SWIGUpcast)(JNIEnv *, jclass, jlong p) { return p; }                                      \
    FN(void, name##_1BLHtoxyh)(JNIEnv *env, jclass, jlong p, jobject, jdouble B, jdouble L, jdouble H,          \
                              jdoubleArray a, jdoubleArray b, jdoubleArray c) {                                  \
        double x, y, h;                                                                                          \
        LOCK(p);                                                                                                 \
        ST(p)->BLHtoxyh(B, L, H, x, y, h);                                                                       \
        Out3(env, a, b, c, x, y, h);                                                                             \
    }                                                                                                            \
    FN(void, name##_1BLHtoxyh_12)(JNIEnv *env, jclass, jlong p, jobject, jdouble B, jdouble L, jdouble H,       \
                                 jdoubleArray a, jdoubleArray b, jdoubleArray c) {                               \
        double x, y, h;                                                                                          \
        LOCK(p);                                                                                                 \
        ST(p)->BLHtoxyh(B, L, H, x, y, h);                                                                       \
        Out3(env, a, b, c, x, y, h);                                                                             \
    }                                                                                                            \
    FN(void, name##_1xyhtoBLH)(JNIEnv *env, jclass, jlong p, jobject, jdouble x, jdouble y, jdouble h,          \
                              jdoubleArray a, jdoubleArray b, jdoubleArray c) {                                  \
        double B, L, H;                                                                                          \
        LOCK(p);                                                                                                 \
        ST(p)->xyhtoBLH(x, y, h, B, L, H);                                                                       \
        Out3(env, a, b, c, B, L, H);                                                                             \
    }                                                                                                            \
    FN(void, name##_1xyhtoBLH_12)(JNIEnv *env, jclass, jlong p, jobject, jdouble x, jdouble y, jdouble h,       \
                                 jdoubleArray a, jdoubleArray b, jdoubleArray c) {                               \
        double B, L, H;                                                                                          \
        LOCK(p);                                                                                                 \
        ST(p)->xyhtoBLH(x, y, h, B, L, H);                                                                       \
        Out3(env, a, b, c, B, L, H);                                                                             \
    }

STEREO(CCoordTransformStereo70, PT_STEREO_GRAPHIC_70)
STEREO(CCoordTransformStereo30, PT_STEREO_GRAPHIC_30)
FN(void, delete_1CCoordTransformStereo_130_170)(JNIEnv *, jclass, jlong p) { delete ST(p); }
FN(jlong, CCoordTransformStereo_130_170_1SWIGUpcast)(JNIEnv *, jclass, jlong p) { return p; }
FN(void, CCoordTransformStereo_130_170_1setParameterFilePath)(JNIEnv *env, jclass, jlong p, jobject, jstring s) {
    ST(p)->paramPath = Str(env, s);
}

FN(jint, CCoordTransform_1GetProjectType)(JNIEnv *, jclass, jlong p, jobject) { return T(p)->nProjType; }

FN(jstring, CCoordTransform_1GetLibVersion)(JNIEnv *env, jclass, jlong, jobject) {
    return env->NewStringUTF("southcoordlib replacement 1.0");
}

FN(jboolean, CCoordTransform_1GetEllipsoidByIndex)(JNIEnv *, jclass, jlong, jobject, jint i, jlong e, jobject) {
    return e && EllipsoidByIndex(i, *(EllipsoidPar *)e);
}

// Setters copy the parameters in; getters hand out copies owned by the Java wrapper.
#define PARAM(Name, member, S)                                                                                   \
    FN(void, CCoordTransform_1Set##Name)(JNIEnv *, jclass, jlong p, jobject, jlong v, jobject) {                \
        LOCK(p);                                                                                                 \
        if (v) {                                                                                                 \
            T(p)->member = *(S *)v;                                                                              \
            T(p)->Invalidate();                                                                                  \
        }                                                                                                        \
    }                                                                                                            \
    FN(jlong, CCoordTransform_1Get##Name)(JNIEnv *, jclass, jlong p, jobject) { return (jlong) new S(T(p)->member); }

PARAM(SevenPar, seven, TranParm)
PARAM(FourPar, four, TranParm4)
PARAM(VerBalancingPar, verBalan, VerBalanParm)
PARAM(HeightFittingPar, fit, FitParm)
PARAM(CorrectPar, correct, CorrectParm)
FN(jlong, CCoordTransform_1GetDestEllipsoidPar)(JNIEnv *, jclass, jlong p, jobject) { return (jlong) new EllipsoidPar(T(p)->dstEll); }
FN(jlong, CCoordTransform_1GetSouceEllipsoidPar)(JNIEnv *, jclass, jlong p, jobject) { return (jlong) new EllipsoidPar(T(p)->srcEll); }

FN(void, CCoordTransform_1SetDestEllipsoidPar_1_1SWIG_11)(JNIEnv *, jclass, jlong p, jobject, jlong v, jobject) {
    LOCK(p);
    if (v) {
        T(p)->dstEll = *(EllipsoidPar *)v;
        T(p)->Invalidate();
    }
}
FN(void, CCoordTransform_1SetSouceEllipsoidPar_1_1SWIG_11)(JNIEnv *, jclass, jlong p, jobject, jlong v, jobject) {
    LOCK(p);
    if (v) {
        T(p)->srcEll = *(EllipsoidPar *)v;
        T(p)->Invalidate();
    }
}
FN(void, CCoordTransform_1SetDestEllipsoidPar_1_1SWIG_10)(JNIEnv *env, jclass, jlong p, jobject, jdouble a, jdouble rf,
                                                        jstring name) {
    LOCK(p);
    T(p)->dstEll.dbA = a;
    T(p)->dstEll.dbReFlat = rf;
    T(p)->dstEll.strName = Str(env, name);
    T(p)->Invalidate();
}
FN(void, CCoordTransform_1SetSouceEllipsoidPar_1_1SWIG_10)(JNIEnv *env, jclass, jlong p, jobject, jdouble a, jdouble rf,
                                                         jstring name) {
    LOCK(p);
    T(p)->srcEll.dbA = a;
    T(p)->srcEll.dbReFlat = rf;
    T(p)->srcEll.strName = Str(env, name);
    T(p)->Invalidate();
}

FN(void, CCoordTransform_1SetElvCalcType)(JNIEnv *, jclass, jlong p, jobject, jint v) { T(p)->elvCalcType = v; }
FN(jint, CCoordTransform_1GetElvCalcType)(JNIEnv *, jclass, jlong p, jobject) { return T(p)->elvCalcType; }
FN(jboolean, CCoordTransform_1LoadGridFile)(JNIEnv *env, jclass, jlong p, jobject, jstring f) {
    LOCK(p);
    return T(p)->LoadGridFile(Str(env, f).c_str());
}

// Conversions. Without the suffix: source-datum BLH/XYZ in, target-datum BLH/XYZ out. With _2:
// the reverse. Plane xyh is always the target grid and pairs with source-datum BLH/XYZ.
#define CONV(name, body)                                                                                         \
    FN(void, CCoordTransform_1##name)(JNIEnv *env, jclass, jlong p, jobject, jdouble i0, jdouble i1, jdouble i2, \
                                     jdoubleArray a, jdoubleArray b, jdoubleArray c) {                           \
        LOCK(p);                                                                                                 \
        CCoordTransform *t = T(p);                                                                               \
        double B = i0, L = i1, H = i2, X = i0, Y = i1, Z = i2, x = i0, y = i1, h = i2;                           \
        (void)B, (void)L, (void)H, (void)X, (void)Y, (void)Z, (void)x, (void)y, (void)h;                         \
        body;                                                                                                    \
    }

static void SrcBLHtoxyh(CCoordTransform *t, double B, double L, double H, double &x, double &y, double &h) {
    t->SrcBLHtoDstBLH(B, L, H);
    t->DstBLHtoxyh(B, L, H, x, y, h);
}
static void xyhtoSrcBLH(CCoordTransform *t, double x, double y, double h, double &B, double &L, double &H) {
    t->xyhtoDstBLH(x, y, h, B, L, H);
    t->DstBLHtoSrcBLH(B, L, H);
}

CONV(BLHtoxyh, SrcBLHtoxyh(t, B, L, H, x, y, h); Out3(env, a, b, c, x, y, h))
CONV(BLHtoxyh_12, SrcBLHtoxyh(t, B, L, H, x, y, h); Out3(env, a, b, c, x, y, h))
CONV(xyhtoBLH, xyhtoSrcBLH(t, x, y, h, B, L, H); Out3(env, a, b, c, B, L, H))
CONV(xyhtoBLH_12, xyhtoSrcBLH(t, x, y, h, B, L, H); Out3(env, a, b, c, B, L, H))
CONV(XYZtoxyh, XYZtoBLH(t->srcEll, X, Y, Z, B, L, H); SrcBLHtoxyh(t, B, L, H, x, y, h); Out3(env, a, b, c, x, y, h))
CONV(XYZtoxyh_12, XYZtoBLH(t->srcEll, X, Y, Z, B, L, H); SrcBLHtoxyh(t, B, L, H, x, y, h); Out3(env, a, b, c, x, y, h))
CONV(xyhtoXYZ, xyhtoSrcBLH(t, x, y, h, B, L, H); BLHtoXYZ(t->srcEll, B, L, H, X, Y, Z); Out3(env, a, b, c, X, Y, Z))
CONV(xyhtoXYZ_12, xyhtoSrcBLH(t, x, y, h, B, L, H); BLHtoXYZ(t->srcEll, B, L, H, X, Y, Z); Out3(env, a, b, c, X, Y, Z))
CONV(BLHtoBLH, t->SrcBLHtoDstBLH(B, L, H); Out3(env, a, b, c, B, L, H))
CONV(BLHtoBLH_12, t->DstBLHtoSrcBLH(B, L, H); Out3(env, a, b, c, B, L, H))
CONV(BLHtoXYZ, t->SrcBLHtoDstBLH(B, L, H); BLHtoXYZ(t->dstEll, B, L, H, X, Y, Z); Out3(env, a, b, c, X, Y, Z))
CONV(BLHtoXYZ_12, t->DstBLHtoSrcBLH(B, L, H); BLHtoXYZ(t->srcEll, B, L, H, X, Y, Z); Out3(env, a, b, c, X, Y, Z))
CONV(XYZtoBLH, t->SrcXYZtoDstXYZ(X, Y, Z); XYZtoBLH(t->dstEll, X, Y, Z, B, L, H); Out3(env, a, b, c, B, L, H))
CONV(XYZtoBLH_12, t->DstXYZtoSrcXYZ(X, Y, Z); XYZtoBLH(t->srcEll, X, Y, Z, B, L, H); Out3(env, a, b, c, B, L, H))
CONV(XYZtoXYZ, t->SrcXYZtoDstXYZ(X, Y, Z); Out3(env, a, b, c, X, Y, Z))
CONV(XYZtoXYZ_12, t->DstXYZtoSrcXYZ(X, Y, Z); Out3(env, a, b, c, X, Y, Z))
CONV(xyhtoxyh, t->GridToLocal(x, y, h); Out3(env, a, b, c, x, y, h))
CONV(xyhtoxyh_12, t->LocalToGrid(x, y, h); Out3(env, a, b, c, x, y, h))
