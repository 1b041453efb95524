/*
 * Manages the app's single GNSS receiver connection: it selects a data link, connects, sends
 * commands, and turns received bytes into fix, reference-station and satellite state. Each chunk
 * from the link enters TopIOListener, which passes it to the raw listener, the difference-data
 * callback, analyseData, the parse manager, the inherited Process1 and the SIC command parser. The
 * parse manager then calls mGnssOutputListener, which fills mlocation, the satellite arrays and
 * the lock counts and publishes them to SouthLocation. Callers obtain the instance, call
 * GetAvailableLikner, select a link (and a device where needed), then Connect; mConnectListener
 * finishes link-specific setup once the link reports success.
 */
package com.garnovex.gnss.topdevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garnovex.southdecodegnss.CGnssDecoderJava;
import com.garnovex.basiccommon.CommonFunction;
import com.garnovex.basiccommon.ExcelWrite;
import com.garnovex.basiccommon.ProgramConfigWrapper;
import com.garnovex.coordtransform.CCoordTransform;
import com.garnovex.coordtransform.CCoordinateSystemManage;
import com.garnovex.gnss.customs.ControlDataSourceGlobalUtil;
import com.garnovex.gnss.customs.ProgramConfigGNSS;
import com.garnovex.gnss.devicepar.CGPSParseOEM;
import com.garnovex.gnss.devicepar.DeviceParManage;
import com.garnovex.gnss.devicepar.FunctionEnablePar;
import com.garnovex.gnss.devicepar.PasiceSICCommand;
import com.garnovex.gnss.devicepar.Satellite;
import com.garnovex.gnss.glue.MainUINotify;
import com.garnovex.gnss.glue.RtkManagerNotify;
import com.garnovex.gnss.network.CorsClientManage;
import com.garnovex.gnssparse.CGnssParseManage;
import com.garnovex.gnssparse.GnssDataTime;
import com.garnovex.gnssparse.GnssLocationData;
import com.garnovex.gnssparse.GnssOutputListener;
import com.garnovex.gnssparse.GnssRefStationData;
import com.garnovex.gnssparse.GnssSateInfo;
import com.garnovex.gnssparse.GnssSateInfoList;
import com.garnovex.gnssparse.GnssSateStatus;
import com.garnovex.gnssparse.VectorGnssSateInfo;
import com.garnovex.location.SouthLocation;
import com.garnovex.project.ProjectManage;
import com.garnovex.register.RegisterManage;
import com.garnovex.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plugs into CGPSParseOEM through the overridden On...Chinge and OnCallBack... hooks and the
 * inherited Process and Process1. Most state belongs to the single instance, but nRefStationID,
 * mConnectedStatus and cCoordTransform are static and so outlive reset and reconnects.
 */
public class TopDeviceManage extends CGPSParseOEM {
    static final String MOCK_LOCATION_PROVIDER = "gps";
    /**
     * volatile is what makes the double-checked locking in GetInstance publish a fully built
     * instance to other threads.
     */
    private static volatile TopDeviceManage mTopDevice = null;
    /**
     * -1 means no reference station seen yet; neither reset nor Connect sets it back to -1, so it
     * keeps the last station ID for the life of the process.
     */
    private static int nRefStationID = -1;
    private boolean isRecordData = false;
    public static ArrayList<String> writeList;
    public ControlDataSourceGlobalUtil util = new ControlDataSourceGlobalUtil();
    GnssDataTime temDataTime;

    /**
     * Lazily creates the singleton with double-checked locking. A null context on the first call
     * creates nothing and returns null, and a later call with a context can still create it; once
     * the instance exists, the context argument is ignored.
     */
    public static TopDeviceManage GetInstance(Context context) {
        if (null == mTopDevice) {
            synchronized (TopDeviceManage.class) {
                if (null == mTopDevice && null != context) {
                    mTopDevice = new TopDeviceManage();
                    // Keeps only the application context, so the singleton does not hold on to an
                    // Activity that passed itself in.
                    mTopDevice.mContext = context.getApplicationContext();

                    // The decoder is created only here, so AppendCorsData and the RTCM transform
                    // in the location callback rely on GetInstance having built the instance.
                    mTopDevice.mGnssDecoderJava = new CGnssDecoderJava();

                    // Loads WGS84.sys from the project's coordinate-system directory into the
                    // static cCoordTransform; if loading fails the transform stays null and
                    // analyseData cannot convert REFSTATIONA coordinates (the resulting exception
                    // is caught there).
                    String strWGS84FileName = ProjectManage.GetInstance().GetCoordSysDataDirectory() + "/WGS84.sys";
                    if (strWGS84FileName != null) {
                        CCoordinateSystemManage temCoordinateSystemManage = new CCoordinateSystemManage();
                        if (temCoordinateSystemManage.LoadformFile(strWGS84FileName)) {
                            cCoordTransform = new CCoordTransform();
                            cCoordTransform.SetDestEllipsoidPar(temCoordinateSystemManage.GetCoordinateSystemPar().getEllipPar());
                            cCoordTransform.SetSevenPar(temCoordinateSystemManage.GetCoordinateSystemPar().getSevenPar());
                        }
                    }
                }
            }
        }
        return mTopDevice;
    }

    /**
     * Entry point for every chunk read from the selected link; it is registered on the interface
     * by SetSelectedDataLikner.
     */
    public class TopIOListener extends TopDataIOListener{
        @Override
        public void OnIOCallBack(int nByteReceive, byte[] pBuffer) {
            // Rejects empty reads and counts larger than the buffer, so every consumer below can
            // read the first nByteReceive bytes without its own bounds check; such chunks are
            // dropped silently.
            if(0 >= nByteReceive || nByteReceive > pBuffer.length)
                return;
            // The raw listener sees the bytes first, before any parsing, so it still receives data
            // if a later consumer throws.
            if(null != mReceiverIOListener){
                mReceiverIOListener.OnReceiverCallBack(nByteReceive, pBuffer);
            }
            OnCallBackDifferenceData(pBuffer, nByteReceive);
            // analyseData and temParseManage get the same chunk: the first only scans the text for
            // REFSTATIONA and GGA lines, the second does the full decoding that ends in
            // mGnssOutputListener callbacks.
            analyseData(pBuffer,nByteReceive);
            temParseManage.ProcessParse(pBuffer, nByteReceive);

            Process1(pBuffer, nByteReceive);

            // Exceptions from the SIC command parser are caught and printed so a bad reply does
            // not escape the IO callback; the earlier consumers have already run by then.
            try {
                PasiceSICCommand.getInstance(mContext).Pasice(pBuffer,0,nByteReceive);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only one raw-byte listener is kept; registering another replaces it, and UnReceiverListener
     * clears it.
     */
    public void RegReceiverListener(ReceiverListener temReceiverIOListenerT) {
        mReceiverIOListener = temReceiverIOListenerT;
    }

    public void UnReceiverListener() {
        mReceiverIOListener = null;
    }

    /**
     * Filled lazily by GetAvailableLikner; both SetSelectedDataLikner overloads return false while
     * it is still null, so that method must be called first.
     */
    private TopDataIOFactory.DataLinkerType[] mAvailableLinkerTypes = null;
    private Context mContext = null;
    private TopDataIOInterface mTopDataIOInterface = null;
    /**
     * True once LOCAL is selected, which needs no device choice, or after SetSelectedDevice
     * succeeds; read through IsConnectAble.
     */
    private boolean mbConnectable = false;
    /**
     * Current fix, mutated in place by the location callback and replaced with a fresh empty
     * Location by reset, so a reference taken from getLocation before a reset keeps the old
     * values.
     */
    private Location mlocation = new Location(LocationManager.GPS_PROVIDER);
    private GnssRefStationData mRefStationData = null;
    private int stationID = -1;
    private ReceiverListener mReceiverIOListener = null;
    private String mstrtotalStationData = "";
    private double[] mdTotalStationCoord;
    private int mnPraseDataType = 202;
    private List<Satellite> mSateItemsDataArray = null;
    private Handler mHandler = null;
    /**
     * Copy of the previous fix, used to derive speed and bearing when the receiver reports zero
     * velocity; reset does not clear it.
     */
    Location last_Location = null;
    private String mstrOtherInfo = "";
    private String mstrSolutionState = "";

    /**
     * Clears the previously posted list, then posts the new one to mHandler as message what=0;
     * without a handler set through setmHandler the list is only stored. Because the earlier
     * message carried that same list object, a handler still holding it sees it emptied.
     */
    @Override
    protected void OnGpsSatellitesChinge(List<Satellite> satellite) {
        if (mSateItemsDataArray != null) {
            mSateItemsDataArray.clear();
        }
        mSateItemsDataArray = satellite;
        if (mHandler != null) {

            Message message = new Message();// 获取信息

            message.obj = mSateItemsDataArray;

            message.what = 0;// 设置信息号 为0

            mHandler.sendMessage(message);// 发送信息
        }
    }

    @Override
    protected void OnGpsStatusChinge(long timestamp, int status, byte numSv, byte hasEphemeris, byte hasAlmanc) {
    }

    @Override
    protected void OnGpsPosizationChinge(double latitude, double longitude, double hasAltitude) {
    }

    /**
     * Called by TopIOListener for each incoming chunk; the bytes reach onDiffDataCallback
     * unchanged, whatever their content, and are dropped when no callback is set.
     */
    @Override
    protected void OnCallBackDifferenceData(byte[] buf, int length) {
        if (onDiffDataCallback != null) {
            onDiffDataCallback.OnCallBack(buf, length);
        }
    }

    @Override
    protected void OnCallBackType(int type) {
        if (onDiffDataCallback != null) {
            onDiffDataCallback.onType(type);
        }
    }

    public void setPraseDataType(int type) {
        this.mnPraseDataType = type;
    }

    public double[] getGarnoVexServerCoord() {
        return mdTotalStationCoord;
    }

    public Location getLocation() {
        return mlocation;
    }

    public int getiGpsInLock() {
        return iGpsInLock;
    }

    public int getiBdInLock() {
        return iBdInLock;
    }

    public int getiGlonassInLock() {
        return iGlonassInLock;
    }

    public int getiGaileoInLock() {
        return iGaileoInLock;
    }

    public int getiQzssInLock() {
        return iQzssInLock;
    }

    public int getiSatInView() {
        return miSatInView;
    }

    public int getiSatInLock() {
        return miSatInLock;
    }

    /**
     * Satellite arrays are replaced, never modified, by each satellite report, so an array
     * returned here stays a consistent snapshot. The eight arrays from one report have equal
     * length, and index i refers to the same satellite in each. They are null until the first
     * report with satellites in view.
     */
    public int[] getPrnList() {
        return this.mPrnList;
    }

    public float[] getAzimuthList() {
        return this.mAzimuthList;
    }

    public float[] getElevationList() {
        return this.mElevationList;
    }

    public float[] getSnr1List() {
        return this.mSnr1List;
    }

    public float[] getSnr2List() {
        return this.mSnr2List;
    }

    public float[] getSnr3List() {
        return this.mSnr3List;
    }

    public int[] getStatusList() {
        return this.mStatusList;
    }

    public int[] getSateSysListt() {
        return this.mSateSysList;
    }

    /**
     * Returns the most recent reference-station ID, while getStationID returns the one before the
     * latest change (or the first one seen); see OnGnssRefStationCallBack. Only stationID is
     * cleared to -1 by Connect and reset.
     */
    public int getChangeStationID() {
        return nRefStationID;
    }

    public int getStationID() {
        return stationID;
    }

    public TopIOListener getTopIOListener() {
        return mTopIOListener;
    }

    /**
     * Bytes appended here are decoded by mGnssDecoderJava; that decoded state is what
     * JavaTransform uses in the location callback when getIsUseRTCM1021_1027 is enabled. Nothing
     * happens if the decoder was never created.
     */
    public void AppendCorsData(byte[] bCommand, int nCommandLen) {
        if (null != mGnssDecoderJava) {
            mGnssDecoderJava.JavaAppendData(bCommand, nCommandLen);
            // 解码直到没有完整数据
            while (1 == mGnssDecoderJava.JavaDeGpsData()) {
            }
        }
    }

    /**
     * Reads the comma-separated LOCATION_PROVIDERS_ALLOWED secure setting and checks it for the
     * substring gps; it needs the context set by GetInstance.
     */
    public boolean isGpsEnable() {
        String platformName = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (platformName.contains("gps")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the fixed linker list once; its order defines the indices accepted by
     * SetSelectedDataLikner(int) and returned by GetSelectedDataLinkerIndex, e.g. index 1 is
     * BLUETOOTH and index 5 is DEMO.
     */
    public TopDataIOFactory.DataLinkerType[] GetAvailableLikner() {
        if (mAvailableLinkerTypes == null) {
            mAvailableLinkerTypes = new TopDataIOFactory.DataLinkerType[6];
            mAvailableLinkerTypes[0] = TopDataIOFactory.DataLinkerType.LOCAL;
            mAvailableLinkerTypes[1] = TopDataIOFactory.DataLinkerType.BLUETOOTH;
            mAvailableLinkerTypes[2] = TopDataIOFactory.DataLinkerType.WIFI;
            mAvailableLinkerTypes[3] = TopDataIOFactory.DataLinkerType.SERIALPORT;
            mAvailableLinkerTypes[4] = TopDataIOFactory.DataLinkerType.CLOUD;
            mAvailableLinkerTypes[5] = TopDataIOFactory.DataLinkerType.DEMO;
        }
        return mAvailableLinkerTypes;
    }

    /**
     * Index form: an out-of-range index, such as -1 or 6 for the six-entry list, returns false
     * without touching the current link.
     */
    public boolean SetSelectedDataLikner(int nSelectedDataLinker) {
        if (mAvailableLinkerTypes == null) {
            return false;
        }
        if (nSelectedDataLinker < 0 || nSelectedDataLinker >= mAvailableLinkerTypes.length) {
            return false;
        }
        return SetSelectedDataLikner(mAvailableLinkerTypes[nSelectedDataLinker]);
    }

    /**
     * Selecting the type already in use returns true and keeps the existing interface and its
     * listeners. Selecting another type unregisters the IO listener of the old interface and
     * creates a new interface from the factory.
     */
    public boolean SetSelectedDataLikner(TopDataIOFactory.DataLinkerType nSelectedDataLinker) {
        if (mAvailableLinkerTypes == null) {
            return false;
        }
        boolean bHasFinded = false;
        for (TopDataIOFactory.DataLinkerType temData : mAvailableLinkerTypes) {
            if (nSelectedDataLinker == temData) {
                bHasFinded = true;
                break;
            }
        }
        if (!bHasFinded) {
            return false;
        }
        if (mTopDataIOInterface != null && mTopDataIOInterface.GetDataLinkerType() == nSelectedDataLinker) {
            return true;
        }

        if (mTopDataIOInterface != null) {
            mTopDataIOInterface.UnRegIOListener();
        }
        mTopDataIOInterface = TopDataIOFactory.CreateDataLiner(nSelectedDataLinker, this.mContext);
        // Only LOCAL is marked connectable straight away; every other link needs SetSelectedDevice
        // to succeed first.
        switch (nSelectedDataLinker) {
            case LOCAL:
                mbConnectable = true;
                break;
            case SERIALPORT:
                mbConnectable = false;
                break;
            case BLUETOOTH:
                mbConnectable = false;
                break;
            case WIFI:
                mbConnectable = false;
                break;
            case CLOUD:
                mbConnectable = false;
                break;
            default:
                mbConnectable = false;
                break;
        }
        // Registers the parse output listener and puts this class's TopIOListener on the new
        // interface, so received bytes flow into the parsing chain.
        temParseManage.RegGnssOutputListener(mGnssOutputListener);
        mTopDataIOInterface.RegIOListener(mTopIOListener);
        // Each listed linker type hands the new interface to CorsClientManage as the path for
        // correction data; only a type outside these cases clears that path with null.
        switch(nSelectedDataLinker) {
            case LOCAL:
                CorsClientManage.GetInstance().SetDiffIOInterface(mTopDataIOInterface);
                break;
            case SERIALPORT:
            case DEMO:
                CorsClientManage.GetInstance().SetDiffIOInterface(mTopDataIOInterface);
                break;
            case BLUETOOTH:
            case WIFI:
            case CLOUD:
                CorsClientManage.GetInstance().SetDiffIOInterface(mTopDataIOInterface);
                break;
            default:
                CorsClientManage.GetInstance().SetDiffIOInterface(null);
                break;
        }
        return mTopDataIOInterface != null;
    }

    /**
     * Linear search of the linker list; returns -1 when no interface is selected or its type is
     * not in the list.
     */
    public int GetSelectedDataLinkerIndex() {
        TopDataIOFactory.DataLinkerType temSelectedDataLinker = GetSelectedDataLinker();
        for (int nIndex = 0; nIndex < mAvailableLinkerTypes.length; nIndex++) {
            if (mAvailableLinkerTypes[nIndex] == temSelectedDataLinker) {
                return nIndex;
            }
        }
        return -1;
    }

    public TopDataIOFactory.DataLinkerType GetSelectedDataLinker() {
        if (mTopDataIOInterface == null) {
            return null;
        }
        return mTopDataIOInterface.GetDataLinkerType();
    }

    public String[] GetAvailableDevices() {
        if (mTopDataIOInterface == null) {
            return null;
        }
        return mTopDataIOInterface.GetAvailableDevices();
    }

    /**
     * Both overloads store the interface's answer in mbConnectable, so a failed selection makes
     * IsConnectAble false even if a device was usable before.
     */
    public boolean SetSelectedDevice(String strDevice) {
        if (mTopDataIOInterface == null) {
            return false;
        }
        mbConnectable = mTopDataIOInterface.SetSelectedDevice(strDevice);
        return mbConnectable;
    }

    public boolean SetSelectedDevice(int nSelectedDevice) {
        if (mTopDataIOInterface == null) {
            return false;
        }
        mbConnectable = mTopDataIOInterface.SetSelectedDevice(nSelectedDevice);
        return mbConnectable;
    }

    public int GetSelectedDeviceItem() {
        if (mTopDataIOInterface == null) {
            return -1;
        }
        return mTopDataIOInterface.GetSelectedDeviceItem();
    }

    public String GetSelectedDevice() {
        if (mTopDataIOInterface == null) {
            return null;
        }
        return mTopDataIOInterface.GetSelectedDeviceName();
    }

    public boolean IsConnectAble() {
        return this.mbConnectable;
    }

    public ConnectListener.CommanderStatus GetConnectedStatus() {
        return mConnectedStatus;
    }

    /**
     * Resets the parser type to -1 and re-registers the output listener before storing the shared
     * static status, the same parser reset the connect callback performs on success.
     */
    public void setConnectedStatus(ConnectListener.CommanderStatus status) {
        temParseManage.SetParseTpye(-1);
        temParseManage.RegGnssOutputListener(mGnssOutputListener);
        TopDeviceManage.mConnectedStatus = status;
    }

    /**
     * The connect listener is registered before Connect so the result callback is not missed. The
     * call only starts connecting; mConnectedStatus changes later, in mConnectListener.
     */
    public boolean Connect() {
        if (mTopDataIOInterface == null) {
            return false;
        }
        mTopDataIOInterface.RegConnectListener(mConnectListener);
        mTopDataIOInterface.Connect();
        stationID = -1;
        return true;
    }

    /**
     * Disconnects the interface and clears fix state through reset; the interface and the linker
     * selection stay in place for a later Connect.
     */
    public boolean Disconnect(boolean bWaiteEnd) {
        if (mTopDataIOInterface == null) {
            return false;
        }
        mTopDataIOInterface.DisConnect();
        reset();
        return true;
    }

    /**
     * Clears position, reference-station and count state; the satellite arrays, iQzssInLock,
     * last_Location and the static nRefStationID keep their values.
     */
    public void reset() {
        mlocation = new Location(LocationManager.GPS_PROVIDER);
        SouthLocation.reSetLocaltion();
        mRefStationData = null;
        stationID = -1;
        iGpsInLock = 0;
        iBdInLock = 0;
        iGlonassInLock = 0;
        iGaileoInLock = 0;
        miSatInView = 0;
        miSatInLock = 0;
        mstrOtherInfo = "";
        mstrSolutionState = "";
    }

    /**
     * Every send clears the stored total-station text and coordinates, so getGarnoVexServerCoord
     * returns zeros until new data is filled in.
     */
    public boolean SendCommand(int nCommandLen, byte[] bCommand) {
        if (mTopDataIOInterface == null) {
            return false;
        }
        if (bCommand == null) {
            return false;
        }
        mstrtotalStationData = "";
        mdTotalStationCoord = new double[3];
        return mTopDataIOInterface.SendData(nCommandLen, bCommand);
    }

    /**
     * Text is first passed through HexCommandtoByte: space-separated hex pairs become raw bytes,
     * and any other text is sent as its platform-default encoded bytes. A hex-looking string that
     * fails conversion returns false and sends nothing.
     */
    public boolean SendCommand(String strCommand) {
        if (mTopDataIOInterface == null) {
            return false;
        }
        byte[] bCommand = HexCommandtoByte(strCommand.getBytes());
        if (bCommand == null) {
            return false;
        }
        mstrtotalStationData = "";
        mdTotalStationCoord = new double[3];
        return mTopDataIOInterface.SendData(bCommand.length, bCommand);
    }

    /**
     * Converts a line of two-digit hex values separated by single spaces into bytes, e.g. 0A 1B 2C
     * 3D followed by CR LF (13 bytes) becomes the four bytes 0x0A, 0x1B, 0x2C, 0x3D. Input shorter
     * than 10 bytes is treated as plain text and returned unchanged.
     */
    public byte[] HexCommandtoByte(byte[] bCommand) {
        if(null == bCommand)
            return null;
        int nValidIndex = bCommand.length;
        if (nValidIndex < 10)
            return bCommand;
        // The spaces at offsets 2, 5 and 8 are the only test for hex format, so commands such as
        // #sic lines or JSON text pass through unchanged.
        if (bCommand[2] != ' ' || bCommand[5] != ' ' || bCommand[8] != ' ')
            return bCommand;

        // Strips trailing CR, LF and spaces; if fewer than 8 bytes remain, the input is rejected
        // with null instead of being sent.
        while (true) {
            if(bCommand[nValidIndex-1]== '\n')
                nValidIndex--;
            else if(bCommand[nValidIndex-1]== '\r')
                nValidIndex--;
            else if(bCommand[nValidIndex-1] == ' ')
                nValidIndex--;
            else
                break;
            if(nValidIndex < 8)
                return null;

        }

        String str = new String(bCommand,0,nValidIndex);
        // Each token must be exactly two characters, so a doubled space (an empty token) or a
        // three-digit token makes the whole command null.
        String[] strLine = str.split(" ");
        byte[] ret = new byte[strLine.length];

        for(int i = 0; i < ret.length; i++){
            if(strLine[i].length() != 2)
                return null;
            try {
                // Values above 7F wrap when cast, e.g. FF parses to 255 and is stored as byte -1,
                // which carries the same bit pattern.
                ret[i] = (byte) Integer.parseInt(strLine[i], 16);
            } catch (Exception e) {
                return null;
            }
        }
        return ret;
    }

    /**
     * Static transform set once by GetInstance from WGS84.sys, and null if that file failed to
     * load. The three one-element arrays below are its output parameters for latitude, longitude
     * and height.
     */
    protected static CCoordTransform cCoordTransform;
    double[] dWGS84Object1 = new double[1];
    double[] dWGS84Object2 = new double[1];
    double[] dWGS84Object3 = new double[1];

    /**
     * Static, starting as FAIL; it is changed by mConnectListener and setConnectedStatus.
     */
    private static ConnectListener.CommanderStatus mConnectedStatus = ConnectListener.CommanderStatus.FAIL;

    /**
     * Acts only while connected. Serial links send the GnssCommandTrimble mask command but then
     * reach the final return false; Bluetooth and Wi-Fi delegate to DeviceParManage only when
     * IsSicVersion20 holds, and that path is the only one that returns true.
     */
    public boolean setMaskAngle(int nMaskAngle) {
        if (ConnectListener.CommanderStatus.SUCCESS == GetConnectedStatus()) {
            switch (mTopDataIOInterface.GetDataLinkerType()) {
                case SERIALPORT:
                    SendCommand(GnssCommandTrimble.GetSetMaskAngleCommand(nMaskAngle));
                    break;
                case BLUETOOTH:
                case WIFI:
                    if (DeviceParManage.GetInstance().IsSicVersion20()) {
                        DeviceParManage.GetInstance().SetMaskAngle(nMaskAngle);
                        return true;
                    } else {
                        return false;
                    }
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Serial links return a fixed 5 without asking the receiver, Bluetooth and Wi-Fi read the
     * value held by DeviceParManage, and any other link or a disconnected state returns 0.
     */
    public int getMaskAngle() {
        if (ConnectListener.CommanderStatus.SUCCESS == GetConnectedStatus()) {
            switch (mTopDataIOInterface.GetDataLinkerType()) {
                case SERIALPORT:
                    return 5;
                case BLUETOOTH:
                case WIFI:
                    return DeviceParManage.GetInstance().GetMaskAngle();
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Adds the raw offset of the zone named by StringUtil.getTimeZoneString(8) to the fix time;
     * getRawOffset leaves out daylight saving.
     */
    @SuppressLint("SimpleDateFormat")
    public long getCurTime() {
        return mlocation.getTime() + TimeZone.getTimeZone(StringUtil.getTimeZoneString(8)).getRawOffset();
    }

    /**
     * Formats the fix time in the device's default zone; the wall-clock fallback applies only when
     * mlocation is null. Before any fix, the fresh Location's time is 0, so the epoch is
     * formatted.
     */
    @SuppressLint("SimpleDateFormat")
    public String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());
        if (mlocation != null) {
            return format.format(new Date(mlocation.getTime()));
        } else {
            return format.format(new Date(System.currentTimeMillis()));
        }
    }

    @SuppressLint("SimpleDateFormat")
    public String getT() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());
        if (mlocation != null) {
            return format.format(new Date(mlocation.getTime()));
        } else {
            return format.format(new Date(System.currentTimeMillis()));
        }
    }

    public double getCurLatitude() {
        return mlocation.getLatitude();
    }

    public double getCurLongitude() {
        return mlocation.getLongitude();
    }

    public double getCurAltitude() {
        return mlocation.getAltitude();
    }

    public float getAccuracy() {
        return mlocation.getAccuracy();
    }

    public float getSpeed() {
        return mlocation.getSpeed();
    }

    public float getBearing() {
        return mlocation.getBearing();
    }

    public int getmiSatInView() {
        return miSatInView;
    }

    public String getCurSolutionState() {
        return mstrSolutionState;
    }

    public String getGnssOtherInfo() {
        return mstrOtherInfo;
    }

    public GnssRefStationData getRefStationData() {
        return mRefStationData;
    }

    public void SetAcclivitousAntennaHeight(double dHeight) {
        mdAcclivitousAntennaHeight = dHeight;
    }

    /**
     * Raises the RTK shake event with the whole chunk's text when a $PSIC,SMC sentence appears
     * anywhere in it.
     */
    private void sharkTRKData(int nLen, byte[] temData) {
        String temString = new String(temData, 0, nLen);
        if (temString.contains("$PSIC,SMC")) {
            RtkManagerNotify.eventRTKShakeChangedEventt(true, temString);
        }
    }

    /**
     * Scratch buffers reused on every fix: mInput_Value holds the fix as ECEF XYZ, mReturn_Value
     * receives the decoder's transform output, of which indices 19 to 21 are forwarded, and dBX,
     * dLY, dHZ are out parameters for BLHtoXYZ.
     */
    double[] mInput_Value = new double[3];
    double[] mReturn_Value = new double[30];
    double[] dBX = new double[1];
    double[] dLY = new double[1];
    double[] dHZ = new double[1];
    int nRtcmReturn = 2;
    boolean bHaveProj = false;

    public void setmHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setIsRecordData(boolean isRecordData) {
        this.isRecordData = isRecordData;
    }

    public boolean getIsRecordData() {
        return this.isRecordData;
    }

    /**
     * Excel writes happen only while setIsRecordData(true) is in effect; write errors are printed,
     * not thrown.
     */
    public void writeTOxls(String filePath, ArrayList<String> strs) {
        if (isRecordData) {
            try {
                ExcelWrite.writeToExcel(filePath, strs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parser shared by the IO path, isMessyCode and setConnectedStatus; its latest GGA sentence is
     * also what the location callback sends to the CORS client.
     */
    CGnssParseManage temParseManage = new CGnssParseManage();
    /**
     * Receives decoded results from temParseManage and writes the fix, satellite and
     * reference-station state that the getters return.
     */
    @SuppressLint("NewApi")
    GnssOutputListener mGnssOutputListener = new GnssOutputListener() {
        @Override
        public void OnGnssLocationCallBack(GnssLocationData temGpsLocationData) {
            mlocation.setLongitude(temGpsLocationData.getLongitude());
            mlocation.setLatitude(temGpsLocationData.getLatitude());
            mlocation.setAltitude(temGpsLocationData.getAltitude());
            // Accuracy starts as HRMS and may be rescaled below for serial links; the last field
            // of mstrOtherInfo is read after that rescaling.
            mlocation.setAccuracy(temGpsLocationData.getHrms());
            // Reset to 2 on every fix and overwritten only when the transform below runs.
            nRtcmReturn = 2;
            // With getIsUseRTCM1021_1027 enabled, the fix is converted from latitude, longitude
            // and height to ECEF XYZ and run through the decoder's transform, which depends on
            // corrections fed in through AppendCorsData.
            if (mGnssDecoderJava != null && ProgramConfigWrapper.GetInstance(null).getIsUseRTCM1021_1027()) {
                CommonFunction.BLHtoXYZ(temGpsLocationData.getLatitude(), temGpsLocationData.getLongitude(), temGpsLocationData.getAltitude(), dBX, dLY, dHZ);
                mInput_Value[0] = dBX[0];
                mInput_Value[1] = dLY[0];
                mInput_Value[2] = dHZ[0];
                nRtcmReturn = mGnssDecoderJava.JavaTransform(mInput_Value, mReturn_Value);
                bHaveProj = false;
                // bHaveProj is set only when the transform returns 0 and getUtiTraMesInd has
                // either bit of mask 0x05 set, e.g. a value of 1 or 4 qualifies while 2 does not.
                if (nRtcmReturn == 0 && (mGnssDecoderJava.getUtiTraMesInd() & 0x05) > 0) {
                    bHaveProj = true;
                }
                SouthLocation.GetInstance().setRtcmHaveProj(bHaveProj);
                SouthLocation.GetInstance().setRtcmReturn(nRtcmReturn);
                SouthLocation.GetInstance().setRtcmResult(mReturn_Value[19], mReturn_Value[20], mReturn_Value[21]);
            }
            // On serial links the accuracy becomes HRMS divided by 2.828 unless the current
            // equipment ID starts with A80 (indexOf returns 0 only for a prefix match); e.g. HRMS
            // 0.02828 gives 0.01.
            if (GetSelectedDataLinker() == TopDataIOFactory.DataLinkerType.SERIALPORT) {
                if(DeviceParManage.GetInstance().GetCurrentEquipment().indexOf("A80") != 0) {
                    mlocation.setAccuracy((float) (temGpsLocationData.getHrms() / 2.828));
                }
            }
            mlocation.setSpeed(temGpsLocationData.getVelocity());
            mlocation.setBearing(temGpsLocationData.getAzimuth());

            // Builds the fix time from the receiver's date fields in the default time zone (month
            // is 1-based in the data, 0-based in Calendar), then adds that zone's raw offset to
            // the epoch milliseconds.
            temDataTime = temGpsLocationData.getDatatime();
            Calendar net = Calendar.getInstance();
            net.set(temDataTime.getYear(), temDataTime.getMonth()-1,
                    temDataTime.getDay(), temDataTime.getHour(), temDataTime.getMinute(), temDataTime.getSecond());
            mlocation.setTime(net.getTime().getTime()+ TimeZone.getDefault().getRawOffset());
            if (last_Location != null) {
                // When the receiver reports zero velocity, speed and bearing come from the
                // previous fix instead: metres times 1000 divided by elapsed milliseconds gives
                // metres per second, e.g. 10 m over 2000 ms is 10000 / 2000 = 5 m/s.
                if (Math.abs(temGpsLocationData.getVelocity()) < 0.0000000001) {
                    float distance = last_Location.distanceTo(mlocation);
                    distance *= 1000;
                    float use_time = mlocation.getTime() - last_Location.getTime();
                    float vel = distance / use_time;
                    float dir = last_Location.bearingTo(mlocation);
                    mlocation.setSpeed(vel);
                    mlocation.setBearing(dir);
                }
            }
            // Stored as a copy because mlocation is mutated in place on the next fix.
            last_Location = new Location(mlocation);
            // The parser's latest GGA goes to the CORS client only while it is connected and the
            // longitude is non-zero, so empty fixes are not uploaded.
            if (CorsClientManage.GetInstance().IsConnected() && Math.abs(temGpsLocationData.getLongitude()) > 0.00000001) {
                CorsClientManage.GetInstance().SetGGACommand(temParseManage.GetGnssDataGGA());
            }
            mstrSolutionState = temGpsLocationData.getSolutionType().toString();
            MainUINotify.eventGnssSolutionState(mstrSolutionState);
            // Pipe-separated VRMS, PDOP, HDOP, VDOP and accuracy with three decimals each, e.g.
            // 0.015|1.200|0.700|1.000|0.010.
            mstrOtherInfo = String.format(Locale.ENGLISH, "%.03f|%.03f|%.03f|%.03f|%.03f", temGpsLocationData.getVrms(), temGpsLocationData.getPdop(), temGpsLocationData.getHdop(), temGpsLocationData.getVdop(), mlocation.getAccuracy());

            String strFirstField = "";
            // The first field is empty, so the string always starts with |; it is followed by the
            // four getRTKAntennaInfo values to three decimals, 1 or 0 for
            // IsUseAcclivitousEqualize, and heading, pitch and roll to nine decimals.
            strAntennaInfo = String.format(Locale.ENGLISH,
                    "%s|%.3f|%.3f|%.3f|%.3f|%d|%.9f|%.9f|%.9f", strFirstField,
                    DeviceParManage.GetInstance().getRTKAntennaInfoL(),
                    DeviceParManage.GetInstance()
                            .getRTKAntennaInfoH(),
                    DeviceParManage.GetInstance()
                            .getRTKAntennaInfoHL1(),
                    DeviceParManage.GetInstance()
                            .getRTKAntennaInfoHL2(),
                    ProgramConfigGNSS.GetInstance(null)
                            .IsUseAcclivitousEqualize() ? 1 : 0,
                    DeviceParManage.GetInstance().GetHeadingAngle(),
                    DeviceParManage.GetInstance().GetPitchAngle(),
                    DeviceParManage.GetInstance().GetRollAngle());

            // Everything is published to SouthLocation before onLocationListener fires, so the
            // listener can read the current fix there.
            SouthLocation.GetInstance().setStatus(temGpsLocationData.getSolutionType().swigValue());
            SouthLocation.GetInstance().setLocation(mlocation);
            SouthLocation.GetInstance().setOtherInfo(mstrOtherInfo);
            SouthLocation.GetInstance().setAntennaInfo(strAntennaInfo);
            SouthLocation.GetInstance().mdAxis = DeviceParManage
                    .GetInstance().GetAxis();
            SouthLocation.GetInstance().mdeBubbleX = DeviceParManage
                    .GetInstance().GeteBubbleX();
            SouthLocation.GetInstance().mdeBubbleY = DeviceParManage
                    .GetInstance().GeteBubbleY();
            SouthLocation.GetInstance().mdYawRate = DeviceParManage
                    .GetInstance().GetYawRate();
            if(null != onLocationListener)
                onLocationListener.onLocationChanged();
        }

        @Override
        public void OnGnssRefStationCallBack(GnssRefStationData temReferenceStationData) {
            // The first report adopts its ID for both nRefStationID and stationID and publishes
            // the base position. Because nRefStationID is static and never set back to -1, this
            // branch runs only until an ID other than -1 has been stored.
            if (nRefStationID == -1) {
                nRefStationID = temReferenceStationData.getId();
                stationID = temReferenceStationData.getId();
                mRefStationData = temReferenceStationData;
                SouthLocation.GetInstance().setBaseLatitude(mRefStationData.getLatitude());
                SouthLocation.GetInstance().setBaseLongitude(mRefStationData.getLongitude());
                SouthLocation.GetInstance().setBaseAltitudep(mRefStationData.getAltitude());
            } else {
                // Later reports count only when their ID is positive and differs from the stored
                // one; repeats of the same station do nothing. On a change, stationID keeps the
                // previous ID and nRefStationID takes the new one, e.g. station 12 followed by 15
                // leaves getStationID at 12 and getChangeStationID at 15.
                if (temReferenceStationData.getId() > 0) {
                    if (nRefStationID != (temReferenceStationData.getId())) {
                        stationID = nRefStationID;
                        nRefStationID = temReferenceStationData.getId();
                        mRefStationData = temReferenceStationData;
                        SouthLocation.GetInstance().setBaseLatitude(mRefStationData.getLatitude());
                        SouthLocation.GetInstance().setBaseLongitude(mRefStationData.getLongitude());
                        SouthLocation.GetInstance().setBaseAltitudep(mRefStationData.getAltitude());
                        // The change broadcast goes out only when the current data link is UHF or
                        // EXT, compared case-insensitively.
                        if (DeviceParManage.GetInstance().GetCurDataLink().equalsIgnoreCase("UHF") ||
                                DeviceParManage.GetInstance().GetCurDataLink().equalsIgnoreCase("EXT")) {
                            Intent intent = new Intent();
                            intent.setAction("com.garnovex.refstation");
                            mContext.sendBroadcast(intent);
                        }
                    }
                }
            }
        }

        VectorGnssSateInfo temInfoList;
        GnssSateInfo temSateInfo;

        @Override
        public void OnGnssGnssSateInfoBack(GnssSateInfoList temStateList) {
            // Starts from the reported in-view count with in-lock at 0; when no satellites are in
            // view, the arrays and per-system counts keep the values of the previous report.
            miSatInView = temStateList.getSatInView();
            miSatInLock = 0;
            if (temStateList.getSatInView() > 0) {
                miSatInLock = 0;
                iGpsInLock = 0;
                iBdInLock = 0;
                iGlonassInLock = 0;
                iGaileoInLock = 0;
                iQzssInLock = 0;


                // These arrays sized to the reported count are replaced after the loop by arrays
                // sized to the deduplicated count.
                mPrnList = new int[miSatInView];
                mAzimuthList = new float[miSatInView];
                mElevationList = new float[miSatInView];
                mSnr1List = new float[miSatInView];
                mSnr2List = new float[miSatInView];
                mSnr3List = new float[miSatInView];
                mStatusList = new int[miSatInView];
                mSateSysList = new int[miSatInView];

                ArrayList<String> list = new ArrayList<String>();
                ArrayList<Integer> mPrnList_tem = new ArrayList<Integer>();
                ArrayList<Float> mAzimuthList_tem = new ArrayList<Float>();
                ArrayList<Float> mElevationList_tem = new ArrayList<Float>();
                ArrayList<Float> mSnr1List_tem = new ArrayList<Float>();
                ArrayList<Float> mSnr2List_tem = new ArrayList<Float>();
                ArrayList<Float> mSnr3List_tem = new ArrayList<Float>();
                ArrayList<Integer> mStatusList_tem = new ArrayList<Integer>();
                ArrayList<Integer> mSateSysList_tem = new ArrayList<Integer>();

                VectorGnssSateInfo temInfoList = null;
                GnssSateInfo temSateInfo;

                temInfoList = temStateList.getSateInfoList();
                for (int iTmp = 0; iTmp < temInfoList.size(); iTmp++) {
                    temSateInfo = temInfoList.get(iTmp);
                    // Deduplicates by system prefix plus PRN, so a second G12 entry is skipped.
                    // Keys are added to list only for the five known systems, so entries of any
                    // other system are never treated as duplicates.
                    if (!list.contains(getSateSysPrefix(temSateInfo) + temSateInfo.getPrn())) {
                        mPrnList_tem.add(temSateInfo.getPrn());
                        mAzimuthList_tem.add(temSateInfo.getAzimuth());
                        mElevationList_tem.add(temSateInfo.getElevation());
                        mSnr1List_tem.add(temSateInfo.getSnr1());
                        mSnr2List_tem.add(temSateInfo.getSnr2());
                        mSnr3List_tem.add(temSateInfo.getSnr3());
                        mStatusList_tem.add(temSateInfo.getStatus().swigValue());
                        mSateSysList_tem.add(temSateInfo.getType().swigValue());
                        // Only satellites with status SATSTA_RESOLVE count as locked, incrementing
                        // both the total and their system's counter; both branches record the same
                        // key in list.
                        if (temSateInfo.getStatus() == GnssSateStatus.SATSTA_RESOLVE) {
                            switch (temSateInfo.getType()) {
                                case SATSYS_GPS:
                                    miSatInLock++;
                                    iGpsInLock++;
                                    list.add("G" + temSateInfo.getPrn());
                                    break;
                                case SATSYS_GLONASS:
                                    miSatInLock++;
                                    iGlonassInLock++;
                                    list.add("R" + temSateInfo.getPrn());
                                    break;
                                case SATSYS_GALILEO:
                                    miSatInLock++;
                                    iGaileoInLock++;
                                    list.add("E" + temSateInfo.getPrn());
                                    break;
                                case SATSYS_QZSS:
                                    miSatInLock++;
                                    iQzssInLock++;
                                    list.add("J" + temSateInfo.getPrn());
                                    break;
                                case SATSYS_BD:
                                    miSatInLock++;
                                    iBdInLock++;
                                    list.add("C" + temSateInfo.getPrn());
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (temSateInfo.getType()) {
                                case SATSYS_GPS:
                                    list.add("G" + temSateInfo.getPrn());
                                    break;
                                case SATSYS_GLONASS:
                                    list.add("R" + temSateInfo.getPrn());
                                    break;
                                case SATSYS_GALILEO:
                                    list.add("E" + temSateInfo.getPrn());
                                    break;
                                case SATSYS_QZSS:
                                    list.add("J" + temSateInfo.getPrn());
                                    break;
                                case SATSYS_BD:
                                    list.add("C" + temSateInfo.getPrn());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                // Example: a report with G12 resolved, G12 again and C20 unresolved gives in-view
                // 2, in-lock 1, iGpsInLock 1, and arrays of length 2.
                miSatInView = mPrnList_tem.size();
                mPrnList = new int[mPrnList_tem.size()];
                mAzimuthList = new float[mAzimuthList_tem.size()];
                mElevationList = new float[mElevationList_tem.size()];
                mSnr1List = new float[mSnr1List_tem.size()];
                mSnr2List = new float[mSnr2List_tem.size()];
                mSnr3List = new float[mSnr3List_tem.size()];
                mStatusList = new int[mStatusList_tem.size()];
                mSateSysList = new int[mSateSysList_tem.size()];

                for (int iTem = 0; iTem < mPrnList_tem.size(); iTem++) {
                    mPrnList[iTem] = mPrnList_tem.get(iTem);
                    mAzimuthList[iTem] = mAzimuthList_tem.get(iTem);
                    mElevationList[iTem] = mElevationList_tem.get(iTem);
                    mSnr1List[iTem] = mSnr1List_tem.get(iTem);
                    mSnr2List[iTem] = mSnr2List_tem.get(iTem);
                    mSnr3List[iTem] = mSnr3List_tem.get(iTem);
                    mStatusList[iTem] = mStatusList_tem.get(iTem);
                    mSateSysList[iTem] = mSateSysList_tem.get(iTem);
                }

            }
            // Counts are published even for a report with no satellites, in which case in-view 0
            // and in-lock 0 reach SouthLocation together with the previous per-system counts.
            SouthLocation.GetInstance().setGnssCount(miSatInView, miSatInLock);
            SouthLocation.GetInstance().setLockGnssCount(iGpsInLock, iGlonassInLock, iBdInLock, iGaileoInLock);
        }
    };

    int iGpsInLock = 0;
    int iBdInLock = 0;
    int iGlonassInLock = 0;
    int iGaileoInLock = 0;
    private int miSatInView = 0;
    private int miSatInLock = 0;
    private int iQzssInLock = 0;
    int[] mPrnList = null;
    float[] mAzimuthList = null;
    float[] mElevationList = null;
    float[] mSnr1List = null;
    float[] mSnr2List = null;
    float[] mSnr3List = null;
    int[] mStatusList = null;
    int[] mSateSysList = null;
    private TopIOListener mTopIOListener = new TopIOListener();
    /**
     * Completes the sequence started by Connect: it notifies the UI first, then on success marks
     * the link connected, resets the parser type and runs the setup for the selected link.
     */
    private ConnectListener mConnectListener = new ConnectListener() {
        @Override
        public void OnConnectStatusCallBack(boolean bSuccess) {
            MainUINotify.eventDeviceConnectResult(bSuccess, "");
            if (bSuccess) {
                mConnectedStatus = CommanderStatus.SUCCESS;
                temParseManage.SetParseTpye(-1);

                // The machine ID from RegisterManage serves as the equipment ID for LOCAL and
                // serial links.
                String temEquipment = RegisterManage.GetInstance(mContext).getMachineID();
                switch (GetSelectedDataLinker()) {
                    case LOCAL:
                        DeviceParManage.GetInstance()
                                .SetCurrentEquipment(temEquipment);
                        FunctionEnablePar.bDatalinkEnable = true;
                        // Unless the equipment ID starts with A80, a made-up SIC reply listing the
                        // available data links is fed to DeviceParManage as if the receiver had
                        // sent it, and then the configured link is restored.
                        if (temEquipment.indexOf("A80") != 0) {
                            DeviceParManage
                                    .GetInstance()
                                    .ParseSicBackCommand(
                                            "@SIC,,GET,DEVICE.AVAILABLE_DATALINK,OK,NO_DATALINK"
                                                    + "|"
                                                    + "BLUETOOTH"
                                                    + "|"
                                                    + "UHF"
                                                    + "|"
                                                    + "SBAS");
                            DeviceParManage
                                    .GetInstance()
                                    .SetCurDataLink(
                                            ProgramConfigGNSS
                                                    .GetInstance(
                                                            null)
                                                    .GetCurDataLink());
                        }
                        break;
                    case SERIALPORT: {
                        FunctionEnablePar.bDatalinkEnable = true;
                        String temCommand = GnssCommandTrimble.GetInitializeCommand();
                        // Only the two #sic NMEA enable lines are sent; they do not match the hex
                        // pattern, so HexCommandtoByte passes them through as text.
                        temCommand = "#sic,,set,gnss.nmea.ref,1\r\n" +
                                "#sic,,set,gnss.nmea.rmc,1\r\n";
                        SendCommand(temCommand);
                        DeviceParManage
                                .GetInstance()
                                .SetCurrentEquipment(temEquipment);
                        // Serial links get a fixed available-datalink list of EXT and UHF before
                        // the configured link is restored and InitDevice runs.
                        DeviceParManage
                                .GetInstance()
                                .ParseSicBackCommand(
                                        "@SIC,,GET,DEVICE.AVAILABLE_DATALINK,OK,|||"
                                                + "EXT" + "|" + "UHF");
                        DeviceParManage
                                .GetInstance()
                                .SetCurDataLink(
                                        ProgramConfigGNSS
                                                .GetInstance(
                                                        null)
                                                .GetCurDataLink());
                        DeviceParManage.GetInstance().InitDevice();
                        break;
                    }
                    case BLUETOOTH:
                    case WIFI:
                        DeviceParManage.GetInstance().InitDevice();
                        break;
                    case CLOUD: {
                        // Cloud links first send a JSON line with the device name, token and login
                        // user from ProgramConfigGNSS, ended by CR LF; it does not match the hex
                        // pattern, so SendCommand sends it as text.
                        String temCloud = "{\"identify_code\":\"" + ProgramConfigGNSS.GetInstance(null).getDevicesName() +
                                "\",\"token\":\"" + ProgramConfigGNSS.GetInstance(null).getToken() + "\",\"user_name\":\"" +
                                ProgramConfigGNSS.GetInstance(null).getLoginUser() + "\"}\r\n";
                        SendCommand(temCloud);
                        DeviceParManage.GetInstance().InitDevice();
                    }
                    break;
                    default:
                        // Any other linker type, DEMO included, takes the TelephonyManager device
                        // ID as the equipment ID; getDeviceId needs the phone-state permission.
                        String temEquipmentTe = "";
                        TelephonyManager tmTest = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                        temEquipmentTe = tmTest.getDeviceId();
                        DeviceParManage.GetInstance().SetCurrentEquipment(temEquipmentTe);
                        break;
                }

            } else {
                mConnectedStatus = CommanderStatus.FAIL;
            }
        }

        @Override
        public void OnDisConnectCallBack() {
            // A dropped link marks the status failed, notifies the UI and runs Disconnect(false),
            // which also clears fix state through reset.
            mConnectedStatus = CommanderStatus.FAIL;
            MainUINotify.eventDeviceConnectResult(false, "");
            Disconnect(false);
        }
    };

    private CGnssDecoderJava mGnssDecoderJava = null;
    private TopDeviceManage.OnDiffDataCallback onDiffDataCallback;
    private TopDeviceManage.OnLocationListener onLocationListener;

    private double mdAcclivitousAntennaHeight = 0;
    private String strStationID = "";
    String strAntennaInfo;

    /**
     * OnCallBack receives every raw chunk from the IO listener; onType receives the values passed
     * to OnCallBackType.
     */
    public interface OnDiffDataCallback {
        void OnCallBack(byte[] buf, int len);

        void onType(int type);
    }
    /**
     * Called once at the end of each processed fix, after SouthLocation has been updated.
     */
    public interface OnLocationListener {
        void onLocationChanged();
    }

    public void setOnDiffDataCallback(TopDeviceManage.OnDiffDataCallback onDiffDataCallback) {
        this.onDiffDataCallback = onDiffDataCallback;
    }

    public void setOnLocationListener(TopDeviceManage.OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;
    }

    /**
     * Time of the last GGA seen by analyseData, in elapsedRealtime milliseconds, which wall-clock
     * changes do not affect.
     */
    private long lSetNoPosionSysTime = SystemClock.elapsedRealtime();

    private boolean realyRecievePosion;

    /**
     * Scans each chunk as text on its own, so a sentence split across two chunks is seen only as
     * two fragments; chunks without CR LF are ignored entirely.
     */
    public void analyseData(byte[] bData, int nLen) {
        String strData = new String(bData, 0, nLen);
        if (strData.contains("\r\n")) {
            String[] strDatas = strData.split("\r\n");
            for (String tem_data : strDatas) {
                // Fields 10 to 12 of a REFSTATIONA line are converted as ECEF X, Y, Z into
                // latitude, longitude and height through cCoordTransform and published as the base
                // position.
                if (tem_data.contains("#REFSTATIONA") && tem_data.contains("*")) {
                    String temcMessage = tem_data.substring(tem_data.indexOf("#REFSTATIONA"), tem_data.length());
                    try {
                        String[] pos_tem = temcMessage.split(",");
                        if (pos_tem.length > 13) {
                            cCoordTransform.XYZtoBLH(Double.parseDouble(pos_tem[10]),
                                    Double.parseDouble(pos_tem[11]),
                                    Double.parseDouble(pos_tem[12]),
                                    dWGS84Object1, dWGS84Object2, dWGS84Object3);
                            dWGS84Object1[0] = dWGS84Object1[0];
                            dWGS84Object2[0] = dWGS84Object2[0];
                            dWGS84Object3[0] = dWGS84Object3[0];
                            // Field 15 loses its first character and the character just before *,
                            // e.g. "0005"*7C gives 0005. Any parse failure, including a short
                            // field list or a null cCoordTransform, is caught and the line is
                            // skipped.
                            strStationID = pos_tem[15].substring(1, pos_tem[15].indexOf("*") - 1);
                            SouthLocation.GetInstance().setBaseLatitude(dWGS84Object1[0]);
                            SouthLocation.GetInstance().setBaseLongitude(dWGS84Object2[0]);
                            SouthLocation.GetInstance().setBaseAltitudep(dWGS84Object3[0]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (tem_data.contains("GGA") && tem_data.contains("*")) {
                    lSetNoPosionSysTime = SystemClock.elapsedRealtime();
                    String temcMessage = tem_data;
                    if (tem_data.contains("$GPGGA"))
                        temcMessage = tem_data.substring(tem_data.indexOf("$GPGGA"));
                    else if (tem_data.contains("$GNGGA")) {
                        temcMessage = tem_data.substring(tem_data.indexOf("$GNGGA"));
                    }
                    String[] tem_data_split = temcMessage.split(",");
                    // Field 13 of GGA is the age of differential data; Integer.valueOf accepts
                    // only whole numbers, so an empty field or a value like 1.5 throws and the age
                    // is left unchanged.
                    if(tem_data_split.length > 14) {
                        try {
                            SouthLocation.GetInstance().setAgeOfDiff(Integer.valueOf(tem_data_split[13]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // isPositionVaild reports this flag for five seconds after the latest GGA.
                    realyRecievePosion = true;
                    lSetNoPosionSysTime = SystemClock.elapsedRealtime();
                }
            }
        }
    }

    public String getRefStationID() {
        return strStationID;
    }

    /**
     * Prefix letters used as the dedup key in the satellite callback; systems outside these five
     * get an empty prefix.
     */
    private String getSateSysPrefix(GnssSateInfo info) {
        switch (info.getType()) {
            case SATSYS_GPS:
                return "G";
            case SATSYS_GLONASS:
                return "R";
            case SATSYS_GALILEO:
                return "E";
            case SATSYS_QZSS:
                return "J";
            case SATSYS_BD:
                return "C";
            default:
                return "";
        }
    }

    public boolean isPositionVaild() {
        // Example: a GGA at time t keeps the result true until t + 5000 ms; the first call after
        // that clears the flag, which stays false until another GGA arrives.
        if (realyRecievePosion && SystemClock.elapsedRealtime() - lSetNoPosionSysTime > 5000) {
            realyRecievePosion = false;
        }
        return realyRecievePosion;
    }

    /**
     * 按行解析数据，含乱码的行交给 Process 处理，其余行交给解析管理器
     *
     * @param strings 字符串
     * @return 始终为 false
     */
    public boolean isMessyCode(String strings) {
        try {
            String strAll = strings;
            String[] strLines = strAll.split("\r\n");
            if (strLines.length > 0) {
                for (int i = 0; i < strLines.length; i++) {
                    // Lines starting with $ go straight to the parser; other lines are checked for
                    // unexpected characters.
                    if (!strLines[i].startsWith("$")) {
                        // The check runs on the whole input string, not on strLines[i], so every
                        // non-$ line in one call gets the same verdict.
                        String temStrings = strings;
                        boolean bIsRight = false;
                        // Whitespace is removed, then Unicode punctuation; the first remaining
                        // character that is not a letter, digit, $, * or @, or in the range 4E00
                        // to 9FA5, sends the line to the inherited Process instead of the parser.
                        Pattern p = Pattern.compile("\\s*|\t*|\r*|\n*");
                        Matcher m = p.matcher(temStrings.trim());
                        temStrings = m.replaceAll("");
                        // 去除标点
                        String dest = temStrings.replaceAll("\\p{P}", "");
                        dest = dest.trim();

                        char ch[] = null;
                        if (null != dest) {
                            ch = dest.toCharArray();
                        }

                        int length = (ch == null) ? 0 : ch.length;

                        for (int j = 0; j < length; j++) {
                            char temChar = ch[j];
                            if (Character.isLetterOrDigit(temChar)
                                    || ("" + temChar).compareTo("$") == 0
                                    || ("" + temChar).compareTo("*") == 0 ||
                                    ("" + temChar).compareTo("@") == 0 ||
                                    ("" + ch[j]).matches("[\\u4E00-\\u9FA5]+")) {
                                continue;
                            } else {
                                Process(strLines[i].getBytes(), strLines[i].getBytes().length);
                                bIsRight = true;
                                break;
                            }
                        }
                        // Lines that passed get back the CR LF that split removed before they
                        // reach the parser.
                        if (bIsRight == false) {
                            temParseManage.ProcessParse((strLines[i] + "\r\n").getBytes(), (strLines[i] + "\r\n").getBytes().length);
                        }
                    } else {
                        temParseManage.ProcessParse((strLines[i] + "\r\n").getBytes(), (strLines[i] + "\r\n").getBytes().length);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
