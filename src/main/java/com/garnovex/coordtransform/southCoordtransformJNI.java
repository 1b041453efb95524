/*
 * Declares the Java entry points into the native library southcoordlib. That library holds
 * coordinate-system, projection, ellipsoid, transformation-parameter and control-point records,
 * and objects that convert coordinates or compute parameters from control points. Native objects
 * are addressed by a long handle: a new_ entry returns one, and field _set/_get and method entries
 * take that handle together with its Java proxy object. A delete_ entry takes a handle back.
 * Nested records and computed results come back as further long handles rather than Java objects,
 * and three-value conversions write into caller-supplied double arrays. The static initializer has
 * to load the library before any entry here can be linked.
 */
package com.garnovex.coordtransform;

/**
 * Holds only static native declarations plus one static initializer, so it carries no per-instance
 * state. Every method is final and static, which stops a subclass from hiding any entry. Each name
 * must match its native symbol under the JNI short-name rule: the prefix Java_, the package with
 * dots turned into underscores, the class name, and then the method name with each underscore
 * escaped as _1. For example, PI_get links to
 * Java_com_garnovex_coordtransform_southCoordtransformJNI_PI_1get. Renaming any method here breaks
 * that link, and the break only shows as an UnsatisfiedLinkError on the first call.
 */
public class southCoordtransformJNI {
  static {
    // This runs once, when the class is first initialized, which is before any native entry below
    // can be called. The JVM maps the bare name per platform through System.mapLibraryName, for
    // example to libsouthcoordlib.so on Linux or southcoordlib.dll on Windows, and searches
    // java.library.path. If loading fails, the UnsatisfiedLinkError escapes the initializer. After
    // that the class is unusable, and later attempts to use it throw NoClassDefFoundError rather
    // than retrying the load.
    System.loadLibrary("southcoordlib");
  }

  /**
   * Three String constants are read from the native side each time they are called. There is no
   * matching _set for them in this class, so Java code can only read them. Callers that use one
   * often can keep the returned String, since each call makes a new JNI crossing and builds a Java
   * string.
   */
  public final static native String NAME_FILE_GRD_STEREO30_get();
  public final static native String NAME_FILE_GRD_STEREO70_get();
  public final static native String NAME_FILE_GRDZ_get();
  /**
   * Reads the native side's angle constants as doubles, one call per value. Java code that mixes
   * these with Math.PI should take the library's own values when a result is compared with native
   * output, because the two may differ in the last bits.
   */
  public final static native double PI_get();
  public final static native double TWO_PI_get();
  public final static native double PI_OVER_2_get();
  public final static native double PI_OVER_4_get();
  /**
   * Reads an int constant from the native side. With no setter declared, the value can only be
   * observed here and not changed from Java.
   */
  public final static native int PT_NULL_get();
  /**
   * The accessor pattern begins here and repeats for every record below. Each native field has a
   * _set that takes the record's handle, its Java proxy and the new value, and a _get that takes
   * the handle and proxy and returns the value. The proxy is passed even though the handle alone
   * addresses the memory. As a JNI argument it is a local reference for the whole call, so the
   * proxy stays reachable while native code reads or writes through the handle.
   */
  public final static native void FitParm_bValid_set(long jarg1, FitParm jarg1_, boolean jarg2);
  public final static native boolean FitParm_bValid_get(long jarg1, FitParm jarg1_);
  public final static native void FitParm_dbE_set(long jarg1, FitParm jarg1_, double jarg2);
  public final static native double FitParm_dbE_get(long jarg1, FitParm jarg1_);
  public final static native void FitParm_dbN_set(long jarg1, FitParm jarg1_, double jarg2);
  public final static native double FitParm_dbN_get(long jarg1, FitParm jarg1_);
  public final static native void FitParm_dbA0_set(long jarg1, FitParm jarg1_, double jarg2);
  public final static native double FitParm_dbA0_get(long jarg1, FitParm jarg1_);
  public final static native void FitParm_dbA1_set(long jarg1, FitParm jarg1_, double jarg2);
  public final static native double FitParm_dbA1_get(long jarg1, FitParm jarg1_);
  public final static native void FitParm_dbA2_set(long jarg1, FitParm jarg1_, double jarg2);
  public final static native double FitParm_dbA2_get(long jarg1, FitParm jarg1_);
  public final static native void FitParm_dbA3_set(long jarg1, FitParm jarg1_, double jarg2);
  public final static native double FitParm_dbA3_get(long jarg1, FitParm jarg1_);
  public final static native void FitParm_dbA4_set(long jarg1, FitParm jarg1_, double jarg2);
  public final static native double FitParm_dbA4_get(long jarg1, FitParm jarg1_);
  public final static native void FitParm_dbA5_set(long jarg1, FitParm jarg1_, double jarg2);
  public final static native double FitParm_dbA5_get(long jarg1, FitParm jarg1_);
  /**
   * new_FitParm returns a fresh handle as a long, which is 64 bits wide and so can hold a native
   * address on 64-bit platforms. delete_FitParm takes only the handle, with no proxy, so it is the
   * one FitParm entry that can be called after the Java proxy itself is gone.
   */
  public final static native long new_FitParm();
  public final static native void delete_FitParm(long jarg1);
  /**
   * Same get/set layout as FitParm: a boolean flag followed by double fields. Java boolean crosses
   * JNI as jboolean and double as jdouble, so values pass without conversion in either direction.
   */
  public final static native void TranParm4_bValid_set(long jarg1, TranParm4 jarg1_, boolean jarg2);
  public final static native boolean TranParm4_bValid_get(long jarg1, TranParm4 jarg1_);
  public final static native void TranParm4_dbE_set(long jarg1, TranParm4 jarg1_, double jarg2);
  public final static native double TranParm4_dbE_get(long jarg1, TranParm4 jarg1_);
  public final static native void TranParm4_dbN_set(long jarg1, TranParm4 jarg1_, double jarg2);
  public final static native double TranParm4_dbN_get(long jarg1, TranParm4 jarg1_);
  public final static native void TranParm4_dbRot_set(long jarg1, TranParm4 jarg1_, double jarg2);
  public final static native double TranParm4_dbRot_get(long jarg1, TranParm4 jarg1_);
  public final static native void TranParm4_dbScl_set(long jarg1, TranParm4 jarg1_, double jarg2);
  public final static native double TranParm4_dbScl_get(long jarg1, TranParm4 jarg1_);
  public final static native void TranParm4_dbOrgE_set(long jarg1, TranParm4 jarg1_, double jarg2);
  public final static native double TranParm4_dbOrgE_get(long jarg1, TranParm4 jarg1_);
  public final static native void TranParm4_dbOrgN_set(long jarg1, TranParm4 jarg1_, double jarg2);
  public final static native double TranParm4_dbOrgN_get(long jarg1, TranParm4 jarg1_);
  /**
   * Creates and destroys TranParm4 records. These are the handles taken by
   * CCoordTransform_SetFourPar and by CoordinateSystemParameter_fourPar_set, and returned by the
   * matching getters.
   */
  public final static native long new_TranParm4();
  public final static native void delete_TranParm4(long jarg1);
  /**
   * TranParm adds an int type field next to its boolean flag. The int crosses as a 32-bit jint, so
   * any value Java stores here keeps that range on the native side. Which values the library
   * accepts is not enforced in this class.
   */
  public final static native void TranParm_bValid_set(long jarg1, TranParm jarg1_, boolean jarg2);
  public final static native boolean TranParm_bValid_get(long jarg1, TranParm jarg1_);
  public final static native void TranParm_type_set(long jarg1, TranParm jarg1_, int jarg2);
  public final static native int TranParm_type_get(long jarg1, TranParm jarg1_);
  public final static native void TranParm_dbX_set(long jarg1, TranParm jarg1_, double jarg2);
  public final static native double TranParm_dbX_get(long jarg1, TranParm jarg1_);
  public final static native void TranParm_dbY_set(long jarg1, TranParm jarg1_, double jarg2);
  public final static native double TranParm_dbY_get(long jarg1, TranParm jarg1_);
  public final static native void TranParm_dbZ_set(long jarg1, TranParm jarg1_, double jarg2);
  public final static native double TranParm_dbZ_get(long jarg1, TranParm jarg1_);
  public final static native void TranParm_dbRotX_set(long jarg1, TranParm jarg1_, double jarg2);
  public final static native double TranParm_dbRotX_get(long jarg1, TranParm jarg1_);
  public final static native void TranParm_dbRotY_set(long jarg1, TranParm jarg1_, double jarg2);
  public final static native double TranParm_dbRotY_get(long jarg1, TranParm jarg1_);
  public final static native void TranParm_dbRotZ_set(long jarg1, TranParm jarg1_, double jarg2);
  public final static native double TranParm_dbRotZ_get(long jarg1, TranParm jarg1_);
  public final static native void TranParm_dbScl_set(long jarg1, TranParm jarg1_, double jarg2);
  public final static native double TranParm_dbScl_get(long jarg1, TranParm jarg1_);
  /**
   * X0, Y0 and Z0 use the same double accessors as the fields above. Because the names differ only
   * in their first letter, a mix-up between X0_set and Y0_set compiles and links without any
   * error, so callers should check these by name.
   */
  public final static native void TranParm_X0_set(long jarg1, TranParm jarg1_, double jarg2);
  public final static native double TranParm_X0_get(long jarg1, TranParm jarg1_);
  public final static native void TranParm_Y0_set(long jarg1, TranParm jarg1_, double jarg2);
  public final static native double TranParm_Y0_get(long jarg1, TranParm jarg1_);
  public final static native void TranParm_Z0_set(long jarg1, TranParm jarg1_, double jarg2);
  public final static native double TranParm_Z0_get(long jarg1, TranParm jarg1_);
  /**
   * Handles from new_TranParm are what CCoordTransform_SetSevenPar and
   * CoordinateSystemParameter_sevenPar_set take. The getters for those two return a long, so a
   * caller wraps that value rather than reusing an existing TranParm proxy.
   */
  public final static native long new_TranParm();
  public final static native void delete_TranParm(long jarg1);
  /**
   * CorrectParm carries a flag and three doubles. It is the record passed to
   * CCoordTransform_SetCorrectPar and stored under CoordinateSystemParameter_correctPar.
   */
  public final static native void CorrectParm_bValid_set(long jarg1, CorrectParm jarg1_, boolean jarg2);
  public final static native boolean CorrectParm_bValid_get(long jarg1, CorrectParm jarg1_);
  public final static native void CorrectParm_dbE_set(long jarg1, CorrectParm jarg1_, double jarg2);
  public final static native double CorrectParm_dbE_get(long jarg1, CorrectParm jarg1_);
  public final static native void CorrectParm_dbN_set(long jarg1, CorrectParm jarg1_, double jarg2);
  public final static native double CorrectParm_dbN_get(long jarg1, CorrectParm jarg1_);
  public final static native void CorrectParm_dbH_set(long jarg1, CorrectParm jarg1_, double jarg2);
  public final static native double CorrectParm_dbH_get(long jarg1, CorrectParm jarg1_);
  public final static native long new_CorrectParm();
  public final static native void delete_CorrectParm(long jarg1);
  /**
   * states is a String field, so the setter sends a Java string across JNI and the getter builds a
   * new Java String on each call. Two successive _get calls can therefore return equal but
   * distinct objects, and callers should compare them with equals rather than ==.
   */
  public final static native void RSOFactors_states_set(long jarg1, RSOFactors jarg1_, String jarg2);
  public final static native String RSOFactors_states_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_bValid_set(long jarg1, RSOFactors jarg1_, boolean jarg2);
  public final static native boolean RSOFactors_bValid_get(long jarg1, RSOFactors jarg1_);
  /**
   * The double fields here, two pairs followed by R1, R2, A1 to A5 and B1 to B5, all use the same
   * handle-plus-proxy accessor shape. A whole RSOFactors record reaches a projection through the
   * SetRSOFactors entries of the two Cassini-Malaysia classes further down.
   */
  public final static native void RSOFactors_E_OCass_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_E_OCass_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_N_OCass_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_N_OCass_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_E_ORSO_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_E_ORSO_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_N_ORSO_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_N_ORSO_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_R1_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_R1_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_R2_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_R2_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_A1_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_A1_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_A2_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_A2_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_A3_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_A3_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_A4_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_A4_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_A5_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_A5_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_B1_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_B1_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_B2_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_B2_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_B3_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_B3_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_B4_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_B4_get(long jarg1, RSOFactors jarg1_);
  public final static native void RSOFactors_B5_set(long jarg1, RSOFactors jarg1_, double jarg2);
  public final static native double RSOFactors_B5_get(long jarg1, RSOFactors jarg1_);
  /**
   * Handles from new_RSOFactors are the ones CProjectCassiniMalaysiaToRSO_SetRSOFactors and
   * CProjectCassiniMalaysiaOld_SetRSOFactors accept. Their GetRSOFactors entries return a long
   * handle rather than this proxy type.
   */
  public final static native long new_RSOFactors();
  public final static native void delete_RSOFactors(long jarg1);
  /**
   * VerBalanParm mixes an int nMode with doubles. nMode is stored as a raw jint, and nothing in
   * this class restricts it to the modes the native code understands.
   */
  public final static native void VerBalanParm_bValid_set(long jarg1, VerBalanParm jarg1_, boolean jarg2);
  public final static native boolean VerBalanParm_bValid_get(long jarg1, VerBalanParm jarg1_);
  public final static native void VerBalanParm_nMode_set(long jarg1, VerBalanParm jarg1_, int jarg2);
  public final static native int VerBalanParm_nMode_get(long jarg1, VerBalanParm jarg1_);
  public final static native void VerBalanParm_dbOrgE_set(long jarg1, VerBalanParm jarg1_, double jarg2);
  public final static native double VerBalanParm_dbOrgE_get(long jarg1, VerBalanParm jarg1_);
  public final static native void VerBalanParm_dbOrgN_set(long jarg1, VerBalanParm jarg1_, double jarg2);
  public final static native double VerBalanParm_dbOrgN_get(long jarg1, VerBalanParm jarg1_);
  public final static native void VerBalanParm_dbH_set(long jarg1, VerBalanParm jarg1_, double jarg2);
  public final static native double VerBalanParm_dbH_get(long jarg1, VerBalanParm jarg1_);
  public final static native void VerBalanParm_dbNorthSlope_set(long jarg1, VerBalanParm jarg1_, double jarg2);
  public final static native double VerBalanParm_dbNorthSlope_get(long jarg1, VerBalanParm jarg1_);
  public final static native void VerBalanParm_dbEastSlope_set(long jarg1, VerBalanParm jarg1_, double jarg2);
  public final static native double VerBalanParm_dbEastSlope_get(long jarg1, VerBalanParm jarg1_);
  /**
   * VerBalanParm handles go to CCoordTransform_SetVerBalancingPar and
   * CoordinateSystemParameter_verBalanPar_set.
   */
  public final static native long new_VerBalanParm();
  public final static native void delete_VerBalanParm(long jarg1);
  /**
   * DataProjTranMctor holds six doubles. Besides being nested in DataProj as dptm, it is the
   * projection record that the Gauss, Stereo and Cassini transform classes take directly through
   * their SetProjectionPar entries.
   */
  public final static native void DataProjTranMctor_dbBaseLat_set(long jarg1, DataProjTranMctor jarg1_, double jarg2);
  public final static native double DataProjTranMctor_dbBaseLat_get(long jarg1, DataProjTranMctor jarg1_);
  public final static native void DataProjTranMctor_dbCentMerd_set(long jarg1, DataProjTranMctor jarg1_, double jarg2);
  public final static native double DataProjTranMctor_dbCentMerd_get(long jarg1, DataProjTranMctor jarg1_);
  public final static native void DataProjTranMctor_dbE_set(long jarg1, DataProjTranMctor jarg1_, double jarg2);
  public final static native double DataProjTranMctor_dbE_get(long jarg1, DataProjTranMctor jarg1_);
  public final static native void DataProjTranMctor_dbN_set(long jarg1, DataProjTranMctor jarg1_, double jarg2);
  public final static native double DataProjTranMctor_dbN_get(long jarg1, DataProjTranMctor jarg1_);
  public final static native void DataProjTranMctor_dbScale_set(long jarg1, DataProjTranMctor jarg1_, double jarg2);
  public final static native double DataProjTranMctor_dbScale_get(long jarg1, DataProjTranMctor jarg1_);
  public final static native void DataProjTranMctor_dbPrjAlt_set(long jarg1, DataProjTranMctor jarg1_, double jarg2);
  public final static native double DataProjTranMctor_dbPrjAlt_get(long jarg1, DataProjTranMctor jarg1_);
  /**
   * The new_ and delete_ pair for DataProjTranMctor follows the same create-then-release order as
   * every record above.
   */
  public final static native long new_DataProjTranMctor();
  public final static native void delete_DataProjTranMctor(long jarg1);
  /**
   * EllipsoidPar pairs a String name with two doubles. CCoordTransform can also receive the same
   * three values directly, without a record, through the __SWIG_0 overloads of its ellipsoid
   * setters.
   */
  public final static native void EllipsoidPar_strName_set(long jarg1, EllipsoidPar jarg1_, String jarg2);
  public final static native String EllipsoidPar_strName_get(long jarg1, EllipsoidPar jarg1_);
  public final static native void EllipsoidPar_dbA_set(long jarg1, EllipsoidPar jarg1_, double jarg2);
  public final static native double EllipsoidPar_dbA_get(long jarg1, EllipsoidPar jarg1_);
  public final static native void EllipsoidPar_dbReFlat_set(long jarg1, EllipsoidPar jarg1_, double jarg2);
  public final static native double EllipsoidPar_dbReFlat_get(long jarg1, EllipsoidPar jarg1_);
  public final static native long new_EllipsoidPar();
  public final static native void delete_EllipsoidPar(long jarg1);
  /**
   * DataProjLambert has seven doubles, including two named standard-parallel fields. The record is
   * taken by CCoordTransformLambert_SetProjectionPar and is nested in DataProj as dpl.
   */
  public final static native void DataProjLambert_dbCentMerd_set(long jarg1, DataProjLambert jarg1_, double jarg2);
  public final static native double DataProjLambert_dbCentMerd_get(long jarg1, DataProjLambert jarg1_);
  public final static native void DataProjLambert_dbBaseLat_set(long jarg1, DataProjLambert jarg1_, double jarg2);
  public final static native double DataProjLambert_dbBaseLat_get(long jarg1, DataProjLambert jarg1_);
  public final static native void DataProjLambert_dbE_set(long jarg1, DataProjLambert jarg1_, double jarg2);
  public final static native double DataProjLambert_dbE_get(long jarg1, DataProjLambert jarg1_);
  public final static native void DataProjLambert_dbN_set(long jarg1, DataProjLambert jarg1_, double jarg2);
  public final static native double DataProjLambert_dbN_get(long jarg1, DataProjLambert jarg1_);
  public final static native void DataProjLambert_dbScale_set(long jarg1, DataProjLambert jarg1_, double jarg2);
  public final static native double DataProjLambert_dbScale_get(long jarg1, DataProjLambert jarg1_);
  public final static native void DataProjLambert_dbStdParallel1_set(long jarg1, DataProjLambert jarg1_, double jarg2);
  public final static native double DataProjLambert_dbStdParallel1_get(long jarg1, DataProjLambert jarg1_);
  public final static native void DataProjLambert_dbStdParallel2_set(long jarg1, DataProjLambert jarg1_, double jarg2);
  public final static native double DataProjLambert_dbStdParallel2_get(long jarg1, DataProjLambert jarg1_);
  public final static native long new_DataProjLambert();
  public final static native void delete_DataProjLambert(long jarg1);
  /**
   * DataProjMKT holds five doubles. CCoordTransformMktTang_SetProjectionPar takes it, and it sits
   * in DataProj as dpm.
   */
  public final static native void DataProjMKT_dbCentMerd_set(long jarg1, DataProjMKT jarg1_, double jarg2);
  public final static native double DataProjMKT_dbCentMerd_get(long jarg1, DataProjMKT jarg1_);
  public final static native void DataProjMKT_dbCutLat_set(long jarg1, DataProjMKT jarg1_, double jarg2);
  public final static native double DataProjMKT_dbCutLat_get(long jarg1, DataProjMKT jarg1_);
  public final static native void DataProjMKT_dbBaseLat_set(long jarg1, DataProjMKT jarg1_, double jarg2);
  public final static native double DataProjMKT_dbBaseLat_get(long jarg1, DataProjMKT jarg1_);
  public final static native void DataProjMKT_dbE_set(long jarg1, DataProjMKT jarg1_, double jarg2);
  public final static native double DataProjMKT_dbE_get(long jarg1, DataProjMKT jarg1_);
  public final static native void DataProjMKT_dbN_set(long jarg1, DataProjMKT jarg1_, double jarg2);
  public final static native double DataProjMKT_dbN_get(long jarg1, DataProjMKT jarg1_);
  public final static native long new_DataProjMKT();
  public final static native void delete_DataProjMKT(long jarg1);
  /**
   * DataProjMKTRSO holds six doubles, including an azimuth field. Three transform classes accept
   * it: MktRso and the two Cassini-Malaysia classes. It is also nested in DataProj as dpmr.
   */
  public final static native void DataProjMKTRSO_dbCentMerd_set(long jarg1, DataProjMKTRSO jarg1_, double jarg2);
  public final static native double DataProjMKTRSO_dbCentMerd_get(long jarg1, DataProjMKTRSO jarg1_);
  public final static native void DataProjMKTRSO_dbAzimuth_set(long jarg1, DataProjMKTRSO jarg1_, double jarg2);
  public final static native double DataProjMKTRSO_dbAzimuth_get(long jarg1, DataProjMKTRSO jarg1_);
  public final static native void DataProjMKTRSO_dbBaseLat_set(long jarg1, DataProjMKTRSO jarg1_, double jarg2);
  public final static native double DataProjMKTRSO_dbBaseLat_get(long jarg1, DataProjMKTRSO jarg1_);
  public final static native void DataProjMKTRSO_dbE_set(long jarg1, DataProjMKTRSO jarg1_, double jarg2);
  public final static native double DataProjMKTRSO_dbE_get(long jarg1, DataProjMKTRSO jarg1_);
  public final static native void DataProjMKTRSO_dbN_set(long jarg1, DataProjMKTRSO jarg1_, double jarg2);
  public final static native double DataProjMKTRSO_dbN_get(long jarg1, DataProjMKTRSO jarg1_);
  public final static native void DataProjMKTRSO_dbScale_set(long jarg1, DataProjMKTRSO jarg1_, double jarg2);
  public final static native double DataProjMKTRSO_dbScale_get(long jarg1, DataProjMKTRSO jarg1_);
  public final static native long new_DataProjMKTRSO();
  public final static native void delete_DataProjMKTRSO(long jarg1);
  /**
   * DataProjMKTTWO carries two longitude/latitude pairs and four more doubles. It is taken by
   * CCoordTransformMktTwo_SetProjectionPar and nested as dpmt.
   */
  public final static native void DataProjMKTTWO_dbLon1_set(long jarg1, DataProjMKTTWO jarg1_, double jarg2);
  public final static native double DataProjMKTTWO_dbLon1_get(long jarg1, DataProjMKTTWO jarg1_);
  public final static native void DataProjMKTTWO_dbLat1_set(long jarg1, DataProjMKTTWO jarg1_, double jarg2);
  public final static native double DataProjMKTTWO_dbLat1_get(long jarg1, DataProjMKTTWO jarg1_);
  public final static native void DataProjMKTTWO_dbLon2_set(long jarg1, DataProjMKTTWO jarg1_, double jarg2);
  public final static native double DataProjMKTTWO_dbLon2_get(long jarg1, DataProjMKTTWO jarg1_);
  public final static native void DataProjMKTTWO_dbLat2_set(long jarg1, DataProjMKTTWO jarg1_, double jarg2);
  public final static native double DataProjMKTTWO_dbLat2_get(long jarg1, DataProjMKTTWO jarg1_);
  public final static native void DataProjMKTTWO_dbBaseLat_set(long jarg1, DataProjMKTTWO jarg1_, double jarg2);
  public final static native double DataProjMKTTWO_dbBaseLat_get(long jarg1, DataProjMKTTWO jarg1_);
  public final static native void DataProjMKTTWO_dbE_set(long jarg1, DataProjMKTTWO jarg1_, double jarg2);
  public final static native double DataProjMKTTWO_dbE_get(long jarg1, DataProjMKTTWO jarg1_);
  public final static native void DataProjMKTTWO_dbN_set(long jarg1, DataProjMKTTWO jarg1_, double jarg2);
  public final static native double DataProjMKTTWO_dbN_get(long jarg1, DataProjMKTTWO jarg1_);
  public final static native void DataProjMKTTWO_dbScale_set(long jarg1, DataProjMKTTWO jarg1_, double jarg2);
  public final static native double DataProjMKTTWO_dbScale_get(long jarg1, DataProjMKTTWO jarg1_);
  public final static native long new_DataProjMKTTWO();
  public final static native void delete_DataProjMKTTWO(long jarg1);
  /**
   * DataProjObliqueMKT has seven doubles, with both an azimuth and a bearing field.
   * CoordTransformObliMKT_SetProjectionPar takes it, and DataProj holds it as dpom.
   */
  public final static native void DataProjObliqueMKT_dbCentLat_set(long jarg1, DataProjObliqueMKT jarg1_, double jarg2);
  public final static native double DataProjObliqueMKT_dbCentLat_get(long jarg1, DataProjObliqueMKT jarg1_);
  public final static native void DataProjObliqueMKT_dbCentLng_set(long jarg1, DataProjObliqueMKT jarg1_, double jarg2);
  public final static native double DataProjObliqueMKT_dbCentLng_get(long jarg1, DataProjObliqueMKT jarg1_);
  public final static native void DataProjObliqueMKT_dbAzimuth_set(long jarg1, DataProjObliqueMKT jarg1_, double jarg2);
  public final static native double DataProjObliqueMKT_dbAzimuth_get(long jarg1, DataProjObliqueMKT jarg1_);
  public final static native void DataProjObliqueMKT_dbBearing_set(long jarg1, DataProjObliqueMKT jarg1_, double jarg2);
  public final static native double DataProjObliqueMKT_dbBearing_get(long jarg1, DataProjObliqueMKT jarg1_);
  public final static native void DataProjObliqueMKT_dbE_set(long jarg1, DataProjObliqueMKT jarg1_, double jarg2);
  public final static native double DataProjObliqueMKT_dbE_get(long jarg1, DataProjObliqueMKT jarg1_);
  public final static native void DataProjObliqueMKT_dbN_set(long jarg1, DataProjObliqueMKT jarg1_, double jarg2);
  public final static native double DataProjObliqueMKT_dbN_get(long jarg1, DataProjObliqueMKT jarg1_);
  public final static native void DataProjObliqueMKT_dbScale_set(long jarg1, DataProjObliqueMKT jarg1_, double jarg2);
  public final static native double DataProjObliqueMKT_dbScale_get(long jarg1, DataProjObliqueMKT jarg1_);
  public final static native long new_DataProjObliqueMKT();
  public final static native void delete_DataProjObliqueMKT(long jarg1);
  /**
   * A nested-record setter takes two handle-and-proxy pairs: first the outer DataProj, then the
   * inner record whose contents are written into the dpl slot. Both proxies are passed so that
   * both stay reachable while native code copies or links the inner record.
   */
  public final static native void DataProj_dpl_set(long jarg1, DataProj jarg1_, long jarg2, DataProjLambert jarg2_);
  /**
   * The nested getter returns a bare long handle that refers to the inner record, not a new Java
   * object. Whether that handle stays valid after the outer DataProj is deleted depends on the
   * native code, not on anything declared here.
   */
  public final static native long DataProj_dpl_get(long jarg1, DataProj jarg1_);
  public final static native void DataProj_dpm_set(long jarg1, DataProj jarg1_, long jarg2, DataProjMKT jarg2_);
  public final static native long DataProj_dpm_get(long jarg1, DataProj jarg1_);
  public final static native void DataProj_dpmr_set(long jarg1, DataProj jarg1_, long jarg2, DataProjMKTRSO jarg2_);
  public final static native long DataProj_dpmr_get(long jarg1, DataProj jarg1_);
  public final static native void DataProj_dpmt_set(long jarg1, DataProj jarg1_, long jarg2, DataProjMKTTWO jarg2_);
  public final static native long DataProj_dpmt_get(long jarg1, DataProj jarg1_);
  public final static native void DataProj_dptm_set(long jarg1, DataProj jarg1_, long jarg2, DataProjTranMctor jarg2_);
  public final static native long DataProj_dptm_get(long jarg1, DataProj jarg1_);
  public final static native void DataProj_dpom_set(long jarg1, DataProj jarg1_, long jarg2, DataProjObliqueMKT jarg2_);
  public final static native long DataProj_dpom_get(long jarg1, DataProj jarg1_);
  /**
   * DataProj gathers six projection records, one slot per type: dpl, dpm, dpmr, dpmt, dptm and
   * dpom. Its own lifecycle follows the same new_/delete_ pair as the records it holds.
   */
  public final static native long new_DataProj();
  public final static native void delete_DataProj(long jarg1);
  /**
   * CoordinateSystemParameter is the largest record. It holds a name, int selectors (nProjType,
   * nSourceEllipsoidType, elvCalcType), a file-name String, and nested records for the projection,
   * ellipsoid, correction, vertical balancing, height fitting, seven-parameter and four-parameter
   * settings.
   */
  public final static native void CoordinateSystemParameter_strName_set(long jarg1, CoordinateSystemParameter jarg1_, String jarg2);
  public final static native String CoordinateSystemParameter_strName_get(long jarg1, CoordinateSystemParameter jarg1_);
  public final static native void CoordinateSystemParameter_nProjType_set(long jarg1, CoordinateSystemParameter jarg1_, int jarg2);
  public final static native int CoordinateSystemParameter_nProjType_get(long jarg1, CoordinateSystemParameter jarg1_);
  /**
   * projPar takes a whole DataProj handle. That single call moves all six projection slots at
   * once, so a caller only has to fill the slot that nProjType will select and then set this one
   * field.
   */
  public final static native void CoordinateSystemParameter_projPar_set(long jarg1, CoordinateSystemParameter jarg1_, long jarg2, DataProj jarg2_);
  public final static native long CoordinateSystemParameter_projPar_get(long jarg1, CoordinateSystemParameter jarg1_);
  public final static native void CoordinateSystemParameter_ellipPar_set(long jarg1, CoordinateSystemParameter jarg1_, long jarg2, EllipsoidPar jarg2_);
  public final static native long CoordinateSystemParameter_ellipPar_get(long jarg1, CoordinateSystemParameter jarg1_);
  public final static native void CoordinateSystemParameter_nSourceEllipsoidType_set(long jarg1, CoordinateSystemParameter jarg1_, int jarg2);
  public final static native int CoordinateSystemParameter_nSourceEllipsoidType_get(long jarg1, CoordinateSystemParameter jarg1_);
  public final static native void CoordinateSystemParameter_correctPar_set(long jarg1, CoordinateSystemParameter jarg1_, long jarg2, CorrectParm jarg2_);
  public final static native long CoordinateSystemParameter_correctPar_get(long jarg1, CoordinateSystemParameter jarg1_);
  public final static native void CoordinateSystemParameter_verBalanPar_set(long jarg1, CoordinateSystemParameter jarg1_, long jarg2, VerBalanParm jarg2_);
  public final static native long CoordinateSystemParameter_verBalanPar_get(long jarg1, CoordinateSystemParameter jarg1_);
  /**
   * hFitPar stores a FitParm and elvCalcType an int. CCoordTransform has matching
   * SetHeightFittingPar and SetElvCalcType entries, so the same pair of values can be given either
   * through this record or directly to a transform object.
   */
  public final static native void CoordinateSystemParameter_hFitPar_set(long jarg1, CoordinateSystemParameter jarg1_, long jarg2, FitParm jarg2_);
  public final static native long CoordinateSystemParameter_hFitPar_get(long jarg1, CoordinateSystemParameter jarg1_);
  public final static native void CoordinateSystemParameter_elvCalcType_set(long jarg1, CoordinateSystemParameter jarg1_, int jarg2);
  public final static native int CoordinateSystemParameter_elvCalcType_get(long jarg1, CoordinateSystemParameter jarg1_);
  public final static native void CoordinateSystemParameter_strElvModeFileName_set(long jarg1, CoordinateSystemParameter jarg1_, String jarg2);
  public final static native String CoordinateSystemParameter_strElvModeFileName_get(long jarg1, CoordinateSystemParameter jarg1_);
  public final static native void CoordinateSystemParameter_sevenPar_set(long jarg1, CoordinateSystemParameter jarg1_, long jarg2, TranParm jarg2_);
  public final static native long CoordinateSystemParameter_sevenPar_get(long jarg1, CoordinateSystemParameter jarg1_);
  public final static native void CoordinateSystemParameter_fourPar_set(long jarg1, CoordinateSystemParameter jarg1_, long jarg2, TranParm4 jarg2_);
  public final static native long CoordinateSystemParameter_fourPar_get(long jarg1, CoordinateSystemParameter jarg1_);
  /**
   * A CoordinateSystemParameter handle from here is what
   * CCoordinateSystemManage_SetCoordinateSystemPar, CCoordinateSystemManage_Equal and
   * CTransformParameterCalculate_SetCoordinateSystem accept.
   */
  public final static native long new_CoordinateSystemParameter();
  public final static native void delete_CoordinateSystemParameter(long jarg1);
  /**
   * CCoordinateSystemManage methods take the handle and proxy of the manager first, then any
   * arguments. initManage takes nothing else, so it can only act on state the native manager
   * already holds.
   */
  public final static native void CCoordinateSystemManage_initManage(long jarg1, CCoordinateSystemManage jarg1_);
  /**
   * LoadformFile and the SaveasFile overloads take a path String and report success as a boolean.
   * A false return is the only failure signal in this signature, since native methods declared
   * like this have no checked exception to carry one.
   */
  public final static native boolean CCoordinateSystemManage_LoadformFile(long jarg1, CCoordinateSystemManage jarg1_, String jarg2);
  /**
   * The two SaveasFile overloads reach native code under distinct names with suffixes __SWIG_0 and
   * __SWIG_1, because the short JNI name alone cannot tell overloads apart. Under the escaping
   * rule the first resolves to CCoordinateSystemManage_1SaveasFile_1_1SWIG_10. __SWIG_1 adds an
   * EncryptParameter handle and proxy to use alongside the path.
   */
  public final static native boolean CCoordinateSystemManage_SaveasFile__SWIG_0(long jarg1, CCoordinateSystemManage jarg1_, String jarg2);
  public final static native boolean CCoordinateSystemManage_SaveasFile__SWIG_1(long jarg1, CCoordinateSystemManage jarg1_, String jarg2, long jarg3, EncryptParameter jarg3_);
  /**
   * SetCoordinateSystemPar hands a whole CoordinateSystemParameter to the manager and returns a
   * boolean. GetCoordinateSystemPar returns a long handle, so a caller builds a proxy around it
   * instead of getting back the object it passed in.
   */
  public final static native boolean CCoordinateSystemManage_SetCoordinateSystemPar(long jarg1, CCoordinateSystemManage jarg1_, long jarg2, CoordinateSystemParameter jarg2_);
  public final static native long CCoordinateSystemManage_GetCoordinateSystemPar(long jarg1, CCoordinateSystemManage jarg1_);
  /**
   * GetEncryptParameter returns the manager's EncryptParameter as a handle, and the isEncrypt
   * query takes no argument beyond the manager. The String-taking entries isUseable, unEncrypt and
   * isEditable each return a boolean, and that boolean is their only result.
   */
  public final static native long CCoordinateSystemManage_GetEncryptParameter(long jarg1, CCoordinateSystemManage jarg1_);
  /**
   * Equal compares the manager's state with a CoordinateSystemParameter passed by handle. How the
   * two are compared is decided entirely on the native side.
   */
  public final static native boolean CCoordinateSystemManage_Equal(long jarg1, CCoordinateSystemManage jarg1_, long jarg2, CoordinateSystemParameter jarg2_);
  public final static native boolean CCoordinateSystemManage_isUseable(long jarg1, CCoordinateSystemManage jarg1_, String jarg2);
  public final static native boolean CCoordinateSystemManage_isEncrypt(long jarg1, CCoordinateSystemManage jarg1_);
  public final static native boolean CCoordinateSystemManage_unEncrypt(long jarg1, CCoordinateSystemManage jarg1_, String jarg2);
  public final static native boolean CCoordinateSystemManage_isEditable(long jarg1, CCoordinateSystemManage jarg1_, String jarg2);
  /**
   * new_CCoordinateSystemManage must run before any of the manager's method entries, since each of
   * them needs the handle it returns.
   */
  public final static native long new_CCoordinateSystemManage();
  public final static native void delete_CCoordinateSystemManage(long jarg1);
  /**
   * EncryptParameter holds two booleans, one int and five Strings. Every String getter crosses JNI
   * and builds a new Java String on each call.
   */
  public final static native void EncryptParameter_bBindSN_set(long jarg1, EncryptParameter jarg1_, boolean jarg2);
  public final static native boolean EncryptParameter_bBindSN_get(long jarg1, EncryptParameter jarg1_);
  public final static native void EncryptParameter_strSN_set(long jarg1, EncryptParameter jarg1_, String jarg2);
  public final static native String EncryptParameter_strSN_get(long jarg1, EncryptParameter jarg1_);
  public final static native void EncryptParameter_nEncryptType_set(long jarg1, EncryptParameter jarg1_, int jarg2);
  public final static native int EncryptParameter_nEncryptType_get(long jarg1, EncryptParameter jarg1_);
  public final static native void EncryptParameter_strLimitDate_set(long jarg1, EncryptParameter jarg1_, String jarg2);
  public final static native String EncryptParameter_strLimitDate_get(long jarg1, EncryptParameter jarg1_);
  public final static native void EncryptParameter_strKey_set(long jarg1, EncryptParameter jarg1_, String jarg2);
  public final static native String EncryptParameter_strKey_get(long jarg1, EncryptParameter jarg1_);
  public final static native void EncryptParameter_strMobile3_set(long jarg1, EncryptParameter jarg1_, String jarg2);
  public final static native String EncryptParameter_strMobile3_get(long jarg1, EncryptParameter jarg1_);
  public final static native void EncryptParameter_strEditSN_set(long jarg1, EncryptParameter jarg1_, String jarg2);
  public final static native String EncryptParameter_strEditSN_get(long jarg1, EncryptParameter jarg1_);
  public final static native void EncryptParameter_bEditBindSN_set(long jarg1, EncryptParameter jarg1_, boolean jarg2);
  public final static native boolean EncryptParameter_bEditBindSN_get(long jarg1, EncryptParameter jarg1_);
  /**
   * EncryptParameter handles feed the __SWIG_1 SaveasFile overload and are what
   * CCoordinateSystemManage_GetEncryptParameter returns.
   */
  public final static native long new_EncryptParameter();
  public final static native void delete_EncryptParameter(long jarg1);
  /**
   * CTransformParameterCalculate takes a ConvertConfigPar and a CoordinateSystemParameter, and a
   * set of control points added with Add. CalculateParameter then returns a boolean, and
   * GetCalculateCoordinateSystem hands back a CoordinateSystemParameter handle. The getters return
   * long handles, not proxies.
   */
  public final static native long CTransformParameterCalculate_GetConvertConfigPar(long jarg1, CTransformParameterCalculate jarg1_);
  public final static native void CTransformParameterCalculate_SetConvertConfigPar(long jarg1, CTransformParameterCalculate jarg1_, long jarg2, ConvertConfigPar jarg2_);
  public final static native long CTransformParameterCalculate_GetCalculateCoordinateSystem(long jarg1, CTransformParameterCalculate jarg1_);
  public final static native void CTransformParameterCalculate_SetCoordinateSystem(long jarg1, CTransformParameterCalculate jarg1_, long jarg2, CoordinateSystemParameter jarg2_);
  public final static native boolean CTransformParameterCalculate_CalculateParameter(long jarg1, CTransformParameterCalculate jarg1_);
  /**
   * The control-point list is reached by an int index through GetSize, SetAt, GetAt and RemaveAt,
   * plus Add and RemoveAll. Java int crosses as a 32-bit jint, so a negative index reaches native
   * code as is, and any range check has to happen there.
   */
  public final static native int CTransformParameterCalculate_GetSize(long jarg1, CTransformParameterCalculate jarg1_);
  public final static native boolean CTransformParameterCalculate_SaveasFile(long jarg1, CTransformParameterCalculate jarg1_, String jarg2);
  public final static native boolean CTransformParameterCalculate_LoadformFile(long jarg1, CTransformParameterCalculate jarg1_, String jarg2);
  public final static native void CTransformParameterCalculate_RemoveAll(long jarg1, CTransformParameterCalculate jarg1_);
  /**
   * RemaveAt is spelled this way in the native symbol as well. Correcting the spelling in Java
   * alone would stop it linking.
   */
  public final static native boolean CTransformParameterCalculate_RemaveAt(long jarg1, CTransformParameterCalculate jarg1_, int jarg2);
  public final static native boolean CTransformParameterCalculate_Add(long jarg1, CTransformParameterCalculate jarg1_, long jarg2, ControlCoordPar jarg2_);
  public final static native boolean CTransformParameterCalculate_SetAt(long jarg1, CTransformParameterCalculate jarg1_, int jarg2, long jarg3, ControlCoordPar jarg3_);
  /**
   * GetAt does not return the point. It takes the handle and proxy of a ControlCoordPar that the
   * caller has created, lets native code fill it, and returns only a boolean.
   */
  public final static native boolean CTransformParameterCalculate_GetAt(long jarg1, CTransformParameterCalculate jarg1_, int jarg2, long jarg3, ControlCoordPar jarg3_);
  /**
   * Here delete_ is declared before new_, unlike the records above. The order of declarations has
   * no effect on linking or on call order.
   */
  public final static native void delete_CTransformParameterCalculate(long jarg1);
  public final static native long new_CTransformParameterCalculate();
  /**
   * ConvertConfigPar holds one boolean, three ints and two doubles. It is handed whole to
   * CTransformParameterCalculate_SetConvertConfigPar and read back as a handle through
   * GetConvertConfigPar.
   */
  public final static native void ConvertConfigPar_bUseAssign_set(long jarg1, ConvertConfigPar jarg1_, boolean jarg2);
  public final static native boolean ConvertConfigPar_bUseAssign_get(long jarg1, ConvertConfigPar jarg1_);
  public final static native void ConvertConfigPar_nNiheType_set(long jarg1, ConvertConfigPar jarg1_, int jarg2);
  public final static native int ConvertConfigPar_nNiheType_get(long jarg1, ConvertConfigPar jarg1_);
  public final static native void ConvertConfigPar_nAssigeType_set(long jarg1, ConvertConfigPar jarg1_, int jarg2);
  public final static native int ConvertConfigPar_nAssigeType_get(long jarg1, ConvertConfigPar jarg1_);
  public final static native void ConvertConfigPar_dLimitH_set(long jarg1, ConvertConfigPar jarg1_, double jarg2);
  public final static native double ConvertConfigPar_dLimitH_get(long jarg1, ConvertConfigPar jarg1_);
  public final static native void ConvertConfigPar_dLimitV_set(long jarg1, ConvertConfigPar jarg1_, double jarg2);
  public final static native double ConvertConfigPar_dLimitV_get(long jarg1, ConvertConfigPar jarg1_);
  public final static native void ConvertConfigPar_nConvertType_set(long jarg1, ConvertConfigPar jarg1_, int jarg2);
  public final static native int ConvertConfigPar_nConvertType_get(long jarg1, ConvertConfigPar jarg1_);
  public final static native long new_ConvertConfigPar();
  public final static native void delete_ConvertConfigPar(long jarg1);
  /**
   * ControlCoordPar is one entry of the CTransformParameterCalculate list. It holds two name
   * Strings, two booleans, source and known coordinate triples, and two rms doubles.
   */
  public final static native void ControlCoordPar_strName_set(long jarg1, ControlCoordPar jarg1_, String jarg2);
  public final static native String ControlCoordPar_strName_get(long jarg1, ControlCoordPar jarg1_);
  public final static native void ControlCoordPar_bUseHeight_set(long jarg1, ControlCoordPar jarg1_, boolean jarg2);
  public final static native boolean ControlCoordPar_bUseHeight_get(long jarg1, ControlCoordPar jarg1_);
  public final static native void ControlCoordPar_bUsePlane_set(long jarg1, ControlCoordPar jarg1_, boolean jarg2);
  public final static native boolean ControlCoordPar_bUsePlane_get(long jarg1, ControlCoordPar jarg1_);
  public final static native void ControlCoordPar_strNameBLH_set(long jarg1, ControlCoordPar jarg1_, String jarg2);
  public final static native String ControlCoordPar_strNameBLH_get(long jarg1, ControlCoordPar jarg1_);
  public final static native void ControlCoordPar_dSourceL_set(long jarg1, ControlCoordPar jarg1_, double jarg2);
  public final static native double ControlCoordPar_dSourceL_get(long jarg1, ControlCoordPar jarg1_);
  public final static native void ControlCoordPar_dSourceB_set(long jarg1, ControlCoordPar jarg1_, double jarg2);
  public final static native double ControlCoordPar_dSourceB_get(long jarg1, ControlCoordPar jarg1_);
  public final static native void ControlCoordPar_dSourceH_set(long jarg1, ControlCoordPar jarg1_, double jarg2);
  public final static native double ControlCoordPar_dSourceH_get(long jarg1, ControlCoordPar jarg1_);
  public final static native void ControlCoordPar_dKnownE_set(long jarg1, ControlCoordPar jarg1_, double jarg2);
  public final static native double ControlCoordPar_dKnownE_get(long jarg1, ControlCoordPar jarg1_);
  public final static native void ControlCoordPar_dKnownN_set(long jarg1, ControlCoordPar jarg1_, double jarg2);
  public final static native double ControlCoordPar_dKnownN_get(long jarg1, ControlCoordPar jarg1_);
  public final static native void ControlCoordPar_dKnownH_set(long jarg1, ControlCoordPar jarg1_, double jarg2);
  public final static native double ControlCoordPar_dKnownH_get(long jarg1, ControlCoordPar jarg1_);
  public final static native void ControlCoordPar_dHrms_set(long jarg1, ControlCoordPar jarg1_, double jarg2);
  public final static native double ControlCoordPar_dHrms_get(long jarg1, ControlCoordPar jarg1_);
  public final static native void ControlCoordPar_dVrms_set(long jarg1, ControlCoordPar jarg1_, double jarg2);
  public final static native double ControlCoordPar_dVrms_get(long jarg1, ControlCoordPar jarg1_);
  /**
   * Each ControlCoordPar to be added, set or read back through GetAt needs its own handle from
   * new_ControlCoordPar.
   */
  public final static native long new_ControlCoordPar();
  public final static native void delete_ControlCoordPar(long jarg1);
  /**
   * CTranParmParameterCalculate follows the same list-and-calculate pattern with
   * TranParmControlCoordPar points. The difference is GetCalculateResult, which returns a long
   * handle where the other calculator returns a coordinate system.
   */
  public final static native long CTranParmParameterCalculate_GetCalculateResult(long jarg1, CTranParmParameterCalculate jarg1_);
  public final static native boolean CTranParmParameterCalculate_CalculateParameter(long jarg1, CTranParmParameterCalculate jarg1_);
  public final static native int CTranParmParameterCalculate_GetSize(long jarg1, CTranParmParameterCalculate jarg1_);
  public final static native boolean CTranParmParameterCalculate_SaveasFile(long jarg1, CTranParmParameterCalculate jarg1_, String jarg2);
  public final static native boolean CTranParmParameterCalculate_LoadformFile(long jarg1, CTranParmParameterCalculate jarg1_, String jarg2);
  public final static native void CTranParmParameterCalculate_RemoveAll(long jarg1, CTranParmParameterCalculate jarg1_);
  /**
   * The same RemaveAt spelling applies here. As with the other calculator, a boolean return is the
   * only way the native side reports a bad index.
   */
  public final static native boolean CTranParmParameterCalculate_RemaveAt(long jarg1, CTranParmParameterCalculate jarg1_, int jarg2);
  public final static native boolean CTranParmParameterCalculate_Add(long jarg1, CTranParmParameterCalculate jarg1_, long jarg2, TranParmControlCoordPar jarg2_);
  public final static native boolean CTranParmParameterCalculate_SetAt(long jarg1, CTranParmParameterCalculate jarg1_, int jarg2, long jarg3, TranParmControlCoordPar jarg3_);
  public final static native boolean CTranParmParameterCalculate_GetAt(long jarg1, CTranParmParameterCalculate jarg1_, int jarg2, long jarg3, TranParmControlCoordPar jarg3_);
  public final static native void delete_CTranParmParameterCalculate(long jarg1);
  public final static native long new_CTranParmParameterCalculate();
  /**
   * TranParmControlCoordPar pairs a source X/Y/Z triple with a target X/Y/Z triple, plus a name
   * and one rms double. These points are what the seven-parameter calculator's Add, SetAt and
   * GetAt take.
   */
  public final static native void TranParmControlCoordPar_strName_set(long jarg1, TranParmControlCoordPar jarg1_, String jarg2);
  public final static native String TranParmControlCoordPar_strName_get(long jarg1, TranParmControlCoordPar jarg1_);
  public final static native void TranParmControlCoordPar_dSourceX_set(long jarg1, TranParmControlCoordPar jarg1_, double jarg2);
  public final static native double TranParmControlCoordPar_dSourceX_get(long jarg1, TranParmControlCoordPar jarg1_);
  public final static native void TranParmControlCoordPar_dSourceY_set(long jarg1, TranParmControlCoordPar jarg1_, double jarg2);
  public final static native double TranParmControlCoordPar_dSourceY_get(long jarg1, TranParmControlCoordPar jarg1_);
  public final static native void TranParmControlCoordPar_dSourceZ_set(long jarg1, TranParmControlCoordPar jarg1_, double jarg2);
  public final static native double TranParmControlCoordPar_dSourceZ_get(long jarg1, TranParmControlCoordPar jarg1_);
  public final static native void TranParmControlCoordPar_dTargetX_set(long jarg1, TranParmControlCoordPar jarg1_, double jarg2);
  public final static native double TranParmControlCoordPar_dTargetX_get(long jarg1, TranParmControlCoordPar jarg1_);
  public final static native void TranParmControlCoordPar_dTargetY_set(long jarg1, TranParmControlCoordPar jarg1_, double jarg2);
  public final static native double TranParmControlCoordPar_dTargetY_get(long jarg1, TranParmControlCoordPar jarg1_);
  public final static native void TranParmControlCoordPar_dTargetZ_set(long jarg1, TranParmControlCoordPar jarg1_, double jarg2);
  public final static native double TranParmControlCoordPar_dTargetZ_get(long jarg1, TranParmControlCoordPar jarg1_);
  public final static native void TranParmControlCoordPar_dHrms_set(long jarg1, TranParmControlCoordPar jarg1_, double jarg2);
  public final static native double TranParmControlCoordPar_dHrms_get(long jarg1, TranParmControlCoordPar jarg1_);
  public final static native long new_TranParmControlCoordPar();
  public final static native void delete_TranParmControlCoordPar(long jarg1);

  /**
   * TranParm4ControlCoordPar carries two-dimensional pairs only: source and target fields ending
   * in E and N, with no Z. It is the point type of the four-parameter calculator.
   */
  public final static native void TranParm4ControlCoordPar_strName_set(long jarg1, TranParm4ControlCoordPar jarg1_, String jarg2);
  public final static native String TranParm4ControlCoordPar_strName_get(long jarg1, TranParm4ControlCoordPar jarg1_);
  public final static native void TranParm4ControlCoordPar_dSourceE_set(long jarg1, TranParm4ControlCoordPar jarg1_, double jarg2);
  public final static native double TranParm4ControlCoordPar_dSourceE_get(long jarg1, TranParm4ControlCoordPar jarg1_);
  public final static native void TranParm4ControlCoordPar_dSourceN_set(long jarg1, TranParm4ControlCoordPar jarg1_, double jarg2);
  public final static native double TranParm4ControlCoordPar_dSourceN_get(long jarg1, TranParm4ControlCoordPar jarg1_);
  public final static native void TranParm4ControlCoordPar_dTargetE_set(long jarg1, TranParm4ControlCoordPar jarg1_, double jarg2);
  public final static native double TranParm4ControlCoordPar_dTargetE_get(long jarg1, TranParm4ControlCoordPar jarg1_);
  public final static native void TranParm4ControlCoordPar_dTargetN_set(long jarg1, TranParm4ControlCoordPar jarg1_, double jarg2);
  public final static native double TranParm4ControlCoordPar_dTargetN_get(long jarg1, TranParm4ControlCoordPar jarg1_);
  public final static native void TranParm4ControlCoordPar_dHrms_set(long jarg1, TranParm4ControlCoordPar jarg1_, double jarg2);
  public final static native double TranParm4ControlCoordPar_dHrms_get(long jarg1, TranParm4ControlCoordPar jarg1_);
  public final static native long new_TranParm4ControlCoordPar();
  public final static native void delete_TranParm4ControlCoordPar(long jarg1);
  /**
   * CTranParm4ParameterCalculate mirrors CTranParmParameterCalculate entry for entry, but every
   * point argument is a TranParm4ControlCoordPar.
   */
  public final static native long CTranParm4ParameterCalculate_GetCalculateResult(long jarg1, CTranParm4ParameterCalculate jarg1_);
  public final static native boolean CTranParm4ParameterCalculate_CalculateParameter(long jarg1, CTranParm4ParameterCalculate jarg1_);
  public final static native int CTranParm4ParameterCalculate_GetSize(long jarg1, CTranParm4ParameterCalculate jarg1_);
  public final static native boolean CTranParm4ParameterCalculate_SaveasFile(long jarg1, CTranParm4ParameterCalculate jarg1_, String jarg2);
  public final static native boolean CTranParm4ParameterCalculate_LoadformFile(long jarg1, CTranParm4ParameterCalculate jarg1_, String jarg2);
  public final static native void CTranParm4ParameterCalculate_RemoveAll(long jarg1, CTranParm4ParameterCalculate jarg1_);
  public final static native boolean CTranParm4ParameterCalculate_RemaveAt(long jarg1, CTranParm4ParameterCalculate jarg1_, int jarg2);
  public final static native boolean CTranParm4ParameterCalculate_Add(long jarg1, CTranParm4ParameterCalculate jarg1_, long jarg2, TranParm4ControlCoordPar jarg2_);
  public final static native boolean CTranParm4ParameterCalculate_SetAt(long jarg1, CTranParm4ParameterCalculate jarg1_, int jarg2, long jarg3, TranParm4ControlCoordPar jarg3_);
  /**
   * GetAt fills a caller-created TranParm4ControlCoordPar rather than returning one, so the caller
   * owns that record and must delete it.
   */
  public final static native boolean CTranParm4ParameterCalculate_GetAt(long jarg1, CTranParm4ParameterCalculate jarg1_, int jarg2, long jarg3, TranParm4ControlCoordPar jarg3_);
  public final static native void delete_CTranParm4ParameterCalculate(long jarg1);
  public final static native long new_CTranParm4ParameterCalculate();
  /**
   * CCoordTransform is configured by passing whole records by handle: TranParm, TranParm4,
   * VerBalanParm, FitParm and CorrectParm, plus the int set by SetElvCalcType. The void return
   * gives no signal of whether a setting was accepted.
   */
  public final static native void CCoordTransform_SetSevenPar(long jarg1, CCoordTransform jarg1_, long jarg2, TranParm jarg2_);
  public final static native void CCoordTransform_SetFourPar(long jarg1, CCoordTransform jarg1_, long jarg2, TranParm4 jarg2_);
  public final static native void CCoordTransform_SetVerBalancingPar(long jarg1, CCoordTransform jarg1_, long jarg2, VerBalanParm jarg2_);
  public final static native void CCoordTransform_SetHeightFittingPar(long jarg1, CCoordTransform jarg1_, long jarg2, FitParm jarg2_);
  public final static native void CCoordTransform_SetElvCalcType(long jarg1, CCoordTransform jarg1_, int jarg2);
  /**
   * SetDestEllipsoidPar and SetSouceEllipsoidPar each have two overloads, with distinct native
   * names per suffix. __SWIG_0 takes two doubles and a name String, while __SWIG_1 takes an
   * EllipsoidPar handle, which carries the same three values.
   */
  public final static native void CCoordTransform_SetDestEllipsoidPar__SWIG_0(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, String jarg4);
  public final static native void CCoordTransform_SetSouceEllipsoidPar__SWIG_0(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, String jarg4);
  public final static native void CCoordTransform_SetDestEllipsoidPar__SWIG_1(long jarg1, CCoordTransform jarg1_, long jarg2, EllipsoidPar jarg2_);
  public final static native void CCoordTransform_SetSouceEllipsoidPar__SWIG_1(long jarg1, CCoordTransform jarg1_, long jarg2, EllipsoidPar jarg2_);
  public final static native void CCoordTransform_SetCorrectPar(long jarg1, CCoordTransform jarg1_, long jarg2, CorrectParm jarg2_);
  /**
   * LoadGridFile takes a path and returns a boolean. SetGridFile instead receives the grid
   * directly: six doubles, two ints, one more double and a float array, all handed over in one
   * call.
   */
  public final static native boolean CCoordTransform_LoadGridFile(long jarg1, CCoordTransform jarg1_, String jarg2);
  /**
   * The float[] crosses as a jfloatArray reference, not a copy made on the Java side. Its length
   * is not checked against the two int arguments anywhere in this class, so the caller must keep
   * them consistent.
   */
  public final static native void CCoordTransform_SetGridFile(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7, int jarg8, int jarg9, double jarg10, float[] jarg11);
  /**
   * Each getter returns a long handle to the current setting, not a proxy object. A caller wraps
   * the handle in the matching proxy type before reading fields.
   */
  public final static native long CCoordTransform_GetSevenPar(long jarg1, CCoordTransform jarg1_);
  public final static native long CCoordTransform_GetFourPar(long jarg1, CCoordTransform jarg1_);
  public final static native long CCoordTransform_GetVerBalancingPar(long jarg1, CCoordTransform jarg1_);
  public final static native long CCoordTransform_GetHeightFittingPar(long jarg1, CCoordTransform jarg1_);
  public final static native int CCoordTransform_GetElvCalcType(long jarg1, CCoordTransform jarg1_);
  public final static native long CCoordTransform_GetDestEllipsoidPar(long jarg1, CCoordTransform jarg1_);
  public final static native long CCoordTransform_GetSouceEllipsoidPar(long jarg1, CCoordTransform jarg1_);
  public final static native long CCoordTransform_GetCorrectPar(long jarg1, CCoordTransform jarg1_);
  /**
   * GetProjectType returns an int, while GetLibVersion returns a String built anew on each call.
   */
  public final static native int CCoordTransform_GetProjectType(long jarg1, CCoordTransform jarg1_);
  /**
   * GetEllipsoidByIndex fills a caller-supplied EllipsoidPar by handle and returns a boolean. A
   * caller can step through indices 0, 1, 2 and so on until it gets false, and reuse one
   * EllipsoidPar for every step.
   */
  public final static native boolean CCoordTransform_GetEllipsoidByIndex(long jarg1, CCoordTransform jarg1_, int jarg2, long jarg3, EllipsoidPar jarg3_);
  public final static native String CCoordTransform_GetLibVersion(long jarg1, CCoordTransform jarg1_);
  /**
   * Each conversion takes three input doubles and returns void, so its results can only come back
   * through the three double[] arguments. Java arrays pass by reference, so native writes into
   * them are visible to the caller. The conventional usage is new double[1] for each, reading
   * element 0 after the call.
   */
  public final static native void CCoordTransform_BLHtoxyh(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransform_xyhtoBLH(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransform_BLHtoXYZ(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputX, double[] OutputY, double[] OutputZ);
  public final static native void CCoordTransform_XYZtoBLH(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransform_XYZtoxyh(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputX, double[] OutputY, double[] OutputZ);
  public final static native void CCoordTransform_xyhtoXYZ(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputX, double[] OutputY, double[] OutputZ);
  public final static native void CCoordTransform_xyhtoxyh(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputX, double[] OutputY, double[] OutputZ);
  public final static native void CCoordTransform_BLHtoBLH(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransform_XYZtoXYZ(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputX, double[] OutputY, double[] OutputZ);
  /**
   * The _2 variants have the same signature as the entries above and link to separate native
   * functions. How they differ from the plain forms is decided only by native code.
   */
  public final static native void CCoordTransform_BLHtoxyh_2(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputX, double[] OutputY, double[] OutputZ);
  public final static native void CCoordTransform_xyhtoBLH_2(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransform_BLHtoXYZ_2(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputX, double[] OutputY, double[] OutputZ);
  public final static native void CCoordTransform_XYZtoBLH_2(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransform_XYZtoxyh_2(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputX, double[] OutputY, double[] OutputZ);
  public final static native void CCoordTransform_xyhtoXYZ_2(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputX, double[] OutputY, double[] OutputZ);
  public final static native void CCoordTransform_xyhtoxyh_2(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputX, double[] OutputY, double[] OutputZ);
  public final static native void CCoordTransform_BLHtoBLH_2(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransform_XYZtoXYZ_2(long jarg1, CCoordTransform jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputX, double[] OutputY, double[] OutputZ);
  /**
   * delete_CCoordTransform and new_CCoordTransform bracket the lifetime of the base transform. The
   * subclass entries below declare their own delete_ and new_ entries.
   */
  public final static native void delete_CCoordTransform(long jarg1);
  public final static native long new_CCoordTransform();

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformGauss(long jarg1);
  /**
   * SWIGUpcast converts a subclass handle to a base CCoordTransform handle through a native call
   * rather than reusing the same long. In C++, converting a derived pointer to a base pointer can
   * change the address, for example under multiple inheritance, so the two handles are not
   * guaranteed to be equal.
   */
  public final static native long CCoordTransformGauss_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformGauss();
  /**
   * The Gauss transform swaps its projection record by handle: SetProjectionPar takes a
   * DataProjTranMctor and GetProjectionPar returns one as a long.
   */
  public final static native long CCoordTransformGauss_GetProjectionPar(long jarg1, CCoordTransformGauss jarg1_);
  public final static native void CCoordTransformGauss_SetProjectionPar(long jarg1, CCoordTransformGauss jarg1_, long jarg2, DataProjTranMctor jarg2_);

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformUTM(long jarg1);
  /**
   * UTM declares only delete, upcast and new here. Any configuration goes through the base
   * CCoordTransform entries using the upcast handle.
   */
  public final static native long CCoordTransformUTM_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformUTM();

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformDualLat(long jarg1);
  /**
   * DualLat, like UTM, has only lifecycle and upcast entries. Configuration uses the base handle
   * that SWIGUpcast returns.
   */
  public final static native long CCoordTransformDualLat_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformDualLat();

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformDualStereo(long jarg1);
  /**
   * DualStereo has the same three entries as UTM and DualLat, and nothing specific to its own
   * type.
   */
  public final static native long CCoordTransformDualStereo_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformDualStereo();

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformLambert(long jarg1);
  public final static native long CCoordTransformLambert_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformLambert();
  /**
   * The Lambert transform takes DataProjLambert by handle, matching the record nested in DataProj
   * as dpl.
   */
  public final static native long CCoordTransformLambert_GetProjectionPar(long jarg1, CCoordTransformLambert jarg1_);
  public final static native void CCoordTransformLambert_SetProjectionPar(long jarg1, CCoordTransformLambert jarg1_, long jarg2, DataProjLambert jarg2_);

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformMktRso(long jarg1);
  public final static native long CCoordTransformMktRso_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformMktRso();
  /**
   * MktRso uses DataProjMKTRSO for its projection record. The two Cassini-Malaysia classes below
   * use the same record type.
   */
  public final static native long CCoordTransformMktRso_GetProjectionPar(long jarg1, CCoordTransformMktRso jarg1_);
  public final static native void CCoordTransformMktRso_SetProjectionPar(long jarg1, CCoordTransformMktRso jarg1_, long jarg2, DataProjMKTRSO jarg2_);

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformMktTang(long jarg1);
  public final static native long CCoordTransformMktTang_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformMktTang();
  /**
   * MktTang takes DataProjMKT, the record nested in DataProj as dpm.
   */
  public final static native long CCoordTransformMktTang_GetProjectionPar(long jarg1, CCoordTransformMktTang jarg1_);
  public final static native void CCoordTransformMktTang_SetProjectionPar(long jarg1, CCoordTransformMktTang jarg1_, long jarg2, DataProjMKT jarg2_);

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformMktCut(long jarg1);
  /**
   * MktCut has no projection-record entries here, so only base-class configuration applies to it
   * through its upcast handle.
   */
  public final static native long CCoordTransformMktCut_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformMktCut();

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformMktTwo(long jarg1);
  public final static native long CCoordTransformMktTwo_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformMktTwo();
  /**
   * MktTwo takes DataProjMKTTWO, the record with two longitude/latitude pairs.
   */
  public final static native long CCoordTransformMktTwo_GetProjectionPar(long jarg1, CCoordTransformMktTwo jarg1_);
  public final static native void CCoordTransformMktTwo_SetProjectionPar(long jarg1, CCoordTransformMktTwo jarg1_, long jarg2, DataProjMKTTWO jarg2_);

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformObliMKTHotine(long jarg1);
  /**
   * ObliMKTHotine declares only delete, upcast and new, so it has no projection setter of its own
   * here.
   */
  public final static native long CCoordTransformObliMKTHotine_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformObliMKTHotine();

  /**<summary> 投影参数相关结构,特殊需要添加DataProjObliqueMKT参数 </summary>*/

  public final static native void delete_CoordTransformObliMKT(long jarg1);
  public final static native long CoordTransformObliMKT_SWIGUpcast(long jarg1);
  public final static native long new_CoordTransformObliMKT();
  /**
   * CoordTransformObliMKT, with no leading C in the name, is the class that accepts
   * DataProjObliqueMKT. Its native symbols use the name exactly as spelled here.
   */
  public final static native long CoordTransformObliMKT_GetProjectionPar(long jarg1, CoordTransformObliMKT jarg1_);
  public final static native void CoordTransformObliMKT_SetProjectionPar(long jarg1, CoordTransformObliMKT jarg1_, long jarg2, DataProjObliqueMKT jarg2_);

  /**<summary> 投影参数相关结构,特殊增加对马来亚的处理 </summary>*/

  public final static native void delete_CProjectCassiniMalaysiaToRSO(long jarg1);
  public final static native long CProjectCassiniMalaysiaToRSO_SWIGUpcast(long jarg1);
  public final static native long new_CProjectCassiniMalaysiaToRSO();
  /**
   * CassiniMalaysiaToRSO takes both a DataProjMKTRSO and an RSOFactors by handle. The Get entries
   * return long handles for both.
   */
  public final static native long CProjectCassiniMalaysiaToRSO_GetProjectionPar(long jarg1, CProjectCassiniMalaysiaToRSO jarg1_);
  public final static native void CProjectCassiniMalaysiaToRSO_SetProjectionPar(long jarg1, CProjectCassiniMalaysiaToRSO jarg1_, long jarg2, DataProjMKTRSO jarg2_);
  public final static native void CProjectCassiniMalaysiaToRSO_SetRSOFactors(long jarg1, CProjectCassiniMalaysiaToRSO jarg1_, long jarg2, RSOFactors jarg2_);
  public final static native long CProjectCassiniMalaysiaToRSO_GetRSOFactors(long jarg1, CProjectCassiniMalaysiaToRSO jarg1_);
  /**
   * This class declares its own BLHtoxyh with the base signature, so a call through this entry
   * reaches a different native function from CCoordTransform_BLHtoxyh. The output arrays are named
   * for longitude, latitude and height, but only their order, not their names, matters to the
   * native side.
   */
  public final static native void CProjectCassiniMalaysiaToRSO_BLHtoxyh(long jarg1, CProjectCassiniMalaysiaToRSO jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);

  /**<summary> 投影参数相关结构,特殊增加对马来亚的处理 </summary>*/

  public final static native void delete_CProjectCassiniMalaysiaOld(long jarg1);
  public final static native long CProjectCassiniMalaysiaOld_SWIGUpcast(long jarg1);
  public final static native long new_CProjectCassiniMalaysiaOld();
  /**
   * CassiniMalaysiaOld has the same set of entries as CassiniMalaysiaToRSO, each linked under its
   * own class name.
   */
  public final static native long CProjectCassiniMalaysiaOld_GetProjectionPar(long jarg1, CProjectCassiniMalaysiaOld jarg1_);
  public final static native void CProjectCassiniMalaysiaOld_SetProjectionPar(long jarg1, CProjectCassiniMalaysiaOld jarg1_, long jarg2, DataProjMKTRSO jarg2_);
  public final static native void CProjectCassiniMalaysiaOld_SetRSOFactors(long jarg1, CProjectCassiniMalaysiaOld jarg1_, long jarg2, RSOFactors jarg2_);
  public final static native long CProjectCassiniMalaysiaOld_GetRSOFactors(long jarg1, CProjectCassiniMalaysiaOld jarg1_);
  /**
   * As with the ToRSO class, this BLHtoxyh links to its own symbol and returns results through the
   * three arrays.
   */
  public final static native void CProjectCassiniMalaysiaOld_BLHtoxyh(long jarg1, CProjectCassiniMalaysiaOld jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformStereo(long jarg1);
  public final static native long CCoordTransformStereo_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformStereo();
  /**
   * CCoordTransformStereo takes DataProjTranMctor, the same record type that Gauss and Cassini
   * use.
   */
  public final static native long CCoordTransformStereo_GetProjectionPar(long jarg1, CCoordTransformStereo jarg1_);
  public final static native void CCoordTransformStereo_SetProjectionPar(long jarg1, CCoordTransformStereo jarg1_, long jarg2, DataProjTranMctor jarg2_);

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformStereo30(long jarg1);
  public final static native long CCoordTransformStereo30_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformStereo30();
  /**
   * Stereo30 has its own initManage plus its own plain and _2 xyhtoBLH and BLHtoxyh entries. These
   * take precedence over the base entries only when a caller invokes them by these names.
   */
  public final static native void CCoordTransformStereo30_initManage(long jarg1, CCoordTransformStereo30 jarg1_);
  public final static native void CCoordTransformStereo30_xyhtoBLH_2(long jarg1, CCoordTransformStereo30 jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransformStereo30_xyhtoBLH(long jarg1, CCoordTransformStereo30 jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransformStereo30_BLHtoxyh_2(long jarg1, CCoordTransformStereo30 jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransformStereo30_BLHtoxyh(long jarg1, CCoordTransformStereo30 jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CCoordTransformStereo70(long jarg1);
  public final static native long CCoordTransformStereo70_SWIGUpcast(long jarg1);
  public final static native long new_CCoordTransformStereo70();
  /**
   * Stereo70 declares the same five extra entries as Stereo30, each linked under the Stereo70
   * name.
   */
  public final static native void CCoordTransformStereo70_initManage(long jarg1, CCoordTransformStereo70 jarg1_);
  public final static native void CCoordTransformStereo70_xyhtoBLH_2(long jarg1, CCoordTransformStereo70 jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransformStereo70_xyhtoBLH(long jarg1, CCoordTransformStereo70 jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransformStereo70_BLHtoxyh_2(long jarg1, CCoordTransformStereo70 jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);
  public final static native void CCoordTransformStereo70_BLHtoxyh(long jarg1, CCoordTransformStereo70 jarg1_, double jarg2, double jarg3, double jarg4, double[] OutputLong, double[] OutputLat, double[] OutputHeight);

  /**<summary> 投影参数相关结构,3070转换 </summary>*/

  public final static native void delete_CCoordTransformStereo_30_70(long jarg1);
  /**
   * Only release, upcast and parameter-path entries are declared for this type.
   * setParameterFilePath takes a String path and returns void, so a bad path cannot be reported
   * through this entry.
   */
  public final static native long CCoordTransformStereo_30_70_SWIGUpcast(long jarg1);
  public final static native void CCoordTransformStereo_30_70_setParameterFilePath(long jarg1, CCoordTransformStereo_30_70 jarg1_, String jarg2);

  /**<summary> 投影参数相关结构 </summary>*/

  public final static native void delete_CProjectCassini(long jarg1);
  public final static native long CProjectCassini_SWIGUpcast(long jarg1);
  public final static native long new_CProjectCassini();
  /**
   * Cassini takes DataProjTranMctor, and also has SetCassini, which takes six doubles directly and
   * returns an int status.
   */
  public final static native long CProjectCassini_GetProjectionPar(long jarg1, CProjectCassini jarg1_);
  public final static native void CProjectCassini_SetProjectionPar(long jarg1, CProjectCassini jarg1_, long jarg2, DataProjTranMctor jarg2_);
  public final static native int CProjectCassini_SetCassini(long jarg1, CProjectCassini jarg1_, double jarg2, double jarg3, double jarg4, double jarg5, double jarg6, double jarg7);
  /**
   * convertFromGeodetic and convertToGeodetic take two doubles, write two results into the double
   * arrays, and return an int. Unlike the void conversions above, the caller gets a status from
   * the int, and should check it before reading element 0 of each array.
   */
  public final static native int CProjectCassini_convertFromGeodetic(long jarg1, CProjectCassini jarg1_, double jarg2, double jarg3, double[] jarg4, double[] jarg5);
  public final static native int CProjectCassini_convertToGeodetic(long jarg1, CProjectCassini jarg1_, double jarg2, double jarg3, double[] jarg4, double[] jarg5);
}
