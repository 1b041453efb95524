/*
 * Keeps the app's cached copy of a GNSS receiver's settings and is the single place where
 * "#SIC,,SET|GET,KEY,value" text commands are built and sent through TopDeviceManage. Setter
 * methods only send a command. The cached fields change later, when the receiver's reply line
 * reaches ParseSicBackCommand, which stores the value and informs the screens through the notify
 * classes. Replies also chain further requests: the SIC version reply starts the connection
 * sequence of GET batches, and mode or data-link replies fetch the matching detail settings and
 * open or close the CORS client. Streamed "$PSIC" lines carry live data-link, station, device and
 * attitude values. One shared instance comes from GetInstance, and ResetDevicePar returns the
 * cache and the FunctionEnablePar flags to their disconnected defaults.
 */
package com.garnovex.gnss.devicepar;

import android.os.SystemClock;
import android.util.Log;

import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.glue.AboutMachineNotify;
import com.garnovex.gnss.glue.BaseStationNotify;
import com.garnovex.gnss.glue.CloudServiceNotify;
import com.garnovex.gnss.glue.MainUIEvent;
import com.garnovex.gnss.glue.MainUINotify;
import com.garnovex.gnss.glue.NetConfigApnNotify;
import com.garnovex.gnss.glue.NetConfigINRSNotify;
import com.garnovex.gnss.glue.NetConfigNtripNotify;
import com.garnovex.gnss.glue.NetConfigWifiNotify;
import com.garnovex.gnss.glue.ReceiveGnssNotify;
import com.garnovex.gnss.glue.RtkManagerNotify;
import com.garnovex.gnss.glue.SateEnableNotify;
import com.garnovex.gnss.glue.SateTrackNotify;
import com.garnovex.gnss.glue.StaticCollectNotify;
import com.garnovex.gnss.network.CorsClientManage;
import com.garnovex.gnss.topdevice.GnssCommandTrimble;
import com.garnovex.gnss.topdevice.GnssCommandUblox;
import com.garnovex.gnss.topdevice.TopDeviceManage;
import com.garnovex.register.RegisterManage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Most fields hold the last value the receiver confirmed in a reply, not the last value requested.
 * A few are also written directly by a sender before any reply: cloud credentials, the NTRIP user
 * name, the Wi-Fi name, and the data link on the older-firmware path of SetCurDataLink.
 */
public class DeviceParManage
{
    /**
     * Declared volatile so that the double-checked lock in GetInstance reads a published reference
     * on the fast path without taking the lock.
     */
    private volatile static DeviceParManage mDeviceParManage = null;
    /**
     * Package-private link to the device transport. Every command in this class leaves through its
     * SendCommand. It is assigned once, inside GetInstance, right after construction.
     */
    TopDeviceManage mpTopDevice 			= null;

    /**
     * Capabilities reported by a DEVICE.AVAILABLE_FUNCTION reply. Once set to true they stay true
     * for the life of the instance, because nothing here sets them back to false.
     */
    private boolean radioRoute=false;
    private boolean radioRepeater = false;

    /**
     * Current on/off state of the route and repeater functions, taken from field 4 of successful
     * DEVICE.RADIO_ROUTE and DEVICE.RADIO_REPEATER SET replies.
     */
    private boolean radioRouteOpen=false;
    private boolean radioRepeaterOpen = false;


    //姿态信息
    private double mdRollAngle=0.0;
    /**
     * Attitude values are overwritten on every "$PSIC,AAT" line. ResetDevicePar zeroes roll, pitch
     * and heading, but leaves axis, bubble and yaw rate at their last values.
     */
    private double mdPitchAngle=0.0;
    private double mdHeadingAngle=0.0;

    private double mdAxis=0.0;

    private double mdeBubbleX=0.0;

    private double mdeBubbleY=0.0;

    //航向信息
    private double mdYawRate = 0.0;


    //云服务
    private String mstrCloudServiceIP = "";
    /**
     * Filled from CLOUD.WORKPARA replies. User name and password are also written by
     * SetCloudService before the receiver answers. ResetDevicePar does not touch any cloud field.
     */
    private int mnCloudServicePort = 0;
    private String mstrCloudServiceUserName = "";
    private String mstrCloudServicePassword = "";
    private int mnCloudServiceUploadType = 0;
    private boolean mbIsCloudServiceOpen	= false;

    //固件版本：SIC-1.0版本 SIC-2.0版本
    private String mstrSicVersion = "SIC_2.0";

    //连接状态
    private boolean mbIsConnectionRTK = false;
    //设备信息
    private String mstrCurrentEquipment = "";//当前连接的机型编号
    /**
     * Product ID, boot version, model, app version and expire date come from the GET replies
     * requested by ApplyDeviceInfo, and stay at their previous values until those replies arrive.
     */
    private String mstrCurrentProductID = "";
    private String mStrBootVer = "";
    private String mStrRTKModel = "";
    private String mStrRTKAppVer = "";
    private String mStrRTKExpireDate = "";//有效日期
    private String mstrCurSysMode = "";
    /**
     * Seeded with three modes by ResetDevicePar. The list is replaced as a whole by a
     * DEVICE.AVAILABLE_SYSMODE reply or by field 10 of a "$PSIC,DEV" line.
     */
    private ArrayList<String> mAviailableSysMode = new ArrayList<String>();

    /**
     * Holds the data link name exactly as the receiver reports it, for example "UHF",
     * "CELLULAR_NET", "WIFI" or "EXT". Several branches compare against these strings with
     * compareTo, so both case and spelling must match.
     */
    private String mstrCurDataLink = "";
    private ArrayList<String> mAviailableDataLink = new ArrayList<String>();

    private String mstrRoverDiffFormat = "";
    /**
     * Base and rover correction formats are tracked separately. Each is updated only by its own
     * GNSS.BASE.DIFFTYPE or GNSS.ROVER.DIFFTYPE reply.
     */
    private String mstrBaseDiffFormat = "";
    /**
     * Default list of six formats, replaced as a whole by a GNSS.AVAILABLE_DIFFTYPE reply.
     */
    private ArrayList<String> mAviailableDiffType = new ArrayList<String>();

    //基站信息
    private int mnBaseSendInterval = 1;
    /**
     * True when the base start mode is repeat: the SET reply compares field 4 with "ON" and the
     * GET reply compares field 5 with "REPEAT". When false, the manual start position in the next
     * three fields applies.
     */
    private boolean mbBaseStartInfoRepeat = false;
    /**
     * Latitude and longitude are stored in decimal degrees. A GET reply in degrees-minutes-seconds
     * form is converted before it is stored here. Altitude is stored as received.
     */
    private double mdBaseStartInfoLatitude = 0.0;
    private double mdBaseStartInfoLongtitude = 0.0;
    private double mdBaseStartInfoAltitude = 0.0;

    //静态信息
    private int mnAntennaMethod = 0;
    /**
     * Height in metres. The receiver exchanges it in thousandths, so replies are divided by 1000
     * and SetAntennaMethodAndHeight multiplies by 1000 before sending.
     */
    private double mdAntennaHeight = 0.0;
    private int mnMaskAngle = 0;
    /**
     * Two separate PDOP limits: one for base-station work (GNSS.BASE.PDOP) and one for static
     * collection (GNSS.PDOP). Each has its own setter and reply case.
     */
    private double mdBaseStationPDOP = 0.0;
    private double mdStaticCollectPDOP = 0.0;
    private boolean mbBaseStationStart = false;
    private String mstrPointName = "";
    /**
     * Epoch interval in seconds. SetStaticCollectInterval sends it as trimmed text such as "0.5",
     * and replies are parsed with Double.valueOf.
     */
    private double mdStaticCollectInterval = 1.0;
    private boolean mbStaticCollectAutoRec = false;
    private boolean mbStaticCollectStart = false;
    /**
     * Updated from DEVICE.RECORD.RTK_RECORD replies. SetStaticCollectStart also turns RTK
     * recording on on the receiver before it starts recording.
     */
    private boolean mbRTKRecord = false;

    //UHF信息
    private int mnUhfChannelNum = 0x10;//电台的信道数量16
    /**
     * ResetDevicePar runs before GetInstance returns and sets this to 0, so callers see 0 until a
     * UHF.CUR_CHANNEL reply arrives.
     */
    private int mnUhfCurChannel = 1;//当前信道号
    private String mstrUhfPower = "";//电台功率
    /**
     * ResetDevicePar sets this to -1, and it keeps that value until a UHF.BAUDRATE.AIR reply
     * arrives.
     */
    private int mnUhfBaudrateAir = 0;//电台空中波特率
    private String mstrCurUhfProtocol = "";//当前电台机型
    private ArrayList<String> mAviailableProtocol = new ArrayList<String>();//当前电台所支持的机型列表
    /**
     * Interval choices are kept as the receiver's own strings, for example "0.2" or "10". They are
     * replaced from DEVICE.RECORD.AVAILABLE_INTERVAL replies.
     */
    private ArrayList<String> mAviailableInterval = new ArrayList<String>();//定向可选的间隔时间列表

    //传输信息
    private String mstrWorkParaMode = "";//传输方式
    /**
     * NTRIP parameters are filled from TRANSPORTATION.NTRIP.WORKPARA replies, split as the pipe
     * fields mode|ip|port|user|password|mountpoint.
     */
    private String mstrWorkParaIP = "";
    private int mnWorkParaPort = 0;
    private String mstrWorkParaUserName = "";
    private String mstrWorkParaPassword = "";
    private String mstrWorkParaMountPoint = "";//挂载点
    /**
     * Written only by worknetStatue, from the status codes in "$PSIC,DAL" lines. The NTRIP SET
     * replies do not change it.
     */
    private boolean mbIsNtripConnect = false;
    /**
     * Replaced as a whole on each successful source-table reply, including replies whose field 4
     * is "PENDING".
     */
    private ArrayList<String> mMountPointList = new ArrayList<String>();//挂载点列表

    //接入网信息
    private String mstrAPN = "";//接入网信息
    /**
     * APN user name and password, each filled by its own GET or SET reply key.
     */
    private String mstrAPNUserName = "";
    private String mstrAPNPassword = "";

    //WIFI数据
    private String mStrWifiName = "";
    /**
     * Rebuilt from every successful APLIST reply. Entries whose text does not split into exactly
     * three ':' parts are dropped.
     */
    private ArrayList<WifiApPara> mWifiApParaList = new ArrayList<WifiApPara>();

    //卫星跟踪
    String mstrSatTrackGps = "";
    /**
     * Each track string holds the satellite list last confirmed for its system. An UNTRACK reply
     * sets it to "", and the track setters send UNTRACK ALL when given "".
     */
    private String mstrSatTrackGalileo = "";
    private String mstrSatTrackGlonass = "";
    private String mstrSatTrackBds = "";
    private String mstrSatTrackSbas = "";
    private String mstrSatTrackQzss = "";
    /**
     * Fed only by the LBAND track and untrack replies. ApplySateTrackInfo does not request it and
     * ResetDevicePar does not clear it.
     */
    private String mstrSatTrackRtx = "";

    //卫星禁用
    private String mstrSatEnableGps = "";
    /**
     * Set to "" after a DISABLE reply. The matching SetSatelliteEnable methods send DISABLE ALL
     * when given "".
     */
    private String mstrSatEnableGalileo = "";
    private String mstrSatEnableGlonass = "";
    private String mstrSatEnableBds = "";
    private String mstrSatEnableSbas = "";
    private String mstrSatEnableQzss = "";

    //天线缩尺
    private double mdAntennaInfoL = 0.0;
    /**
     * Antenna dimensions are stored as the reported integer divided by 10000; for example "1234"
     * becomes 0.1234.
     */
    private double mdAntennaInfoH = 0.0;
    private double mdAntennaInfoHL1 = 0.0;
    private double mdAntennaInfoHL2 = 0.0;
    /**
     * First pipe field of an ANTENNA.INFO reply. The other fields of that reply are not kept.
     */
    private String mstrAntennaType = "";

    /**
     * Updated from DEVICE.VOICE_ENABLE replies, where "ON" means true. ResetDevicePar leaves it
     * unchanged.
     */
    private boolean mbVoiceEnable = false;

    //固件升级信息
    private String mCloudDeviceUpdateAddress = "";

    /**
     * Current and available languages. The list starts with "CHINESE" alone and is replaced by a
     * DEVICE.AVAILABLE_LANGUAGE reply.
     */
    private String mstrCurLanguage = "";
    private ArrayList<String> mAviailableLanguage = new ArrayList<String>();//当前电台所支持的语言机型列表
    //GNSS设备编号
    private String mstrCurGnssDeviceSN = "";
    //信道对应的频率
    private double mnUhfCurChannelFrequency = 1.0;

    /**
     * Double-checked locking. When the fast check sees null, it takes the class lock and checks
     * again, so only one thread creates the instance. Under the lock it creates the instance,
     * attaches the transport from TopDeviceManage.GetInstance(null), and seeds the defaults
     * through ResetDevicePar.
     */
    public static DeviceParManage GetInstance()
    {

        if (mDeviceParManage == null)
        {
            synchronized (DeviceParManage.class)
            {
                if (mDeviceParManage == null)
                {
                    mDeviceParManage = new DeviceParManage();
                    mDeviceParManage.mpTopDevice = TopDeviceManage.GetInstance( null );
                    mDeviceParManage.ResetDevicePar();
                }
            }
        }
        return mDeviceParManage;
    }





    /**
     * Returns the cache to its disconnected state. The FunctionEnablePar flags assigned here
     * become false, the SIC version falls back to "SIC_2.0", and the option lists get fixed
     * defaults, so screens have choices before the receiver reports its own. Fields not assigned
     * here keep their last values. These include cloud parameters, product ID, expire date, point
     * name, static PDOP, voice flag, antenna type, LBAND track, radio flags, GNSS serial, channel
     * frequency, axis, bubble and yaw rate.
     */
    public void ResetDevicePar()
    {
        // These static flags are shared app-wide. They are turned back on by the SIC version,
        // system mode and data link replies in ParseSicBackCommand.
        FunctionEnablePar.bWorkModeEnable = false;
        FunctionEnablePar.bStaticEnable = false;
        FunctionEnablePar.bDatalinkEnable = false;
        FunctionEnablePar.bSateEnable = false;
        FunctionEnablePar.bSateTrackEnable = false;

        FunctionEnablePar.bDeviceInfoEnable = false;
        // IsSicVersion20 and SetCurDataLink branch on this value, so after a reset they take the
        // SIC 2.0 path until a version reply says otherwise.
        mstrSicVersion = "SIC_2.0";
        mbIsConnectionRTK = false;
        mstrCurrentEquipment = "";
        mStrBootVer = "";
        mStrRTKModel = "";
        mStrRTKAppVer = "";
        mstrCurSysMode = "";

        // Each list is cleared before it is reseeded, so calling reset twice does not duplicate
        // entries.
        mAviailableSysMode.clear();
        mAviailableSysMode.add("STATIC");
        mAviailableSysMode.add("BASE");
        mAviailableSysMode.add("ROVER");

        mstrCurDataLink = "";
        mAviailableDataLink.clear();
        mAviailableDataLink.add("NO_DATALINK");
        mAviailableDataLink.add("EXT");

        mstrRoverDiffFormat = "";
        mstrBaseDiffFormat = "";
        mAviailableDiffType.clear();
        mAviailableDiffType.add("RTCA");
        mAviailableDiffType.add("RTCM23");
        mAviailableDiffType.add("RTD");
        mAviailableDiffType.add("RTCM30");
        mAviailableDiffType.add("CMR");
        mAviailableDiffType.add("RTCM32");


        mnBaseSendInterval = 1;
        mbBaseStartInfoRepeat = false;
        mdBaseStartInfoLatitude = 0.0;
        mdBaseStartInfoLongtitude = 0.0;
        mdBaseStartInfoAltitude = 0.0;

        mnAntennaMethod = 0;
        mdAntennaHeight = 0.0;
        mnMaskAngle = 0;
        mdBaseStationPDOP = 0.0;
        mbBaseStationStart = false;
        mdStaticCollectInterval = 1.0;
        mbStaticCollectAutoRec = false;
        mbStaticCollectStart = false;
        mbRTKRecord = false;

        // 16 is the same value as the 0x10 field initializer.
        mnUhfChannelNum = 16;
        mnUhfCurChannel = 0;
        mstrUhfPower = "";
        // -1 stays in place until the receiver reports a real air baud rate.
        mnUhfBaudrateAir = -1;
        mstrCurUhfProtocol = "";

        mAviailableProtocol.clear();
        mAviailableProtocol.add("TRIMTALK");
        mAviailableProtocol.add("SOUTH");

        mAviailableInterval.clear();
        mAviailableInterval.add("0.2");
        mAviailableInterval.add("0.5");
        mAviailableInterval.add("1");
        mAviailableInterval.add("2");
        mAviailableInterval.add("5");
        mAviailableInterval.add("10");

        mstrWorkParaMode = "";
        mstrWorkParaIP = "";
        mnWorkParaPort = 0;
        mstrWorkParaUserName = "";
        mstrWorkParaPassword = "";
        mstrWorkParaMountPoint = "";
        mbIsNtripConnect = false;
        mMountPointList.clear();

        mstrAPN = "";
        mstrAPNUserName = "";
        mstrAPNPassword = "";

        mStrWifiName = "";
        mWifiApParaList.clear();

        mstrSatTrackGps = "";
        mstrSatTrackGalileo = "";
        mstrSatTrackGlonass = "";
        mstrSatTrackBds = "";
        mstrSatTrackSbas = "";
        mstrSatTrackQzss = "";

        mstrSatEnableGps = "";
        mstrSatEnableGalileo = "";
        mstrSatEnableGlonass = "";
        mstrSatEnableBds = "";
        mstrSatEnableSbas = "";
        mstrSatEnableQzss = "";
        mstrCurLanguage = "";

        // The language list goes back to the single default entry, while the current language
        // becomes "".
        mAviailableLanguage.clear();
        mAviailableLanguage.add("CHINESE");

        mdAntennaInfoL = 0.0;
        mdAntennaInfoH = 0.0;
        mdAntennaInfoHL1 = 0.0;
        mdAntennaInfoHL2 = 0.0;

        mdHeadingAngle=0.0;
        mdRollAngle=0.0;
        mdPitchAngle=0.0;
        //固件升级地址
        mCloudDeviceUpdateAddress = "";
    }

    public int ParseSicBackCommand(String strCommand)
    {
        // String.split drops trailing empty strings, so every length check below counts fields
        // after that trimming. For example, "@SIC,,GET,KEY,OK," splits into five fields, not six.
        String[] strSplits = strCommand.split(",");
        Log.e("DeviceParManage","strCommand: "+strCommand);
        // Fewer than three fields cannot hold the SET or GET word, so the line is rejected before
        // any prefix test.
        if (strSplits.length < 3)
        {
            return -1;
        }
        else if (strSplits[0].startsWith("@SIC"))
        {
            Log.e("Show",strSplits[0]);
            // A SET reply needs at least five fields: prefix, empty field, SET, key, and then
            // either the value or "OK".
            if (strSplits[2].compareTo("SET") == 0)
            {
                if (strSplits.length < 5){
                    return -1;}

                boolean bIsOpertionSucess = false;
                // With exactly five fields, field 4 must be exactly "OK". With more fields,
                // success needs "OK" somewhere in field 5, and field 4 then carries the value. For
                // example, "@SIC,,SET,GNSS.CUTANGLE,10,OK" succeeds with value "10", while
                // "@SIC,,SET,GNSS.CUTANGLE,10" counts as a failure.
                if (strSplits.length == 5)
                {
                    if (strSplits[4].compareTo("OK") == 0)
                    {
                        bIsOpertionSucess = true;
                    }
                }
                else
                {
                    if (strSplits[5].contains("OK"))
                    {
                        bIsOpertionSucess = true;
                    }
                }



                // Most cases store field 4 only on success and then notify the screens with the
                // stored field. A failed SET therefore reports the previous value together with a
                // false flag.
                switch (strSplits[3])
                {
                    // The SIC version reply drives the whole connection sequence. A failed reply
                    // is treated as "SIC_2.0", so only a successful reply naming another version
                    // takes the older path, which requests nothing but device information.
                    case "DEVICE.SIC_VERSION"://SIC版本
                        if (bIsOpertionSucess)
                            mstrSicVersion = strSplits[4];
                        else
                            mstrSicVersion = "SIC_2.0";
                        if (mstrSicVersion.compareTo("SIC_2.0") == 0)
                        {
                            // On SIC 2.0 the work-mode and data-link flags stay false here. They
                            // are enabled later by the CUR_SYSMODE and CUR_DATALINK GET replies
                            // that ApplyDeviceCurInfo requests.
                            FunctionEnablePar.bWorkModeEnable = false;
                            FunctionEnablePar.bDatalinkEnable = false;
                            FunctionEnablePar.bSateEnable = true;

                            FunctionEnablePar.bStaticEnable = true;

                            FunctionEnablePar.bSateEnable = true;
                            FunctionEnablePar.bSateTrackEnable = true;

                            FunctionEnablePar.bDeviceInfoEnable = true;

                            // The three GET batches are sent before the pause, so their replies
                            // can start arriving while this thread waits.
                            ApplyDeviceInfo();//机型编号，日期，版本号等
                            ApplyDeviceCurInfo();//工作模式（流动站，基准站），数据链（蓝牙，UHF，3G，WiFi），工作语言（中文。英文）
                            ApplyStaticCollectInfo();//天线高测量方法，天线高，卫星截止角，设置PDOP，静态采集信息（作业名，记录历元间隔，自动记录，是否单历元）
                            // The one-second sleep blocks the thread that is parsing replies
                            // before the output-stream setup goes out. An interrupt only prints
                            // the stack trace, and the sequence then continues.
                            try
                            {
                                Thread.sleep(1000);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            // Stream setup comes after the pause, followed by the track and enable
                            // requests. All their replies come back through this method.
                            InitDeviceInfo();//初始化SIC相关发送参数：发送的指令，接收时间
                            ApplySateTrackInfo();//卫星跟踪
                            ApplySateEnableInfo();//卫星禁用信息
                        }
                        else
                        {//Old SIC program
                            ApplyDeviceInfo();
                        }
                        break;
                    // Mode change confirmed by the receiver. On success, BASE and ROVER enable the
                    // data-link screens and fetch the link and station details, and any other mode
                    // disables the data-link screens.
                    case "DEVICE.CUR_SYSMODE"://当前模式
                        if (bIsOpertionSucess){
                        mstrCurSysMode = strSplits[4];
                        if (mstrCurSysMode.compareTo("BASE") == 0)
                        {
                            FunctionEnablePar.bDatalinkEnable = true;
                            ApplyDatalinkInfo();
                            ApplyBaseStationInfo();
                        }
                        else if (mstrCurSysMode.compareTo("ROVER") == 0)
                        {
                            FunctionEnablePar.bDatalinkEnable = true;
                            ApplyDatalinkInfo();
                            ApplyRoverStationInfo();
                        }
                        else
                        {
                            FunctionEnablePar.bDatalinkEnable = false;
                        }
                        // The CORS client follows the mode. In ROVER with the BLUETOOTH link it
                        // logs in when not already connected and auto-connect is configured. In
                        // any other mode an open connection is closed. This whole block runs only
                        // on success.
                        if (mstrCurSysMode.compareTo("ROVER") == 0)
                        {
                            if (mstrCurDataLink.compareTo("BLUETOOTH") == 0)
                            {
                                if (!CorsClientManage.GetInstance().IsConnected())
                                {
                                    ProgramConfigGNSS ProgramCfg = ProgramConfigGNSS.GetInstance(null);
                                    if (ProgramCfg.IsNTRIPAutoConnect())
                                    {
                                        CorsClientManage.GetInstance().onCorsLogin();
                                    }
                                }
                            }
                        }
                        else
                        {
                            if (CorsClientManage.GetInstance().IsConnected())
                            {
                                CorsClientManage.GetInstance().Close();
                            }
                        }
                    }
                        // Sent for both success and failure. A failed change reports the mode that
                        // was already cached.
                        RtkManagerNotify.eventSysModeChangedResult(bIsOpertionSucess,mstrCurSysMode);
                        break;
                    // Data link change confirmed by the receiver. On success, UHF, CELLULAR_NET
                    // and WIFI each request their own detail settings; other links request
                    // nothing.
                    case "DEVICE.CUR_DATALINK"://当前数据链
                        if (bIsOpertionSucess)
                        {
                            mstrCurDataLink = strSplits[4];

                            if (mstrCurDataLink.compareTo("UHF") == 0)
                            {
                                ApplyUhfInfo();
                            }
                            else if (mstrCurDataLink.compareTo("CELLULAR_NET") == 0)
                            {
                                ApplyCellularNetInfo();
                            }
                            else if (mstrCurDataLink.compareTo("WIFI") == 0)
                            {
                                ApplyWifiInfo();
                            }

                            // The CORS client is started, when auto-connect is on and it is not
                            // connected, only for BLUETOOTH or EXT. Any other link closes an open
                            // connection.
                            if (mstrCurDataLink.compareTo("BLUETOOTH") == 0 || mstrCurDataLink.compareTo("EXT") == 0)
                            {
                                if (!CorsClientManage.GetInstance().IsConnected())
                                {
                                    ProgramConfigGNSS ProgramCfg = ProgramConfigGNSS.GetInstance(null);
                                    if (ProgramCfg.IsNTRIPAutoConnect())
                                    {
                                        CorsClientManage.GetInstance().onCorsLogin();
                                    }
                                }
                            }
                            else
                            {
                                if (CorsClientManage.GetInstance().IsConnected())
                                {
                                    CorsClientManage.GetInstance().Close();
                                }
                            }
                        }
                        RtkManagerNotify.eventDataLinkChangedResult(bIsOpertionSucess, mstrCurDataLink);
                        break;
                    // Correction format replies store field 4 on success and notify the
                    // base-station screen in both cases.
                    case "GNSS.BASE.DIFFTYPE"://基准站差分格式
                        if (bIsOpertionSucess)
                            mstrBaseDiffFormat = strSplits[4];
                        BaseStationNotify.eventBasicStationDiffFormat(bIsOpertionSucess, mstrBaseDiffFormat);
                        break;
                    case "GNSS.ROVER.DIFFTYPE"://流动站差分格式
                        if (bIsOpertionSucess)
                            mstrRoverDiffFormat = strSplits[4];
                        BaseStationNotify.eventRoverStationDiffFormat(bIsOpertionSucess, mstrRoverDiffFormat);
                        break;
                    // The value is in whole thousandths of a metre and is parsed with
                    // Integer.valueOf; for example "1850" becomes 1.85 m. Both the base-station
                    // and static-collection screens are notified.
                    case "ANTENNA.MEASUREMENT.HEIGHT"://天线高测量值
                        if (bIsOpertionSucess)
                            mdAntennaHeight = Integer.valueOf(strSplits[4]) / 1000.0;
                        BaseStationNotify.eventAntennaHeight(bIsOpertionSucess, mdAntennaHeight);
                        StaticCollectNotify.eventAntennaHeight(bIsOpertionSucess, mdAntennaHeight);
                        break;
                    // Device codes 0x04, 0x02 and 0x10 become UI indexes 0, 1 and 2, which is the
                    // reverse of SetAntennaMethodAndHeight. Any other code leaves mnAntennaMethod
                    // at its previous value.
                    case "ANTENNA.MEASUREMENT.METHOD"://天线高量取方法
                        if (bIsOpertionSucess)
                        {
                            int nMethod = Integer.valueOf(strSplits[4]);
                            switch (nMethod) {
                                case 0x04:
                                    mnAntennaMethod = 0;
                                    break;
                                case 0x02:
                                    mnAntennaMethod = 1;
                                    break;
                                case 0x10:
                                    mnAntennaMethod = 2;
                                    break;
                            }
                        }
                        BaseStationNotify.eventAntennaMethod(bIsOpertionSucess, mnAntennaMethod);
                        StaticCollectNotify.eventAntennaMethod(bIsOpertionSucess, mnAntennaMethod);
                        break;
                    // The start and stop replies only flip mbBaseStationStart. A GET
                    // GNSS.BASE.STATUS reply can also set it.
                    case "GNSS.BASE.START_BASE"://基准站开始作业
                        if (bIsOpertionSucess)
                            mbBaseStationStart = true;
						BaseStationNotify.eventBasicStationStart(bIsOpertionSucess);
                        break;
                    case "GNSS.BASE.STOP_BASE"://基准站停止作业
                        if (bIsOpertionSucess)
                            mbBaseStationStart = false;
						BaseStationNotify.eventBasicStationStop(bIsOpertionSucess);
                        break;
                    // The mask angle is shared, so both the base-station and static-collection
                    // screens get the same result.
                    case "GNSS.CUTANGLE"://截止角
                        if (bIsOpertionSucess)
                            mnMaskAngle = Integer.valueOf(strSplits[4]);
						BaseStationNotify.eventMaskAngle(bIsOpertionSucess, mnMaskAngle);
						StaticCollectNotify.eventMaskAngle(bIsOpertionSucess, mnMaskAngle);
                        break;
                    case "GNSS.BASE.PDOP"://作业PDOP
                        if (bIsOpertionSucess)
                            mdBaseStationPDOP = Double.valueOf(strSplits[4]);
						BaseStationNotify.eventBasicStationPDOP(bIsOpertionSucess, mdBaseStationPDOP);
                        break;
                    case "GNSS.BASE.INTERVAL"://定位发送间隔
                        if (bIsOpertionSucess)
                            mnBaseSendInterval = Integer.valueOf(strSplits[4]);
						BaseStationNotify.eventBasicStationSendInterval(bIsOpertionSucess, mnBaseSendInterval);
                        break;
                    case "GNSS.PDOP":
                        if (bIsOpertionSucess)
                            mdStaticCollectPDOP = Double.valueOf(strSplits[4]);
						StaticCollectNotify.eventStaticCollectPDOP(bIsOpertionSucess, mdStaticCollectPDOP);
                        break;
                    case "DEVICE.RECORD.INTERVAL":
                        if (bIsOpertionSucess)
                            mdStaticCollectInterval = Double.valueOf(strSplits[4]);
						StaticCollectNotify.eventStaticCollectInterval(bIsOpertionSucess, mdStaticCollectInterval);
                        break;
                    // "ON" is compared ignoring case, and any other word means off.
                    case "DEVICE.RECORD.AUTO_REC":
                        if (bIsOpertionSucess)
                            mbStaticCollectAutoRec = strSplits[4].equalsIgnoreCase("ON");
						StaticCollectNotify.eventStaticCollectAutoRec(bIsOpertionSucess, mbStaticCollectAutoRec);
                        break;
                    // Start and stop of static recording flip mbStaticCollectStart and notify the
                    // static-collection screen. GNSS.RAWDATA replies send the same notifications
                    // without changing the flag.
                    case "DEVICE.RECORD.START_RECORD":
                        if (bIsOpertionSucess)
                            mbStaticCollectStart = true;
						StaticCollectNotify.eventStaticCollectStart(bIsOpertionSucess);
                        break;
                    case "DEVICE.RECORD.STOP_RECORD":
                        if (bIsOpertionSucess)
                            mbStaticCollectStart = false;
						StaticCollectNotify.eventStaticCollectStop(bIsOpertionSucess);
                        break;
                    case "DEVICE.RECORD.POINT_NAME":
                        if (bIsOpertionSucess)
                            mstrPointName = strSplits[4];
						StaticCollectNotify.eventStaticCollectPointName(bIsOpertionSucess, mstrPointName);
                        break;
                    // The RTK record flag is updated without notifying any screen. Readers poll
                    // getRTKRecord.
                    case "DEVICE.RECORD.RTK_RECORD":
                        if (bIsOpertionSucess)
                            mbRTKRecord = strSplits[4].equalsIgnoreCase("ON");
                        break;
                    // The SET reply treats "ON" as repeat, while the GET reply further down treats
                    // "REPEAT" as repeat.
                    case "GNSS.BASE.START_MODE":
                        if (bIsOpertionSucess)
						{
							mbBaseStartInfoRepeat = strSplits[4].equalsIgnoreCase("ON");
						}
						BaseStationNotify.eventBasicStationStartMode(bIsOpertionSucess, mbBaseStartInfoRepeat);
                        break;
                    // The SET reply carries decimal values such as "30.5|114.25|20.0". It needs
                    // all three pipe parts, because indexes 0 to 2 are read without a length
                    // check.
                    case "GNSS.BASE.START_POSITION"://基准站起始坐标：纬度|经度|高程
                        if (bIsOpertionSucess)
                        {
                            String[] strsLatLongAlti = strSplits[4].split("\\|");
                            mdBaseStartInfoLatitude = Double.valueOf(strsLatLongAlti[0]);
                            mdBaseStartInfoLongtitude = Double.valueOf(strsLatLongAlti[1]);
                            mdBaseStartInfoAltitude = Double.valueOf(strsLatLongAlti[2]);
                        }
						BaseStationNotify.eventBasicStationStartPosition(bIsOpertionSucess, mdBaseStartInfoLatitude, mdBaseStartInfoLongtitude, mdBaseStartInfoAltitude);
                        break;
                    // After any channel reply, successful or not, the frequency of the stored
                    // channel is requested. The answer comes back as a GET UHF.CH_FREQUENCY reply.
                    case "UHF.CUR_CHANNEL"://当前电台信道
                        if (bIsOpertionSucess)
                            mnUhfCurChannel = Integer.valueOf(strSplits[4]);
						NetConfigINRSNotify.eventNetConfigINRSCurChannels(bIsOpertionSucess, mnUhfCurChannel);
                        getUhfCurChannelFrequency(mnUhfCurChannel);
                        break;
                    // The air baud rate, power and protocol replies each store field 4 on success
                    // and notify the radio settings screen with the cached value.
                    case "UHF.BAUDRATE.AIR"://UHF空中波特率
                        if (bIsOpertionSucess)
                            mnUhfBaudrateAir = Integer.valueOf(strSplits[4]);
                        NetConfigINRSNotify.eventNetConfigINRSAirBaud(bIsOpertionSucess,mnUhfBaudrateAir);
                        break;
                    case "UHF.POWER"://UHF电台功率
                        if (bIsOpertionSucess)
                            mstrUhfPower = strSplits[4];
                        NetConfigINRSNotify.eventNetConfigINRSPower(bIsOpertionSucess,mstrUhfPower);
                        break;
                    case "UHF.PROTOCOL"://当前电台机型
                        if (bIsOpertionSucess)
                            mstrCurUhfProtocol = strSplits[4];
                        NetConfigINRSNotify.eventNetConfigINRSCurProtocol(bIsOpertionSucess,mstrCurUhfProtocol);
                        break;
                    // Each track key pairs with an UNTRACK key. TRACK stores the list from field
                    // 4, and UNTRACK clears it to "". Both notify through the same per-system
                    // event.
                    case "GNSS.SATELLITE.TRACK.GPS"://卫星跟踪设置
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackGps = strSplits[4];
                        }
                        SateTrackNotify.eventSatelliteTrackGps(bIsOpertionSucess,mstrSatTrackGps);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.GPS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackGps = "";
                        }
                        SateTrackNotify.eventSatelliteTrackGps(bIsOpertionSucess,mstrSatTrackGps);
                        break;
                    case "GNSS.SATELLITE.TRACK.GLONASS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackGlonass = strSplits[4];
                        }
                        SateTrackNotify.eventSatelliteTrackGlonass(bIsOpertionSucess,mstrSatTrackGlonass);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.GLONASS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackGlonass = "";
                        }
                        SateTrackNotify.eventSatelliteTrackGlonass(bIsOpertionSucess,mstrSatTrackGlonass);
                        break;
                    case "GNSS.SATELLITE.TRACK.GALILEO":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackGalileo = strSplits[4];
                        }
                        SateTrackNotify.eventSatelliteTrackGalileo(bIsOpertionSucess,mstrSatTrackGalileo);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.GALILEO":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackGalileo = "";
                        }
                        SateTrackNotify.eventSatelliteTrackGalileo(bIsOpertionSucess,mstrSatTrackGalileo);
                        break;
                    case "GNSS.SATELLITE.TRACK.BDS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackBds = strSplits[4];
                        }
                        SateTrackNotify.eventSatelliteTrackBds(bIsOpertionSucess,mstrSatTrackBds);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.BDS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackBds = "";
                        }
                        SateTrackNotify.eventSatelliteTrackBds(bIsOpertionSucess,mstrSatTrackBds);
                        break;
                    case "GNSS.SATELLITE.TRACK.SBAS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackSbas = strSplits[4];
                        }
                        SateTrackNotify.eventSatelliteTrackSbas(bIsOpertionSucess,mstrSatTrackSbas);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.SBAS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackSbas = "";
                        }
                        SateTrackNotify.eventSatelliteTrackSbas(bIsOpertionSucess,mstrSatTrackSbas);
                        break;
                    // LBAND replies feed the Rtx field and the Rtx event, since this class keeps
                    // no field named for LBAND.
                    case "GNSS.SATELLITE.TRACK.LBAND":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackRtx = strSplits[4];
                        }
                        SateTrackNotify.eventSatelliteTrackRtx(bIsOpertionSucess,mstrSatTrackRtx);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.LBAND":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackRtx = "";
                        }
                        SateTrackNotify.eventSatelliteTrackRtx(bIsOpertionSucess,mstrSatTrackRtx);
                        break;
                    case "GNSS.SATELLITE.TRACK.QZSS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackQzss = strSplits[4];
                        }
                        SateTrackNotify.eventSatelliteTrackQzss(bIsOpertionSucess,mstrSatTrackQzss);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.QZSS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatTrackQzss = "";
                        }
                        SateTrackNotify.eventSatelliteTrackQzss(bIsOpertionSucess,mstrSatTrackQzss);
                        break;
                    // ENABLE stores the satellite list from field 4 and DISABLE clears it to "".
                    // Both use the same per-system enable event.
                    case "GNSS.SATELLITE.ENABLE.GPS"://卫星禁用
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableGps = strSplits[4];
                        }
                        SateEnableNotify.eventSatelliteEnableGps(bIsOpertionSucess,mstrSatEnableGps);
                        break;
                    case "GNSS.SATELLITE.DISABLE.GPS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableGps = "";
                        }
                        SateEnableNotify.eventSatelliteEnableGps(bIsOpertionSucess,mstrSatEnableGps);
                        break;
                    case "GNSS.SATELLITE.ENABLE.GLONASS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableGlonass = strSplits[4];
                        }
                        SateEnableNotify.eventSatelliteEnableGlonass(bIsOpertionSucess,mstrSatEnableGlonass);
                        break;
                    case "GNSS.SATELLITE.DISABLE.GLONASS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableGlonass = "";
                        }
                        SateEnableNotify.eventSatelliteEnableGlonass(bIsOpertionSucess,mstrSatEnableGlonass);
                        break;
                    case "GNSS.SATELLITE.ENABLE.GALILEO":
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableGalileo = strSplits[4];
                        }
                        SateEnableNotify.eventSatelliteEnableGalileo(bIsOpertionSucess,mstrSatEnableGalileo);
                        break;
                    case "GNSS.SATELLITE.DISABLE.GALILEO":
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableGalileo = "";
                        }
                        SateEnableNotify.eventSatelliteEnableGalileo(bIsOpertionSucess,mstrSatEnableGalileo);
                        break;
                    case "GNSS.SATELLITE.ENABLE.BDS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableBds = strSplits[4];
                        }
                        SateEnableNotify.eventSatelliteEnableBds(bIsOpertionSucess,mstrSatEnableBds);
                        break;
                    case "GNSS.SATELLITE.DISABLE.BDS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableBds = "";
                        }
                        SateEnableNotify.eventSatelliteEnableBds(bIsOpertionSucess,mstrSatEnableBds);
                        break;
                    case "GNSS.SATELLITE.ENABLE.SBAS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableSbas = strSplits[4];
                        }
                        SateEnableNotify.eventSatelliteEnableSbas(bIsOpertionSucess,mstrSatEnableSbas);
                        break;
                    case "GNSS.SATELLITE.DISABLE.SBAS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableSbas = "";
                        }
                        SateEnableNotify.eventSatelliteEnableSbas(bIsOpertionSucess,mstrSatEnableSbas);
                        break;
                    case "GNSS.SATELLITE.ENABLE.QZSS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableQzss = strSplits[4];
                        }
                        SateEnableNotify.eventSatelliteEnableQzss(bIsOpertionSucess,mstrSatEnableQzss);
                        break;
                    case "GNSS.SATELLITE.DISABLE.QZSS":
                        if (bIsOpertionSucess)
                        {
                            mstrSatEnableQzss = "";
                        }
                        SateEnableNotify.eventSatelliteEnableQzss(bIsOpertionSucess,mstrSatEnableQzss);
                        break;
                    // Voice and language replies store field 4 on success and notify the
                    // about-device screen.
                    case "DEVICE.VOICE_ENABLE"://语音播报是否开启
                        if (bIsOpertionSucess)
                            mbVoiceEnable = strSplits[4].equalsIgnoreCase("ON");
						AboutMachineNotify.eventVoiceEnable(bIsOpertionSucess, mbVoiceEnable);
                        break;
                    case "DEVICE.CUR_LANGUAGE"://当前语言
                        if (bIsOpertionSucess)
                            mstrCurLanguage = strSplits[4];
						AboutMachineNotify.eventCurLanguage(bIsOpertionSucess, mstrCurLanguage);
                        break;
                    // Self-check replies pass only the success flag and the item name. Any result
                    // details in later fields are not read.
                    case "SELF_CHECK.OEM.START":
						AboutMachineNotify.eventStartSelfCheck(bIsOpertionSucess, "OEM");
                        break;
                    case "SELF_CHECK.UHF.START":
						AboutMachineNotify.eventStartSelfCheck(bIsOpertionSucess, "UHF");
                        break;
                    case "SELF_CHECK.CELLULAR_NET.START":
						AboutMachineNotify.eventStartSelfCheck(bIsOpertionSucess, "CELLULAR_NET");
                        break;
                    case "SELF_CHECK.WIFI.START":
						AboutMachineNotify.eventStartSelfCheck(bIsOpertionSucess, "WIFI");
                        break;
                    case "SELF_CHECK.BLUETOOTH.START":
						AboutMachineNotify.eventStartSelfCheck(bIsOpertionSucess, "BLUETOOTH");
                        break;
                    // Registration succeeds in two steps. A successful SET requests the expire
                    // date, and the EXPIRE_DATE GET reply then reports registration success. On
                    // failure, field 5 is passed to the about-device screen.
                    case "DEVICE.REGI":
                        if (bIsOpertionSucess)
                        {
                            String cmd = "#SIC,,GET,DEVICE.EXPIRE_DATE\r\n";
                            mpTopDevice.SendCommand(cmd);
                        }
                        else
							AboutMachineNotify.eventRegister(bIsOpertionSucess, strSplits[5]);
                        break;
                    // Disk format and recover replies only forward the success flag.
                    case "DISK.FORMAT":
                        AboutMachineNotify.eventStartDiskFormat(bIsOpertionSucess);
                        break;
                    case "DEVICE.RECOVER":
                        AboutMachineNotify.eventStartRTKRecover(bIsOpertionSucess);
                        break;
                    // A five-part value has no mount point, so it is copied into a six-element
                    // array with an empty last part. For example, "NTRIP|host|2101|user|pw" leaves
                    // the mount point "". The user name is replaced only when it differs ignoring
                    // case, so a change of case alone keeps the spelling cached by SetWorkPara.
                    case "TRANSPORTATION.NTRIP.WORKPARA"://传输工作参数（web地址）
                        if (bIsOpertionSucess)
                        {
                            String[] strsWorkParas = strSplits[4].split("\\|");
                            if (strsWorkParas.length == 5)
                            {
                                String[] newparas = new String[6];
                                for(int i=0;i<strsWorkParas.length;i++)
                                {
                                    newparas[i] = strsWorkParas[i];
                                }
                                newparas[5] = "";
                                strsWorkParas = newparas;
                            }
                            mstrWorkParaMode = strsWorkParas[0];
                            mstrWorkParaIP = strsWorkParas[1];
                            mnWorkParaPort = Integer.valueOf(strsWorkParas[2]);
                            if (!mstrWorkParaUserName.equalsIgnoreCase(strsWorkParas[3]))
                                mstrWorkParaUserName = strsWorkParas[3];
                            if(strsWorkParas.length>3) {

                                mstrWorkParaPassword = strsWorkParas[4];
                                mstrWorkParaMountPoint = strsWorkParas[5];
                            }
                        }
                        NetConfigNtripNotify.eventNTRIPWorkPara(bIsOpertionSucess,
								mstrWorkParaMode,
								mstrWorkParaIP,
								mnWorkParaPort,
								mstrWorkParaUserName,
								mstrWorkParaPassword,
								mstrWorkParaMountPoint);
                        break;
                    // Connect and disconnect replies are forwarded without touching
                    // mbIsNtripConnect. That flag follows the "$PSIC,DAL" status codes instead.
                    case "TRANSPORTATION.NTRIP.START_CONNECT":
                        NetConfigNtripNotify.eventNTRIPNetConnectResult(bIsOpertionSucess);
                        break;
                    case "TRANSPORTATION.NTRIP.STOP_CONNECT":
                        NetConfigNtripNotify.eventNTRIPNetDisConnectResult(bIsOpertionSucess);
                        break;
                    // APN, user and password replies each store field 4 on success and notify the
                    // APN screen.
                    case "NETWORK.CELLULAR_NET.APN":
                        if (bIsOpertionSucess)
                            mstrAPN = strSplits[4];
						NetConfigApnNotify.eventNetAPN(bIsOpertionSucess, mstrAPN);
                        break;
                    case "NETWORK.CELLULAR_NET.APN_USER":
                        if (bIsOpertionSucess)
                            mstrAPNUserName = strSplits[4];
						NetConfigApnNotify.eventNetAPNUserName(bIsOpertionSucess, mstrAPNUserName);
                        break;
                    case "NETWORK.CELLULAR_NET.APN_PASSWORD":
                        if (bIsOpertionSucess)
                            mstrAPNPassword = strSplits[4];
						NetConfigApnNotify.eventNetAPNPassword(bIsOpertionSucess, mstrAPNPassword);
                        break;
                    // A successful scan triggers an immediate AP list request. The list itself is
                    // filled by the APLIST GET reply further down.
                    case "NETWORK.WIFI.CLIENT.SCAN":
                        if(bIsOpertionSucess)
                        {
                            String strCommand2 = "";
                            strCommand2 = String.format("#SIC,,GET,NETWORK.WIFI.CLIENT.APLIST\r\n");
                            mpTopDevice.SendCommand(strCommand2);
                        }
						break;
                    // The SSID is pipe field 4, the same position ConnectWifi writes it to. The
                    // cached name is replaced only when it differs ignoring case.
                    case "NETWORK.WIFI.CLIENT.WORKPARA":
                        if(bIsOpertionSucess)
                        {
                            String[] strsWorkParas = strSplits[4].split("\\|");
                            if (!mStrWifiName.equalsIgnoreCase(strsWorkParas[4]))
                                mStrWifiName = strsWorkParas[4];
                        }
                        NetConfigWifiNotify.eventNetConnectWIFI(bIsOpertionSucess,mStrWifiName);
                        break;
                    // Only a nine-part value is accepted; any other count returns -1 and leaves
                    // every cloud field unchanged. Parts 0 and 1 are compared with "ON" ignoring
                    // case, while the port and upload type are parsed as integers.
                    case "CLOUD.WORKPARA":
                        if (bIsOpertionSucess)
                        {
                            // CLOUD.ENABLE | CLOUD.CONTROL_ENABLE | IP | PORT | USER | PASSWORD | DATA_TYPE | FM_ENABLE | AM_ENABLE
                            String[] strsCloudParas = strSplits[4].split("\\|");
                            if(strsCloudParas.length == 9)
                            {
                                String[] strsTempCloudParas = new String[9];
                                for(int i = 0; i < strsCloudParas.length; i++)
                                {
                                    strsTempCloudParas [i] = strsCloudParas[i];
                                }

                                mbIsCloudServiceOpen = strsTempCloudParas[0].equalsIgnoreCase("ON");
                                mstrCloudServiceIP = strsTempCloudParas[2];
                                mnCloudServicePort = Integer.valueOf(strsTempCloudParas[3]);
                                if (!mstrCloudServiceUserName.equalsIgnoreCase(strsTempCloudParas[4]))
                                    mstrCloudServiceUserName = strsTempCloudParas[4];
                                if (!mstrCloudServicePassword.equalsIgnoreCase(strsTempCloudParas[5]))
                                    mstrCloudServicePassword = strsTempCloudParas[5];
                                mnCloudServiceUploadType = Integer.valueOf(strsTempCloudParas[6]);
                                CloudServiceNotify.eventCloudServicePara(mbIsCloudServiceOpen,
										strsTempCloudParas[1].equalsIgnoreCase("ON"),
										mstrCloudServiceIP,
										mnCloudServicePort,
										mstrCloudServiceUserName,
										mstrCloudServicePassword,
										mnCloudServiceUploadType,
										strsTempCloudParas[1].equalsIgnoreCase("ON"),
										strsTempCloudParas[1].equalsIgnoreCase("ON")
										);
                            }
                            else{
                                return -1;
                            }

                        }

                        break;
                    // The value must have exactly two pipe parts: the on/off word and the text
                    // setRadioRoute sent with it. Other counts are ignored without any
                    // notification.
                    case "DEVICE.RADIO_ROUTE":
                        if(bIsOpertionSucess) {
                            String[] radioRoutePara = strSplits[4].split("\\|");
                            if(radioRoutePara.length==2) {
                                radioRouteOpen = radioRoutePara[0].equalsIgnoreCase("ON");
                                NetConfigINRSNotify.eventNetConfigINRSRadioRoute(true, radioRoutePara[1]);
                            }
                        }
                        break;
                    // The success event fires before the open flag is updated from field 4.
                    case "DEVICE.RADIO_REPEATER":
                        if(bIsOpertionSucess){
                            NetConfigINRSNotify.eventNetConfigINRSRadioRepeater(true);
                            radioRepeaterOpen = strSplits[4].equalsIgnoreCase("ON");
                        }
                        break;
                    // When turning all NMEA output off fails, closePsic turns off the SICPST and
                    // SICGSI streams instead.
                    case "GNSS.NMEA.ALL":
                        if(!bIsOpertionSucess){
                            closePsic();
                        }
                        break;
                    // Field 4 decides start or stop whether or not the reply succeeded. "OFF" must
                    // match exactly, and any other word counts as start.
                    case "GNSS.RAWDATA":
                        if(strSplits[4].equals("OFF")){
                            StaticCollectNotify.eventStaticCollectStop(bIsOpertionSucess);
                        }else{
                            StaticCollectNotify.eventStaticCollectStart(bIsOpertionSucess);
                        }

                        break;
                    // The SET reply for the firmware update address is ignored. The stored address
                    // changes only through the GET case.
                    case "CLOUD.FM_ADDR":
                        break;

                    default:
                        break;
                }
            }
            else if(strSplits[2].compareTo("GET")==0)
            {
                if (strSplits.length < 5){
                    return -1;}
                String[] strSplitNewValue;
                // A five-field GET reply has no value field, so it is copied into a six-element
                // array with an empty field 5. Every later case can then read field 5 without a
                // length check.
                if(strSplits.length==5){
                    strSplitNewValue = new String[6];
                    for(int i = 0;i< strSplits.length;i++){
                        strSplitNewValue[i] = strSplits[i];
                    }
                    strSplitNewValue[5] = "";
                }else{
                    strSplitNewValue = strSplits;
                }

                // Success needs field 4 to be exactly "OK" or field 5 to contain "OK". For
                // example, "@SIC,,GET,DEVICE.INFO.MODEL,OK,X1" succeeds with value "X1".
                boolean bIsOpertionSucess = false;
                if (strSplitNewValue[4].compareTo("OK") == 0)
                    bIsOpertionSucess = true;
                else if(strSplitNewValue[5].contains("OK")){
                    bIsOpertionSucess = true;
                }
                switch (strSplitNewValue[3])
                {
                    // The serial number is the only device info key that notifies the main screen;
                    // the other info keys are only cached.
                    case "DEVICE.INFO.SN":
                        if (bIsOpertionSucess)
                            mstrCurrentEquipment = strSplitNewValue[5];
                        MainUINotify.eventDeviceCurEquipment(bIsOpertionSucess, mstrCurrentEquipment);
                        break;
                    case "DEVICE.INFO.PID":
                        if (bIsOpertionSucess)
                            mstrCurrentProductID = strSplitNewValue[5];
                        break;
                    case "DEVICE.INFO.BOOT_VER":
                        if (bIsOpertionSucess)
                            mStrBootVer = strSplitNewValue[5];
                        break;
                    case "DEVICE.INFO.MODEL":
                        if (bIsOpertionSucess)
                            mStrRTKModel = strSplitNewValue[5];
                        break;
                    case "DEVICE.INFO.APP_VER":
                        if (bIsOpertionSucess)
                            mStrRTKAppVer = strSplitNewValue[5];
                        break;
                    // A successful expire date reply also reports registration success with an
                    // empty message. This completes the two-step chain started by the DEVICE.REGI
                    // SET reply.
                    case "DEVICE.EXPIRE_DATE":
                        if (bIsOpertionSucess)
                        {
                            mStrRTKExpireDate = strSplitNewValue[5];
							MainUINotify.eventRTKExpireDate(mStrRTKExpireDate);
							AboutMachineNotify.eventRegister(bIsOpertionSucess, "");
                        }
                        break;
                    case "DEVICE.EXPIRE_STATUS":
                        break;
                    // Unlike the SET reply, this GET does not request data-link info, because
                    // ApplyDeviceCurInfo already asks for CUR_DATALINK in the same batch. It also
                    // enables the work-mode screens.
                    case "DEVICE.CUR_SYSMODE":
                        if (bIsOpertionSucess)
                        {
                            mstrCurSysMode = strSplitNewValue[5];
                            if (mstrCurSysMode.compareTo("BASE") == 0)
                            {
                                FunctionEnablePar.bDatalinkEnable = true;

                                ApplyBaseStationInfo();

                            }
                            else if (mstrCurSysMode.compareTo("ROVER") == 0)
                            {
                                FunctionEnablePar.bDatalinkEnable = true;

                                ApplyRoverStationInfo();
                            }
                            else
                            {
                                FunctionEnablePar.bDatalinkEnable = false;
                            }

                            FunctionEnablePar.bWorkModeEnable = true;

                            // The connect result is reported from whichever of the mode and
                            // data-link replies arrives second. Here it is sent when a data link
                            // is already known or the mode is not STATIC.
                            if (mstrCurDataLink.length() != 0 || mstrCurSysMode.compareTo("STATIC")!=0)
                                MainUINotify.eventDeviceConnectResult(true, mstrSicVersion);
                        }

                        MainUINotify.eventDeviceCurSysMode(bIsOpertionSucess, mstrCurSysMode);
                        break;
                    // Follows the same data-link and CORS rules as the SET reply. In addition it
                    // enables the data-link screens in every mode and can announce the connection.
                    case "DEVICE.CUR_DATALINK":
                        if (bIsOpertionSucess) {
                            mstrCurDataLink = strSplitNewValue[5];
                            if (mstrCurDataLink.compareTo("UHF") == 0) {
                                ApplyUhfInfo();
                            } else if (mstrCurDataLink.compareTo("CELLULAR_NET") == 0) {
                                ApplyCellularNetInfo();
                            } else if (mstrCurDataLink.compareTo("WIFI") == 0) {
                                ApplyWifiInfo();
                            }

                            if (mstrCurDataLink.compareTo("BLUETOOTH") == 0 || mstrCurDataLink.compareTo("EXT") == 0) {
                                if (!CorsClientManage.GetInstance().IsConnected()) {
                                    ProgramConfigGNSS ProgramCfg = ProgramConfigGNSS.GetInstance(null);
                                    if (ProgramCfg.IsNTRIPAutoConnect()) {
                                        CorsClientManage.GetInstance().onCorsLogin();
                                    }
                                }
                            } else {
                                if (CorsClientManage.GetInstance().IsConnected()) {
                                    CorsClientManage.GetInstance().Close();
                                }
                            }

                            FunctionEnablePar.bDatalinkEnable = true;

                            // Announces the connection only when a mode is already known and it is
                            // not STATIC. In STATIC mode the CUR_SYSMODE reply alone decides.
                            if(mstrCurSysMode.length() != 0 && mstrCurSysMode.compareTo("STATIC") != 0)
                                MainUINotify.eventDeviceConnectResult(true,mstrSicVersion);
                        }
                        MainUINotify.eventDeviceCurDataLink(bIsOpertionSucess, mstrCurDataLink);
                        break;
                    case "DEVICE.CUR_LANGUAGE":
                        if (bIsOpertionSucess)
                            mstrCurLanguage = strSplitNewValue[5];
                        break;
                    case "DEVICE.AVAILABLE_SYSMODE":
                        if (bIsOpertionSucess) {
                            mAviailableSysMode.clear();
                            String[] strsAviailableSysMode = strSplitNewValue[5].split("\\|");
                            for (int i = 0; i < strsAviailableSysMode.length; i++)
                                mAviailableSysMode.add(strsAviailableSysMode[i]);
                        }
                        break;
                    // The list is cleared on success before the new entries are added, so a reply
                    // with no entries leaves it empty.
                    case "DEVICE.AVAILABLE_DATALINK":
                        if (bIsOpertionSucess) {
                            mAviailableDataLink.clear();
                            //只有NO_DATALINK且当前为流动站或基准站时，重新获取数据链信息
                            if ((strSplitNewValue[5].equalsIgnoreCase("NO_DATALINK")&&mstrCurSysMode.equalsIgnoreCase("ROVER"))||
                                (strSplitNewValue[5].equalsIgnoreCase("NO_DATALINK")&&mstrCurSysMode.equalsIgnoreCase("BASE"))){
                                // A value of exactly "NO_DATALINK" in ROVER or BASE mode asks
                                // again for the link and the list. The reply to that request runs
                                // this case once more.
                                ApplyDatalinkInfo();
                            }
                            String[] strsAviailableDataLink = strSplitNewValue[5].split("\\|");
                            for (int i = 0; i < strsAviailableDataLink.length; i++)
                            {
                                // Empty entries are skipped; for example "UHF||WIFI" yields two
                                // entries.
                                if(!strsAviailableDataLink[i].isEmpty())
                                {
                                    mAviailableDataLink.add(strsAviailableDataLink[i]);
                                }
                            }
                        }
                        break;
                    case "DEVICE.AVAILABLE_LANGUAGE":
                        if (bIsOpertionSucess)
                        {
                            mAviailableLanguage.clear();
                            String[] strsAviailableDataLanguage = strSplitNewValue[5].split("\\|");
                            for (int i = 0; i < strsAviailableDataLanguage.length; i++)
                            {
                                mAviailableLanguage.add(strsAviailableDataLanguage[i]);
                            }
                        }
                        break;
                    case "GNSS.AVAILABLE_DIFFTYPE":
                        if (bIsOpertionSucess) {
                            mAviailableDiffType.clear();
                            String[] strsAviailableDiffType = strSplitNewValue[5].split("\\|");
                            for (int i = 0; i < strsAviailableDiffType.length; i++)
                                mAviailableDiffType.add(strsAviailableDiffType[i]);
                        }
                        break;
                    case "GNSS.BASE.DIFFTYPE":
                        if (bIsOpertionSucess)
                            mstrBaseDiffFormat = strSplitNewValue[5];
                        break;
                    case "GNSS.ROVER.DIFFTYPE":
                        if (bIsOpertionSucess)
                            mstrRoverDiffFormat = strSplitNewValue[5];
                        break;
                    case "ANTENNA.MEASUREMENT.HEIGHT":
                        // The GET reply parses the height with Double.valueOf before dividing by
                        // 1000; for example "1850.0" becomes 1.85 m.
                        if (bIsOpertionSucess)
                            mdAntennaHeight = Double.valueOf(strSplitNewValue[5]) / 1000.0;
                        break;
                    case "ANTENNA.MEASUREMENT.METHOD":
                        if (bIsOpertionSucess) {
                            int nMethod = Integer.valueOf(strSplitNewValue[5]);
                            switch (nMethod) {
                                case 0x04:
                                    mnAntennaMethod = 0;
                                    break;
                                case 0x02:
                                    mnAntennaMethod = 1;
                                    break;
                                case 0x10:
                                    mnAntennaMethod = 2;
                                    break;
                            }
                        }
                        break;
                    case "GNSS.CUTANGLE":
                        if (bIsOpertionSucess)
                            mnMaskAngle = Integer.valueOf(strSplitNewValue[5]);
                        break;
                    case "GNSS.BASE.PDOP":
                        if (bIsOpertionSucess)
                            mdBaseStationPDOP = Double.valueOf(strSplitNewValue[5]);
                        break;
                    case "GNSS.BASE.INTERVAL":
                        if (bIsOpertionSucess)
                            mnBaseSendInterval = Integer.valueOf(strSplitNewValue[5]);
                        break;
                    // Status codes 1 and 2 count as started, and any other integer counts as
                    // stopped.
                    case "GNSS.BASE.STATUS":
                        if (bIsOpertionSucess)
                        {
                            if (Integer.valueOf(strSplitNewValue[5]) == 1 || Integer.valueOf(strSplitNewValue[5]) == 2)
                                mbBaseStationStart = true;
                            else
                                mbBaseStationStart = false;
                        }
                        break;
                    case "GNSS.PDOP":
                        if (bIsOpertionSucess)
                            mdStaticCollectPDOP = Double.valueOf(strSplitNewValue[5]);
                        break;
                    case "DEVICE.RECORD.INTERVAL":
                        if (bIsOpertionSucess)
                            mdStaticCollectInterval = Double.valueOf(strSplitNewValue[5]);
                        break;
                    case "DEVICE.RECORD.AUTO_REC":
                        if (bIsOpertionSucess)
                        {
                            if (strSplitNewValue[5].compareTo("ON") == 0)
                                mbStaticCollectAutoRec = true;
                            else
                                mbStaticCollectAutoRec = false;
                        }
                        break;
                    case "DEVICE.RECORD.POINT_NAME":
                        if (bIsOpertionSucess)
                            mstrPointName = strSplitNewValue[5];
                        break;
                    case "DEVICE.RECORD.RTK_RECORD":
                        if (bIsOpertionSucess)
                        {
                            if (strSplitNewValue[5].compareTo("ON") == 0)
                                mbRTKRecord = true;
                            else
                                mbRTKRecord = false;
                        }
                        break;
                    case "GNSS.BASE.START_MODE":
                        if (bIsOpertionSucess)
                        {
                            if (strSplitNewValue[5].compareTo("REPEAT") == 0)
                                mbBaseStartInfoRepeat = true;
                            else
                                mbBaseStartInfoRepeat = false;
                        }
                        break;
                    case "GNSS.BASE.START_POSITION"://度-分-秒格式（首字符为方向）或十进制度数，第三项为高程
                        if (bIsOpertionSucess)
                        {
                            String[] strsLatLongAlti = strSplitNewValue[5].split("\\|");
                            // Fewer than three pipe parts leave all three stored values unchanged.
                            if(strsLatLongAlti.length>=3){
                                String strLatitude = strsLatLongAlti[0];
                                String [] strLatitudes =strLatitude.split("-");
                                // More than two '-' parts means degrees-minutes-seconds form with
                                // a leading direction letter. Otherwise both values are taken as
                                // decimal degrees.
                                if(strLatitudes.length>2)
                                {
                                    // The direction letter is read before "N" and "S" are removed,
                                    // and only those two letters are removed from the latitude.
                                    char cDirection = strLatitudes[0].charAt(0);
                                    strLatitudes[0] = strLatitudes[0].replace("N","");
                                    strLatitudes[0] = strLatitudes[0].replace("S","");
                                    double dV1 = Integer.valueOf(strLatitudes[0]);
                                    double dV2 = Integer.valueOf(strLatitudes[1]);
                                    double dV3 = Double.valueOf(strLatitudes[2]);
                                    // For example, "S30-15-36.0" gives 30 + 15/60 + 36/3600 =
                                    // 30.26, which is negated to -30.26 because the letter is 'S'.
                                    mdBaseStartInfoLatitude =dV1 + dV2/60 + dV3/3600;
                                    if(cDirection == 'S')
                                        mdBaseStartInfoLatitude = 0.0 - mdBaseStartInfoLatitude;

                                    String strLongtitude = strsLatLongAlti[1];
                                    String [] strLongtitudes =strLongtitude.split("-");
                                    // The longitude is assumed to use the same form as the
                                    // latitude. For example, "W114-30-0" gives 114.5, which is
                                    // negated to -114.5.
                                    char cDirectionLongtitude = strLongtitudes[0].charAt(0);
                                    strLongtitudes[0] = strLongtitudes[0].replace("E","");
                                    strLongtitudes[0] = strLongtitudes[0].replace("W","");
                                    double dLongtitude1 = Integer.valueOf(strLongtitudes[0]);
                                    double dLongtitude2 = Integer.valueOf(strLongtitudes[1]);
                                    double dLongtitude3 = Double.valueOf(strLongtitudes[2]);
                                    mdBaseStartInfoLongtitude =dLongtitude1 + dLongtitude2/60 + dLongtitude3/3600;
                                    if(cDirectionLongtitude=='W')
                                        mdBaseStartInfoLongtitude = 0.0-mdBaseStartInfoLongtitude;
                                }
                                else{
                                    // Decimal form, for example "30.26|114.5|20.0", is parsed
                                    // directly.
                                    mdBaseStartInfoLatitude = Double.valueOf(strsLatLongAlti[0]);
                                    mdBaseStartInfoLongtitude = Double.valueOf(strsLatLongAlti[1]);
                                }

                                mdBaseStartInfoAltitude = Double.valueOf(strsLatLongAlti[2]);
                            }
                        }
                        break;
                    case "UHF.CHANNEL_NUM":
                        if (bIsOpertionSucess)
                            mnUhfChannelNum = Integer.valueOf(strSplitNewValue[5]);
                        break;
                    case "UHF.CUR_CHANNEL":
                        if (bIsOpertionSucess)
                            mnUhfCurChannel = Integer.valueOf(strSplitNewValue[5]);
                        // The frequency of the stored channel is requested even when the channel
                        // reply failed.
                        getUhfCurChannelFrequency(mnUhfCurChannel);
                        break;
                    case "UHF.BAUDRATE.AIR":
                        if (bIsOpertionSucess)
                            mnUhfBaudrateAir = Integer.valueOf(strSplitNewValue[5]);
                        break;
                    case "UHF.POWER":
                        if (bIsOpertionSucess)
                            mstrUhfPower = strSplitNewValue[5];
                        break;
                    case "UHF.PROTOCOL":
                        if (bIsOpertionSucess)
                            mstrCurUhfProtocol = strSplitNewValue[5];
                        break;
                    // The protocol list and the interval list are each cleared on success and
                    // refilled from the pipe parts.
                    case "UHF.AVAILABLE_PROTOCOL":
                        if (bIsOpertionSucess) {
                            mAviailableProtocol.clear();
                            String[] strsAviailableProtocol = strSplitNewValue[5].split("\\|");
                            for (int i = 0; i < strsAviailableProtocol.length; i++)
                                mAviailableProtocol.add(strsAviailableProtocol[i]);
                        }
                        break;
                    case "DEVICE.RECORD.AVAILABLE_INTERVAL":
                        if (bIsOpertionSucess) {
                            mAviailableInterval.clear();
                            String[] strsAviailableInterval = strSplitNewValue[5].split("\\|");
                            for (int i = 0; i < strsAviailableInterval.length; i++)
                                mAviailableInterval.add(strsAviailableInterval[i]);
                        }
                        break;
                    // Track and enable GET replies only update the cached strings and notify no
                    // screen. SET replies are the ones that notify.
                    case "GNSS.SATELLITE.TRACK.GPS":
                        if (bIsOpertionSucess)
                            mstrSatTrackGps = strSplitNewValue[5];
                        break;
                    case "GNSS.SATELLITE.TRACK.GLONASS":
                        if (bIsOpertionSucess)
                            mstrSatTrackGlonass = strSplitNewValue[5];
                        break;
                    case "GNSS.SATELLITE.TRACK.GALILEO":
                        if (bIsOpertionSucess)
                            mstrSatTrackGalileo = strSplitNewValue[5];
                        break;
                    case "GNSS.SATELLITE.TRACK.BDS":
                        if (bIsOpertionSucess)
                            mstrSatTrackBds = strSplitNewValue[5];
                        break;
                    case "GNSS.SATELLITE.TRACK.SBAS":
                        if (bIsOpertionSucess)
                            mstrSatTrackSbas = strSplitNewValue[5];
                        break;
                    case "GNSS.SATELLITE.TRACK.QZSS":
                        if (bIsOpertionSucess)
                            mstrSatTrackQzss = strSplitNewValue[5];
                        break;
                    case "GNSS.SATELLITE.ENABLE.GPS":
                        if (bIsOpertionSucess)
                            mstrSatEnableGps = strSplitNewValue[5];
                        break;
                    case "GNSS.SATELLITE.ENABLE.GLONASS":
                        if (bIsOpertionSucess)
                            mstrSatEnableGlonass = strSplitNewValue[5];
                        break;
                    case "GNSS.SATELLITE.ENABLE.GALILEO":
                        if (bIsOpertionSucess)
                            mstrSatEnableGalileo = strSplitNewValue[5];
                        break;
                    case "GNSS.SATELLITE.ENABLE.BDS":
                        if (bIsOpertionSucess)
                            mstrSatEnableBds = strSplitNewValue[5];
                        break;
                    case "GNSS.SATELLITE.ENABLE.SBAS":
                        if (bIsOpertionSucess)
                            mstrSatEnableSbas = strSplitNewValue[5];
                        break;
                    case "GNSS.SATELLITE.ENABLE.QZSS":
                        if (bIsOpertionSucess)
                            mstrSatEnableQzss = strSplitNewValue[5];
                        break;
                    case "DEVICE.VOICE_ENABLE":
                        if (bIsOpertionSucess)
                        {
                            if (strSplitNewValue[5].compareTo("ON") == 0)
                                mbVoiceEnable = true;
                            else
                                mbVoiceEnable = false;
                        }
                        break;
                    case "TRANSPORTATION.NTRIP.WORKPARA"://传输工作参数（web地址）
                        if (bIsOpertionSucess)
                        {
                            // Applies the same five-to-six padding as the SET reply, but assigns
                            // the user name without the case-insensitive comparison.
                            String[] strsWorkParas = strSplitNewValue[5].split("\\|");
                            if (strsWorkParas.length == 5)
                            {
                                String[] newparas = new String[6];
                                for(int i=0;i<strsWorkParas.length;i++)
                                {
                                    newparas[i] = strsWorkParas[i];
                                }
                                newparas[5] = "";
                                strsWorkParas = newparas;
                            }
                            mstrWorkParaMode = strsWorkParas[0];
                            mstrWorkParaIP = strsWorkParas[1];
                            mnWorkParaPort = Integer.valueOf(strsWorkParas[2]);
                            mstrWorkParaUserName = strsWorkParas[3];
                            mstrWorkParaPassword = strsWorkParas[4];
                            mstrWorkParaMountPoint = strsWorkParas[5];
                        }
                        break;
                    case "NETWORK.CELLULAR_NET.APN":
                        if (bIsOpertionSucess)
                            mstrAPN = strSplitNewValue[5];
                        break;
                    case "NETWORK.CELLULAR_NET.APN_USER":
                        if (bIsOpertionSucess)
                            mstrAPNUserName = strSplitNewValue[5];
                        break;
                    case "NETWORK.CELLULAR_NET.APN_PASSWORD":
                        if (bIsOpertionSucess)
                            mstrAPNPassword = strSplitNewValue[5];
                        break;
                    case "TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE"://传输工作参数（挂载点列表）
                        if (bIsOpertionSucess)
                        {
                            mMountPointList.clear();
                            String[] strsMountPointList = strSplitNewValue[5].split("\\|");
                            for (int i = 0; i < strsMountPointList.length; i++)
                                mMountPointList.add(strsMountPointList[i]);
                        }
                        // A reply marked "PENDING" in field 4 still refreshes the list when its
                        // field 5 contains "OK", but the screen is notified only on the final
                        // answer.
                        if (!strSplitNewValue[4].equals("PENDING"))
                        {
							NetConfigNtripNotify.eventNetAcceptPoint(bIsOpertionSucess, true, mMountPointList);
                        }
                        break;
                    case "NETWORK.WIFI.CLIENT.APLIST":
                        if(bIsOpertionSucess)
                        {
                            // The list is cleared only on success, so a failed reply keeps the
                            // previous scan results.
                            String[] strsWifiApPara = strSplitNewValue[5].split("\\|");
                            mWifiApParaList.clear();
                            for(int i=0; i<strsWifiApPara.length; i++)
                            {
                                // Each entry is "SSID:signal:encryption"; for example
                                // "Office:70:1" gives SSID Office, signal 70 and encrypted. An
                                // SSID containing ':' gives more than three parts and is skipped.
                                String[] para = strsWifiApPara[i].split(":");
                                if(para.length == 3)
                                {
                                    WifiApPara apPara = new WifiApPara();
                                    apPara.strSSID = para[0];
                                    apPara.nSignal = Integer.valueOf(para[1]);
                                    // Any non-zero encryption value counts as encrypted.
                                    if(Integer.valueOf(para[2]) == 0)
                                        apPara.bEncryption = false;
                                    else
                                        apPara.bEncryption = true;
                                    mWifiApParaList.add(apPara);
                                }
                            }
                        }
                        // As with the source table, a "PENDING" answer updates the list without
                        // notifying the Wi-Fi screen.
                        if(!strSplitNewValue[4].equals("PENDING"))
                        {
                            NetConfigWifiNotify.eventNetScanWIFI(bIsOpertionSucess, mWifiApParaList);
                        }

                        break;
                    case "NETWORK.WIFI.CLIENT.WORKPARA":
                        if(bIsOpertionSucess)
                        {
                            String[] strsWorkParas = strSplitNewValue[5].split("\\|");
                            mStrWifiName = strsWorkParas[4];
                        }
                        break;
                    case "ANTENNA.INFO":
                        if(bIsOpertionSucess)
                        {
                            String[] strsAntennaPara = strSplitNewValue[5].split("\\|");
                            mstrAntennaType = strsAntennaPara[0];
                        }
                        break;
                    case "ANTENNA.INFO.L":
                        if(bIsOpertionSucess)
                        {
                            // The antenna dimension replies divide the reported integer by 10000;
                            // for example "25000" becomes 2.5.
                            mdAntennaInfoL = Double.valueOf(strSplitNewValue[5]) / 10000.0;
                        }
                        break;
                    case "ANTENNA.INFO.H":
                        if(bIsOpertionSucess)
                        {
                            mdAntennaInfoH = Double.valueOf(strSplitNewValue[5]) / 10000.0;
                        }
                        break;
                    case "ANTENNA.INFO.HL1":
                        if(bIsOpertionSucess)
                        {
                            mdAntennaInfoHL1 = Double.valueOf(strSplitNewValue[5]) / 10000.0;
                        }
                        break;
                    case "ANTENNA.INFO.HL2":
                        if(bIsOpertionSucess)
                        {
                            mdAntennaInfoHL2 = Double.valueOf(strSplitNewValue[5])/ 10000.0;
                        }
                        break;
                    // Unlike the SET reply, a part 0 other than "on" or "off" leaves
                    // mbIsCloudServiceOpen unchanged, and the user name and password are always
                    // overwritten.
                    case "CLOUD.WORKPARA":
                        if (bIsOpertionSucess)
                        {
                            // CLOUD.ENABLE | CLOUD.CONTROL_ENABLE | IP | PORT | USER | PASSWORD | DATA_TYPE | FM_ENABLE | AM_ENABLE
                            String[] strsCloudParas = strSplitNewValue[5].split("\\|");
                            if(strsCloudParas.length == 9)
                            {
                                String[] strsTempCloudParas = new String[9];
                                for(int i = 0; i < strsCloudParas.length; i++)
                                {
                                    strsTempCloudParas [i] = strsCloudParas[i];
                                }
                                if(!strsTempCloudParas[0].isEmpty() && strsTempCloudParas[0].equalsIgnoreCase("on"))
                                {
                                    mbIsCloudServiceOpen =  true;
                                }
                                else if(!strsTempCloudParas[0].isEmpty() && strsTempCloudParas[0].equalsIgnoreCase("off"))
                                {
                                    mbIsCloudServiceOpen = false;
                                }
                                mstrCloudServiceIP = strsTempCloudParas[2];
                                mnCloudServicePort = Integer.valueOf(strsTempCloudParas[3]);
                                mstrCloudServiceUserName = strsTempCloudParas[4];
                                mstrCloudServicePassword = strsTempCloudParas[5];
                                mnCloudServiceUploadType = Integer.valueOf(strsTempCloudParas[6]);
                                CloudServiceNotify.eventCloudServicePara(mbIsCloudServiceOpen,
										strsTempCloudParas[1].equalsIgnoreCase("on"),
										mstrCloudServiceIP,
										mnCloudServicePort,
										mstrCloudServiceUserName,
										mstrCloudServicePassword,
										mnCloudServiceUploadType,
										strsTempCloudParas[1].equalsIgnoreCase("on"),
										strsTempCloudParas[1].equalsIgnoreCase("on")
										);
                            }
                            else{
                                return -1;
                            }

                        }
                        break;
                    // The status code from field 5 is passed through as an integer without being
                    // cached.
                    case "CLOUD.STATUS":
                        if (bIsOpertionSucess)
                        {
                            CloudServiceNotify.eventCloudServiceStatusResult(Integer.parseInt(strSplitNewValue[5]));
                        }
                        break;
                    // Only sets flags to true, never back to false, so a capability reported once
                    // stays on.
                    case "DEVICE.AVAILABLE_FUNCTION":
                        if(bIsOpertionSucess){
                            String [] functions = strSplitNewValue[5].split("\\|");
                            for(int i=0;i<functions.length;i++){
                                if(functions[i].equalsIgnoreCase("RADIO_ROUTE"))
                                    radioRoute=true;
                                else if(functions[i].equalsIgnoreCase("RADIO_REPEATER"))
                                    radioRepeater = true;
                            }
                        }
                        break;
                    case "CLOUD.FM_ADDR":
                        if(bIsOpertionSucess) {
                            mCloudDeviceUpdateAddress = strSplitNewValue[5];
                        }
                        break;
                    // The serial goes out on the default EventBus as a
                    // MainUIEvent.refrashBoardCode event. getGnssSN shortens it for readers.
                    case "GNSS.INFO.SN":
                        if(bIsOpertionSucess){
                            mstrCurGnssDeviceSN = strSplitNewValue[5];
                            EventBus.getDefault().post(new MainUIEvent.refrashBoardCode(mstrCurGnssDeviceSN));
                        }
                        break;
                    case "UHF.CH_FREQUENCY":
                        if(bIsOpertionSucess)
                        {
                            // The frequency is taken from field 6, parsed as a double, cached for
                            // getCurFrequency and sent to the radio settings screen.
                            mnUhfCurChannelFrequency = Double.parseDouble(strSplitNewValue[6]);
                            NetConfigINRSNotify.eventNetConfigINRSRadioChannelFrequency(mnUhfCurChannelFrequency);
                        }
                        break;
                    default:
                        break;
                }

            }
        }
        else if(strSplits[0].startsWith("$PSIC"))
        {
            // Streamed lines carry no OK flag, so each type checks its own minimum length and
            // reads fixed positions.
            if (strSplits.length < 5){
                return -1;}
            switch (strSplits[1])
            {
                case "DAL"://数据链
                    // The link type in field 2 is compared ignoring case. For the cellular link,
                    // field 9 holds the status code and fields 6, 7 and 9 go to the APN screen.
                    if(strSplits[2].compareToIgnoreCase("CELLULAR_NET")==0)
                    {
                        /*
                            nMountStatus :差分连接状态
                                DISCONNECTION  = 0，断开
                                CONNECTING     = 1，正在链接
                                CONNECT_SUCCED = 2，链接成功
                                CONNECT_FAILD  = 3，链接失败
                                LOGIN_SUCCED   = 4，登录成功
                                LOGIN_FAILD    = 5，登录失败
                                VALIDATE_FAILD = 6，用户名密码错误
                                MOUNTPOINT_INEXISTENT = 7，挂在点不存在
                                MOUNTPOINT_EXIST = 8，挂载点已存在（基准站）
                        */
                        int nMountStatus = Integer.valueOf(strSplits[9]);
                        NetConfigApnNotify.eventNetAPNConnectStatus(new String[]{strSplits[6],strSplits[7],strSplits[9]});
                        // The status code goes to worknetStatue, which updates mbIsNtripConnect
                        // and tells the main screen the state name.
                        worknetStatue(nMountStatus);
                        String mbIsWifiConnected = strSplits[4];
                    }else if(strSplits[2].compareToIgnoreCase("WIFI")==0){
                        //$PSIC,DAL,WIFI,OFF,,OFF,2,,0,2,,0.0
                        int nMountStatus = Integer.valueOf(strSplits[8]);
                        // For the Wi-Fi link the status code is in field 8 rather than field 9.
                        worknetStatue(nMountStatus);
                        String mbIsWifiConnected = strSplits[6];
                    }else if(strSplits[2].compareToIgnoreCase("UHF")==0){
                        String mbIsUHFConnected = strSplits[3];
                    }
                    break;
                case "STA"://基准站
                    // Needs ten fields. Empty fields 4, 5, 8 and 9 are replaced with "0" first, so
                    // parsing them does not throw; for example an empty field 5 is passed as 0.0.
                    if (strSplits.length < 10){
                        return -1;}
                    if (strSplits[5].length() == 0)
                        strSplits[5] = "0";
					if (strSplits[4].length() == 0)
						strSplits[4] = "0";

                    if (strSplits[9].length() == 0)
                        strSplits[9] = "0";
                    if (strSplits[8].length() == 0)
                        strSplits[8] = "0";
                    // The argument order is field 5 as a double, field 4 as an integer, then field
                    // 9 and field 8 as doubles.
                    AboutMachineNotify.eventMachineInfo(Double.valueOf(strSplits[5]), Integer.valueOf(strSplits[4]),
                            Double.valueOf(strSplits[9]), Double.valueOf(strSplits[8]));
                    break;
                case "DEV"://设备信息
                    // Needs eighteen fields. Field 2 is the equipment number, field 10 the pipe
                    // list of system modes, and field 12 the pipe list of data links, with empty
                    // entries skipped.
                    if (strSplits.length < 18){
                        return -1;}
                    mstrCurrentEquipment = strSplits[2];
                    MainUINotify.eventDeviceCurEquipment(true, mstrCurrentEquipment);
                    mAviailableSysMode.clear();
                    String[] SysModes = strSplits[10].split("\\|");
                    for(int i=0;i<SysModes.length;i++)
                        mAviailableSysMode.add(SysModes[i]);
                    mAviailableDataLink.clear();
                    String[] strsAviailableDataLink = strSplits[12].split("\\|");
                    for (int i = 0; i < strsAviailableDataLink.length; i++)
                    {
                        if(!strsAviailableDataLink[i].isEmpty())
                        {
                            mAviailableDataLink.add(strsAviailableDataLink[i]);
                        }
                    }
					break;
                case "AAT"://姿态信息
                    // Field 2 is the axis, fields 3 to 5 roll, pitch and heading, fields 6 and 7
                    // the bubble, field 9 the yaw rate, and fields 13 to 15 three integer progress
                    // values.
                    if (strSplits.length < 8){
                        return -1;}
                    mdRollAngle=Double.valueOf(strSplits[3]);
                    mdPitchAngle=Double.valueOf(strSplits[4]);
                    mdHeadingAngle=Double.valueOf(strSplits[5]);

                    mdAxis =Double.valueOf(strSplits[2]);

                    mdeBubbleX=Double.valueOf(strSplits[6]);

                    mdeBubbleY=Double.valueOf(strSplits[7]);


                    mdYawRate = Double.valueOf(strSplits[9]);

                    int mVR_Init = Integer.valueOf(strSplits[13]);
                    int mVR_Level = Integer.valueOf(strSplits[14]);

                    int mVR_Target = Integer.valueOf(strSplits[15]);

                    // Only roll, pitch and heading go into the attitude event. The other values
                    // are cached for the getters.
                    ReceiveGnssNotify.eventReceiveATTData(mdRollAngle,mdPitchAngle,mdHeadingAngle);

                    ReceiveGnssNotify.eventReceiveATTSensorAdjustProgressData(mVR_Init,mVR_Level,mVR_Target);
                    break;
                default:
                    break;
            }
        }

        return 0;
    }

	/**
	 * Turns a status code into its state name and keeps mbIsNtripConnect in step. Negative codes
	 * return without notifying. Only code 4 sets the flag. Codes 0, 3, 5, 6, 7 and 8 clear it, and
	 * codes 1 and 2 leave it unchanged.
	 */
	protected void worknetStatue(int nMountStatus)
	{
		if(nMountStatus<0)
			return;

		// An unknown non-negative code keeps this empty string, and the main screen is still
		// notified with "".
		String strNetWorkState = "";
		//获取NTRIP状态
		switch(nMountStatus) {
			case 0://DISCONNECTION
				strNetWorkState="DISCONNECTION";
                mbIsNtripConnect = false;
				break;
			case 1://CONNECTING
				strNetWorkState="CONNECTING";
				break;
			case 2://CONNECT_SUCCED
				strNetWorkState="CONNECT_SUCCED";
				break;
			case 3://CONNECT_FAILD
				strNetWorkState="CONNECT_FAILD";
                mbIsNtripConnect = false;
				break;
			case 4://LOGIN_SUCCED
				strNetWorkState="LOGIN_SUCCED";
                mbIsNtripConnect = true;
				break;
			case 5://LOGIN_FAILD
				strNetWorkState="LOGIN_FAILD";
                mbIsNtripConnect = false;
				break;
			case 6://VALIDATE_FAILD
				strNetWorkState="VALIDATE_FAILD";
                mbIsNtripConnect = false;
				break;
			case 7://MOUNTPOINT_INEXISTENT
				strNetWorkState="MOUNTPOINT_INEXISTENT";
                mbIsNtripConnect = false;
				break;
			case 8://MOUNTPOINT_EXIST
				strNetWorkState="MOUNTPOINT_EXIST";
                mbIsNtripConnect = false;
				break;
			default:
				break;
		}
		MainUINotify.eventNetWorkState(strNetWorkState);
	}


    /**
     * 	设置云参数
     * @param strEnable------------是否使能
     * @param strControlEnable-----控制使能
     * @param strIP----------------IP地址
     * @param nPort----------------端口号
     * @param strUserName----------用户名
     * @param strPassword----------密码
     * @param nUploadType----------数据类型
     * @param strFmEnable----------第八项参数
     * @param strAmEnable----------第九项参数
     */
    public void SetCloudService(String strEnable, String strControlEnable, String strIP,
                                int nPort,String strUserName,String strPassword,int nUploadType,String strFmEnable,String strAmEnable)
    {

        // Locale.ENGLISH keeps the %d port and type in ASCII digits on any device locale. The user
        // name and password are cached before the receiver confirms, and the CLOUD.WORKPARA reply
        // writes them again.
        String strCommand = "";
        strCommand += String.format(Locale.ENGLISH,"#SIC,,SET,CLOUD.WORKPARA,%s|%s|%s|%d|%s|%s|%d|%s|%s\r\n",
				strEnable, strControlEnable,strIP,nPort,strUserName,strPassword,nUploadType,strFmEnable,strAmEnable);
        this.mstrCloudServiceUserName = strUserName;
        this.mstrCloudServicePassword = strPassword;
		mpTopDevice.SendCommand(strCommand);
    }


    /**
     * The SET reply for this key is ignored, so the stored address changes only after
     * GetCloudService reads CLOUD.FM_ADDR back.
     */
    public void SetCloudDeviceUpdateAddress(String address)
    {
        String strCommand = "";
        strCommand += String.format("#SIC,,SET,CLOUD.FM_ADDR,%s\r\n",address);
        mpTopDevice.SendCommand(strCommand);
    }


    public String GetCloudDeviceUpdateAddress()
    {
        return mCloudDeviceUpdateAddress;
    }



    public void SetSigleCloudService(boolean mstrCloudServiceEnable,boolean ControlCloudService)//提供一个单独设置云开关和控制信息
    {
        // Three SET commands go out in one write: enable, control enable, and a fixed data type of
        // 2. No reply case handles these keys, so the cached cloud fields change only after a
        // later CLOUD.WORKPARA GET.
        String strCommand = "";
        if(mstrCloudServiceEnable)
        {
            strCommand += "#SIC,,SET,CLOUD.WORKPARA.ENABLE,ON\r\n";
        }
        else
        {
            strCommand += "#SIC,,SET,CLOUD.WORKPARA.ENABLE,OFF\r\n";
        }
        if(ControlCloudService)
        {
            strCommand += "#SIC,,SET,CLOUD.WORKPARA.CONTROL_ENABLE,ON\r\n";
        }
        else
        {
            strCommand += "#SIC,,SET,CLOUD.WORKPARA.CONTROL_ENABLE,OFF\r\n";
        }

        strCommand += "#SIC,,SET,CLOUD.WORKPARA.DATA_TYPE,2\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Both replies come back through ParseSicBackCommand: the work parameters notify the cloud
     * screen, and the address fills mCloudDeviceUpdateAddress.
     */
    public void GetCloudService()
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,CLOUD.WORKPARA\r\n";
        strCommand += "#SIC,,GET,CLOUD.FM_ADDR\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * The reply reaches the CLOUD.STATUS GET case, which forwards the integer status without
     * caching it.
     */
    public void GetCloudServiceStatue()
    {
        String strCommand = "";
        strCommand += String.format("#SIC,,GET,CLOUD.STATUS\r\n");
        mpTopDevice.SendCommand(strCommand);
    }

    public boolean GetCloudServiceOpen()
    {
        return mbIsCloudServiceOpen;
    }

    public String GetCloudServiceIP()
    {
        return mstrCloudServiceIP;
    }

    public int GetCloudServicePort()
    {
        return mnCloudServicePort;
    }

    public String GetCloudServiceUserName()
    {
        return mstrCloudServiceUserName;
    }

    public String GetCloudServicePassword()
    {
        return mstrCloudServicePassword;
    }


    public boolean IsConnectionRTK()
    {
        return mbIsConnectionRTK;
    }

    public void InitDevice()//设备连接后，设置SIC版本号，上位机根据这个版本号，确定是老版的SIC1.0还是2.0，自适应
    {
        // Blocks the calling thread for three seconds before sending. The receiver's reply then
        // runs the DEVICE.SIC_VERSION case of ParseSicBackCommand, which starts every other
        // request. This is the only sender here that checks mpTopDevice for null.
        SystemClock.sleep(3000);
        String strCommand = "";
        strCommand += "#SIC,,SET,DEVICE.SIC_VERSION,SIC_2.0\r\n";
        if (mpTopDevice != null)
        {
            mpTopDevice.SendCommand(strCommand);
        }
    }

    /**
     * Turns off only the SICPST and SICGSI streams. ParseSicBackCommand calls it when a
     * GNSS.NMEA.ALL SET fails.
     */
    public void closePsic(){
        String strCommand = "";
        strCommand += "#SIC,,SET,GNSS.PSIC.SICPST,OFF\r\n";
        strCommand += "#SIC,,SET,GNSS.PSIC.SICGSI,OFF\r\n";
        mpTopDevice.SendCommand(strCommand);

    }

    public void InitDeviceInfo()
    {
        // The frequency setting array must have at least three entries. Entries 0, 1 and 2 are
        // used as the GGA, GSV and GSA rates without a length check.
        String[] strs= ProgramConfigWrapper.GetInstance(null).getFrequencySetting();
        String strCommand ="";
        // Turning all NMEA output off first means only the sentences listed next stay enabled,
        // whatever the receiver had before.
        strCommand += "#SIC,,SET,GNSS.NMEA.ALL,OFF\r\n";
        strCommand += "#SIC,,SET,GNSS.NMEA.VTG,1\r\n";
        strCommand += "#SIC,,SET,GNSS.NMEA.GGA,"+strs[0]+"\r\n";
        strCommand += "#SIC,,SET,GNSS.NMEA.GSV,"+strs[1]+"\r\n";
        strCommand += "#SIC,,SET,GNSS.NMEA.GSA,"+strs[2]+"\r\n";

        // The same pattern is used for PSIC streams: all are turned off, then the listed ones are
        // enabled. SICDEV is requested once, which produces the "$PSIC,DEV" line parsed above.
        strCommand += "#SIC,,SET,GNSS.PSIC.ALL,OFF\r\n";
        strCommand += "#SIC,,SET,GNSS.PSIC.SICPST,1\r\n";
        strCommand += "#SIC,,SET,GNSS.PSIC.SICDAL,2\r\n";
        strCommand += "#SIC,,SET,GNSS.PSIC.SICGSI,1\r\n";
        strCommand += "#SIC,,SET,GNSS.PSIC.SICBSI,5\r\n";
        strCommand += "#SIC,,SET,GNSS.PSIC.SICSTA,2\r\n";
        strCommand += "#SIC,,SET,GNSS.PSIC.SICDEV,ONCE\r\n";

        ProgramConfigGNSS ProgramCfg = ProgramConfigGNSS.GetInstance(null);
        // Attitude output is added only when the program configuration enables it. IntDeviceAAT
        // changes it later.
        if(ProgramCfg.IsUseAcclivitousEqualize() == true)//是否打开横纵滚
            strCommand += "#SIC,,SET,GNSS.PSIC.SICAAT,ONCHANGED\r\n";

        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Sends only the attitude stream setting. No reply case handles this key.
     */
    public void IntDeviceAAT(boolean IsOpen)//打开横纵滚功能
    {
        String strCommand ="";
        if(IsOpen)
            strCommand += "#SIC,,SET,GNSS.PSIC.SICAAT,ONCHANGED\r\n";
        else
            strCommand += "#SIC,,SET,GNSS.PSIC.SICAAT,OFF\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Each key's reply is handled in the GET branch of ParseSicBackCommand. The EXPIRE_STATUS
     * reply is accepted but ignored.
     */
    public void ApplyDeviceInfo()
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,DEVICE.INFO.SN\r\n";
        strCommand += "#SIC,,GET,DEVICE.INFO.PID\r\n";
        strCommand += "#SIC,,GET,DEVICE.INFO.APP_VER\r\n";
        strCommand += "#SIC,,GET,DEVICE.INFO.BOOT_VER\r\n";
        strCommand += "#SIC,,GET,DEVICE.INFO.MODEL\r\n";
        strCommand += "#SIC,,GET,DEVICE.EXPIRE_DATE\r\n";
        strCommand += "#SIC,,GET,DEVICE.EXPIRE_STATUS\r\n";
        strCommand += "#SIC,,GET,ANTENNA.INFO.L\r\n";
        strCommand += "#SIC,,GET,ANTENNA.INFO.H\r\n";
        strCommand += "#SIC,,GET,ANTENNA.INFO.HL1\r\n";
        strCommand += "#SIC,,GET,ANTENNA.INFO.HL2\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * The mode and data-link replies from this batch each enable their screens and can announce
     * the connection.
     */
    public void ApplyDeviceCurInfo()
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,DEVICE.CUR_SYSMODE\r\n";
        strCommand += "#SIC,,GET,DEVICE.CUR_DATALINK\r\n";
        strCommand += "#SIC,,GET,DEVICE.CUR_LANGUAGE\r\n";
        strCommand += "#SIC,,GET,DEVICE.VOICE_ENABLE\r\n";
        strCommand += "#SIC,,GET,DEVICE.AVAILABLE_SYSMODE\r\n";
        strCommand += "#SIC,,GET,DEVICE.AVAILABLE_DATALINK\r\n";
        strCommand += "#SIC,,GET,DEVICE.AVAILABLE_LANGUAGE\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Sent by the SET CUR_SYSMODE reply, and again when the available-link reply is only
     * "NO_DATALINK" in ROVER or BASE mode.
     */
    public void ApplyDatalinkInfo()
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,DEVICE.CUR_DATALINK\r\n";
        strCommand += "#SIC,,GET,DEVICE.AVAILABLE_DATALINK\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * The GNSS.BASE.STATUS reply in this batch is what sets mbBaseStationStart after a connect.
     */
    public void ApplyBaseStationInfo()//电台基准站信息
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,GNSS.AVAILABLE_DIFFTYPE\r\n";
        strCommand += "#SIC,,GET,GNSS.BASE.DIFFTYPE\r\n";
        strCommand += "#SIC,,GET,GNSS.BASE.INTERVAL\r\n";
        strCommand += "#SIC,,GET,GNSS.BASE.STATUS\r\n";
        strCommand += "#SIC,,GET,GNSS.BASE.PDOP\r\n";
        strCommand += "#SIC,,GET,GNSS.BASE.START_MODE\r\n";
        strCommand += "#SIC,,GET,GNSS.BASE.START_POSITION\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * The rover batch also asks for the function list, which sets the radio route and repeater
     * capability flags.
     */
    public void ApplyRoverStationInfo()
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,GNSS.AVAILABLE_DIFFTYPE\r\n";
        strCommand += "#SIC,,GET,GNSS.ROVER.DIFFTYPE\r\n";
        strCommand += "#SIC,,GET,DEVICE.AVAILABLE_FUNCTION\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Requests the available intervals before the current interval, so the list is refreshed
     * before the current value arrives.
     */
    public void ApplyStaticCollectInfo()
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,ANTENNA.MEASUREMENT.METHOD\r\n";
        strCommand += "#SIC,,GET,ANTENNA.MEASUREMENT.HEIGHT\r\n";
        strCommand += "#SIC,,GET,GNSS.CUTANGLE\r\n";
        strCommand += "#SIC,,GET,GNSS.PDOP\r\n";
        strCommand += "#SIC,,GET,DEVICE.RECORD.AVAILABLE_INTERVAL\r\n";
        strCommand += "#SIC,,GET,DEVICE.RECORD.INTERVAL\r\n";
        strCommand += "#SIC,,GET,DEVICE.RECORD.AUTO_REC\r\n";
        strCommand += "#SIC,,GET,DEVICE.RECORD.POINT_NAME\r\n";
        strCommand += "#SIC,,GET,DEVICE.RECORD.RTK_RECORD\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * The channel reply in this batch also triggers a follow-up frequency request.
     */
    public void ApplyUhfInfo()
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,UHF.CUR_CHANNEL\r\n";
        strCommand += "#SIC,,GET,UHF.POWER\r\n";
        strCommand += "#SIC,,GET,UHF.AVAILABLE_PROTOCOL\r\n";
        strCommand += "#SIC,,GET,UHF.PROTOCOL\r\n";
        strCommand += "#SIC,,GET,UHF.BAUDRATE.AIR\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * The NTRIP work parameters are fetched along with the APN fields, because the cellular link
     * uses them.
     */
    public void ApplyCellularNetInfo()//APN信息
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,TRANSPORTATION.NTRIP.WORKPARA\r\n";
        strCommand += "#SIC,,GET,NETWORK.CELLULAR_NET.APN\r\n";
        strCommand += "#SIC,,GET,NETWORK.CELLULAR_NET.APN_USER\r\n";
        strCommand += "#SIC,,GET,NETWORK.CELLULAR_NET.APN_PASSWORD\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Fetches the NTRIP parameters and the Wi-Fi client parameters, whose field 4 gives the
     * connected SSID.
     */
    public void ApplyWifiInfo()
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,TRANSPORTATION.NTRIP.WORKPARA\r\n";
        strCommand += "#SIC,,GET,NETWORK.WIFI.CLIENT.WORKPARA\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * LBAND tracking is not part of this batch, so mstrSatTrackRtx changes only after a SET reply.
     */
    public void ApplySateTrackInfo()//接收机卫星功能
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.TRACK.GPS\r\n";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.TRACK.GLONASS\r\n";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.TRACK.GALILEO\r\n";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.TRACK.BDS\r\n";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.TRACK.SBAS\r\n";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.TRACK.QZSS\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    public void ApplySateEnableInfo()//接收机禁用功能
    {
        String strCommand = "";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.ENABLE.GPS\r\n";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS\r\n";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO\r\n";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS\r\n";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS\r\n";
        strCommand += "#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Changes only the local cache and notifies the main screen; no command is sent.
     */
    public void SetCurrentEquipment(String strCurrentEquipment)
    {
        mstrCurrentEquipment = strCurrentEquipment;
        MainUINotify.eventDeviceCurEquipment(true, mstrCurrentEquipment);
    }

    public String GetCurrentEquipment()
    {
        return mstrCurrentEquipment;
    }

    public String GetCurrentProductID()
    {
        return mstrCurrentProductID;
    }

    public String GetRTKBootVer()
    {
        return mStrBootVer;
    }

    public String GetRTKModel()
    {
        return mStrRTKModel;
    }

    public String GetRTKAppVer()
    {
        return mStrRTKAppVer;
    }

    public String GetRTKExpireDate()
    {
        return mStrRTKExpireDate;
    }

    /**
     * Returns the internal list itself, so callers see later refreshes, and any change a caller
     * makes alters this cache.
     */
    public ArrayList<String> GetAvailableSysMode()
    {
        return mAviailableSysMode;
    }

    /**
     * Only sends the request. mstrCurSysMode and the follow-up requests change when the SET reply
     * arrives.
     */
    public void SetCurSysMode(String strCurSysMode)
    {
        String strCommand = "";
        strCommand += String.format("#SIC,,SET,DEVICE.CUR_SYSMODE,%s\r\n", strCurSysMode);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetCurSysMode()
    {
        return mstrCurSysMode;
    }
    //获取可选择的时间间隔
    public ArrayList<String> GetRecordAviailableInterval()
    {
        return mAviailableInterval;
    }

    public ArrayList<String> GetAvailableDataLink()
    {
        return mAviailableDataLink;
    }

    /**
     * Returns true when the change is applied locally at once, which happens on the older firmware
     * path. Returns false when it has only been sent to a SIC 2.0 receiver and waits for its
     * reply.
     */
    public boolean SetCurDataLink(String strCurDataLink)
    {
        if (!IsSicVersion20())
		{
			// On older firmware this method handles the CORS client itself, because no
			// CUR_DATALINK reply will arrive to do it.
			if (strCurDataLink.compareTo("BLUETOOTH") == 0)
			{
				if (!CorsClientManage.GetInstance().IsConnected())
				{
					ProgramConfigGNSS ProgramCfg = ProgramConfigGNSS.GetInstance(null);
					if (ProgramCfg.IsNTRIPAutoConnect())
					{
						CorsClientManage.GetInstance().onCorsLogin();
					}
				}
			}
			else
			{
				if (CorsClientManage.GetInstance().IsConnected())
				{
					CorsClientManage.GetInstance().Close();
				}
			}

			// The link choice is carried out by an SBAS enable or disable command. A 15-character
			// machine ID with "78" starting at index 7 selects the second command builder, and
			// every other ID uses the first.
			String appmachineID = RegisterManage.GetInstance(null).getMachineID();
			String strCommand = "";
			if(strCurDataLink.compareTo("SBAS")==0) {
				strCommand = GnssCommandTrimble.GetSBASEnableCommand(0, 0);
				if(appmachineID.length()==15&&appmachineID.indexOf("78",7)==7){
					strCommand = GnssCommandUblox.GetSBASEnableCommand(0,0);
				}
			}else{
				strCommand = GnssCommandTrimble.GetSBASDisableCommand();
				if(appmachineID.length()==15&&appmachineID.indexOf("78",7)==7){
					strCommand = GnssCommandUblox.GetSBASDisableCommand();
				}
			}
			mpTopDevice.SendCommand(strCommand);
			// The choice is saved in the program configuration, reported to the main screen and
			// cached straight away.
			ProgramConfigGNSS.GetInstance(null).SetCurDataLink(strCurDataLink);
			MainUINotify.eventDeviceCurDataLink(true, strCurDataLink);
            mstrCurDataLink = strCurDataLink;
			return true;
		}
		else
		{

			// SIC 2.0 receivers get "EXT" in place of "BLUETOOTH", so the cached link reads "EXT"
			// after the reply.
			if (strCurDataLink.compareTo("BLUETOOTH") == 0)
				strCurDataLink = "EXT";

			String strCommand = "";
			strCommand += String.format("#SIC,,SET,DEVICE.CUR_DATALINK,%s\r\n", strCurDataLink);

			mpTopDevice.SendCommand(strCommand);
			ProgramConfigGNSS.GetInstance(null).SetCurDataLink(strCurDataLink);
			// The configuration is saved now, but mstrCurDataLink changes only when the
			// CUR_DATALINK reply arrives.
			return false;
		}
    }

    public String GetCurDataLink()
    {
        return mstrCurDataLink;
    }

    /**
     * Only overwrites the cached link; nothing is sent and no screen is notified.
     */
    public void setCurDataLink(String mstrCurDataLink) {
        this.mstrCurDataLink = mstrCurDataLink;
    }

    //------基准站
    public void SetBaseDiffFormat(String strDiffFormat)
    {
        // Only sends the request. mstrBaseDiffFormat changes when the reply arrives, and the
        // base-station screen is notified then.
        String strCommand = "";
        strCommand += String.format("#SIC,,SET,GNSS.BASE.DIFFTYPE,%s\r\n", strDiffFormat);
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Returns the internal list, which a GNSS.AVAILABLE_DIFFTYPE reply replaces in place.
     */
    public ArrayList<String> GetAvailableleDiffType()
    {
        return mAviailableDiffType;
    }

    public String GetBaseDiffFormat()
    {
        return mstrBaseDiffFormat;
    }

    public void SetRoverDiffFormat(String strDiffFormat)
    {
        String strCommand = "";
        strCommand += String.format("#SIC,,SET,GNSS.ROVER.DIFFTYPE,%s\r\n", strDiffFormat);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetRoverDiffFormat()
    {
        return mstrRoverDiffFormat;
    }

    public void SetBaseSendInterval(int nBaseSendInterval)
    {
        String strCommand = "";
        // Locale.ENGLISH keeps the integer in ASCII digits on any device locale.
        strCommand += String.format(Locale.ENGLISH, "#SIC,,SET,GNSS.BASE.INTERVAL,%d\r\n", nBaseSendInterval);
        mpTopDevice.SendCommand(strCommand);
    }

    public int GetBaseSendInterval()
    {
        return mnBaseSendInterval;
    }

    /**
     * In repeat mode only the start mode is sent. In manual mode the position follows in the same
     * write, as decimal degrees and altitude.
     */
    public void SetBaseStartInfo(boolean bBaseStartInfoRepeat, double dBaseStartInfoLatitude, double dBaseStartInfoLongtitude, double dBaseStartInfoAltitude)
    {
        String strCommand = "";
        if (bBaseStartInfoRepeat)
        {
            strCommand += String.format("#SIC,,SET,GNSS.BASE.START_MODE,%s\r\n", "REPEAT");
        }
        else
        {
            strCommand += String.format("#SIC,,SET,GNSS.BASE.START_MODE,%s\r\n", "MANUAL");
            // Ten decimals for latitude and longitude and four for altitude, with '.' as the
            // separator under Locale.ENGLISH; for example 30.26 becomes "30.2600000000".
            strCommand += String.format(Locale.ENGLISH,"#SIC,,SET,GNSS.BASE.START_POSITION,%.10f|%.10f|%.4f\r\n",
                    dBaseStartInfoLatitude, dBaseStartInfoLongtitude, dBaseStartInfoAltitude);
        }

        mpTopDevice.SendCommand(strCommand);
    }

    public boolean GetBaseStartInfoRepeat()
    {
        return mbBaseStartInfoRepeat;
    }

    public double GetBaseStartInfoLatitude()
    {
        return mdBaseStartInfoLatitude;
    }

    public double GetBaseStartInfoLongtitude()
    {
        return mdBaseStartInfoLongtitude;
    }

    public double GetBaseStartInfoAltitude()
    {
        return mdBaseStartInfoAltitude;
    }

    //-----公共部分
    public void SetAntennaMethodAndHeight(int nMethod, double dHeight)
    {
        // The method and height go out together in one write. The height command is sent only
        // after a known method has been chosen.
        String strCommand = "";
        // UI indexes 0 to 3 map to device codes 0x04, 0x02, 0x10 and 0x08. Replies map back only
        // the first three codes.
        switch (nMethod)
        {
            case 0:
                strCommand += String.format(Locale.ENGLISH, "#SIC,,SET,ANTENNA.MEASUREMENT.METHOD,%d\r\n", 0x04);
                break;
            case 1:
                strCommand += String.format(Locale.ENGLISH, "#SIC,,SET,ANTENNA.MEASUREMENT.METHOD,%d\r\n", 0x02);
                break;
            case 2:
                strCommand += String.format(Locale.ENGLISH, "#SIC,,SET,ANTENNA.MEASUREMENT.METHOD,%d\r\n", 0x10);
                break;
			case 3:
				strCommand += String.format(Locale.ENGLISH, "#SIC,,SET,ANTENNA.MEASUREMENT.METHOD,%d\r\n", 0x08);
				break;
			default:
				// Any other index returns at once, so not even the height is sent.
				return;
        }

        // Metres are sent as whole thousandths; for example 1.2345 m becomes "1235" through %.0f
        // rounding.
        strCommand += String.format(Locale.ENGLISH, "#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,%.0f\r\n", dHeight * 1000.0);
        mpTopDevice.SendCommand(strCommand);
    }

    public int GetAntennaMethod()
    {
        return mnAntennaMethod;
    }

    public double GetAntennaHeight()
    {
        return mdAntennaHeight;
    }

    public void SetMaskAngle(int nMaskAngle)
    {
        String strCommand = "";
        // The angle is sent as given. The cache changes when the GNSS.CUTANGLE reply arrives.
        strCommand += String.format(Locale.ENGLISH, "#SIC,,SET,GNSS.CUTANGLE,%d\r\n", nMaskAngle);
        mpTopDevice.SendCommand(strCommand);
    }

    public int GetMaskAngle()
    {
        return mnMaskAngle;
    }

    public void SetBaseStationPDOP(double dPDOP)
    {
        String strCommand = "";
        // The PDOP is sent with two decimals, for example 3.0 becomes "3.00".
        strCommand += String.format(Locale.ENGLISH, "#SIC,,SET,GNSS.BASE.PDOP,%.2f\r\n", dPDOP);
        mpTopDevice.SendCommand(strCommand);
    }

    public double GetBaseStationPDOP()
    {
        return mdBaseStationPDOP;
    }

    /**
     * Start and stop use separate keys. Their replies set mbBaseStationStart and notify the
     * base-station screen.
     */
    public void SetBaseStationStart(boolean bStart)
    {
        String strCommand = "";
        if (bStart)
        {
            strCommand += "#SIC,,SET,GNSS.BASE.START_BASE\r\n";
        }
        else
        {
            strCommand += "#SIC,,SET,GNSS.BASE.STOP_BASE\r\n";
        }

        mpTopDevice.SendCommand(strCommand);
    }

    public boolean GetBaseStationStart()
    {
        return mbBaseStationStart;
    }

    public void SetStaticCollectInterval(double dInterval)
    {
        String strCommand = "";
        // Trailing zeros, and then a bare decimal point, are removed from the two-decimal text.
        // For example 0.50 becomes "0.5", 1.00 becomes "1", 0.25 stays "0.25", and 10.00 becomes
        // "10".
        String str = String.format(Locale.ENGLISH, "%.2f", dInterval);
        //去掉末尾多余的0和小数点
        int i = str.length() - 1;
        // The loop always stops at the '.' that %.2f produces, so zeros before the point, as in
        // "10", are kept.
        while (str.charAt(i) == '0')
        {
            i--;
        }
        if (str.charAt(i) == '.')
            i--;
        str = str.substring(0, i + 1);
        strCommand += String.format("#SIC,,SET,DEVICE.RECORD.INTERVAL,%s\r\n", str);
        mpTopDevice.SendCommand(strCommand);
    }

    public double GetStaticCollectInterval()
    {
        return mdStaticCollectInterval;
    }

    public void SetStaticCollectPDOP(double dPDOP)
    {
        String strCommand = "";
        // Unlike the interval, the PDOP is sent with two fixed decimals and no trimming.
        strCommand += String.format(Locale.ENGLISH,"#SIC,,SET,GNSS.PDOP,%.2f\r\n", dPDOP);
        mpTopDevice.SendCommand(strCommand);
    }
	/**
	 * The name is inserted as given. The cache changes with the POINT_NAME reply.
	 */
	public void SetStaticCollectStaticPointName(String strPointName){
		String strCommand = "";
		strCommand += String.format("#SIC,,SET,DEVICE.RECORD.POINT_NAME,%s\r\n", strPointName);
		mpTopDevice.SendCommand(strCommand);
	}

    public double GetStaticCollectPDOP()
    {
        return mdStaticCollectPDOP;
    }

    public String GetStaticCollectPointName()
    {
        return mstrPointName;
    }

    /**
     * The choice becomes "ON" or "OFF". The reply sets mbStaticCollectAutoRec and notifies the
     * static-collection screen.
     */
    public void SetStaticCollectAutoRec(boolean bAutoRec)
    {
        String strCommand = "";
        if (bAutoRec)
        {
            strCommand += String.format("#SIC,,SET,DEVICE.RECORD.AUTO_REC,ON\r\n");
        }
        else
        {
            strCommand += String.format("#SIC,,SET,DEVICE.RECORD.AUTO_REC,OFF\r\n");
        }

        mpTopDevice.SendCommand(strCommand);
    }

    public boolean GetStaticCollectAutoRec()
    {
        return mbStaticCollectAutoRec;
    }

    public void SetStaticCollectStart(boolean bStart)
    {
        String strCommand = "";
        // Starting turns RTK recording on first and then starts recording. Stopping sends only the
        // stop command and leaves RTK recording as it was.
        if(bStart)
        {
            strCommand += String.format("#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON\r\n");
            strCommand += String.format("#SIC,,SET,DEVICE.RECORD.START_RECORD\r\n");
        }
        else
        {
            strCommand += String.format("#SIC,,SET,DEVICE.RECORD.STOP_RECORD\r\n");
        }

        mpTopDevice.SendCommand(strCommand);
    }

    public boolean GetStaticCollectStart()
    {
        return mbStaticCollectStart;
    }

    //-------UHF
    public int GetUhfChannelNum()
    {
        return mnUhfChannelNum;
    }

    public void SetUhfCurChannel(int nCurChannel)//发送成功之后   NetConfigINRSNotify  里面接收获得信号帧
    {
        String strCommand = "";
        // The channel reply stores the channel and then requests its frequency.
        strCommand += String.format(Locale.ENGLISH,"#SIC,,SET,UHF.CUR_CHANNEL,%d\r\n", nCurChannel);
        mpTopDevice.SendCommand(strCommand);
    }

    public int GetUhfCurChannel()
    {
        return mnUhfCurChannel;
    }

    /**
     * The frequency is sent with three decimals after the channel and a '|'; for example channel 3
     * at 450.125 becomes "3|450.125".
     */
    public void SetUhfCurChannelFrequency(int channelNumber,double channelFrequency)
    {
        String strCommand = "";
        strCommand += String.format(Locale.ENGLISH,"#SIC,,SET,UHF.CH_FREQUENCY,%d|%.03f\r\n", channelNumber,channelFrequency);
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Despite its name this only sends a GET. The frequency arrives later through the
     * UHF.CH_FREQUENCY reply and is read with getCurFrequency.
     */
    public void getUhfCurChannelFrequency(int channelNumber)
    {
        String strCommand = "";
        strCommand += String.format(Locale.ENGLISH,"#SIC,,GET,UHF.CH_FREQUENCY,%d\r\n", channelNumber);
        mpTopDevice.SendCommand(strCommand);
    }

    public double getCurFrequency()
    {
        return  mnUhfCurChannelFrequency;
    }


    /**
     * Power is sent as text, unchanged. The reply stores it in mstrUhfPower.
     */
    public void SetUhfPower(String strUhfPower)//发送成功之后    NetConfigINRSNotify  里面接收获得信号帧
    {
        String strCommand = "";
        strCommand += String.format("#SIC,,SET,UHF.POWER,%s\r\n", strUhfPower);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetUhfPower()
    {
        return mstrUhfPower;
    }

    public void SetUhfBaudrateAir(int nUhfBaudrateAir)
    {
        String strCommand = "";
        // The baud rate is sent as an integer under Locale.ENGLISH.
        strCommand += String.format(Locale.ENGLISH,"#SIC,,SET,UHF.BAUDRATE.AIR,%d\r\n", nUhfBaudrateAir);
        mpTopDevice.SendCommand(strCommand);
    }

    public int GetUhfBaudrateAir()
    {
        return mnUhfBaudrateAir;
    }

    public void SetUhfCurProtocol(String strCurUhfProtocol)
    {
        String strCommand = "";
        // The protocol name is sent as given. Its reply updates mstrCurUhfProtocol and notifies
        // the radio settings screen.
        strCommand += String.format("#SIC,,SET,UHF.PROTOCOL,%s\r\n", strCurUhfProtocol);
        mpTopDevice.SendCommand(strCommand);
    }


    public String GetUhfCurProtocol()
    {
        return mstrCurUhfProtocol;
    }

    public ArrayList<String> GetUhfAviailableProtocol()
    {
        return mAviailableProtocol;
    }

    /**
     * Builds the six pipe fields in the same order that the WORKPARA replies are parsed. The port
     * uses Locale.ENGLISH digits.
     */
    public void SetWorkPara(String strWorkParaMode, String strWorkParaIP, int nWorkParaPort, String strWorkParaUserName, String strWorkParaPassword, String strWorkParaMountPoint)
    {
        String strCommand = "";
        strCommand += String.format(Locale.ENGLISH,"#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,%s|%s|%d|%s|%s|%s\r\n", strWorkParaMode, strWorkParaIP, nWorkParaPort, strWorkParaUserName, strWorkParaPassword, strWorkParaMountPoint);
        // The user name is cached before the receiver answers. The SET reply replaces it only when
        // it differs ignoring case.
        this.mstrWorkParaUserName = strWorkParaUserName;

        mpTopDevice.SendCommand(strCommand);
    }

    public String GetWorkParaMode()
    {
        return mstrWorkParaMode;
    }

    public String GetWorkParaIP()
    {
        return mstrWorkParaIP;
    }

    public int GetWorkParaPort()
    {
        return mnWorkParaPort;
    }

    public String GetWorkParaUserName()
    {
        return mstrWorkParaUserName;
    }

    public String GetWorkParaPassword()
    {
        return mstrWorkParaPassword;
    }

    public String GetWorkParaMountPoint()
    {
        return mstrWorkParaMountPoint;
    }

    /**
     * Requests the source table. A reply marked "PENDING" fills the list without notifying the
     * screen, and the final reply notifies it.
     */
    public void SetUpdateMountPoint()
    {
        String strCommand = "";
        strCommand += String.format("#SIC,,GET,TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE\r\n");
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Reflects the latest "$PSIC,DAL" status code, not the result of SetNTPIPConnectStart.
     */
    public boolean GetIsNTPIPConnectStart()
    {
        return mbIsNtripConnect;
    }

    /**
     * Only the connect or disconnect result is reported back. The connected flag follows the
     * streamed status codes.
     */
    public void SetNTPIPConnectStart(boolean bStart)
    {
        String strCommand = "";
        if (bStart)
            strCommand += String.format("#SIC,,SET,TRANSPORTATION.NTRIP.START_CONNECT\r\n");
        else
            strCommand += String.format("#SIC,,SET,TRANSPORTATION.NTRIP.STOP_CONNECT\r\n");
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Returns the internal list, which each successful source-table reply clears and refills.
     */
    public ArrayList<String> GetMountPointList()
    {
        return mMountPointList;
    }

    //--------APN
    public void SetAPN(String strAPN)
    {
        // The APN is sent as given. Its reply updates mstrAPN and notifies the APN screen.
        String strCommand = "";
        strCommand += String.format("#SIC,,SET,NETWORK.CELLULAR_NET.APN,%s\r\n", strAPN);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetAPN()
    {
        return mstrAPN;
    }

    public void SetAPNUserAndPassword(String strAPNUserName, String strAPNPassword)
    {
        String strCommand = "";
        // User name and password go out as two commands in one write, and each has its own reply
        // case.
        strCommand += String.format("#SIC,,SET,NETWORK.CELLULAR_NET.APN_USER,%s\r\n", strAPNUserName);
        strCommand += String.format("#SIC,,SET,NETWORK.CELLULAR_NET.APN_PASSWORD,%s\r\n", strAPNPassword);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetAPNUserName()
    {
        return mstrAPNUserName;
    }

    public String GetAPNPassword()
    {
        return mstrAPNPassword;
    }

    //--------WIFI
    public void ScanWIFI()
    {
        // Asks for the AP list directly. The NETWORK.WIFI.CLIENT.SCAN SET reply also triggers this
        // same request.
        String strCommand = "";
        strCommand += String.format("#SIC,,GET,NETWORK.WIFI.CLIENT.APLIST\r\n");
        mpTopDevice.SendCommand(strCommand);
    }

    public void ConnectWifi(String strWifiName, String strPassword)
    {
        String strCommand = "";
        // Seven pipe fields with fixed values around the SSID in field 4 and the password in field
        // 5. This is the same SSID position the WORKPARA reply parsers read.
        strCommand += String.format("#SIC,,SET,NETWORK.WIFI.CLIENT.WORKPARA,%s|%s|%s|%s|%s|%s|%s\r\n",
                "OFF", "", "255.255.255.0", "0.0.0.0", strWifiName, strPassword, "ON");

        // The SSID is cached before the receiver answers, so GetWifiName shows it even if the
        // connection later fails.
        mStrWifiName = strWifiName;

        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * Returns the internal list, which each successful APLIST reply clears and rebuilds.
     */
    public ArrayList<WifiApPara> getVectorApPara()
    {
        return mWifiApParaList;
    }

    public String GetWifiName()
    {
        return mStrWifiName;
    }

    //---------SatelliteTrack
    public void SetSatelliteTrackGps(String strSatellites)
    {
        // An empty list becomes UNTRACK ALL and any other list becomes TRACK with that list; for
        // example "" sends "#SIC,,SET,GNSS.SATELLITE.UNTRACK.GPS,ALL". The same rule applies to
        // every Track setter below.
        String strCommand = "";
        String str = "";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "UN";
        }

        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.GPS,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetSatelliteTrackGps()
    {
        return mstrSatTrackGps;
    }

    public void SetSatelliteTrackGlonass(String strSatellites)
    {
        String strCommand = "";
        String str = "";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "UN";
        }

        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.GLONASS,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetSatelliteTrackGlonass()
    {
        return mstrSatTrackGlonass;
    }

    public void SetSatelliteTrackGalileo(String strSatellites)
    {
        String strCommand = "";
        String str = "";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "UN";
        }

        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.GALILEO,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetSatelliteTrackGalileo()
    {
        return mstrSatTrackGalileo;
    }

    public void SetSatelliteTrackBds(String strSatellites)
    {
        String strCommand = "";
        String str = "";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "UN";
        }

        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.BDS,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetSatelliteTrackBds()
    {
        return mstrSatTrackBds;
    }

    public void SetSatelliteTrackSbas(String strSatellites)
    {
        String strCommand = "";
        String str = "";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "UN";
        }

        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.SBAS,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetSatelliteTrackSbas()
    {
        return mstrSatTrackSbas;
    }
	/**
	 * Uses the LBAND key, whose replies feed mstrSatTrackRtx.
	 */
	public void SetSatelliteTrackRtx(String strSatellites)
	{
		String strCommand = "";
		String str = "";
		if (strSatellites.length() == 0)
		{
			strSatellites = "ALL";
			str = "UN";
		}

		strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.LBAND,%s\r\n", str, strSatellites);
		mpTopDevice.SendCommand(strCommand);
	}

	public String GetSatelliteTrackRtx()
	{
		return mstrSatTrackRtx;
	}

    public void SetSatelliteTrackQzss(String strSatellites)
    {
        String strCommand = "";
        String str = "";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "UN";
        }

        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%sTRACK.QZSS,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetSatelliteTrackQzss()
    {
        return mstrSatTrackQzss;
    }

    //---------SatelliteEnable
    public void SetSatelliteEnableGps(String strSatellites)
    {
        // An empty list becomes DISABLE ALL and any other list becomes ENABLE with that list; for
        // example "" sends "#SIC,,SET,GNSS.SATELLITE.DISABLE.GPS,ALL". The same rule applies to
        // every Enable setter below.
        String strCommand = "";
        String str = "ENABLE";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "DISABLE";
        }

        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%s.GPS,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);

    }

    public String GetSatelliteEnableGps()
    {
        return mstrSatEnableGps;
    }

    public void SetSatelliteEnableGlonass(String strSatellites)
    {
        String strCommand = "";
        String str = "ENABLE";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "DISABLE";
        }

        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%s.GLONASS,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetSatelliteEnableGlonass()
    {
        return mstrSatEnableGlonass;
    }

    public void SetSatelliteEnableGalileo(String strSatellites)
    {
        String strCommand = "";
        String str = "ENABLE";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "DISABLE";
        }

        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%s.GALILEO,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetSatelliteEnableGalileo()
    {
        return mstrSatEnableGalileo;
    }

    public void SetSatelliteEnableBds(String strSatellites)
    {
        String strCommand = "";
        String str = "ENABLE";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "DISABLE";
        }

        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%s.BDS,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetSatelliteEnableBds()
    {
        return mstrSatEnableBds;
    }

    public void SetSatelliteEnableSbas(String strSatellites)
    {
        String strCommand = "";
        String str = "ENABLE";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "DISABLE";
        }

        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%s.SBAS,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetSatelliteEnableSbas()
    {
        return mstrSatEnableSbas;
    }

    public void SetSatelliteEnableQzss(String strSatellites)
    {
        String strCommand = "";
        String str = "ENABLE";
        if (strSatellites.length() == 0)
        {
            strSatellites = "ALL";
            str = "DISABLE";
        }
        strCommand += String.format("#SIC,,SET,GNSS.SATELLITE.%s.QZSS,%s\r\n", str, strSatellites);
        mpTopDevice.SendCommand(strCommand);
    }

    public String GetSatelliteEnableQzss()
    {
        return mstrSatEnableQzss;
    }

    //-------------
    public void SetVoiceEnable(boolean bVoiceEnable)
    {
        String strCommand = "";
        // The flag becomes "ON" or "OFF". The reply updates mbVoiceEnable and notifies the
        // about-device screen.
        if(bVoiceEnable)
        {
            strCommand += "#SIC,,SET,DEVICE.VOICE_ENABLE,ON\r\n";
        }
        else
        {
            strCommand += "#SIC,,SET,DEVICE.VOICE_ENABLE,OFF\r\n";
        }
        mpTopDevice.SendCommand(strCommand);
    }


    /**
     * 清除卫星
     */
    public void SetCleanSatellite() {

        // No reply case handles GNSS.CLEAN_SATELLITE, so no screen is notified of the result.
        String strCommand = "";
        strCommand += "#SIC,,SET,GNSS.CLEAN_SATELLITE\r\n";
        mpTopDevice.SendCommand(strCommand);
    }

    public boolean GetVoiceEnable()
    {
        return mbVoiceEnable;
    }

    public void SetCurLanguage(String strCurLanguage)
    {
        String strCommand = "";
        // The language is sent as given. The reply updates mstrCurLanguage and notifies the
        // about-device screen.
        strCommand += String.format("#SIC,,SET,DEVICE.CUR_LANGUAGE,%s\r\n", strCurLanguage);
        mpTopDevice.SendCommand(strCommand);
    }

    public ArrayList<String> GetAvailableleLanguage()
    {
        return mAviailableLanguage;
    }

    public String GetCurLanguage()
    {
        return mstrCurLanguage;
    }

    //-------------
    public void SelfCheck(String strSelfCheckItem)
    {
        // An empty item list sends nothing at all.
        if(strSelfCheckItem.length() == 0)
            return;

        String strCommand = "";
        // Items are separated by '|' and each is sent as its own command; for example "OEM|UHF"
        // sends two SELF_CHECK commands. Each reply reports its own item.
        String[] strs = strSelfCheckItem.split("\\|");
        for(int i = 0; i < strs.length; i++)
        {
            strCommand = "";
            strCommand += String.format("#SIC,,SET,SELF_CHECK.%s.START\r\n", strs[i]);
            mpTopDevice.SendCommand(strCommand);
        }
    }

    public void RTKRegister(String strRegisterCode)
    {
        String strCommand = "";
        // Spaces are removed from the code before sending; for example "AB CD" is sent as "ABCD".
        strRegisterCode = strRegisterCode.replace(" ","");
        strCommand += String.format("#SIC,,SET,DEVICE.REGI,%s\r\n", strRegisterCode);
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * The format and recover commands each report only a success flag, through the DISK.FORMAT and
     * DEVICE.RECOVER reply cases.
     */
    public void RTKDiskFormat()
    {
        String strCommand = "";
        strCommand += String.format("#SIC,,SET,DISK.FORMAT\r\n");
        mpTopDevice.SendCommand(strCommand);
    }

    public void RTKRecover()
    {
        String strCommand = "";
        strCommand += String.format("#SIC,,SET,DEVICE.RECOVER\r\n");
        mpTopDevice.SendCommand(strCommand);
    }

    /**
     * No reply case handles DEVICE.POWEROFF.
     */
    public void closeDevice(){
        String strCommand = "";
        strCommand += String.format("#SIC,,SET,DEVICE.POWEROFF\r\n");
        mpTopDevice.SendCommand(strCommand);
    }


    /**
     * This is the only sender here that returns the result of SendCommand. No reply case handles
     * SENSOR keys.
     */
    public Boolean setSensor(boolean on){
        String strCommand = "";
        if(on)
        strCommand = "#SIC,,SET,SENSOR.SMC,ON\r\n";
        else
           strCommand = "#SIC,,SET,SENSOR.SMC,OFF\r\n";
        return mpTopDevice.SendCommand(strCommand);
    }
    /**
     * Only sends the setting. mbRTKRecord changes when the DEVICE.RECORD.RTK_RECORD reply arrives.
     */
    public void setRTKRecord(boolean on){
        String strCommand = "";
        if(on)
            strCommand = "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON\r\n";
        else
            strCommand = "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,OFF\r\n";
        mpTopDevice.SendCommand(strCommand);
    }
    public boolean getRTKRecord(){
        return mbRTKRecord;
    }

    /**
     * The reply sets radioRepeaterOpen from field 4 and notifies the radio settings screen.
     */
    public void setRadioRepeater(boolean on){
        String strCommand = "";
        if(on)
            strCommand = "#SIC,,SET,DEVICE.RADIO_REPEATER,ON\r\n";
        else
            strCommand = "#SIC,,SET,DEVICE.RADIO_REPEATER,OFF\r\n";
        mpTopDevice.SendCommand(strCommand);
    }
    /**
     * The value is "ON|" or "OFF|" followed by the given text. Its reply is accepted only when
     * field 4 has exactly these two pipe parts.
     */
    public void setRadioRoute(boolean on,String mac){
        String strCommand = "";
        if(on)
            strCommand = String.format("#SIC,,SET,DEVICE.RADIO_ROUTE,ON|%s\r\n", mac);
        else
            strCommand = String.format("#SIC,,SET,DEVICE.RADIO_ROUTE,OFF|%s\r\n", mac);
        mpTopDevice.SendCommand(strCommand);
    }


    /**
     * The reply keeps only the first pipe field, as the antenna type.
     */
    public void sendAntennaInfo(){
        String strCommand = "";
        strCommand = String.format("#SIC,,GET,ANTENNA.INFO\r\n");
        mpTopDevice.SendCommand(strCommand);
    }
    /**
     * The sensor commands carry no value, and no reply case handles their keys.
     */
    public void startLevelBubbleAdjust(){
        String strCommand = "";
        strCommand = String.format("#SIC,,SET,SENSOR.ACC\r\n");
        mpTopDevice.SendCommand(strCommand);
    }
    public void startMagneticAdjust(){
        String strCommand = "";
        strCommand = String.format("#SIC,,SET,SENSOR.MAG\r\n");
        mpTopDevice.SendCommand(strCommand);
    }
    public void cancelSensorAdjust(){
        String strCommand = "";
        strCommand = String.format("#SIC,,SET,SENSOR.EXITCAL\r\n");
        mpTopDevice.SendCommand(strCommand);
    }
    public double getRTKAntennaInfoL(){
        return mdAntennaInfoL;
    }
    public double getRTKAntennaInfoH(){
        return mdAntennaInfoH;
    }
    public double getRTKAntennaInfoHL1(){
        return mdAntennaInfoHL1;
    }
    public double getRTKAntennaInfoHL2(){
        return mdAntennaInfoHL2;
    }
    public String getRTKAntennaType(){
        return mstrAntennaType;
    }


    /**
     * Compares the exact string "SIC_2.0". Any other version text, including "", counts as older
     * firmware.
     */
    public boolean IsSicVersion20()
    {
        if(mstrSicVersion.compareTo("SIC_2.0")==0)
            return true;
        return false;
    }

    public double GetRollAngle() {
        return mdRollAngle;
    }

	public double GetPitchAngle() {
		return mdPitchAngle;
	}

    public double GetHeadingAngle() {
        return mdHeadingAngle;
    }

    public double GetAxis() {
        return mdAxis;
    }
    public double GeteBubbleX() {
        return mdeBubbleX;
    }
    public double GeteBubbleY() {
        return mdeBubbleY;
    }
    public double GetYawRate() {
        return mdYawRate;
    }

    /**
     * The capability flags come from the function list, while the Open flags follow the route and
     * repeater SET replies.
     */
    public boolean getRadioRoute(){
        return this.radioRoute;
    }
    public boolean getRadioRouteOpen() { return  this.radioRouteOpen;}
    public boolean getRadioRepeaterOpen() { return  this.radioRepeaterOpen;}
    public boolean getRadioRepeater(){
        return this.radioRepeater;
    }
    /**
     * Serials longer than nine characters are cut to their first eight; for example a
     * twelve-character serial returns eight characters, while one of exactly nine is returned
     * whole.
     */
    public String getGnssSN(){
        if(mstrCurGnssDeviceSN.length()>9){
            return mstrCurGnssDeviceSN.substring(0,8);
        }else
            return  mstrCurGnssDeviceSN;
    }
}
