/*
 * Keeps the app's settings in one private SharedPreferences file named "Perference" and exposes
 * them as getter and setter pairs on a lazily created shared instance. GetInstance builds that
 * instance once, under a class lock, and then calls init. init copies many stored values into
 * fields, falling back to built-in defaults. The getters for those fields return the cached copy,
 * while the remaining getters read the preference store on every call. Most setters update the
 * cached field (when there is one), then write the key through an editor and commit it. A few
 * flags live only in memory, and isChange and isAllowOnlineReg hand out one-shot answers.
 */
package com.garnovex.basiccommon;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class ProgramConfigWrapper {
    /**
     * Wraps the constructor's context; it is used only to open the preference file.
     */
    private ContextWrapper mWrapper = null;
    /**
     * Backing store behind every persisted setting; setters write to it and uncached getters read
     * from it directly.
     */
    private SharedPreferences mPreferences = null;
    /**
     * Shared instance created by GetInstance. It is volatile so that the unlocked first check sees
     * the reference written inside the synchronized block.
     */
    private static volatile ProgramConfigWrapper m_ProgramConfig = null;

    /**
     * Set once, from the context that first created the instance; later GetInstance calls with
     * other contexts do not replace it.
     */
    private static Context mContext;
    /**
     * The three frequency strings are loaded by init with defaults "1", "5" and "5".
     * setFrequencySetting changes them only in memory, while setDefalutFrequencySetting also
     * stores them.
     */
    private String frequencyGga ;
    private String frequencyGsv ;
    private String frequencyGsa ;

    // auto collection
    private int miAutoCollectionType;//自动采集的类型
    /**
     * Auto-collection intervals. init defaults them to 5 (time) and 1 (distance) when the keys are
     * absent.
     */
    private float mfAutoCollectionTimeInterval;
    private float mfAutoCollectionDistInterval;

    // track collection
    private int miTrackCollectionType;//追踪采集的类型
    /**
     * Track-collection intervals. init defaults both time and distance to 5.
     */
    private float mfTrackCollectionTimeInterval;
    private float mfTrackCollectionDistInterval;

    //control point collection
    private int miControlPointCollectionMCount;//M个点
    /**
     * init defaults for the control-point group: M count 2, N count 3, L count 10, delay 5, and
     * both precision limits 0.01.
     */
    private int miControlPointCollectionNCount;//平滑采集点数
    private int miControlPointCollectionLCount;//平滑采集时间
    private int miControlPointCollectionDelayTime;//平移之前延迟时间
    private float mfControlPointCollectionHlim;//平面精度限
    private float mfControlPointCollectionVlim;//高程

    /**
     * Read from "Config_ScreenType", default 0.
     */
    private int miScreenType;

    private boolean  mbShowScale;//是否显示比例尺的选项
    private boolean  mbShowPointer;//是否显示指南针的选项
    private boolean  mbShowZoom;//是否显示放缩尺的选项
    /**
     * Boolean loaded from "Config_UserLevel", default false.
     */
    private boolean  mbUserLevel;
    /**
     * Loaded from "Config_ShowCoordType"; it is 1 when the key has never been written.
     */
    private int  miShowCoordType;

    private int miLanguageMode;

    /**
     * Dirty flag set by setShowScale, setShowPointer and setShowZoom and cleared by isChange. It
     * is not persisted, so it starts false on every new instance.
     */
    private boolean mbChange = false;
    /**
     * Lets isAllowOnlineReg consult and rewrite the store only on its first call per instance;
     * after that it stays false.
     */
    private boolean mbFirstAllow = true;
    private boolean mbMessageNotity;//短信通知
    /**
     * Persisted under "Config_KeepScreenOn", default false.
     */
    private boolean mbScrrenKeepOn;

    private boolean mbIsWriteWatermark;
    /**
     * Persisted under "Config_IsUseRTCM1021_1027", a name that differs from the field's.
     */
    private boolean mbIsUseRTCM1021;

    private int mnAntennaHighMode;//天线高默认输入模式
    private float mfAntennaHighValue;//天线高值
    /**
     * The four show flags (calculate, DLCN, sign, add pier) all default to true in init.
     */
    private boolean mshowCalculate;
    private boolean mshowDLCN;
    private boolean mshowSign;
    private boolean mshowAddPier;
    /**
     * Stored under "Account_Mobile"; the token below uses "Account_Token". Both default to empty
     * strings.
     */
    private String mMobile; // 手机号
    private String mToken;  //用户Token

    //GPS
    private float mfStakePromptBound;//定位放样点半径（范围）
    private boolean mbStakeUseAutoZoom;//是否使用自动放大功能
    private boolean mbStakeLastPoine;//点校正后最后一个点
    private boolean mbStakeLastLine;//线校正后最后一个线
    /**
     * Loaded from "Config_ScrrenRotateStatus" (spelled that way in the key), default 0, and
     * written by setScreenRotateStatus.
     */
    private int miScreenRatateStatus;

    /**
     * First-use flags for new and edit surface; both default to true until their setters store
     * false.
     */
    private boolean mbUserFirstNewSurface;
    private boolean mbUserFirstEditSurface;

    /**
     * Export selection indices. The constructor zeroes them and init reloads them; the track index
     * uses the key "Config_TraceExportSelectIndex".
     */
    private int mnSurfaceExportSelectIndex;
    private int mnTrackExportSelectIndex;
	/**
	 * Stored under "Config_MianBaseStatueIndex" (spelled as in the key), default empty string.
	 */
	private String mstrMianBaseStatueIndex;
    //设置放样起始刀法操作顺序信息
    private String mstrPointStakeoutIndex;
    /**
     * Comma-separated index strings. init defaults the point list to "0,9,10,11,12,13" and the
     * line list to "0,9,10,12,13,14", and leaves curve and road empty.
     */
    private String mstrLineStakeoutIndex;
    private String mstrCurveStakeoutIndex;
    private String mstrRoadStakeoutIndex;

    /**
     * Backed by the key "Config_CustomFormatDescription", default empty.
     */
    private String mstrCustomFormatString;

    /**
     * Both values are set to "" in the constructor and replaced in init from "Config_LoginUser"
     * and "Config_LoginPsw".
     */
    private String mstrLoginUser;
    private String mstrLoginPsw;

    /**
     * Unit codes. The constructor sets them to 0, but init replaces that with the stored values or
     * the defaults length 1, area 2, angle 1.
     */
    private int mnUnitLength;
    private int mnUnitArea;
    private int mnUnitAngle;

    /**
     * Persisted under "Config_SynCheckPass" and paired with mbSyn from "Config_UseSyn".
     */
    private String mstrSynCheckPass;
    private boolean mbSyn;

    private boolean mbSurfaceCoordTip;

    /**
     * Persisted under "Config_UseShakeToShake", default false.
     */
    private boolean mbShakeToShake;
    /**
     * Memory only: false on every new instance and changed by setIsDemoMode.
     */
    boolean isDemoing = false;
    private boolean mbBackwardDifference;// 倒三角
    /**
     * Cached copy of "Config_MapFile"; getMapFile refreshes it from the store on each call.
     */
    private String mstrMapFile;
    private boolean mbShowMapFile;
    /**
     * Memory only; never read from or written to preferences.
     */
    private boolean isTotalStation = false;
    /**
     * Memory only, set by setCollectScreen.
     */
    boolean isCollectscreen = false;
    /**
     * Memory only, set by setSnapNots. It is separate from the persisted "UseSnapNot" key handled
     * by setSnapNot and isUseSnapNot.
     */
    boolean isSnapNot = false;

    /**
     * Public constructor. It opens the preference file and zeroes a few fields, but does not call
     * init, so an instance built directly returns 0, false or null from most cached getters until
     * their setters run. Only GetInstance runs init.
     */
    public ProgramConfigWrapper(Context pContext) {
        mWrapper = new ContextWrapper(pContext);
        // Private mode keeps the file readable only by this app. The same name yields the same
        // file for every instance.
        mPreferences = mWrapper.getSharedPreferences("Perference", Context.MODE_PRIVATE);
        mnSurfaceExportSelectIndex = 0;
        mnTrackExportSelectIndex = 0;
        mstrLoginUser = "";
        mstrLoginPsw = "";
        mnUnitLength = 0;
        mnUnitArea = 0;
        mnUnitAngle = 0;
    }

    /**
     * Returns the shared instance and creates it on the first call that passes a non-null context.
     * A null context before creation returns null; once the instance exists, the argument is
     * ignored.
     */
    public static ProgramConfigWrapper GetInstance(Context pContext) {
        //has null or before, don't need lock
        if (m_ProgramConfig == null && pContext != null) {
            //lock by Class
            synchronized (ProgramConfigWrapper.class) {
                //has null ? must judge it deeply
                if (m_ProgramConfig == null) {
                    //new instance
                    m_ProgramConfig = new ProgramConfigWrapper(pContext);
                    // init reads preferences through m_ProgramConfig, so it must run after the
                    // assignment above; calling it before would dereference null.
                    m_ProgramConfig.init();
                    mContext = pContext;
                }
            }
        }
        // Null only when no instance exists yet and the caller passed a null context.
        return m_ProgramConfig;
    }

    /**
     * Loads persisted values into the cached fields. Each typed getter returns its default when
     * the key is absent; a key stored with a different type makes that getter throw
     * ClassCastException, which would stop GetInstance.
     */
    private void init() {
        //auto collection
        m_ProgramConfig.miAutoCollectionType = m_ProgramConfig.mPreferences.getInt("Config_AutoCollectionType", 0);
        // For example, on a fresh install neither interval key exists, so the time interval
        // becomes 5.0f and the distance interval 1.0f.
        m_ProgramConfig.mfAutoCollectionTimeInterval = m_ProgramConfig.mPreferences.getFloat("Config_AutoCollectionTimeInterval", 5);
        m_ProgramConfig.mfAutoCollectionDistInterval = m_ProgramConfig.mPreferences.getFloat("Config_AutoCollectionDistInterval", 1);

        //track collection
        m_ProgramConfig.miTrackCollectionType = m_ProgramConfig.mPreferences.getInt("Config_TrackCollectionType", 0);
        m_ProgramConfig.mfTrackCollectionTimeInterval = m_ProgramConfig.mPreferences.getFloat("Config_TrackCollectionTimeInterval", 5);
        m_ProgramConfig.mfTrackCollectionDistInterval = m_ProgramConfig.mPreferences.getFloat("Config_TrackCollectionDistInterval", 5);

        //control point collection
        m_ProgramConfig.miControlPointCollectionMCount = m_ProgramConfig.mPreferences.getInt("Config_ControlPointCollectionMCount", 2);
        m_ProgramConfig.miControlPointCollectionNCount = m_ProgramConfig.mPreferences.getInt("Config_ControlPointCollectionNCount", 3);
        m_ProgramConfig.miControlPointCollectionLCount = m_ProgramConfig.mPreferences.getInt("Config_ControlPointCollectionLCount", 10);
        m_ProgramConfig.miControlPointCollectionDelayTime = m_ProgramConfig.mPreferences.getInt("Config_ControlPointCollectionDelayTime", 5);
        m_ProgramConfig.mfControlPointCollectionHlim = m_ProgramConfig.mPreferences.getFloat("Config_ControlPointCollectionHlim", 0.01f);
        m_ProgramConfig.mfControlPointCollectionVlim = m_ProgramConfig.mPreferences.getFloat("Config_ControlPointCollectionVlim", 0.01f);

        // Display defaults: screen type 0, scale and pointer shown, zoom hidden, coordinate type
        // 1.
        m_ProgramConfig.miScreenType = m_ProgramConfig.mPreferences.getInt("Config_ScreenType", 0);
        m_ProgramConfig.mbShowScale = m_ProgramConfig.mPreferences.getBoolean("Config_ShowScale", true);
        m_ProgramConfig.mbShowPointer = m_ProgramConfig.mPreferences.getBoolean("Config_ShowPointer", true);
        m_ProgramConfig.mbShowZoom = m_ProgramConfig.mPreferences.getBoolean("Config_ShowZoom", false);
        m_ProgramConfig.miShowCoordType = m_ProgramConfig.mPreferences.getInt("Config_ShowCoordType", 1);
        m_ProgramConfig.miLanguageMode = m_ProgramConfig.mPreferences.getInt("Config_LanguageMode", 0);
        m_ProgramConfig.mnAntennaHighMode = m_ProgramConfig.mPreferences.getInt("Config_AntennaHighMode", 0);
        m_ProgramConfig.mfAntennaHighValue = m_ProgramConfig.mPreferences.getFloat("Config_AntennaHigh", 0.0f);

        m_ProgramConfig.mbIsWriteWatermark = m_ProgramConfig.mPreferences.getBoolean("Config_IsWriteWatermark", false);
        // The key names a pair of message types while the field carries only one number; both
        // refer to the same setting.
        m_ProgramConfig.mbIsUseRTCM1021 = m_ProgramConfig.mPreferences.getBoolean("Config_IsUseRTCM1021_1027", false);

        //GPS
        m_ProgramConfig.mfStakePromptBound = m_ProgramConfig.mPreferences.getFloat("Config_StakePromptBound", 1);
        m_ProgramConfig.mbStakeUseAutoZoom = m_ProgramConfig.mPreferences.getBoolean("Config_StakeUseAutoZoom", false);
        m_ProgramConfig.mbStakeLastPoine = m_ProgramConfig.mPreferences.getBoolean("Config_StakeLastPoine", false);
        m_ProgramConfig.mbStakeLastLine = m_ProgramConfig.mPreferences.getBoolean("Config_StakeLastLine", false);

        m_ProgramConfig.mbScrrenKeepOn = m_ProgramConfig.mPreferences.getBoolean("Config_KeepScreenOn", false);
        // The key is spelled "Scrren"; setScreenRotateStatus uses the same spelling, so reads and
        // writes match.
        m_ProgramConfig.miScreenRatateStatus = m_ProgramConfig.mPreferences.getInt("Config_ScrrenRotateStatus", 0);
        // Message notification defaults to on.
        m_ProgramConfig.mbMessageNotity = m_ProgramConfig.mPreferences.getBoolean("Config_MessageNotityOn", true);

        m_ProgramConfig.mbUserFirstNewSurface = m_ProgramConfig.mPreferences.getBoolean("Config_UserFirstNewSurface", true);
        m_ProgramConfig.mbUserFirstEditSurface = m_ProgramConfig.mPreferences.getBoolean("Config_UserFirstEditSurface", true);

        m_ProgramConfig.mnSurfaceExportSelectIndex = m_ProgramConfig.mPreferences.getInt("Config_SurfaceExportSelectIndex", 0);
        // The track index is read from the "Trace" key that setTraceExportSelectIndex writes.
        m_ProgramConfig.mnTrackExportSelectIndex = m_ProgramConfig.mPreferences.getInt("Config_TraceExportSelectIndex", 0);

        m_ProgramConfig.mstrMianBaseStatueIndex = m_ProgramConfig.mPreferences.getString("Config_MianBaseStatueIndex", "");
        // Stakeout index defaults: point "0,9,10,11,12,13", line "0,9,10,12,13,14", curve and road
        // empty.
        m_ProgramConfig.mstrPointStakeoutIndex = m_ProgramConfig.mPreferences.getString("Config_PointStakeoutIndex", "0,9,10,11,12,13");
        m_ProgramConfig.mstrLineStakeoutIndex = m_ProgramConfig.mPreferences.getString("Config_LineStakeoutIndex", "0,9,10,12,13,14");
        m_ProgramConfig.mstrCurveStakeoutIndex = m_ProgramConfig.mPreferences.getString("Config_CurveStakeoutIndex", "");
        m_ProgramConfig.mstrRoadStakeoutIndex = m_ProgramConfig.mPreferences.getString("Config_RoadStakeoutIndex", "");

        m_ProgramConfig.mstrCustomFormatString = m_ProgramConfig.mPreferences.getString("Config_CustomFormatDescription", "");

        m_ProgramConfig.mstrLoginUser = m_ProgramConfig.mPreferences.getString("Config_LoginUser", "");
        m_ProgramConfig.mstrLoginPsw = m_ProgramConfig.mPreferences.getString("Config_LoginPsw", "");

        // These defaults replace the constructor's zeros: a fresh install gets length 1, area 2,
        // angle 1.
        m_ProgramConfig.mnUnitLength = m_ProgramConfig.mPreferences.getInt("Config_UnitLength", 1);
        m_ProgramConfig.mnUnitArea = m_ProgramConfig.mPreferences.getInt("Config_UnitArea", 2);
        m_ProgramConfig.mnUnitAngle = m_ProgramConfig.mPreferences.getInt("Config_UnitAngle", 1);

        m_ProgramConfig.mbUserLevel = m_ProgramConfig.mPreferences.getBoolean("Config_UserLevel", false);

        m_ProgramConfig.mbSyn = m_ProgramConfig.mPreferences.getBoolean("Config_UseSyn", false);
        m_ProgramConfig.mstrSynCheckPass = m_ProgramConfig.mPreferences.getString("Config_SynCheckPass", "");

        m_ProgramConfig.mbSurfaceCoordTip = m_ProgramConfig.mPreferences.getBoolean("Config_UseSurfaceCoordTip", false);

        m_ProgramConfig.mbShakeToShake = m_ProgramConfig.mPreferences.getBoolean("Config_UseShakeToShake", false);

        m_ProgramConfig.mbBackwardDifference = m_ProgramConfig.mPreferences.getBoolean("Config_UseBackwardDifference", false);

        m_ProgramConfig.mstrMapFile = m_ProgramConfig.mPreferences.getString("Config_MapFile", "");
        m_ProgramConfig.mbShowMapFile = m_ProgramConfig.mPreferences.getBoolean("Config_ShowMapFile",false);

        // The four show flags default to true.
        m_ProgramConfig.mshowDLCN = m_ProgramConfig.mPreferences.getBoolean("Config_DLCN",true);
        m_ProgramConfig.mshowSign = m_ProgramConfig.mPreferences.getBoolean("Config_Sign",true);
        m_ProgramConfig.mshowAddPier = m_ProgramConfig.mPreferences.getBoolean("Config_AddPier",true);
        m_ProgramConfig.mshowCalculate = m_ProgramConfig.mPreferences.getBoolean("Config_Calculate",true);

        // Account values default to empty strings when never stored.
        m_ProgramConfig.mMobile= m_ProgramConfig.mPreferences.getString("Account_Mobile","");
        m_ProgramConfig.mToken =  m_ProgramConfig.mPreferences.getString("Account_Token","");

        // Written without the m_ProgramConfig prefix; when called from GetInstance this is the
        // same object, so the result is identical.
        frequencyGga = m_ProgramConfig.mPreferences.getString("Config_freqGGA", "1");
        frequencyGsv = m_ProgramConfig.mPreferences.getString("Config_freqGSV", "5");
        frequencyGsa = m_ProgramConfig.mPreferences.getString("Config_freqGSA", "5");
    }

    public boolean getIsShowDLCN() { return mshowDLCN; }
    /**
     * Pattern shared by most setters: update the cached field, put the key into a new editor, then
     * commit, which writes to disk synchronously on the calling thread before returning.
     */
    public void setMshowDLCN(boolean value) {
        mshowDLCN = value;
        SharedPreferences.Editor e = mPreferences.edit();
        e.putBoolean("Config_DLCN",value);
        e.commit();
    }

    public boolean getIsShowSign() { return mshowSign; }
    public void setMshowSign(boolean value) {
        mshowSign = value;
        SharedPreferences.Editor e = mPreferences.edit();
        e.putBoolean("Config_Sign",value);
        e.commit();
    }

    public boolean getIsShowPier() { return mshowAddPier; }
    public void setMshowPier(boolean value) {
        mshowAddPier = value;
        SharedPreferences.Editor e = mPreferences.edit();
        e.putBoolean("Config_AddPier",value);
        e.commit();
    }

    public boolean getIsShowCalculate() { return mshowCalculate; }
    public void setMshowCalculate(boolean value) {
        mshowCalculate = value;
        SharedPreferences.Editor e = mPreferences.edit();
        e.putBoolean("Config_Calculate",value);
        e.commit();
    }

    /**
     * Stores the map file path and updates the cache.
     */
    public void setMapFile(String mapFile){
        mstrMapFile = mapFile;
        SharedPreferences.Editor e = mPreferences.edit();
        e.putString("Config_MapFile", mapFile);
        e.commit();
    }

    /**
     * Rereads the key and overwrites the cached field, so it returns the persisted value even if
     * the field was never loaded.
     */
    public String getMapFile(){
        mstrMapFile = mPreferences.getString("Config_MapFile", "");
        return mstrMapFile;
    }

    public boolean getIsUseShowMapFile(){
        return mbShowMapFile;
    }

    /**
     * Persisted under "Config_ShowMapFile"; init reads it with default false.
     */
    public void setIsUseShowMapFile(boolean isUseShowMapFile) {
        mbShowMapFile = isUseShowMapFile;
        SharedPreferences.Editor e = mPreferences.edit();
        e.putBoolean("Config_ShowMapFile", isUseShowMapFile);
        e.commit();
    }

    public boolean getIsUseShakeToShake() { return mbShakeToShake; }

    /**
     * 设置摇一摇功能
     */
    public void setIsUseShakeToShake(boolean value) {
        mbShakeToShake = value;
        SharedPreferences.Editor e = mPreferences.edit();
        e.putBoolean("Config_UseShakeToShake",value);
        e.commit();
    }

    /**
     * Not cached; getSoftwareStorageDirectory reads this key back.
     */
    public void setSoftwareStorageDirectory(String mPath) {
        SharedPreferences.Editor e = mPreferences.edit();
        e.putString("Config_SoftwareStorageDirectory", mPath);
        e.commit();
    }

    /**
     * Returns the stored directory when one was saved; otherwise it falls back to the
     * SECONDARY_STORAGE path if that path passes CheckDirectoryExists, else to external storage.
     * The fallback is computed, including its filesystem probe, on every call, even when a stored
     * value exists.
     */
    public String getSoftwareStorageDirectory() {
        // System.getenv().get returns null when the variable is unset, and CheckDirectoryExists
        // treats null as unusable; for example, an unset variable leads to the external storage
        // path.
        String xPath = System.getenv().get("SECONDARY_STORAGE");//获取扩展内存SD卡的路径
        if (!CheckDirectoryExists(xPath)) {
            xPath = Environment.getExternalStorageDirectory().getPath();
        }

        return mPreferences.getString("Config_SoftwareStorageDirectory", xPath);
    }

    /**
     * Reports whether a path is a listable directory in which a subdirectory can be created. It
     * returns false for null or empty input, for a path whose listFiles is null, and when the
     * probe directory cannot be made.
     */
    private boolean CheckDirectoryExists(String paramString) {
        if ((paramString == null) || (paramString.length() <= 0)) {
            return false;
        }
        File mExternalDirectory = new File(paramString);
        // listFiles returns null when the path is not a directory or cannot be read.
        if (mExternalDirectory.listFiles() == null) {
            return false;
        }
        // Probe directory used to test that the location is writable.
        File mTestDirectory = new File(mExternalDirectory, "com_garnovex_testDir");
        if (!mTestDirectory.exists()) {
            // When the probe is created it is removed again right away. When it already exists, no
            // write test is done and the method returns true.
            if (!mTestDirectory.mkdir())
                return false;
            else mTestDirectory.delete();
        }
        return true;
    }

    /**
     * These "last" setters store plain strings with no cached field; each matching getter reads
     * the key every time.
     */
    public void setLastProjectName(String mProjectName) {
        SharedPreferences.Editor e = mPreferences.edit();
        e.putString("Config_LastProjectName", mProjectName);
        e.commit();
    }

    public void setLastDicName(String mDicName) {
        SharedPreferences.Editor e = mPreferences.edit();
        e.putString("Config_LastDicName", mDicName);
        e.commit();
    }

    public void setLastCoordSystemName(String mCoordSystemName) {
        SharedPreferences.Editor e = mPreferences.edit();
        e.putString("Config_LastCoordSystemName", mCoordSystemName);
        e.commit();
    }

    public void setLastRoadDesignFileName(String mRoadDesignFileName){
        SharedPreferences.Editor e = mPreferences.edit();
        e.putString("Config_LastRoadDesignFileName", mRoadDesignFileName);
        e.commit();
    }

    /**
     * Empty when no project has been recorded.
     */
    public String getLastProjectName() {
        return mPreferences.getString("Config_LastProjectName", "");
    }

    /**
     * Defaults to the file name "DefaultTemplet2_en.gdd" when no dictionary was saved.
     */
    public String getLastDicName() {
        return mPreferences.getString("Config_LastDicName", "DefaultTemplet2_en.gdd");
    }

    /**
     * Defaults to the file name "beijing54_114.sys" when no coordinate system was saved.
     */
    public String getLastCoordSystemName() {
        return mPreferences.getString("Config_LastCoordSystemName", "beijing54_114.sys");
    }

    public String getLastRoadDesignFileName(){
        return mPreferences.getString("Config_LastRoadDesignFileName", "");
    }

    /**
     * Stored as a plain string under "Config_CoordSystemPassword" and not cached; the getter
     * rereads it.
     */
    public void setCoordSystemPassword(String mCoordSystemPassword) {
        SharedPreferences.Editor e = mPreferences.edit();
        e.putString("Config_CoordSystemPassword", mCoordSystemPassword);
        e.commit();
    }

    public String getCoordSystemPassword() {
        return mPreferences.getString("Config_CoordSystemPassword", "");
    }

    public boolean getIsWriteWatermark()
    {
        return mbIsWriteWatermark;
    }

    /**
     * Persisted under "Config_IsWriteWatermark"; init defaults it to false.
     */
    public void setIsWriteWatermark(boolean value) {
        mbIsWriteWatermark = value;
        SharedPreferences.Editor e = mPreferences.edit();
        e.putBoolean("Config_IsWriteWatermark", value);
        e.commit();
    }

    public boolean getIsUseRTCM1021_1027()
    {
        return mbIsUseRTCM1021;
    }

    /**
     * Writes the same key that init reads into mbIsUseRTCM1021.
     */
    public void setIsUseRTCM1021_1027(boolean value)
    {
        mbIsUseRTCM1021 = value;
        SharedPreferences.Editor e = mPreferences.edit();
        e.putBoolean("Config_IsUseRTCM1021_1027", value);
        e.commit();
    }

    /**
     * The parameter shadows the field, hence this.; the same holds for the collection setters that
     * follow.
     */
    public void setAutoCollectionType(int miAutoCollectionType) {
        this.miAutoCollectionType = miAutoCollectionType;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_AutoCollectionType", miAutoCollectionType);
        editor.commit();
    }

    public int getAutoCollectionType() {
        return miAutoCollectionType;
    }

    public void setAutoCollectionTimeInterval(float mfAutoCollectionTimeInterval) {
        this.mfAutoCollectionTimeInterval = mfAutoCollectionTimeInterval;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_AutoCollectionTimeInterval", mfAutoCollectionTimeInterval);
        editor.commit();
    }

    public float getAutoCollectionTimeInterval() {
        return mfAutoCollectionTimeInterval;
    }

    public void setAutoCollectionDistInterval(float mfAutoCollectionDistInterval) {
        this.mfAutoCollectionDistInterval = mfAutoCollectionDistInterval;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_AutoCollectionDistInterval", mfAutoCollectionDistInterval);
        editor.commit();
    }

    public float getAutoCollectionDistInterval() {
        return mfAutoCollectionDistInterval;
    }

    //track collection
    public void setTrackCollectionType(int miTrackCollectionType) {
        this.miTrackCollectionType = miTrackCollectionType;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_TrackCollectionType", miTrackCollectionType);
        editor.commit();
    }

    public int getTrackCollectionType() {
        return miTrackCollectionType;
    }

    public void setTrackCollectionTimeInterval(float mfTrackCollectionTimeInterval) {
        this.mfTrackCollectionTimeInterval = mfTrackCollectionTimeInterval;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_TrackCollectionTimeInterval", mfTrackCollectionTimeInterval);
        editor.commit();
    }

    public float getTrackCollectionTimeInterval() {
        return mfTrackCollectionTimeInterval;
    }

    public void setTrackCollectionDistInterval(float mfTrackCollectionDistInterval) {
        this.mfTrackCollectionDistInterval = mfTrackCollectionDistInterval;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_TrackCollectionDistInterval", mfTrackCollectionDistInterval);
        editor.commit();
    }

    public float getTrackCollectionDistInterval() {
        return mfTrackCollectionDistInterval;
    }

    /**
     * Uncached, with its own key "Config_SmoothCollectionTime". The getter defaults to 1 and is
     * separate from the control-point L count.
     */
    public void setSmoothCollectionTime(int smoothCollectionTime){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_SmoothCollectionTime", smoothCollectionTime);
        editor.commit();
    }

    public int getSmoothCollectionTime(){
        return mPreferences.getInt("Config_SmoothCollectionTime", 1);
    }

    //control point collect
    public void setControlPointCollectionMCount(int miControlPointCollectionMCount) {
        this.miControlPointCollectionMCount = miControlPointCollectionMCount;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_ControlPointCollectionMCount", miControlPointCollectionMCount);
        editor.commit();
    }

    public int getControlPointCollectionMCount() {
        return miControlPointCollectionMCount;
    }

    public void setControlPointCollectionNCount(int miControlPointCollectionNCount) {
        this.miControlPointCollectionNCount = miControlPointCollectionNCount;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_ControlPointCollectionNCount", miControlPointCollectionNCount);
        editor.commit();
    }

    public int getControlPointCollectionNCount() {
        return miControlPointCollectionNCount;
    }

    public void setControlPointCollectionLCount(int miControlPointCollectionLCount) {
        this.miControlPointCollectionLCount = miControlPointCollectionLCount;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_ControlPointCollectionLCount", miControlPointCollectionLCount);
        editor.commit();
    }

    public int getControlPointCollectionLCount() {
        return miControlPointCollectionLCount;
    }

    public void setControlPointCollectionDelayTime(int miControlPointCollectionDelayTime) {
        this.miControlPointCollectionDelayTime = miControlPointCollectionDelayTime;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_ControlPointCollectionDelayTime", miControlPointCollectionDelayTime);
        editor.commit();
    }

    public int getControlPointCollectionDelayTime() {
        return miControlPointCollectionDelayTime;
    }

    public void setControlPointCollectionHlim(float mfControlPointCollectionHlim) {
        this.mfControlPointCollectionHlim = mfControlPointCollectionHlim;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_ControlPointCollectionHlim", mfControlPointCollectionHlim);
        editor.commit();
    }

    public float getControlPointCollectionHlim() {
        return mfControlPointCollectionHlim;
    }

    public void setControlPointCollectionVlim(float mfControlPointCollectionVlim) {
        this.mfControlPointCollectionVlim = mfControlPointCollectionVlim;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_ControlPointCollectionVlim", mfControlPointCollectionVlim);
        editor.commit();
    }

    public float getControlPointCollectionVlim() {
        return mfControlPointCollectionVlim;
    }

    /**
     * Stores the HRMS threshold; despite the parameter name it is a float. getLimitHRMS defaults
     * to 0.03f.
     */
    public void setLimitHRMS(float isLimitHRMS){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_LimitHRMS", isLimitHRMS);
        editor.commit();
    }

    public float getLimitHRMS(){
        return mPreferences.getFloat("Config_LimitHRMS", 0.03f);
    }

    /**
     * The enable flags use keys without the "Config_" prefix ("enableHRMS") and default to true
     * when read.
     */
    public void setEnableHRMS(boolean isLimitHRMS){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("enableHRMS", isLimitHRMS);
        editor.commit();
    }

    public boolean isEnableHRMS(){
        return mPreferences.getBoolean("enableHRMS", true);
    }

    /**
     * VRMS threshold, default 0.06f when never stored.
     */
    public void setLimitVRMS(float isLimitVRMS){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_LimitVRMS", isLimitVRMS);
        editor.commit();
    }

    public float getLimitVRMS(){
        return mPreferences.getFloat("Config_LimitVRMS", 0.06f);
    }

    public void setEnableVRMS(boolean isLimitVRMS){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("enableVRMS", isLimitVRMS);
        editor.commit();
    }

    public boolean isEnableVRMS(){
        return mPreferences.getBoolean("enableVRMS", true);
    }

    /**
     * PDOP threshold, default 4 when never stored; enablePDOP defaults to true.
     */
    public void setLimitPDOP(float isLimitPDOP){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_LimitPDOP", isLimitPDOP);
        editor.commit();
    }

    public float getLimitPDOP(){
        return mPreferences.getFloat("Config_LimitPDOP", 4);
    }

    public void setEnablePDOP(boolean isLimitPDOP){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("enablePDOP", isLimitPDOP);
        editor.commit();
    }

    public boolean isEnablePDOP(){
        return mPreferences.getBoolean("enablePDOP", true);
    }

    /**
     * Caches and persists the screen type read by getScreenType.
     */
    public void setScreenType(int miScreenType) {
        this.miScreenType = miScreenType;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_ScreenType", miScreenType);
        editor.commit();
    }

    public int getScreenType() {
        return miScreenType;
    }

    /**
     * Uncached; getLimitState returns 3 until a value is stored.
     */
    public void setLimitState(int mnLimitState){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_LimitState", mnLimitState);
        editor.commit();
    }

    public int getLimitState(){
        return mPreferences.getInt("Config_LimitState", 3);
    }

    /**
     * One-shot read of the display dirty flag: it returns true once after any of the three display
     * setters runs, then false until another such setter runs. For example, setShowScale(true)
     * then isChange() gives true, and a second isChange() gives false.
     */
    public boolean isChange() {
        if(mbChange) {
            mbChange = false;
            return true;
        }
        else return false;
    }

    /**
     * Unlike most setters, the three display setters also raise mbChange after committing, so a
     * poller calling isChange can redraw.
     */
    public void setShowScale(boolean mbShowScale) {
        this.mbShowScale = mbShowScale;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_ShowScale", mbShowScale);
        editor.commit();
        mbChange = true;
    }

    public boolean getShowScale() {
        return mbShowScale;
    }

    public void setShowPointer(boolean mbShowPointer) {
        this.mbShowPointer = mbShowPointer;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_ShowPointer", mbShowPointer);
        editor.commit();
        mbChange = true;
    }

    public boolean getShowPointer() {
        return mbShowPointer;
    }

    public void setShowZoom(boolean mbShowZoom) {
        this.mbShowZoom = mbShowZoom;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_ShowZoom", mbShowZoom);
        editor.commit();
        mbChange = true;
    }

    public boolean getShowZoom() {
        return mbShowZoom;
    }

    /**
     * Caches and persists the coordinate display type; init defaults it to 1.
     */
    public void setShowCoordType(int miShowCoordType) {
        this.miShowCoordType = miShowCoordType;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_ShowCoordType", miShowCoordType);
        editor.commit();
    }

    public int getShowCoordType() {
        return miShowCoordType;
    }

    /**
     * Caches and persists the language mode; init defaults it to 0.
     */
    public void setLanguageMode(int miLanguageMode) {
        this.miLanguageMode = miLanguageMode;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_LanguageMode", miLanguageMode);
        editor.commit();
    }

    public int getLanguageMode() {
        return miLanguageMode;
    }

    /**
     * Antenna height mode and value are stored under "Config_AntennaHighMode" and
     * "Config_AntennaHigh", with defaults 0 and 0.0f.
     */
    public void setAntennaHighMode(int mnAntennaHighMode){
        this.mnAntennaHighMode = mnAntennaHighMode;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_AntennaHighMode", mnAntennaHighMode);
        editor.commit();
    }

    public int getAntennaHighMode(){
        return mnAntennaHighMode;
    }

    public void setAntennaHighValue(float mfAntennaHighValue){
        this.mfAntennaHighValue = mfAntennaHighValue;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_AntennaHigh", mfAntennaHighValue);
        editor.commit();
    }

    public float getAntennaHighValue(){
        return mfAntennaHighValue;
    }

    public boolean IsStakeLastPoint(){return mbStakeLastPoine;}
    /**
     * Key spelled "Config_StakeLastPoine", matching the key init reads.
     */
    public void SetStakeLastPoint(boolean value){
        mbStakeLastPoine = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_StakeLastPoine", mbStakeLastPoine);
        editor.commit();
    }

    public boolean IsStakeLastLine(){return mbStakeLastLine;}
    public void SetStakeLastLine(boolean value){
        mbStakeLastLine = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_StakeLastLine", mbStakeLastLine);
        editor.commit();
    }

    public String getLoginUser(){ return mstrLoginUser;}
    public String getLoginPsw(){ return mstrLoginPsw;}
    /**
     * User and password go into one editor and one commit, so both keys are written together.
     */
    public void setLoginUserPsw(String mUser, String mPsw)
    {
        mstrLoginPsw = mPsw;
        mstrLoginUser = mUser;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_LoginUser", mUser);
        editor.putString("Config_LoginPsw", mPsw);
        editor.commit();
    }

    /**
     * Unit setters replace the cached code and persist it; the getters return only the cached
     * value.
     */
    public void setUnitLength(int mValue){
        mnUnitLength = mValue;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_UnitLength", mnUnitLength);
        editor.commit();
    }

    public int getUnitLength(){
        return mnUnitLength;
    }

    public void setUnitArea(int mValue){
        mnUnitArea = mValue;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_UnitArea", mnUnitArea);
        editor.commit();
    }

    public int getUnitArea(){
        return mnUnitArea;
    }

    public void setUnitAngle(int mValue){
        mnUnitAngle = mValue;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_UnitAngle", mnUnitAngle);
        editor.commit();
    }

    public int getUnitAngle(){
        return mnUnitAngle;
    }

    public boolean getUserLevel(){
        return mbUserLevel;
    }

    /**
     * Caches and persists the user-level flag under "Config_UserLevel".
     */
    public void setUserLevel(boolean isEnable){
        mbUserLevel = isEnable;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_UserLevel", mbUserLevel);
        editor.commit();
    }

    public boolean getUseSyn(){
        return mbSyn;
    }

    /**
     * Caches and persists the sync switch; the check pass is stored separately by setSynCheckPass.
     */
    public void setUseSyn(boolean mUseSyn){
        mbSyn = mUseSyn;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_UseSyn", mbSyn);
        editor.commit();
    }

    public boolean getUseSurfaceCoordTip(){
        return mbSurfaceCoordTip;
    }

    /**
     * Persisted under "Config_UseSurfaceCoordTip", default false.
     */
    public void setUseSurfaceCoordTip(boolean mUseTip){
        mbSurfaceCoordTip = mUseTip;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_UseSurfaceCoordTip", mbSurfaceCoordTip);
        editor.commit();
    }

    public String getSynCheckPass(){
        return mstrSynCheckPass;
    }

    public void setSynCheckPass(String szPass){
        mstrSynCheckPass = szPass;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_SynCheckPass", mstrSynCheckPass);
        editor.commit();
    }

    public float getStakePromptBound(){ return mfStakePromptBound; }
    /**
     * Caches and persists the stake prompt bound; init's default is 1.
     */
    public void SetStakePromptBound(float value){
        mfStakePromptBound = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_StakePromptBound", mfStakePromptBound);
        editor.commit();
    }

    public boolean getStakeUseAutoZoom(){ return mbStakeUseAutoZoom; }
    public void SetStakeUseAutoZoom(boolean value){
        mbStakeUseAutoZoom = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_StakeUseAutoZoom", mbStakeUseAutoZoom);
        editor.commit();
    }

    /**
     * Latitude and longitude are stored as strings built by concatenation. SharedPreferences has
     * no double type, and putFloat would drop precision; the zoom level is stored as an int in the
     * same commit.
     */
    public void setCenterCoordAndZoomLevel(double dLatitude, double dLongitude, int nZoomLevel) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_MapLastCenterLatitude", dLatitude+"");
        editor.putString("Config_MapLastCenterLongitude", dLongitude+"");
        editor.putInt("Config_MapLastZoomLevel", nZoomLevel);
        editor.commit();
    }

    /**
     * Returns 12 until a zoom level has been saved.
     */
    public int getZoomLevel() {
        return mPreferences.getInt("Config_MapLastZoomLevel", 12);
    }

    /**
     * Parses the stored text with Double.valueOf, using the default string when nothing was saved.
     * A stored string that is not a number throws NumberFormatException.
     */
    public double getCenterLatitude() {
        String  mDefauleLatitude = "23.12645";
        String mLatitude = mPreferences.getString("Config_MapLastCenterLatitude", mDefauleLatitude);
        return Double.valueOf(mLatitude);
    }

    /**
     * Same parsing as getCenterLatitude, with its own default string.
     */
    public double getCenterLongitude() {
        String mDefauleLongitude = "113.365575";
        String mLongitude = mPreferences.getString("Config_MapLastCenterLongitude", mDefauleLongitude);
        return Double.valueOf(mLongitude);
    }

    /**
     * Casts each double to float before storing, so large coordinates lose their fractional
     * detail. For example, 2563412.837 is stored as 2563412.75, because floats near 2.5 million
     * are spaced 0.25 apart.
     */
    public void setCenterCoordAndScale(double dMapCoordN, double dMapCoordE, double dScale){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putFloat("Config_MapLastStartCoordN", (float)dMapCoordN);
        editor.putFloat("Config_MapLastStartCoordE", (float)dMapCoordE);
        editor.putFloat("Config_MapLastScale", (float)dScale);
        editor.commit();
    }

    /**
     * Returns the stored float widened to double, 1.0 when absent; the N and E getters default to
     * 10.0.
     */
    public double getScale(){
        return mPreferences.getFloat("Config_MapLastScale", 1.0f);
    }

    public double getCenterCoordN(){
        return mPreferences.getFloat("Config_MapLastStartCoordN", 10.0f);
    }

    public double getCenterCoordE(){
        return mPreferences.getFloat("Config_MapLastStartCoordE", 10.0f);
    }

    public boolean getScreenKeepOn(){ return  mbScrrenKeepOn;}
    /**
     * Caches and persists the keep-screen-on flag under "Config_KeepScreenOn".
     */
    public void setScreenKeepOn(boolean value){
        mbScrrenKeepOn = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_KeepScreenOn", mbScrrenKeepOn);
        editor.commit();
    }

    public int getScreenRotateStatus() {
        return 1;
    }
    /**
     * Caches the value and writes it under the "Scrren" spelling that init reads.
     */
    public void setScreenRotateStatus(int value){
        miScreenRatateStatus = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_ScrrenRotateStatus", miScreenRatateStatus);
        editor.commit();
    }

    public boolean getMessageNotityOn(){ return  mbMessageNotity;}
    /**
     * Persisted under "Config_MessageNotityOn"; init defaults it to true.
     */
    public void setMessageNotityOn(boolean value){
        mbMessageNotity = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_MessageNotityOn", mbMessageNotity);
        editor.commit();
    }

    public boolean getUserFirstUseNewSurface(){ return mbUserFirstNewSurface;}
    /**
     * The two first-use setters cache and persist their flags; both start true on a fresh install.
     */
    public void setUserFirstUseNewSurface(boolean value){
        mbUserFirstNewSurface = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_UserFirstNewSurface", mbUserFirstNewSurface);
        editor.commit();
    }

    public boolean getUserFirstUseEditSurface(){ return mbUserFirstEditSurface;}
    public void setUserFirstUseEditSurface(boolean value){
        mbUserFirstEditSurface = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_UserFirstEditSurface", mbUserFirstEditSurface);
        editor.commit();
    }

    public int getSurfaceExportSelectIndex(){ return mnSurfaceExportSelectIndex;}
    /**
     * Caches and persists the surface export index.
     */
    public void setSurfaceExportSelectIndex(int value){
        mnSurfaceExportSelectIndex = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_SurfaceExportSelectIndex", mnSurfaceExportSelectIndex);
        editor.commit();
    }

    public int getTraceExportSelectIndex(){ return mnTrackExportSelectIndex;}
    /**
     * The track index is stored under the "Trace" key and returned from the cached field.
     */
    public void setTraceExportSelectIndex(int value){
        mnTrackExportSelectIndex = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_TraceExportSelectIndex", mnTrackExportSelectIndex);
        editor.commit();
    }

    /**
     * Writes the "Mian" spelling that init reads, keeping the cache and the store aligned.
     */
    public void setMainBaseStatueIndex(String value)
    {
        mstrMianBaseStatueIndex = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_MianBaseStatueIndex", mstrMianBaseStatueIndex);
        editor.commit();
    }

    /**
     * The stakeout index setters replace the cached comma-separated string and persist it; the
     * getters below return only the cache.
     */
    public void setPointStakeoutIndex(String value)
    {
        mstrPointStakeoutIndex = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_PointStakeoutIndex", mstrPointStakeoutIndex);
        editor.commit();
    }

    public void setLineStakeoutIndex(String value)
    {
        mstrLineStakeoutIndex = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_LineStakeoutIndex", mstrLineStakeoutIndex);
        editor.commit();
    }

    public void setCurveStakeoutIndex(String value)
    {
        mstrCurveStakeoutIndex = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_CurveStakeoutIndex", mstrCurveStakeoutIndex);
        editor.commit();
    }

    public void setRoadStakeoutIndex(String value)
    {
        mstrRoadStakeoutIndex = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_RoadStakeoutIndex", mstrRoadStakeoutIndex);
        editor.commit();
    }

    public String getMainBaseStatueIndex()
    {
        return mstrMianBaseStatueIndex;
    }

    public String getPointStakeoutIndex()
    {
        return mstrPointStakeoutIndex;
    }

    public String getLineStakeoutIndex()
    {
        return mstrLineStakeoutIndex;
    }

    public String getCurveStakeoutIndex()
    {
        return mstrCurveStakeoutIndex;
    }

    public String getRoadStakeoutIndex()
    {
        return mstrRoadStakeoutIndex;
    }


    /**
     * Caches and persists the custom format description.
     */
    public void setCustomFormatDescription(String value)
    {
        mstrCustomFormatString = value;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_CustomFormatDescription", mstrCustomFormatString);
        editor.commit();
    }

    public String getCustomFormatDescription()
    {
        return mstrCustomFormatString;
    }

    /**
     * On the first call per instance it reads "Config_OnlineRegFirst" (default true), stores
     * false, and returns true if this was the first run or if setLastBL has ever saved a position.
     * Later calls on the same instance return false. For example, on a fresh install the first
     * call returns true; after a restart with no saved position it returns false.
     */
    public boolean isAllowOnlineReg(){
        if(mbFirstAllow == false){
            return false;
        }else {
            mbFirstAllow = false;
            // Read before the write below, so the first call on a fresh install still sees true.
            boolean isFirst = mPreferences.getBoolean("Config_OnlineRegFirst", true);
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean("Config_OnlineRegFirst",false);
            editor.commit();

            return isFirst || mPreferences.getBoolean("Config_hasOnlineBL", false);
        }
    }

    /**
     * Saves the flag and the coordinates in one commit, so the "has position" flag becomes true
     * together with the values. The coordinates are narrowed to float.
     */
    public void setLastBL(double B, double L){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_hasOnlineBL", true);
        editor.putFloat("Config_LastB", (float)B);
        editor.putFloat("Config_LastL", (float)L);
        editor.commit();
    }

    /**
     * Returns 0 when no position was stored, which cannot be told apart from a stored 0.
     */
    public double getLastLatitude(){
        return mPreferences.getFloat("Config_LastB",0);
    }

    public double getLastLongitude(){
        return mPreferences.getFloat("Config_LastL",0);
    }

    /**
     * Stores true only when software is exactly 1; any other value stores false.
     */
    public void setCustomsoftware(int software)
    {
        SharedPreferences.Editor editor = mPreferences.edit();
        if(software == 1) {
            editor.putBoolean("Config_CustomAAAA", true);
        }
        else {
            editor.putBoolean("Config_CustomAAAA", false);
        }
        editor.commit();
    }

    public boolean isCustomAAAA(){
        return mPreferences.getBoolean("Config_CustomAAAA",false);
    }

    /**
     * UHF radio settings are uncached. The getters default to channel 1, baud rate 9600, power "L"
     * and protocol "TRIMTALK".
     */
    public void setCurrentUHFChannel(int channel) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_UHFChannel",channel);
        editor.commit();
    }

    public int getCurrentUHFChannel(){
        return mPreferences.getInt("Config_UHFChannel", 1);
    }

    public void setUHFBaudrate(int baudrate){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_UHFBaudrate",baudrate);
        editor.commit();
    }

    public int getUHFBaudrate(){
        return mPreferences.getInt("Config_UHFBaudrate", 9600);
    }

    public void setUHFPower(String power){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_UHFPower",power);
        editor.commit();
    }

    public String getUHFPower(){
        return mPreferences.getString("Config_UHFPower", "L");
    }

    public void setUHFProtocol(String protocol){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_UHFProtocol",protocol);
        editor.commit();
    }

    public String getUHFProtocol(){
        return mPreferences.getString("Config_UHFProtocol", "TRIMTALK");
    }

    /**
     * Persisted under "Config_TpAuto"; the getter defaults to false.
     */
    public void setTpAutoEnable(boolean enable){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_TpAuto",enable);
        editor.commit();
    }

    public boolean getTpAutoEnable(){
        return mPreferences.getBoolean("Config_TpAuto", false);
    }

    /**
     * Uncached; getCoordinateOrder returns 0 until a value is stored.
     */
    public void setCoordinateOrder(int order){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Config_CoordinateOrder",order);
        editor.commit();
    }

    public int getCoordinateOrder(){
        return mPreferences.getInt("Config_CoordinateOrder", 0);
    }

    /**
     * Memory only, so demo mode is off again in every new process.
     */
    public void setIsDemoMode(boolean value) {
        isDemoing = value;
    }

    public boolean isDemoing() {
        return isDemoing;
    }

    /**
     * Uncached; the getter defaults to true.
     */
    public void setSoftInputOnFocus(boolean b) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("Config_SoftInputOnFocus", b);
        editor.commit();
    }

    public boolean getSoftInputOnFocus() {
        return mPreferences.getBoolean("Config_SoftInputOnFocus", true);
    }

    /**
     * Memory only; resets to false with each new instance.
     */
    public void setIsTotalStation(boolean isTotal) {
        isTotalStation = isTotal;
    }

    public boolean isTotalStation() {
        return isTotalStation;
    }

    /**
     * Key mappings use keys without the "Config_" prefix. KeyFn defaults to 1, while KeyMidline,
     * KeyDot and Key0 to Key9 default to 0.
     */
    public int getKeyFn() {
        return mPreferences.getInt("KeyFn", 1);
    }
    public void setKeyFn(int key) {
         SharedPreferences.Editor editor = mPreferences.edit();
         editor.putInt("KeyFn", key);
         editor.commit();
    }

    public int getKeyMidline() {
        return mPreferences.getInt("KeyMidline", 0);
    }
    public void setKeyMidline(int key) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("KeyMidline", key);
        editor.commit();
    }

    public int getKeyDot() {
        return mPreferences.getInt("KeyDot", 0);
    }
    public void setKeyDot(int key) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("KeyDot", key);
        editor.commit();
    }

    /**
     * Each digit key has its own "KeyN" entry, written and read directly in the store with no
     * cached copy.
     */
    public void setKey0(int key){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Key0", key);
        editor.commit();
    }

    public int getKey0(){
        return mPreferences.getInt("Key0", 0);
    }
    public void setKey1(int key){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Key1", key);
        editor.commit();
    }

    public int getKey1(){
        return mPreferences.getInt("Key1", 0);
    }

    public void setKey2(int key){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Key2", key);
        editor.commit();
    }

    public int getKey2(){
        return mPreferences.getInt("Key2", 0);
    }

    public void setKey3(int key){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Key3", key);
        editor.commit();
    }

    public int getKey3(){
        return mPreferences.getInt("Key3", 0);
    }

    public void setKey4(int key){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Key4", key);
        editor.commit();
    }

    public int getKey4(){
        return mPreferences.getInt("Key4", 0);
    }

    public void setKey5(int key){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Key5", key);
        editor.commit();
    }

    public int getKey5(){
        return mPreferences.getInt("Key5", 0);
    }

    public void setKey6(int key){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Key6", key);
        editor.commit();
    }

    public int getKey6(){
        return mPreferences.getInt("Key6", 0);
    }

    public void setKey7(int key){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Key7", key);
        editor.commit();
    }

    public int getKey7(){
        return mPreferences.getInt("Key7", 0);
    }

    public void setKey8(int key){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Key8", key);
        editor.commit();
    }

    public int getKey8(){
        return mPreferences.getInt("Key8", 0);
    }

    public void setKey9(int key){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("Key9", key);
        editor.commit();
    }

    public int getKey9(){
        return mPreferences.getInt("Key9", 0);
    }

    /**
     * Stored under the key "CurrentVersion", read back by isCustomVersion with default false.
     */
    public void setCurrentVersionIsCustom(boolean isCustom) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("CurrentVersion", isCustom);
        editor.commit();
    }


    public boolean isCustomVersion() {
        return mPreferences.getBoolean("CurrentVersion", false);
    }

    /**
     * Snap options are uncached booleans under "UseSnapSelft", "UseSnapNot" and "UseSnapLine",
     * each defaulting to false.
     */
    public void setSnapSelft(boolean snapSelft) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("UseSnapSelft", snapSelft);
        editor.commit();
    }

    public boolean isUseSnapSelft(){
        return mPreferences.getBoolean("UseSnapSelft", false);
    }

    /**
     * Writes the persisted key; the memory-only isSnapNot field is changed only through
     * setSnapNots.
     */
    public void setSnapNot(boolean snapNot) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("UseSnapNot", snapNot);
        editor.commit();
    }

    public boolean isUseSnapNot(){
        return mPreferences.getBoolean("UseSnapNot", false);
    }

    public void setSnapLine(boolean snapLine) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("UseSnapLine", snapLine);
        editor.commit();
    }

    public boolean isUseSnapLine(){
        return mPreferences.getBoolean("UseSnapLine", false);
    }

    /**
     * Survey and repeat-name tip flags are uncached and default to false.
     */
    public void setSurveyTips(boolean surveySip) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("SurveyTips", surveySip);
        editor.commit();
    }

    public boolean isSurveyTips() {
        return mPreferences.getBoolean("SurveyTips", false);
    }

    public void setRepeatNameTips(boolean repeatNameTips) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("RepeatNameTips", repeatNameTips);
        editor.commit();
    }

    public boolean isRepeatNameTips() {
        return mPreferences.getBoolean("RepeatNameTips", false);
    }

    /**
     * Uncached; getLastPointName returns "Pt1" until a name has been stored.
     */
    public void setLastPointName(String lastPointName) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("lastPointName", lastPointName);
        editor.commit();
    }

    public String getLastPointName() {
        return mPreferences.getString("lastPointName", "Pt1");
    }

    public boolean isCollectScreen(){
        return isCollectscreen;
    }

    /**
     * Memory only; not written to preferences.
     */
    public void setCollectScreen(boolean is) {
        isCollectscreen = is;
    }

    public boolean isSnapNot() {
        return isSnapNot;
    }

    /**
     * Changes only the in-memory field read by isSnapNot, not the stored "UseSnapNot" key.
     */
    public void setSnapNots(boolean snapNot) {
        isSnapNot = snapNot;
    }

    /**
     * Persisted under "QuickCode"; isEnableQuickCode defaults to false.
     */
    public void enableQuickCode(boolean enableQuickCode) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("QuickCode", enableQuickCode);
        editor.commit();
    }

    public boolean isEnableQuickCode() {
        return mPreferences.getBoolean("QuickCode", false);
    }

    public String getMobile() {
        return mMobile;
    }

    /**
     * Updates the cache and the "Account_Mobile" key; getMobile returns the cached value.
     */
    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Account_Mobile", mMobile);
        editor.commit();
    }
    /**
     * Updates the cache and the "Account_Token" key; getToken returns the cached value.
     */
    public void setToken(String mToken) {
        this.mToken = mToken;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Account_Token", mToken);
        editor.commit();
    }
    public String getToken() {
        return mToken;
    }

    public boolean isExportRadar(){
        return mPreferences.getBoolean("exportRadar", false);
    }
    /**
     * Persisted under "exportRadar"; the getter defaults to false.
     */
    public void setExportRadar(boolean is) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("exportRadar", is);
        editor.commit();
    }
    /**
     * Stored as a string under "Config_StaticColloectInversTime2"; the getter defaults to "1".
     */
    public void setStaticCollectInversTime(String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_StaticColloectInversTime2", value);
        editor.commit();
    }
    public String getStaticCollectInversTime() {
        return mPreferences.getString("Config_StaticColloectInversTime2", "1");
    }


    /**
     * Puts each frequency and commits after every put on the same editor, so the GGA value is
     * written first, then GSV, then GSA. The cached fields are updated afterwards, and later
     * getFrequencySetting calls return the new values.
     */
    public void setDefalutFrequencySetting(String mFrequencyGga, String mFrequencyGsv, String mFrequencyGsa) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("Config_freqGGA", mFrequencyGga);
        editor.commit();
        editor.putString("Config_freqGSV", mFrequencyGsv);
        editor.commit();
        editor.putString("Config_freqGSA", mFrequencyGsa);
        editor.commit();

        frequencyGga = mFrequencyGga;
        frequencyGsv = mFrequencyGsv;
        frequencyGsa = mFrequencyGsa;
    }
    /**
     * Builds a new array on every call, in the order GGA, GSV, GSA; changing the array does not
     * change the fields.
     */
    public String[] getFrequencySetting() {
        return new String[]{frequencyGga, frequencyGsv, frequencyGsa};
    }

    /**
     * Memory only. The next process reloads the stored or default values in init, so these changes
     * last only for the current instance.
     */
    public void setFrequencySetting(String mFrequencyGga, String mFrequencyGsv, String mFrequencyGsa){
        frequencyGga = mFrequencyGga;
        frequencyGsv = mFrequencyGsv;
        frequencyGsa = mFrequencyGsa;
    }

    /**
     * Uncached flag under "ChangePointName", default false.
     */
    public void setChangePointName(boolean isChangePointName) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("ChangePointName", isChangePointName);
        editor.commit();
    }

    public boolean isChangePointName() {
        return mPreferences.getBoolean("ChangePointName", false);
    }

    /**
     * Uncached flag under "photogrammetry", default false.
     */
    public void setPhotogrammetry(boolean isPhotogrammetry){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("photogrammetry", isPhotogrammetry);
        editor.commit();
    }

    public boolean isPhotogrammetry() {
        return mPreferences.getBoolean("photogrammetry", false);
    }

    /**
     * Uncached; getMotorSpeedLevel returns 1 until a level is stored.
     */
    public void setMotorSpeedLevel(int level){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("MotorSpeedLevel", level);
        editor.commit();
    }

    public int getMotorSpeedLevel(){ return mPreferences.getInt("MotorSpeedLevel", 1);}

    /**
     * Reads "airportCustom" directly, default false.
     */
    public boolean isAirport() {return mPreferences.getBoolean("airportCustom", false);}

    public void setAirport(boolean airport) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("airportCustom", airport);
        editor.commit();
    }

    /**
     * Reads "roadCustom" directly, default false; setRoadCustom writes the same key.
     */
    public boolean isRoadCustom() {return mPreferences.getBoolean("roadCustom",false);}

    public void setRoadCustom(boolean roadCustom) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("roadCustom", roadCustom);
        editor.commit();
    }

}
