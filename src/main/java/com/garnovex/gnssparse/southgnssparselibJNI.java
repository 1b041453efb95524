/*
 * Declares the native entry points through which Java wrapper classes reach a native GNSS parsing
 * library. Each wrapped native struct or class appears as a constructor that returns a raw address
 * as a long, a delete call taking that address, and paired field get/set calls that take the
 * address together with the Java wrapper object. Most calls flow from Java wrappers into native
 * code. The static methods with Java bodies run the other way, letting native code invoke listener
 * callbacks on Java objects. The static initializer loads the shared library and initializes the
 * module before any of these methods can run.
 */
package com.garnovex.gnssparse;

/**
 * Every member is static and keeps no Java-side state; object state lives in native memory
 * identified by the long addresses passed in, so each address must come from a matching new_ or
 * get call and must not be used after its delete call.
 */
public class southgnssparselibJNI {
  /**
   * Allocates a native location record and returns its address, which callers wrap in a
   * GnssLocationData object.
   */
  public final static native long new_GnssLocationData();
  /**
   * Frees the native record at the given address; calling it twice on one address, or using the
   * address afterwards, touches freed memory.
   */
  public final static native void delete_GnssLocationData(long jarg1);
  /**
   * Setter and getter pattern repeated for every field below: the first argument is the native
   * address, the second is the Java object holding it, and the third is the new value, typed to
   * the native field (double for coordinates, float for quality and motion values, int for counts
   * and codes).
   */
  public final static native void GnssLocationData_altitude_set(long jarg1, GnssLocationData jarg1_, double jarg2);
  public final static native double GnssLocationData_altitude_get(long jarg1, GnssLocationData jarg1_);
  public final static native void GnssLocationData_longitude_set(long jarg1, GnssLocationData jarg1_, double jarg2);
  public final static native double GnssLocationData_longitude_get(long jarg1, GnssLocationData jarg1_);
  public final static native void GnssLocationData_latitude_set(long jarg1, GnssLocationData jarg1_, double jarg2);
  public final static native double GnssLocationData_latitude_get(long jarg1, GnssLocationData jarg1_);
  public final static native void GnssLocationData_undulation_set(long jarg1, GnssLocationData jarg1_, float jarg2);
  public final static native float GnssLocationData_undulation_get(long jarg1, GnssLocationData jarg1_);
  public final static native void GnssLocationData_hdop_set(long jarg1, GnssLocationData jarg1_, float jarg2);
  public final static native float GnssLocationData_hdop_get(long jarg1, GnssLocationData jarg1_);
  public final static native void GnssLocationData_hrms_set(long jarg1, GnssLocationData jarg1_, float jarg2);
  public final static native float GnssLocationData_hrms_get(long jarg1, GnssLocationData jarg1_);
  public final static native void GnssLocationData_pdop_set(long jarg1, GnssLocationData jarg1_, float jarg2);
  public final static native float GnssLocationData_pdop_get(long jarg1, GnssLocationData jarg1_);
  public final static native void GnssLocationData_vdop_set(long jarg1, GnssLocationData jarg1_, float jarg2);
  public final static native float GnssLocationData_vdop_get(long jarg1, GnssLocationData jarg1_);
  public final static native void GnssLocationData_vrms_set(long jarg1, GnssLocationData jarg1_, float jarg2);
  public final static native float GnssLocationData_vrms_get(long jarg1, GnssLocationData jarg1_);
  public final static native void GnssLocationData_azimuth_set(long jarg1, GnssLocationData jarg1_, float jarg2);
  public final static native float GnssLocationData_azimuth_get(long jarg1, GnssLocationData jarg1_);
  public final static native void GnssLocationData_velocity_set(long jarg1, GnssLocationData jarg1_, float jarg2);
  public final static native float GnssLocationData_velocity_get(long jarg1, GnssLocationData jarg1_);
  /**
   * Integer fields such as this one and solutionType carry codes whose meaning comes from the
   * native library; nothing on the Java side checks them.
   */
  public final static native void GnssLocationData_ageOfDiff_set(long jarg1, GnssLocationData jarg1_, int jarg2);
  public final static native int GnssLocationData_ageOfDiff_get(long jarg1, GnssLocationData jarg1_);
  public final static native void GnssLocationData_solutionType_set(long jarg1, GnssLocationData jarg1_, int jarg2);
  public final static native int GnssLocationData_solutionType_get(long jarg1, GnssLocationData jarg1_);
  /**
   * Struct-valued field: the new value arrives as both the address of a date-time record and its
   * Java wrapper, unlike the primitive setters above.
   */
  public final static native void GnssLocationData_datatime_set(long jarg1, GnssLocationData jarg1_, long jarg2, GnssDataTime jarg2_);
  /**
   * Returns an address rather than a value; callers wrap it to read the nested date-time fields.
   */
  public final static native long GnssLocationData_datatime_get(long jarg1, GnssLocationData jarg1_);
  public final static native long new_GnssDataTime();
  public final static native void delete_GnssDataTime(long jarg1);
  public final static native void GnssDataTime_year_set(long jarg1, GnssDataTime jarg1_, int jarg2);
  public final static native int GnssDataTime_year_get(long jarg1, GnssDataTime jarg1_);
  public final static native void GnssDataTime_month_set(long jarg1, GnssDataTime jarg1_, int jarg2);
  public final static native int GnssDataTime_month_get(long jarg1, GnssDataTime jarg1_);
  public final static native void GnssDataTime_day_set(long jarg1, GnssDataTime jarg1_, int jarg2);
  public final static native int GnssDataTime_day_get(long jarg1, GnssDataTime jarg1_);
  public final static native void GnssDataTime_hour_set(long jarg1, GnssDataTime jarg1_, int jarg2);
  public final static native int GnssDataTime_hour_get(long jarg1, GnssDataTime jarg1_);
  public final static native void GnssDataTime_minute_set(long jarg1, GnssDataTime jarg1_, int jarg2);
  public final static native int GnssDataTime_minute_get(long jarg1, GnssDataTime jarg1_);
  public final static native void GnssDataTime_second_set(long jarg1, GnssDataTime jarg1_, int jarg2);
  public final static native int GnssDataTime_second_get(long jarg1, GnssDataTime jarg1_);
  public final static native void GnssDataTime_millisecond_set(long jarg1, GnssDataTime jarg1_, int jarg2);
  public final static native int GnssDataTime_millisecond_get(long jarg1, GnssDataTime jarg1_);
  public final static native long new_GnssRefStationData();
  public final static native void delete_GnssRefStationData(long jarg1);
  public final static native void GnssRefStationData_id_set(long jarg1, GnssRefStationData jarg1_, int jarg2);
  public final static native int GnssRefStationData_id_get(long jarg1, GnssRefStationData jarg1_);
  public final static native void GnssRefStationData_diffType_set(long jarg1, GnssRefStationData jarg1_, int jarg2);
  public final static native int GnssRefStationData_diffType_get(long jarg1, GnssRefStationData jarg1_);
  public final static native void GnssRefStationData_altitude_set(long jarg1, GnssRefStationData jarg1_, double jarg2);
  public final static native double GnssRefStationData_altitude_get(long jarg1, GnssRefStationData jarg1_);
  public final static native void GnssRefStationData_longitude_set(long jarg1, GnssRefStationData jarg1_, double jarg2);
  public final static native double GnssRefStationData_longitude_get(long jarg1, GnssRefStationData jarg1_);
  public final static native void GnssRefStationData_latitude_set(long jarg1, GnssRefStationData jarg1_, double jarg2);
  public final static native double GnssRefStationData_latitude_get(long jarg1, GnssRefStationData jarg1_);
  public final static native long new_GnssSateInfo();
  public final static native void delete_GnssSateInfo(long jarg1);
  public final static native void GnssSateInfo_prn_set(long jarg1, GnssSateInfo jarg1_, int jarg2);
  public final static native int GnssSateInfo_prn_get(long jarg1, GnssSateInfo jarg1_);
  public final static native void GnssSateInfo_type_set(long jarg1, GnssSateInfo jarg1_, int jarg2);
  public final static native int GnssSateInfo_type_get(long jarg1, GnssSateInfo jarg1_);
  public final static native void GnssSateInfo_elevation_set(long jarg1, GnssSateInfo jarg1_, float jarg2);
  public final static native float GnssSateInfo_elevation_get(long jarg1, GnssSateInfo jarg1_);
  public final static native void GnssSateInfo_azimuth_set(long jarg1, GnssSateInfo jarg1_, float jarg2);
  public final static native float GnssSateInfo_azimuth_get(long jarg1, GnssSateInfo jarg1_);
  public final static native void GnssSateInfo_snr1_set(long jarg1, GnssSateInfo jarg1_, float jarg2);
  public final static native float GnssSateInfo_snr1_get(long jarg1, GnssSateInfo jarg1_);
  public final static native void GnssSateInfo_snr2_set(long jarg1, GnssSateInfo jarg1_, float jarg2);
  public final static native float GnssSateInfo_snr2_get(long jarg1, GnssSateInfo jarg1_);
  public final static native void GnssSateInfo_snr3_set(long jarg1, GnssSateInfo jarg1_, float jarg2);
  public final static native float GnssSateInfo_snr3_get(long jarg1, GnssSateInfo jarg1_);
  public final static native void GnssSateInfo_status_set(long jarg1, GnssSateInfo jarg1_, int jarg2);
  public final static native int GnssSateInfo_status_get(long jarg1, GnssSateInfo jarg1_);
  public final static native long new_GnssSateInfoList();
  public final static native void delete_GnssSateInfoList(long jarg1);
  /**
   * Assigns the whole satellite vector field from another vector, given by address and wrapper.
   */
  public final static native void GnssSateInfoList_SateInfoList_set(long jarg1, GnssSateInfoList jarg1_, long jarg2, VectorGnssSateInfo jarg2_);
  /**
   * Returns an address for the vector field, which callers wrap to walk individual satellite
   * entries through the VectorGnssSateInfo calls further down.
   */
  public final static native long GnssSateInfoList_SateInfoList_get(long jarg1, GnssSateInfoList jarg1_);
  /**
   * Satellite counts in view and in lock, followed by per-constellation lock counts; the Java side
   * does not check that the per-system counts add up to satInLock.
   */
  public final static native void GnssSateInfoList_satInView_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);
  public final static native int GnssSateInfoList_satInView_get(long jarg1, GnssSateInfoList jarg1_);
  public final static native void GnssSateInfoList_satInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);
  public final static native int GnssSateInfoList_satInLock_get(long jarg1, GnssSateInfoList jarg1_);
  public final static native void GnssSateInfoList_gpsInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);
  public final static native int GnssSateInfoList_gpsInLock_get(long jarg1, GnssSateInfoList jarg1_);
  public final static native void GnssSateInfoList_bdInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);
  public final static native int GnssSateInfoList_bdInLock_get(long jarg1, GnssSateInfoList jarg1_);
  public final static native void GnssSateInfoList_qzssInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);
  public final static native int GnssSateInfoList_qzssInLock_get(long jarg1, GnssSateInfoList jarg1_);
  public final static native void GnssSateInfoList_sbasInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);
  public final static native int GnssSateInfoList_sbasInLock_get(long jarg1, GnssSateInfoList jarg1_);
  public final static native void GnssSateInfoList_gaileoInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);
  public final static native int GnssSateInfoList_gaileoInLock_get(long jarg1, GnssSateInfoList jarg1_);
  public final static native void GnssSateInfoList_glonassInLock_set(long jarg1, GnssSateInfoList jarg1_, int jarg2);
  public final static native int GnssSateInfoList_glonassInLock_get(long jarg1, GnssSateInfoList jarg1_);
  public final static native long new_SicOutputListener();
  public final static native void delete_SicOutputListener(long jarg1);
  /**
   * Called from native code, not from Java: it forwards the message string to the listener's Java
   * method, so an overriding subclass receives the text.
   */
  public static void SwigDirector_SicOutputListener_OnSicBackParseCallBack(SicOutputListener self, String msg) {
    self.OnSicBackParseCallBack(msg);
  }
  /**
   * Java-to-native direction of the same callback, invoking it on the native listener at the given
   * address.
   */
  public final static native void SicOutputListener_OnSicBackParseCallBack(long jarg1, SicOutputListener jarg1_, String jarg2);
  /**
   * Shifts responsibility for the native listener object between Java and native code, as chosen
   * by the boolean flag.
   */
  public final static native void SicOutputListener_change_ownership(SicOutputListener obj, long cptr, boolean take_or_release);
  /**
   * Links a Java listener object with its native counterpart at the given address so native code
   * can reach the callback bridges here; both flags are passed through to native code unchanged.
   */
  public final static native void SicOutputListener_director_connect(SicOutputListener obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native long new_GnssOutputListener();
  public final static native void delete_GnssOutputListener(long jarg1);
  /**
   * Called from native code with a record address; zero becomes null, so listener overrides must
   * handle a null argument, and any other address is wrapped with false as the second constructor
   * argument, giving a Java view over native memory it did not allocate.
   */
  public static void SwigDirector_GnssOutputListener_OnGnssLocationCallBack(GnssOutputListener self, long GnssLocationData0) {
    self.OnGnssLocationCallBack((GnssLocationData0 == 0) ? null : new GnssLocationData(GnssLocationData0, false));
  }
  public static void SwigDirector_GnssOutputListener_OnGnssRefStationCallBack(GnssOutputListener self, long GnssRefStationData0) {
    self.OnGnssRefStationCallBack((GnssRefStationData0 == 0) ? null : new GnssRefStationData(GnssRefStationData0, false));
  }
  /**
   * Same zero-to-null rule for the satellite list; the Java method name OnGnssGnssSateInfoBack is
   * used as it stands and must match the listener class.
   */
  public static void SwigDirector_GnssOutputListener_OnGnssGnssSateInfoBack(GnssOutputListener self, long GnssSateInfoList0) {
    self.OnGnssGnssSateInfoBack((GnssSateInfoList0 == 0) ? null : new GnssSateInfoList(GnssSateInfoList0, false));
  }
  public final static native void GnssOutputListener_OnGnssLocationCallBack(long jarg1, GnssOutputListener jarg1_, long jarg2, GnssLocationData jarg2_);
  public final static native void GnssOutputListener_OnGnssRefStationCallBack(long jarg1, GnssOutputListener jarg1_, long jarg2, GnssRefStationData jarg2_);
  public final static native void GnssOutputListener_OnGnssGnssSateInfoBack(long jarg1, GnssOutputListener jarg1_, long jarg2, GnssSateInfoList jarg2_);
  public final static native void GnssOutputListener_change_ownership(GnssOutputListener obj, long cptr, boolean take_or_release);
  public final static native void GnssOutputListener_director_connect(GnssOutputListener obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * Returns the address of a command object held by the parse manager, which callers wrap as
   * CSicCommand.
   */
  public final static native long CGnssParseManage_GetSicCommandManage(long jarg1, CGnssParseManage jarg1_);
  public final static native void CGnssParseManage_RegSicOutputListener(long jarg1, CGnssParseManage jarg1_, long jarg2, SicOutputListener jarg2_);
  public final static native void CGnssParseManage_UnRegSicOutputListener(long jarg1, CGnssParseManage jarg1_);
  /**
   * Pairs with GetPsicBackSize, which gives the count of entries to iterate over; the int argument
   * selects one entry.
   */
  public final static native String CGnssParseManage_GetPsicBackCommand(long jarg1, CGnssParseManage jarg1_, int jarg2);
  public final static native int CGnssParseManage_GetPsicBackSize(long jarg1, CGnssParseManage jarg1_);
  public final static native void CGnssParseManage_RegGnssOutputListener(long jarg1, CGnssParseManage jarg1_, long jarg2, GnssOutputListener jarg2_);
  public final static native void CGnssParseManage_UnRegGnssOutputListener(long jarg1, CGnssParseManage jarg1_);
  /**
   * Feeds raw received bytes to the parser with a separate length, so a reused buffer can be
   * passed with only its valid part counted; for example, a 1024-byte buffer holding 200 fresh
   * bytes is passed with length 200. The boolean reports the native outcome.
   */
  public final static native boolean CGnssParseManage_ProcessParse(long jarg1, CGnssParseManage jarg1_, byte[] jarg2, int jarg3);
  /**
   * Selects the parsing mode by integer code; the name SetParseTpye is the bound native symbol and
   * must stay spelled this way for the link to resolve.
   */
  public final static native void CGnssParseManage_SetParseTpye(long jarg1, CGnssParseManage jarg1_, int jarg2);
  public final static native void CGnssParseManage_SetSicVersion(long jarg1, CGnssParseManage jarg1_, int jarg2);
  public final static native long new_CGnssParseManage();
  public final static native void delete_CGnssParseManage(long jarg1);
  /**
   * Returns the manager's GGA data as a Java string.
   */
  public final static native String CGnssParseManage_GetGnssDataGGA(long jarg1, CGnssParseManage jarg1_);
  /**
   * Each CSicCommand method returns a command string; this class offers no new_CSicCommand, so
   * instances here come from GetSicCommandManage.
   */
  public final static native String CSicCommand_commandGetDeviceInfoSn(long jarg1, CSicCommand jarg1_);
  public final static native String CSicCommand_commandGetDeviceInfoBootver(long jarg1, CSicCommand jarg1_);
  public final static native String CSicCommand_commandGetDeviceRecordInterval(long jarg1, CSicCommand jarg1_);
  public final static native String CSicCommand_commandSetDeviceRecordInterval(long jarg1, CSicCommand jarg1_);
  public final static native void delete_CSicCommand(long jarg1);
  /**
   * Two native vector constructors: the no-argument form and a form taking one long argument,
   * whose meaning is set by native code.
   */
  public final static native long new_VectorGnssSateInfo__SWIG_0();
  public final static native long new_VectorGnssSateInfo__SWIG_1(long jarg1);
  /**
   * Size and capacity come back as long so large native counts fit, while get and set index with
   * int.
   */
  public final static native long VectorGnssSateInfo_size(long jarg1, VectorGnssSateInfo jarg1_);
  public final static native long VectorGnssSateInfo_capacity(long jarg1, VectorGnssSateInfo jarg1_);
  public final static native void VectorGnssSateInfo_reserve(long jarg1, VectorGnssSateInfo jarg1_, long jarg2);
  public final static native boolean VectorGnssSateInfo_isEmpty(long jarg1, VectorGnssSateInfo jarg1_);
  public final static native void VectorGnssSateInfo_clear(long jarg1, VectorGnssSateInfo jarg1_);
  public final static native void VectorGnssSateInfo_add(long jarg1, VectorGnssSateInfo jarg1_, long jarg2, GnssSateInfo jarg2_);
  /**
   * Returns the address of the element at the given index, which callers wrap as GnssSateInfo.
   */
  public final static native long VectorGnssSateInfo_get(long jarg1, VectorGnssSateInfo jarg1_, int jarg2);
  public final static native void VectorGnssSateInfo_set(long jarg1, VectorGnssSateInfo jarg1_, int jarg2, long jarg3, GnssSateInfo jarg3_);
  public final static native void delete_VectorGnssSateInfo(long jarg1);
  static {
    System.loadLibrary("gnssparselib");
    // Must follow the load, because this method is itself native and needs the library's symbols.
    swig_module_init();
  }
  /**
   * Native module setup, called here only from the static initializer.
   */
  private final static native void swig_module_init();
}
