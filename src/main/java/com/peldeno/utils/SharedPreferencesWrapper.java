/*
 * Keeps the application's settings in one private preferences file and mirrors most of them in
 * fields of a single shared instance. GetInstance builds that instance on its first call and loads
 * every cached setting from the file, using a default for each absent key. Later calls return the
 * same instance and ignore their argument. Each setter writes its key with a synchronous commit
 * and updates the matching field, while the paired getter returns that field. A few settings are
 * read from the file on every call instead, and the survey station and backsight point are passed
 * through SurveyPointInfoManager rather than stored here.
 */
package com.peldeno.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.peldeno.utils.SurveyData.BackSignPoint;
import com.peldeno.utils.SurveyData.SurveyFrontPoint;
import com.peldeno.utils.methods.SurveyPointInfoManager;

/**
 * Meant to be reached through GetInstance. Building it with the public constructor opens the file
 * but leaves every cached field at its initializer value. For example, the mount point stays ""
 * instead of the "RTCM30" default that GetInstance loads.
 */
public class SharedPreferencesWrapper {

    /**
     * The shared instance, which stays null until GetInstance first runs.
     */
    private static SharedPreferencesWrapper m_ProgramConfig = null;
    /**
     * Kept in a static field rather than on the instance. It is loaded in GetInstance and changed
     * only by setCurrentSelectMode.
     */
    private static int mDeviceMode;
    /**
     * Static cache of the auto-open flag. GetInstance loads it, and getIsAutoStart refreshes it
     * from the file on each call.
     */
    private static boolean mbIsUseAutoStart;
    /**
     * The context from the first GetInstance call. Every later SurveyPointInfoManager lookup in
     * the station methods uses it.
     */
    private static Context mContext;
    private ContextWrapper mWrapper = null;
    private SharedPreferences mPreferences = null;

    /**
     * Every key in this class lives in the one preferences file opened here, named "Perference".
     */
    public SharedPreferencesWrapper(Context context) {
        mWrapper = new ContextWrapper(context);
        //0 是创建的私有属性，只能本应用使用
        mPreferences = mWrapper.getSharedPreferences("Perference", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call loads settings. Later calls skip the block and return the existing
     * instance, even when given a different context.
     */
    public static SharedPreferencesWrapper GetInstance(Context context) {
        if (null == m_ProgramConfig) {
            mContext = context;
            m_ProgramConfig = new SharedPreferencesWrapper(context);

            // With nothing stored, the connection type is 0. For type 0, getDevicesName returns ""
            // because only types 1, 2 and 3 select a device-name slot.
            m_ProgramConfig.miConnectionTeledataType = m_ProgramConfig.mPreferences.
                    getInt("Config_ConnectionTeledataType", 0);
            m_ProgramConfig.mstrBlueToothDevices = m_ProgramConfig.mPreferences.getString(
                    "Config_BlueToothDevices", "");
            m_ProgramConfig.mstrWifiDevices = m_ProgramConfig.mPreferences.getString(
                    "Config_WifiDevices", "");
            m_ProgramConfig.mstrSerialPortDevices = m_ProgramConfig.mPreferences.getString(
                    "Config_SerialPortDevices", "");
            // A stored serial-port name that contains '/' is dropped at load. getDevicesName then
            // gives "" for type 3 until setDevicesName stores a new name.
            if (0 <= m_ProgramConfig.mstrSerialPortDevices.indexOf('/'))
                m_ProgramConfig.mstrSerialPortDevices = "";

            // The IP and port defaults here equal the field initializers below. The mount point
            // default here, "RTCM30", differs from its initializer "".
            m_ProgramConfig.mstrNTRIPParaIP = m_ProgramConfig.mPreferences.getString(
                    "Config_NTRIPParaIP", "203.0.113.10");
            m_ProgramConfig.mnNTRIPParaPort = m_ProgramConfig.mPreferences.getInt(
                    "Config_NTRIPParaPort", 2010);
            m_ProgramConfig.mstrNTRIPParaUserName = m_ProgramConfig.mPreferences.getString(
                    "Config_NTRIPParaUserName", "");
            m_ProgramConfig.mstrNTRIPParaPassword = m_ProgramConfig.mPreferences.getString(
                    "Config_NTRIPParaPassword", "");
            m_ProgramConfig.mstrNTRIPParaMountPoint = m_ProgramConfig.mPreferences.getString(
                    "Config_NTRIPParaMountPoint", "RTCM30");
            m_ProgramConfig.mbIsUseAcclivitousEqualize = m_ProgramConfig.mPreferences.getBoolean(
                    "Config_IsUseAcclivitousEqualize", false);

            m_ProgramConfig.mbBluetoothAutoConnect = m_ProgramConfig.mPreferences.getBoolean(
                    "Config_BluetoothAutoConnect", false);
            // The key is spelled "Config_NTRTPAutoConnect", and SetNTRIPAutoConnect writes the
            // same spelling. The two must change together, or the stored flag is lost.
            m_ProgramConfig.mbAutoConnect = m_ProgramConfig.mPreferences.getBoolean(
                    "Config_NTRTPAutoConnect", false);
            m_ProgramConfig.miLanguageMode = m_ProgramConfig.mPreferences.getInt(
                    "Config_LanguageMode", 0);
            m_ProgramConfig.mbCloudSendDevice = m_ProgramConfig.mPreferences.getBoolean(
                    "Config_CloudSendDevice", false);
            // Survey mode and survey time both default to 3 when their keys are absent.
            m_ProgramConfig.mnSurveyMode = m_ProgramConfig.mPreferences.getInt(
                    "Config_SurveyMode", 3);
            m_ProgramConfig.mnTime = m_ProgramConfig.mPreferences.getInt(
                    "Config_SurveyTime", 3);
            m_ProgramConfig.mbIsAverage = m_ProgramConfig.mPreferences.getBoolean(
                    "Config_SurveyIsAverage", false);
            // Assigned to the static field directly, not through m_ProgramConfig.
            mDeviceMode = m_ProgramConfig.mPreferences.getInt(
                    "Config_CurrentSelectDevice", 0);
            m_ProgramConfig.mbLaserIndicationOpen = m_ProgramConfig.mPreferences.getBoolean(
                    "Config_OpenLaserIndication",
                    false);
            m_ProgramConfig.mbCrossLightOpen = m_ProgramConfig.mPreferences.getBoolean(
                    "Config_OpenCrossLight",
                    false);

            m_ProgramConfig.mbLaserCentering = m_ProgramConfig.mPreferences.getBoolean(
                    "Config_OpenLaserCentering",
                    false);

            // These ten unit and option codes each default to 0. What each number means is decided
            // by the code that calls their setters.
            m_ProgramConfig.m_DistUnit = m_ProgramConfig.mPreferences.getInt("Config_LastDistanceUnit", 0);
            m_ProgramConfig.m_AngleUnit = m_ProgramConfig.mPreferences.getInt("Config_LastAngleUnit", 0);
            m_ProgramConfig.m_TempUnit = m_ProgramConfig.mPreferences.getInt("Config_LastTempletureUnit", 0);
            m_ProgramConfig.m_PressUnit = m_ProgramConfig.mPreferences.getInt("Config_LastPressUnit", 0);
            m_ProgramConfig.m_VortType = m_ProgramConfig.mPreferences.getInt("Config_LastVortType", 0);
            m_ProgramConfig.m_TiltType = m_ProgramConfig.mPreferences.getInt("Config_LastTiltType", 0);
            m_ProgramConfig.m_AimType = m_ProgramConfig.mPreferences.getInt("Config_LastAimType", 0);
            m_ProgramConfig.m_AngleMin = m_ProgramConfig.mPreferences.getInt("Config_LastAngleMin", 0);
            m_ProgramConfig.m_DistMin = m_ProgramConfig.mPreferences.getInt("Config_LastDistMin", 0);
            m_ProgramConfig.m_CoordOrder = m_ProgramConfig.mPreferences.getInt("Config_LastCoordOrder", 0);


            // Until something stores them, the last point name and code default to "pt1" and
            // "Code".
            m_ProgramConfig.mstrLastPointName =
                    m_ProgramConfig.mPreferences.getString("Config_LastPointName", "pt1");
            m_ProgramConfig.mstrLastPointCode =
                    m_ProgramConfig.mPreferences.getString("Config_LastPointCode", "Code");
            // On first load the static flag is still false, so an absent key gives false here.
            mbIsUseAutoStart = m_ProgramConfig.mPreferences.getBoolean("Config_AutoOpen", mbIsUseAutoStart);


        }
        return m_ProgramConfig;
    }

    /**
     * 数据链接类型
     */
    private int miConnectionTeledataType;

    /**
     * Call this before setDevicesName. The type stored here decides which of the three name slots
     * that call writes and which one getDevicesName returns.
     */
    public void setConnectionType(int connectionType) {
        Editor editor = mPreferences.edit();
        editor.putInt("Config_ConnectionTeledataType", connectionType);
        miConnectionTeledataType = connectionType;
        editor.commit();
    }

    //获取
    public int getConnectionType() {
        return miConnectionTeledataType;
    }

    //蓝牙设备名称
    private String mstrBlueToothDevices;
    //串口名称
    private String mstrSerialPortDevices;
    //wifi名称
    private String mstrWifiDevices;

    //设置设备的名称
    public void setDevicesName(String BluetoothDevices) {
        // Type 1 writes the Bluetooth slot, 2 the Wi-Fi slot and 3 the serial-port slot. Any other
        // type writes nothing, so a name passed while the type is 0 is discarded. The parameter
        // carries whichever kind of name matches the current type.
        if (miConnectionTeledataType == 1) {
            Editor editor = mPreferences.edit();
            editor.putString("Config_BlueToothDevices", BluetoothDevices);
            editor.commit();
            mstrBlueToothDevices = BluetoothDevices;
        } else if (2 == miConnectionTeledataType) {
            Editor editor = mPreferences.edit();
            editor.putString("Config_WifiDevices", BluetoothDevices);
            editor.commit();
            mstrWifiDevices = BluetoothDevices;
        } else if (3 == miConnectionTeledataType) {
            Editor editor = mPreferences.edit();
            editor.putString("Config_SerialPortDevices", BluetoothDevices);
            editor.commit();
            mstrSerialPortDevices = BluetoothDevices;
        }
    }

    //获取设备的名称
    public String getDevicesName() {
        // Uses the same mapping as setDevicesName. For example, with type 2 the Wi-Fi name is
        // returned even if a Bluetooth name was stored earlier.
        if (miConnectionTeledataType == 1) {
            return mstrBlueToothDevices;
        } else if (2 == miConnectionTeledataType) {
            return mstrWifiDevices;
        } else if (3 == miConnectionTeledataType) {
            return mstrSerialPortDevices;
        }
        return "";
    }

    /**
     * 上次链接
     *
     * @param strDataLinkName 上次链接
     */
    public void SetCurDataLink(String strDataLinkName) {
        Editor editor = mPreferences.edit();
        editor.putString("Config_DataLink", strDataLinkName);
        editor.commit();
    }

    //获取链接
    public String GetCurDataLink() {
        // Read from the file on each call rather than cached. It gives "NO_DATALINK" until
        // SetCurDataLink has stored a value.
        return mPreferences.getString("Config_DataLink", "NO_DATALINK");
    }


    /**
     * NTRIP保存参数
     */
    private String mstrNTRIPParaIP = "203.0.113.10";
    private int mnNTRIPParaPort = 2010;
    private String mstrNTRIPParaUserName = "", mstrNTRIPParaPassword = "", mstrNTRIPParaMountPoint = "";

    //设置用户
    public void SetNTRIPPara(String strIP, int nPort, String UserName, String Password, String MountPoint) {
        // All five values go into one editor, so the single commit stores them together. The
        // cached fields are updated only after that commit.
        Editor editor = mPreferences.edit();
        editor.putString("Config_NTRIPParaIP", strIP);
        editor.putInt("Config_NTRIPParaPort", nPort);
        editor.putString("Config_NTRIPParaUserName", UserName);
        editor.putString("Config_NTRIPParaPassword", Password);
        editor.putString("Config_NTRIPParaMountPoint", MountPoint);
        editor.commit();

        this.mstrNTRIPParaIP = strIP;
        this.mnNTRIPParaPort = nPort;
        this.mstrNTRIPParaUserName = UserName;
        this.mstrNTRIPParaPassword = Password;
        this.mstrNTRIPParaMountPoint = MountPoint;

    }

    //获取ip
    public String GetNTRIPParaIP() {
        return mstrNTRIPParaIP;
    }

    //获取端口
    public int GetNTRIPParaPort() {
        return mnNTRIPParaPort;
    }

    //获取用户
    public String GetNTRIPParaUserName() {
        return mstrNTRIPParaUserName;
    }

    //获取密码
    public String GetNTRIPParaPassword() {
        return mstrNTRIPParaPassword;
    }

    //获取名称
    public String GetNTRIPParaMountPoint() {
        return mstrNTRIPParaMountPoint;
    }

    /**
     * 自动添加标识
     */
    private boolean mbCloudSendDevice = false;
    private boolean mbAutoConnect = false;
    private boolean mbBluetoothAutoConnect = false;

    /**
     * 自动上传设备标识
     *
     * @param bCloudSendDevice true为自动上传
     */
    public void SetCloudSendDevice(Boolean bCloudSendDevice) {
        // The Boolean argument is unboxed into the primitive field, so a null argument throws
        // before anything is written. SetNTRIPAutoConnect and SetBluetoothAutoConnect behave the
        // same way.
        mbCloudSendDevice = bCloudSendDevice;
        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_CloudSendDevice", mbCloudSendDevice);
        editor.commit();
    }

    //返回设备存贮的参数
    public Boolean IsCloudSendDevice() {
        return mbCloudSendDevice;
    }

    /**
     * 设置自动连接ntrip
     */
    public void SetNTRIPAutoConnect(Boolean bAutoConnect) {
        mbAutoConnect = bAutoConnect;
        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_NTRTPAutoConnect", mbAutoConnect);
        editor.commit();
    }

    //获取ntrip
    public Boolean IsNTRIPAutoConnect() {
        return mbAutoConnect;
    }

    /**
     * 设置蓝牙自动连接
     */
    public void SetBluetoothAutoConnect(Boolean bAutoConnect) {
        mbBluetoothAutoConnect = bAutoConnect;
        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_BluetoothAutoConnect", mbBluetoothAutoConnect);
        editor.commit();
    }

    //蓝牙自动连接
    public Boolean IsBluetoothAutoConnect() {
        return mbBluetoothAutoConnect;
    }


    //只在本次运行中第一次检测时允许
    private boolean mbFirstAllow = true;

    //检测在线计算是否开启
    public boolean isAllowOnlineReg() {
        // Every call after the first on this instance returns false without touching the file.
        // Because the guard is an instance field, "first" means first in the current process.
        if (!mbFirstAllow)
            return false;
        else
            mbFirstAllow = false;

        // An absent key means the check has never run before. So the first call of the very first
        // run gets true, and the key is then set to false for all later runs.
        boolean bFirst = mPreferences.getBoolean("Config_OnlineRegFirst", true);//第一次默认返回true
        //然后都不是第一次
        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_OnlineRegFirst", false);
        editor.commit();

        // A later run still gets true on its first call if setLastBL has ever run. For example,
        // second run with no stored position: false || false gives false; after setLastBL: false
        // || true gives true.
        bFirst = bFirst || mPreferences.getBoolean("Config_hasOnlineBL", false);
        return bFirst;
    }

    /**
     * 设置上次的经纬度
     * @param dLatitude 当前纬度
     * @param dLongitude 当前经度
     */
    public void setLastBL(double dLatitude, double dLongitude) {
        // Sets the flag that isAllowOnlineReg checks and stores both coordinates as float in one
        // commit.
        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_hasOnlineBL", true);
        editor.putFloat("Config_LastB", (float) dLatitude);
        editor.putFloat("Config_LastL", (float) dLongitude);
        editor.commit();
    }

    //获取上次的纬度
    public double getLastLatitude() {
        // Returns the stored float widened to double, or 0 if setLastBL has never run.
        // getLastLongitude works the same way.
        return mPreferences.getFloat("Config_LastB", 0);
    }

    //获取上次的经度
    public double getLastLongitude() {
        return mPreferences.getFloat("Config_LastL", 0);
    }


    //是否使用坡度改化,默认是false 不使用
    private boolean mbIsUseAcclivitousEqualize = false;

    //参数 是否使用坡度改化
    public void SetIsUseAcclivitousEqualize(boolean bIsUseAcclivitousEqualize) {
        // The field changes before the commit, so getters see the new value even while the write
        // is still in progress.
        this.mbIsUseAcclivitousEqualize = bIsUseAcclivitousEqualize;

        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_IsUseAcclivitousEqualize", this.mbIsUseAcclivitousEqualize);
        editor.commit();

    }

    //是否使用坡度改化
    public boolean IsUseAcclivitousEqualize() {
        return mbIsUseAcclivitousEqualize;
    }

    //语言模式
    private int miLanguageMode;

    public void setLanguageMode(int nMode) {
        miLanguageMode = nMode;
        Editor editor = mPreferences.edit();
        editor.putInt("Config_LanguageMode", miLanguageMode);
        editor.commit();
    }

    //获取语言类型
    public int getLanguageMode() {
        return miLanguageMode;
    }

    //角度类型
    private int mnSurveyMode;

    /**
     * 角度类型
     *
     * @param mode 角度类型，默认为3
     */
    public void setSurveyMode(int mode) {
        // Stored without any range check, so any int is kept. The same holds for the other integer
        // setters in this class.
        mnSurveyMode = mode;
        Editor editor = mPreferences.edit();
        editor.putInt("Config_SurveyMode", mode);
        editor.commit();
    }

    //获取角度类型
    public int getSurveyMode() {
        return mnSurveyMode;
    }

    private int mnTime;

    /**
     * 设置次数
     *
     * @param time 测量次数
     */
    public void setSurveyTime(int time) {
        mnTime = time;
        Editor editor = mPreferences.edit();
        editor.putInt("Config_SurveyTime", mnTime);
        editor.commit();
    }

    //获取测量次数
    public int getSurveyTime() {
        return mnTime;
    }

    private boolean mbIsAverage;

    /**
     * 参数是否计算平均值
     *
     * @param average true为计算
     */
    public void setIsAverage(boolean average) {
        mbIsAverage = average;
        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_SurveyIsAverage", mbIsAverage);
        editor.commit();
    }

    //返回是否计算平均值
    public boolean getSuryveyCalAverage() {
        return mbIsAverage;
    }

    /**
     * 当前的设备更新
     *
     * @param mode 当前选择的设备
     */
    public void setCurrentSelectMode(int mode) {
        // Because mDeviceMode is static, the new value is what getCurentSelectMode returns from
        // then on.
        Editor editor = mPreferences.edit();
        editor.putInt("Config_CurrentSelectDevice", mode);
        editor.commit();
        mDeviceMode = mode;
    }

    //获取设备status
    public int getCurentSelectMode() {
        return mDeviceMode;
    }

    private boolean mbLaserIndicationOpen;

    /**
     * 设置激光指示器状态
     *
     * @param open true为开启状态，
     */
    public void setLaserIndicationStatus(boolean open) {
        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_OpenLaserIndication", open);
        editor.commit();
        mbLaserIndicationOpen = open;
    }

    //获取激光指示是否开启
    public boolean isLaserIndicationOpen() {
        return mbLaserIndicationOpen;
    }

    private boolean mbCrossLightOpen;

    /**
     * 设置十字光
     *
     * @param open true为开启状态
     */
    public void setCrossLightStatus(boolean open) {
        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_OpenCrossLight", open);
        editor.commit();
        mbCrossLightOpen = open;
    }

    //获取十字光线
    public boolean isCrossLightOpen() {
        return mbCrossLightOpen;
    }

    private boolean mbLaserCentering;

    //设置激光对中
    public void setLaserCenteringStatus(boolean open) {
        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_OpenLaserCentering", open);
        editor.commit();
        mbLaserCentering = open;
    }

    //获取激光对中是否开启
    public boolean isLaserCenteringOpen() {
        return mbLaserCentering;
    }

    /**
     * Cached unit and option codes. Each is loaded in GetInstance from its "Config_Last..." key
     * and replaced by its setter below.
     */
    private int m_DistUnit;
    private int m_AngleUnit;
    private int m_TempUnit;
    private int m_PressUnit;
    private int m_VortType;
    private int m_TiltType;
    private int m_AimType;
    private int m_AngleMin;
    private int m_DistMin;
    private int m_CoordOrder;

    //上次的点名和编码
    private String mstrLastPointName = "pt1";
    private String mstrLastPointCode = "Code";

    /**
     * 单位设置
     *
     * @param DistUnit 距离单位
     */
    public void setUnitDistance(int DistUnit) {
        // Each of these unit and option setters commits to the file first and then updates its
        // field.
        Editor editor = mPreferences.edit();
        editor.putInt("Config_LastDistanceUnit", DistUnit);
        editor.commit();
        m_DistUnit = DistUnit;
    }

    /**
     * 获取方法
     *
     * @return 返回单位
     */
    public int getDistanceUnit() {
        return m_DistUnit;
    }

    /**
     * 角度设置
     *
     * @param AngleUnit 角度单位
     */
    public void setUnitAngle(int AngleUnit) {
        Editor editor = mPreferences.edit();
        editor.putInt("Config_LastAngleUnit", AngleUnit);
        editor.commit();
        m_AngleUnit = AngleUnit;
    }

    //获取角度单位
    public int getAngleUnit() {
        return m_AngleUnit;
    }

    /**
     * 温度设置
     *
     * @param TempUnit 温度
     */
    public void setUnitTempleture(int TempUnit) {
        Editor editor = mPreferences.edit();
        editor.putInt("Config_LastTempletureUnit", TempUnit);
        editor.commit();
        m_TempUnit = TempUnit;
    }

    //获取温度
    public int getTempletureUnit() {
        return m_TempUnit;
    }

    /**
     * 单位设置
     *
     * @param PressUnit 单位
     */
    public void setUnitPress(int PressUnit) {
        Editor editor = mPreferences.edit();
        editor.putInt("Config_LastPressUnit", PressUnit);
        editor.commit();
        m_PressUnit = PressUnit;
    }

    //获取当前设置的单位
    public int getPressUnit() {
        return m_PressUnit;
    }

    /**
     * 设置Vort类型
     *
     * @param VortType 类型
     */
    public void setVortType(int VortType) {
        Editor editor = mPreferences.edit();
        editor.putInt("Config_LastVortType", VortType);
        editor.commit();
        m_VortType = VortType;
    }

    //获取Vort类型
    public int getVortType() {
        return m_VortType;
    }

    /**
     * 设置倾斜
     *
     * @param TiltType 倾斜器
     */
    public void setTiltType(int TiltType) {
        Editor editor = mPreferences.edit();
        editor.putInt("Config_LastTiltType", TiltType);
        editor.commit();
        m_TiltType = TiltType;
    }

    //返回倾斜类型
    public int getTiltType() {
        return m_TiltType;
    }

    /**
     * 设置瞄准类型
     *
     * @param AimType 瞄准类型
     */
    public void setAimType(int AimType) {
        Editor editor = mPreferences.edit();
        editor.putInt("Config_LastAimType", AimType);
        editor.commit();
        m_AimType = AimType;
    }

    //获取瞄准类型
    public int getAimType() {
        return m_AimType;
    }

    /**
     * 最小取值
     *
     * @param AngleMin 最小取值
     */
    public void setAngleMin(int AngleMin) {
        Editor editor = mPreferences.edit();
        editor.putInt("Config_LastAngleMin", AngleMin);
        editor.commit();
        m_AngleMin = AngleMin;
    }

    //获取最小
    public int getAngleMin() {
        return m_AngleMin;
    }

    /**
     * 距离最小取值
     *
     * @param DistMin 最小取值
     */
    public void setDistMin(int DistMin) {
        Editor editor = mPreferences.edit();
        editor.putInt("Config_LastDistMin", DistMin);
        editor.commit();
        m_DistMin = DistMin;
    }

    //返回最小值
    public int getDistMin() {
        return m_DistMin;
    }

    /**
     * 坐标顺序
     *
     * @param CoordOrder 坐标顺序
     */
    public void setCoordOrder(int CoordOrder) {
        Editor editor = mPreferences.edit();
        editor.putInt("Config_LastCoordOrder", CoordOrder);
        editor.commit();
        m_CoordOrder = CoordOrder;
    }

    public int getCoordOrder() {
        return m_CoordOrder;
    }

    /**
     * Kept only in memory and never written to the file, so it is false again at every process
     * start.
     */
    private boolean mbSurveyStatus = false;
    /**
     * These hold the last objects given to the station setters or created by the getters. The
     * getters refill them from SurveyPointInfoManager on every call.
     */
    private SurveyFrontPoint mFrontPoint;
    private BackSignPoint mBackSignPoint;

    //设置测站
    public void setSurveyStation(SurveyFrontPoint station) {
        // The station must not be null, because its fields are read right after. It is kept by
        // reference, so a later getSurveyStation overwrites the fields of this same caller-owned
        // object.
        mFrontPoint = null;
        mFrontPoint = station;
        // Each field is handed to SurveyPointInfoManager, which is the source getSurveyStation
        // reads back from. SurfaceUnit goes through setSurveySide.
        SurveyPointInfoManager.GetInstance(mContext).setSurveryPtName(station.pointName);
        SurveyPointInfoManager.GetInstance(mContext).setSurveryPtCode(station.pointCode);
        SurveyPointInfoManager.GetInstance(mContext).setSurveryPtNorth(station.N);
        SurveyPointInfoManager.GetInstance(mContext).setSurveryPtEast(station.E);
        SurveyPointInfoManager.GetInstance(mContext).setSurveryPtHight(station.Z);
        SurveyPointInfoManager.GetInstance(mContext).setSurveryDeviceHeight(station.deviceHigh);
        SurveyPointInfoManager.GetInstance(mContext).setSurveySide(station.SurfaceUnit);

    }

    //返回当前的测站
    public SurveyFrontPoint getSurveyStation() {
        // A new SurveyFrontPoint is created only when none is held yet. Otherwise the same object
        // is refilled and returned, so anyone holding an earlier result sees the refreshed fields.
        if (mFrontPoint == null) {
            mFrontPoint = new SurveyFrontPoint();
        }

        mFrontPoint.pointName = SurveyPointInfoManager.GetInstance(mContext).getSurveryPtName();
        mFrontPoint.pointCode = SurveyPointInfoManager.GetInstance(mContext).getSurveryPtCode();
        mFrontPoint.N = SurveyPointInfoManager.GetInstance(mContext).getSurveryPtNorth();
        mFrontPoint.E = SurveyPointInfoManager.GetInstance(mContext).getSurveryPtEast();
        mFrontPoint.Z = SurveyPointInfoManager.GetInstance(mContext).getSurveryPHight();
        mFrontPoint.deviceHigh = SurveyPointInfoManager.GetInstance(mContext).getSurveryDeviceHeight();
        mFrontPoint.SurfaceUnit = SurveyPointInfoManager.GetInstance(mContext).getSurveySide();

        return mFrontPoint;
    }

    public void setBackSignSurveyStation(BackSignPoint station) {

        // Follows the same rules as setSurveyStation: the point must not be null and is kept by
        // reference. Target height and amuazimuth are forwarded as well, the latter through
        // setAzimuth.
        mBackSignPoint = null;
        mBackSignPoint = station;
        SurveyPointInfoManager.GetInstance(mContext).setSurveryBackPtName(station.pointName);
        SurveyPointInfoManager.GetInstance(mContext).setSurveryBackPtCode(station.pointCode);
        SurveyPointInfoManager.GetInstance(mContext).setSurveryBackPtNorth(station.N);
        SurveyPointInfoManager.GetInstance(mContext).setSurveryBackPtEast(station.E);
        SurveyPointInfoManager.GetInstance(mContext).setSurveryBackPtHight(station.Z);
        SurveyPointInfoManager.GetInstance(mContext).setSurveryBackTargetHeight(station.targetHigh);
        SurveyPointInfoManager.GetInstance(mContext).setAzimuth(station.amuazimuth);
    }

    public BackSignPoint getBackSignSurveyStation() {
        // Like getSurveyStation, this reuses one object and refills all seven fields from
        // SurveyPointInfoManager on every call.
        if (mBackSignPoint == null)
            mBackSignPoint = new BackSignPoint();

        mBackSignPoint.pointName = SurveyPointInfoManager.GetInstance(mContext).getSurveryBackPtName();
        mBackSignPoint.pointCode =  SurveyPointInfoManager.GetInstance(mContext).getSurveryBackPtCode();
        mBackSignPoint.N = SurveyPointInfoManager.GetInstance(mContext).getSurveryBackPtNorth();
        mBackSignPoint.E = SurveyPointInfoManager.GetInstance(mContext).getSurveryBackPtEast();
        mBackSignPoint.Z = SurveyPointInfoManager.GetInstance(mContext).getSurveryBackPtHight();
        mBackSignPoint.amuazimuth = SurveyPointInfoManager.GetInstance(mContext).getAzimuth();
        mBackSignPoint.targetHigh = SurveyPointInfoManager.GetInstance(mContext).getSurveryBackTargetHeight();

        return mBackSignPoint;
    }

    /**
     * 设置测量状态
     *
     * @param serveving true为正在测量
     */
    public void setSurveyStatus(boolean serveving) {
        // Not persisted, so the status lasts only while the shared instance lives.
        mbSurveyStatus = serveving;
    }

    //正在测量
    public boolean isSurveying() {
        return mbSurveyStatus;
    }

    public void setOrder(String curOrder) {
        Editor editor = mPreferences.edit();
        editor.putString("Config_OrderString", curOrder);
        editor.commit();
    }

    //获取当前的指令
    public String getOrder() {
        // Read from the file on each call. It gives "" until setOrder has stored a string.
        return mPreferences.getString("Config_OrderString", "");
    }

    public void setClearProject(boolean bClear) {
        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_Clear", bClear);
        editor.commit();
    }

    //返回是否清除工程
    public boolean getClearproject() {
        // Defaults to true when setClearProject has never been called.
        return mPreferences.getBoolean("Config_Clear", true);
    }

    public void setStationID(String stationID) {
        Editor editor = mPreferences.edit();
        editor.putString("Config_StationID", stationID);
        editor.commit();
    }

    //返回当前设置
    public String getStationID() {
        // When no ID is stored, the default is the current time in milliseconds as text, and it is
        // not saved. Each such call can therefore return a different value until setStationID
        // runs.
        return mPreferences.getString("Config_StationID", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Writes only the file. The static cache picks up the value on the next getIsAutoStart call.
     */
    public void setIsUseAutoStart(boolean bIsUseAutoStart) {
        Editor editor = mPreferences.edit();
        editor.putBoolean("Config_AutoOpen", bIsUseAutoStart);
        editor.commit();
    }

    //返回配置
    public boolean getIsAutoStart() {
        // Reads the key on each call, defaulting to false, and assigns the result to the static
        // cache before returning it.
        return mbIsUseAutoStart = mPreferences.getBoolean("Config_AutoOpen", false);
    }


}
