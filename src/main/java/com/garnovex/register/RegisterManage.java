/*
 * Manages one app-wide licence state on an Android device. GetInstance builds the single instance,
 * and init takes a machine ID and a 16-character product ID, either from the SDKMethod serial or
 * from the IMEI or network address, and gathers device identifiers. setFunction picks the function
 * code and tries stored keys from RegConfig.xml files. Register checks a key through Decrypt2013,
 * takes the expiry date from it and saves it back. OnlineRegister sends a framed request over a
 * socket, and a receive thread parses the reply into the same fields, which JudgeDate and the
 * getters then read.
 */
package com.garnovex.register;

import android.content.Context;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.south.SDKMethod;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.garnovex.prase.Decrypt2013;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SyncFailedException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class RegisterManage {

    /**
     * The single shared instance; volatile so the double-checked lock in GetInstance sees a fully
     * published object.
     */
    private static volatile RegisterManage mRegisterManage = null;
    public boolean showLog;
    private Context mContext;
    private InputStream mInputStream;
    private SDKMethod temSnManage;
    private String mstrLastSN = "";
    private int mnLastErrorCode = 0;
    /**
     * Set when JudgeDate last ran with a valid function and year; Register clears it whenever the
     * licence date changes, so callers must judge again.
     */
    private boolean mbJudged = false;
    private boolean mbIsOverDate = false;
    private boolean mbIsRegister = false;
    /**
     * Licence end date, starting at 2012-1-1 until Register decodes a key or SetLimitDate raises
     * it.
     */
    private int mRegisterYear = 2012;
    private int mRegisterMonth = 1;
    private int mRegisterDay = 1;

    private String mstrMachineID = "";
    /**
     * Function code; -2 means "not chosen yet", and JudgeDate returns -2 while it stays there.
     */
    private int mnFunction = -2;
    /**
     * Register requires exactly 16 characters here, so every path that sets it pads or keeps that
     * length.
     */
    private String mstrProductID = "0000000000000000";

    /**
     * Host and port joined by a colon; EEPRead may overwrite it from the UpdateAddress element.
     */
    private String mstrSoftwareUpdateAddress = "register.example:2012";

    private String mstrConfigPath = "";
    /**
     * Second config folder on removable storage, set only for "NH" machine IDs; keys are mirrored
     * here only for function 23.
     */
    private String mstrExtPath = "";
    private String mBackupExtPath = "";

    /**
     * Fallback 18-character machine ID used when no device ID can be read; EEPRead only replaces a
     * machine ID still equal to this or empty.
     */
    private static String machineID = "A91000000000000000";

    private boolean mbOnlineReg = true;
    /**
     * Allows init to re-run itself once when the ID came out too short; cleared before the retry
     * so it cannot loop.
     */
    private boolean reReadID = true;
    /**
     * Decoded text from the last accepted key, 24 characters for result 2 and 16 for result 1;
     * also sent in the online request.
     */
    private String trialCode = "";
    private int lastDay = 0;

    private OutputStream mOutputStream = null;
    private Socket msocketClient = null;
    private String updateMsg = "";
    private String registerMsg = "";
    private String pidWlan = "";
    private String pidBle = "";
    private boolean bSucced = false;
    /**
     * Stays -1 until an online reply carries a twelfth field.
     */
    private int authType = -1;
    private String ANDROID_ID = "";
    private String PID0 = "";
    private String PID1 = "";

    /**
     * Returns null when no instance exists yet and the context is null. mContext is set before
     * init because init reads it for the Android ID. init runs inside the lock and may sleep five
     * seconds during its retry, which blocks other first callers.
     */
    public static RegisterManage GetInstance(Context temContext) {
        if (mRegisterManage == null && temContext != null) {
            synchronized (RegisterManage.class) {
                if (mRegisterManage == null) {
                    mRegisterManage = new RegisterManage();
                    mRegisterManage.mContext = temContext;
                    mRegisterManage.init(temContext);
                }
            }
        }

        return mRegisterManage;
    }

    /**
     * Writes through the static mRegisterManage rather than this, so it relies on GetInstance
     * having stored the instance first. Returns true only when SDKMethod gives a serial of 15 or
     * more characters; otherwise it builds IDs from the IMEI or network address and returns false.
     */
    public boolean init(Context mContext) {

        temSnManage = new SDKMethod();

        if (this.mContext != null) {
            try {
                // Upper-cased here because Register and the request both use its last eight
                // characters and compare it by value.
                ANDROID_ID = Settings.System.getString(this.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                if(TextUtils.isEmpty(ANDROID_ID)){
                    ANDROID_ID="";
                }
                else{
                    ANDROID_ID=ANDROID_ID.toUpperCase();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }



        String TestNew = temSnManage.getSN();
        // A hardware serial of at least 15 characters wins over every IMEI-based path.
        if (TestNew != null && TestNew.length() >= 15) {
            mRegisterManage.mstrMachineID = TestNew;
            String strPid =  temSnManage.getPID();
            mRegisterManage.mstrProductID = strPid;

            // Only "NH" serials get the folders on removable storage; an empty path means no
            // second volume was found, and the folders are left unset.
            if (mstrMachineID.contains("NH")) {


                String UsbPath = getSdcardPath();
                if (!UsbPath.isEmpty()) {

                    File destDir3 = new File(UsbPath, "config");
                    mstrExtPath = UsbPath + "/config";
                    if (!destDir3.exists()) {
                        destDir3.mkdir();

                    }


                    File destDir4 = new File(UsbPath, "EGStarBackup");
                    mBackupExtPath = UsbPath + "/EGStarBackup";
                    if (!destDir4.exists()) {
                        destDir4.mkdir();


                    }

                }
            }
            // Retries once after five seconds, recursing into init on a fresh SDKMethod; the
            // recursive return value is dropped.
            if (mRegisterManage.mstrMachineID.length() < 10 && reReadID) {
                reReadID = false;
                SystemClock.sleep(5000);
                mRegisterManage.init(mContext);
            }
            return true;
        } else {
            String IMEI = IMEIManager.getIMEI(mContext);
            // No IMEI, so the network address stands in for the product ID while the machine ID
            // falls back to the static default.
            if (TextUtils.isEmpty(IMEI)) {
                String strMac = IMEIManager.getAndroidHighVersionMac();
                String strIMEI = strMac;
                // Values under 10 characters are ignored and keep the default product ID.
                if (strIMEI.length() >= 10) {

                    // Left-pads to 15 characters and keeps the last 15 if longer; with the extra
                    // "0" prepended below, the product ID is 16 characters, as Register demands.
                    while (strIMEI.length() < 15) {
                        strIMEI = "0" + strIMEI;
                    }

                    if (strIMEI.length() > 15) {
                        String stringTrim = strIMEI.substring(strIMEI.length() - 15);
                        strIMEI = stringTrim;
                    }

                    // stringPrase turns any character above 'F' into '0', so the result holds only
                    // digits, 'A' to 'F' and lower punctuation.
                    mRegisterManage.mstrProductID = stringPrase("0" + strIMEI);
                }

                mRegisterManage.mstrMachineID = machineID;

            } else {
                String strIMEI = IMEI;
                // An IMEI of 12 digits becomes "000" plus the 12 digits, giving machine ID "A80"
                // plus 15 characters (18 in all) and product ID "0" plus the same 15 (16 in all).
                if (strIMEI.length() >= 10) {

                    while (strIMEI.length() < 15) {
                        strIMEI = "0" + strIMEI;
                    }

                    if (strIMEI.length() > 15) {
                        String stringTrim = strIMEI.substring(strIMEI.length() - 15);
                        strIMEI = stringTrim;
                    }


                    mRegisterManage.mstrMachineID = "A80" + strIMEI;
                    mRegisterManage.mstrProductID = stringPrase("0" + strIMEI);
                    // Any character above 'F' in the built ID replaces it with the static default,
                    // while the cleaned product ID is kept.
                    if (isNotTrueNumber(mstrMachineID)) {
                        mRegisterManage.mstrMachineID = machineID;
                    }
                }

                // Reached with a short ID when the IMEI had fewer than 10 characters, so the
                // machine ID was never set on this pass.
                if (mRegisterManage.mstrMachineID.length() < 10 && reReadID) {
                    reReadID = false;
                    SystemClock.sleep(5000);
                    mRegisterManage.init(mContext);
                }
            }

            // These identifiers are only collected on the non-serial path and travel in the online
            // request's last two fields.
            String mac1 = IMEIManager.getAndroidHighVersionMac();
            String blueT = IMEIManager.getBluetoothAddress();
            pidWlan = mac1;
            pidBle = blueT;

            String model = android.os.Build.MODEL;// 手机型号
            if (!TextUtils.isEmpty(model)) {
                // Builds a comma list: Bluetooth address, then model, SDK level and release. With
                // an empty address it starts at the model with no leading comma.
                if (TextUtils.isEmpty(pidBle)) {
                    pidBle += model;
                } else {
                    pidBle += "," + model;
                }
            }

            String sdkVersion = android.os.Build.VERSION.SDK;
            if (!TextUtils.isEmpty(sdkVersion)) {
                pidBle += "," + sdkVersion;
            }

            String release = android.os.Build.VERSION.RELEASE;
            if (!TextUtils.isEmpty(release)) {
                pidBle += "," + release;
            }

            initImSI();
            return false;
        }
    }

    /**
     * Calls the hidden StorageManager method getVolumePaths through reflection and returns the
     * second volume, or "" when fewer than two exist or one of the three reflection exceptions is
     * caught.
     */
    public String getSdcardPath() {
        String path = "";
        StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
        String[] mParhList = null;
        try {
            mParhList = (String[]) mStorageManager.getClass().getMethod("getVolumePaths").invoke(mStorageManager);
            if (null != mParhList) {
                if (mParhList.length >= 2) {
                    path = mParhList[1];
                }

            }
            return path;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * True as soon as any character is above 'F' in char order, for example 'G' to 'Z' or any
     * lowercase letter; digits, 'A' to 'F' and ':' pass.
     */
    private static boolean isNotTrueNumber(String str) {
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch > 'F') {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the original string and, for each character above 'F', replaces every copy of it in
     * the result with '0'. For "0ab12" both 'a' and 'b' become '0', giving "00012". The length
     * never changes.
     */
    private static String stringPrase(String str) {
        String retPid = str;
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch > 'F') {
                String strTem = (String) str.subSequence(i, i + 1);
                retPid = retPid.replace(strTem, "0");
            }
        }
        return retPid;
    }

    /**
     * Must run after setConfigPath, since it reads the key from mstrConfigPath. EEPRead may also
     * fill in the machine ID, product ID and update address as a side effect before Register
     * checks them.
     */
    public void setFunction(int nFunction) {
        mnFunction = nFunction;
        boolean bRegistered = Register(EEPRead(mstrConfigPath));
        if (!bRegistered) {
            if (!mstrExtPath.isEmpty()) {

                // The removable-storage copy is the second source, used only for "NH" machines on
                // function 23.
                if (mstrMachineID.contains("NH")) {
                    if (mnFunction == 23) {
                        bRegistered = Register(EEPRead(mstrExtPath));
                    }
                }
            }
        }

        // The last source is the key held by SDKMethod, again only for function 23 and only when
        // its library reports loaded.
        if (temSnManage.getloadLibrary()) {
            if (!bRegistered) {
                if (mnFunction == 23) {
                    Register(temSnManage.getRegisterKey(mnFunction));
                }
            }
        }
    }

    /**
     * Stores the IMSI as PID0; a missing context, a null value or any thrown exception leaves PID0
     * as "".
     */
    private void initImSI() {
        if (mContext == null) {
            return;
        }
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            if (imsi == null) {
                return;
            }
            PID0 = imsi;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getMachineID() {
        return mstrMachineID;
    }

    public String getProductID() {
        return mstrProductID;
    }

    public int getFunction() {
        return mnFunction;
    }

    public boolean IsJudged() {
        return mbJudged;
    }

    /**
     * Returns -2 while the function is still -2 or the year is outside 2009..2099, -1 when the
     * given date is after the licence date, and otherwise whole days left. Both Date objects are
     * built the same way, so the comparison is consistent. The difference in milliseconds is
     * divided down, so a date ten days before the licence date returns 10, and the licence day
     * itself returns 0.
     */
    public int JudgeDate(int nYear, int nMonth, int nDay) {
        if (mnFunction > -2 && nYear > 2008 && nYear < 2100) {
            mbJudged = true;
            Date dLocalDate = new Date(nYear, nMonth - 1, nDay);
            Date dRegisterDate = new Date(mRegisterYear, mRegisterMonth - 1,
                    mRegisterDay);
            if (dLocalDate.getTime() > dRegisterDate.getTime()) {
                mbIsOverDate = true;
                return -1;
            } else {
                mbIsOverDate = false;
                return (int) (((dRegisterDate.getTime() - dLocalDate
                        .getTime()) / 1000) / (3600 * 24));
            }
        } else {
            mbJudged = false;
            mbIsOverDate = false;
        }

        return -2;
    }

    public boolean IsRegister() {
        return mbIsRegister;
    }

    public boolean IsOverRegisterDate() {
        return mbIsOverDate;
    }

    public int GetRegisterYear() {
        return mRegisterYear;
    }

    public int GetRegisterMonth() {
        return mRegisterMonth;
    }

    public int GetRegisterDay() {
        return mRegisterDay;
    }

    public boolean isOnlineReg() {
        return mbOnlineReg;
    }

    public int getLastDay() {
        return lastDay;
    }

    /**
     * Queues the whole exchange as a task on ThreadPoolManager2 so the connect and send run off
     * the caller's thread; results arrive later through bSucced, getRegisterMsg, getUpdateMsg and
     * the licence getters.
     */
    public void OnlineRegister(final String strEdition, final double dB, final double dL, final String strOEM, final String time, final String strUnit, final String testCode) {
        ThreadPoolManager2.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                StartOnlineRegister(strEdition, dB, dL, strOEM, time, strUnit, testCode);
            }
        });
    }

    private void StartOnlineRegister(String strEdition, double dB, double dL, String strOEM, String time, String strUnit, String testCode) {
        try {

            msocketClient = new Socket();
            // 建立连接。10000是timeout参数
            String[] address = mstrSoftwareUpdateAddress.split(":");
            // A missing port falls back to 2012, and the connect gives up after 10000 ms; a
            // non-numeric port throws and is handled like a failed connect.
            msocketClient.connect(new InetSocketAddress(address[0], address.length > 1 ? Integer.parseInt(address[1].trim()) : 2012), 10000);
            // bSucced is true here only if the connect did not throw; the receive thread and
            // SendString later update the same flag.
            bSucced = true;
            mInputStream = msocketClient.getInputStream();
            mOutputStream = msocketClient.getOutputStream();

        } catch (Exception e) {
            Log.i("Show", e.toString());
            e.printStackTrace();
            bSucced = false;
        }
        // The receive thread starts before the request is sent, and both share the socket and
        // stream fields.
        if (bSucced) {
            if (msocketClient.isConnected()) {
                new Thread(runReceive).start();
            }

            String sendOnlineRegiCode = getOnlineRegiCode(strEdition, dB, dL, strOEM, time, strUnit, testCode);
            SendString(sendOnlineRegiCode);
        }
    }

    public boolean getSuccedStatue() {
        return bSucced;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public String getRegisterMsg() {
        return registerMsg;
    }

    /**
     * Reads up to 1024 bytes at a time as GB2312 text split into lines, and looks only at the
     * first three lines. It stops on any exception, after Close.
     */
    Runnable runReceive = new Runnable() {
        @Override
        public void run() {

            while (msocketClient.isConnected()) {
                int nLength = 0;
                byte[] receives = new byte[1024];
                try {
                    {
                        // 这里不用readline
                        if (mInputStream != null) {
                            nLength = mInputStream.read(receives);

                        }
                    }
                    // A read that fills the whole 1024-byte buffer, or returns 0 or -1, is skipped
                    // without parsing.
                    if (nLength > 0 && nLength < 1024) {
                        String[] strRead = new String(receives, 0, nLength, "GB2312").split("\\n");
                        if (showLog) Log.i("Show", new String(receives, 0, nLength, "GB2312"));
                        if (strRead.length > 0) {
                            String[] temPara = strRead[0].split(",");
                            if (temPara.length > 4) {
                                if (0 != temPara[0].compareToIgnoreCase("@SIC")) {
                                    return;
                                }

                                if (0 != temPara[2].compareToIgnoreCase("ONLINE.REGI")) {
                                    return;
                                }
                                if (0 == temPara[3].compareToIgnoreCase("OK")) {
                                    String retCodeString = temPara[4];
                                    String[] retCodeArray = retCodeString.split("\\|");
                                    // bSucced is set true on an OK reply even when the pipe list
                                    // turns out to have fewer than two entries.
                                    bSucced = true;
                                    if (retCodeArray.length < 2) {
                                        return;
                                    }

                                    if (!TextUtils.isEmpty(retCodeArray[0])) {
                                        // A 20-character ID not containing the current one
                                        // replaces it with its first 18 characters, dropping the
                                        // two-digit function suffix.
                                        if (retCodeArray[0].length() == 20) {
                                            if (!retCodeArray[0].contains(mstrMachineID)) {
                                                mstrMachineID = retCodeArray[0].substring(0, retCodeArray[0].length() - 2);
                                            }

                                        }
                                    }

                                    // Register runs only when the key differs, ignoring case, from
                                    // the one already stored under mstrConfigPath; reading it may
                                    // refresh fields through EEPRead.
                                    String oldRegCode = EEPRead(mstrConfigPath);
                                    if (0 != oldRegCode.compareToIgnoreCase(retCodeArray[1])) {
                                        Register(retCodeArray[1]);
                                    }

                                    if (retCodeArray.length > 11) {
                                        String strType = retCodeArray[11];
                                        // The field may carry a "*" suffix; "5*3A" keeps "5". A
                                        // non-numeric value throws and ends the thread through the
                                        // catch below.
                                        if (strType.contains("*")) {
                                            strType = strType.substring(0, strType.lastIndexOf("*"));
                                        }
                                        if (!TextUtils.isEmpty(strType)) {
                                            authType = Integer.parseInt(strType);
                                        }
                                    }


                                }

                            }
                        }

                        if (strRead.length > 1) {
                            if (strRead[1].contains("MSG")) {

                                String[] temPara = strRead[1].split(",");
                                if (temPara.length > 4) {
                                    if (0 == temPara[3].compareToIgnoreCase("MSG")) {
                                        String retCodeString = temPara[4];
                                        String[] retCodeArray = retCodeString.split("\\|");
                                        if (retCodeArray.length > 0) {
                                            if (!TextUtils.isEmpty(retCodeArray[0])) {
                                                updateMsg = retCodeArray[0];
                                                updateMsg += "\n";
                                            }
                                        }
                                        if (retCodeArray.length > 1) {
                                            if (!TextUtils.isEmpty(retCodeArray[1])) {
                                                updateMsg += retCodeArray[1];
                                                updateMsg += "\n";
                                            }
                                        }
                                        if (retCodeArray.length > 2) {
                                            if (!TextUtils.isEmpty(retCodeArray[2])) {
                                                updateMsg += retCodeArray[2];
                                                updateMsg += "\n";
                                            }
                                        }
                                    }
                                }
                            } else if (strRead[1].contains("AUTHORIZATION")) {
                                String[] temPara = strRead[1].split(",");
                                if (temPara.length > 4) {
                                    if (0 == temPara[3].compareToIgnoreCase("AUTHORIZATION")) {
                                        String retCodeString = temPara[4];
                                        String[] retCodeArray = retCodeString.split("\\|");
                                        if (retCodeArray.length > 0) {
                                            if (!TextUtils.isEmpty(retCodeArray[0])) {
                                                // For AUTHORIZATION, fields 3 to 5 form registerMsg,
                                                // but only when field 0 is non-empty; the first
                                                // present field replaces the old text rather than
                                                // appending to it.
                                                if (retCodeArray.length > 3) {
                                                    if (!TextUtils.isEmpty(retCodeArray[3])) {
                                                        registerMsg = retCodeArray[3];
                                                        registerMsg += "\n";
                                                    }
                                                }

                                                if (retCodeArray.length > 4) {
                                                    if (!TextUtils.isEmpty(retCodeArray[4])) {
                                                        registerMsg += retCodeArray[4];
                                                        registerMsg += "\n";
                                                    }
                                                }

                                                if (retCodeArray.length > 5) {
                                                    if (!TextUtils.isEmpty(retCodeArray[5])) {
                                                        registerMsg += retCodeArray[5];
                                                        registerMsg += "\n";
                                                    }
                                                }
                                            }

                                        }
                                    }

                                }
                            }
                        }

                        if (strRead.length > 2) {

                            if (strRead[2].contains("AUTHORIZATION")) {
                                String[] temPara = strRead[2].split(",");
                                if (temPara.length > 4) {
                                    if (0 == temPara[3].compareToIgnoreCase("AUTHORIZATION")) {
                                        String retCodeString = temPara[4];
                                        String[] retCodeArray = retCodeString.split("\\|");
                                        if (retCodeArray.length > 0) {
                                            if (!TextUtils.isEmpty(retCodeArray[0])) {
                                                if (retCodeArray.length > 3) {
                                                    if (!TextUtils.isEmpty(retCodeArray[3])) {
                                                        registerMsg = retCodeArray[3];
                                                        registerMsg += "\n";
                                                    }
                                                }

                                                if (retCodeArray.length > 4) {
                                                    if (!TextUtils.isEmpty(retCodeArray[4])) {
                                                        registerMsg += retCodeArray[4];
                                                        registerMsg += "\n";
                                                    }
                                                }

                                                if (retCodeArray.length > 5) {
                                                    if (!TextUtils.isEmpty(retCodeArray[5])) {
                                                        registerMsg += retCodeArray[5];
                                                        registerMsg += "\n";
                                                    }
                                                }
                                            }

                                        }
                                    }

                                }
                            }
                        }
                        // Cleared after every parsed read, whether or not any line matched.
                        mbOnlineReg = false;


                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Close();
                    break;

                } catch (Exception e) {
                    e.printStackTrace();
                    Close();
                    break;
                }
            }

        }
    };

    /**
     * Converts with the platform default charset at call time, then writes on a pool task; a
     * closed socket skips the write silently, and a failure clears bSucced.
     */
    private void SendString(String strSend) {
        if (msocketClient == null) {
            return;
        }
        final byte[] buffer = strSend.getBytes();
        ThreadPoolManager2.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!msocketClient.isClosed()) {
                        mOutputStream.write(buffer);
                        mOutputStream.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bSucced = false;
                }
            }
        });

    }


    /**
     * Closes the socket first, then each stream, and nulls the stream fields so the receive loop's
     * null check skips further reads.
     */
    private void Close() {
        if (msocketClient == null) {

            return;
        }
        if (msocketClient.isClosed()) {

            return;
        }
        try {
            msocketClient.close();
            {
                {
                    if (mInputStream != null) {
                        mInputStream.close();
                        mInputStream = null;
                    }
                }
                if (mOutputStream != null) {
                    mOutputStream.close();
                    mOutputStream = null;
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the pipe-separated request, encodes it with EncodeBase64MSG into a 512-byte buffer
     * and frames it as "#sic,,online.regi,<payload>*XX\r\n". Note that dL is written before dB.
     */
    private String getOnlineRegiCode(String strEdition, double dB, double dL, String strOEM, String time, String strUnit, String testCode) {

        PID1 = testCode;
        String RegCodeString = "";

        // With a function above 0 the machine ID carries a two-digit suffix, so function 5 appends
        // "05". The ninth field is the Android ID when it is longer than 8 characters, else the
        // product ID.
        if (mnFunction > 0) {
            if (!TextUtils.isEmpty(ANDROID_ID) && ANDROID_ID.length() > 8) {
                RegCodeString = String.format(Locale.ENGLISH, "%s%02d|%s|%.8f|%.8f|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s||",
                        getMachineID(), getFunction(), strEdition, dL, dB, strOEM, getProductID(), time, ANDROID_ID,
                        strUnit, trialCode, "0000", ANDROID_ID, PID0, PID1, pidWlan, pidBle);
            } else {
                RegCodeString = String.format(Locale.ENGLISH, "%s%02d|%s|%.8f|%.8f|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s||",
                        getMachineID(), getFunction(), strEdition, dL, dB, strOEM, getProductID(), time, getProductID(),
                        strUnit, trialCode, "0000", ANDROID_ID, PID0, PID1, pidWlan, pidBle);
            }

        } else {
            RegCodeString = String.format(Locale.ENGLISH, "%s|%s|%.8f|%.8f|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s|%s||",
                    getMachineID(), strEdition, dL, dB, strOEM, getProductID(), time, getProductID(),
                    strUnit, trialCode, "0000", ANDROID_ID, PID0, PID1, pidWlan, pidBle);
        }

        byte[] output = new byte[512];
        Decrypt2013 tem = new Decrypt2013();

        tem.EncodeBase64MSG(RegCodeString, RegCodeString.length(), output);

        int nLength = 0;
        // The encoded length is found by scanning to the first zero byte, so the encoder output
        // must stay shorter than 512 bytes and be followed by a zero.
        while (output[nLength] != 0) {
            nLength++;

        }
        String changedRegCode = new String(output, 0, nLength);
        String formatString = String.format("#sic,,online.regi,%s", changedRegCode);
        byte[] dataBytes = formatString.getBytes();
        // XOR of every byte after the leading '#'. For a frame starting "#si…", the running value
        // begins 0x73 ^ 0x69 = 0x1A, and the result prints as two uppercase hex digits.
        byte checkCode = dataBytes[1];
        for (int cInt = 2; cInt < dataBytes.length; cInt++) {
            checkCode ^= dataBytes[cInt];
        }
        formatString += String.format("*%02X\r\n", checkCode);
        return formatString;
    }

    public String getPidWlan() {
        return pidWlan;
    }

    public String getPidBle() {
        return pidBle;
    }

    public String getANDROID_ID() {
        return ANDROID_ID;
    }


    /**
     * Checks a key against the current IDs and function. It returns true and saves the key only
     * when Decrypt2013 returns 1 or 2 and the config write works. The error code reads 4 for a bad
     * machine ID length or a rejected key, 3 for a bad product ID length, and 6 for a failed save;
     * an empty key returns false without changing the code.
     */
    public boolean Register(String strRegisterKey) {
        if (mstrMachineID.length() != 15 && mstrMachineID.length() != 18) {
            mnLastErrorCode = 4;
            return false;
        }
        if (mstrProductID.length() != 16) {
            mnLastErrorCode = 3;
            return false;
        }
        if (strRegisterKey == null || strRegisterKey.isEmpty()) {
            return false;
        }
        mstrLastSN = strRegisterKey;

        // Cleared before decoding, so a rejected key leaves the instance unregistered even if an
        // earlier key was valid.
        mbIsRegister = false;
        Decrypt2013 tem = new Decrypt2013();
        byte[] output = new byte[128];
        String newMchineID = "";
        // The ID checked carries the function as two digits when the function is above 0, matching
        // the format used in the online request.
        if (mnFunction > 0) {
            newMchineID = String.format(Locale.ENGLISH, "%s%02d", mstrMachineID, mnFunction);
        } else {
            newMchineID = mstrMachineID;

        }


        mnLastErrorCode = 0;
        // The first attempt uses the last 8 characters of the Android ID; any result other than 1
        // or 2 falls through to a second attempt with the last 8 characters of the product ID.
        if (!TextUtils.isEmpty(ANDROID_ID) && ANDROID_ID.length() > 8) {
            String android8 = ANDROID_ID.substring(ANDROID_ID.length() - 8);
            mnLastErrorCode = tem.DecryptAuthSN(newMchineID, android8, mstrProductID, strRegisterKey, output);
        }
        switch (mnLastErrorCode) {
            case 1:
            case 2:
                break;
            default:

                String mac8 = mstrProductID.substring(mstrProductID.length() - 8);
                mnLastErrorCode = tem.DecryptAuthSN(newMchineID, mac8, mstrProductID, strRegisterKey, output);
                break;

        }

        if (2 == mnLastErrorCode && (!mbIsRegister || mbIsOverDate)) {
            int nYear;
            int nMonth;
            int nDay;
            // On result 2 the first 24 output bytes form the trial code; bytes 0-3, 4-5 and 6-7
            // are read as year, month and day, and non-digits throw NumberFormatException to the
            // caller.
            trialCode = new String(output, 0, 24);
            nYear = Integer.parseInt(new String(output, 0, 4));
            nMonth = Integer.parseInt(new String(output, 4, 2));
            nDay = Integer.parseInt(new String(output, 6, 2));

            // A changed date clears the judged and over-date flags, so JudgeDate must run again
            // before IsOverRegisterDate means anything.
            if (mRegisterYear != nYear || mRegisterMonth != nMonth || mRegisterDay != nDay) {
                mRegisterYear = nYear;
                mRegisterMonth = nMonth;
                mRegisterDay = nDay;
                mbJudged = false;
                mbIsOverDate = false;
            }

            mbIsRegister = true;
            int[] itype = new int[1];
            int[] idays = new int[1];
            int[] iunit = new int[1];

            // lastDay is updated only when DecryptMSG returns 0; otherwise it keeps its previous
            // value.
            int ret = tem.DecryptMSG(trialCode, itype, idays, iunit);
            if (ret == 0) {

                lastDay = idays[0];
            }

            // mbIsRegister and the new date stay set even when this write fails and the method
            // returns false.
            if (!EEPWrite(mstrConfigPath, strRegisterKey)) {
                mnLastErrorCode = 6;
                return false;
            }
            if (!mstrExtPath.isEmpty()) {

                if (mstrMachineID.contains("NH")) {
                    if (mnFunction == 23) {
                        // The mirror write's result is ignored; only the main config path decides
                        // the return value.
                        EEPWrite(mstrExtPath, strRegisterKey);
                    }
                }
            }
            return true;
        } else if (1 == mnLastErrorCode) {
            // Result 1 follows the same steps as result 2 but takes a 16-byte trial code.
            trialCode = new String(output, 0, 16);
            int nYear = Integer.parseInt(new String(output, 0, 4));
            int nMonth = Integer.parseInt(new String(output, 4, 2));
            int nDay = Integer.parseInt(new String(output, 6, 2));

            if (mRegisterYear != nYear || mRegisterMonth != nMonth || mRegisterDay != nDay) {
                mRegisterYear = nYear;
                mRegisterMonth = nMonth;
                mRegisterDay = nDay;
                mbJudged = false;
                mbIsOverDate = false;
            }
            mbIsRegister = true;

            int[] itype = new int[1];
            int[] idays = new int[1];
            int[] iunit = new int[1];

            int ret = tem.DecryptMSG(trialCode, itype, idays, iunit);
            if (ret == 0) {

                lastDay = idays[0];
            }

            if (!EEPWrite(mstrConfigPath, strRegisterKey)) {
                mnLastErrorCode = 6;
                return false;
            }
            if (!mstrExtPath.isEmpty()) {
                if (mstrMachineID.contains("NH")) {
                    if (mnFunction == 23) {
                        EEPWrite(mstrExtPath, strRegisterKey);
                    }
                }
            }
            return true;
        } else {
            mnLastErrorCode = 4;
            return false;
        }


    }

    public int getLastErrorCode() {
        return mnLastErrorCode;
    }


    public void setConfigPath(String configPath) {
        mstrConfigPath = configPath;
    }


    public String getTrialCode() {
        return trialCode;
    }

    public String getRegisterSN() {
        return mstrLastSN;
    }

    public String getSoftwareUpdateAddress() {
        return mstrSoftwareUpdateAddress;
    }

    /**
     * Writes RegConfig.xml under strPath, making only the last folder level if it is missing. MID
     * is the machine ID plus the function as "%02d", so the default -2 writes "-2" and function 5
     * writes "05". The file is flushed and synced before closing, and false is returned on any
     * failure.
     */
    private boolean EEPWrite(String strPath, String strRegisterKey) {
        File destDir = new File(strPath);
        if (strPath.length() > 0) {
            if (!destDir.exists()) {
                destDir.mkdir();

            }
            if (!destDir.exists()) {
                return false;
            }
        } else {
            return false;
        }

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (Exception e) {
            return false;
        }

        Document doc = builder.newDocument();
        Element root = doc.createElement("RegIngo");
        doc.appendChild(root);
        Element node = doc.createElement("MID");
        root.appendChild(node);
        String MachineIDString = String.format(Locale.ENGLISH, "%s%02d",
                mstrMachineID, mnFunction);
        node.appendChild(doc.createTextNode(MachineIDString));

        node = doc.createElement("PID");
        root.appendChild(node);
        node.appendChild(doc.createTextNode(mstrProductID));

        node = doc.createElement("RegCode");
        root.appendChild(node);
        node.appendChild(doc.createTextNode(strRegisterKey));

        node = doc.createElement("UpdateAddress");
        root.appendChild(node);
        node.appendChild(doc.createTextNode(mstrSoftwareUpdateAddress));

        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer t;
        try {
            t = tf.newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            {
                FileOutputStream fs = new FileOutputStream(strPath + "/" + "RegConfig.xml");
                t.transform(new DOMSource(doc), new StreamResult(fs));
                fs.flush();
                fs.getFD().sync();
                fs.close();
            }
            return true;
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerFactoryConfigurationError e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        } catch (SyncFailedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the stored RegCode, or "" when the folder is missing, parsing fails or no single
     * RegCode element exists. createNewFile makes an empty file when none exists, which then fails
     * to parse and gives "". MID and PID are adopted only when the current values are default or
     * empty, while UpdateAddress always overwrites the address.
     */
    private String EEPRead(String strPath) {
        File sdDir = new File(strPath);
        if (!sdDir.exists()) {
            return "";
        }
        String tempString = "";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (Exception e) {
            return "";
        }
        File infile = new File(strPath, "RegConfig.xml");
        try {
            infile.createNewFile();


            Document doc = builder.parse(infile);
            Element root = doc.getDocumentElement();
            NodeList nodes = root.getElementsByTagName("MID");
            if (nodes.getLength() == 1) {
                Text text = (Text) nodes.item(0).getFirstChild();
                if (!TextUtils.isEmpty(mstrMachineID) && !mstrMachineID.equalsIgnoreCase(machineID)) {

                } else {
                    String unIDString = text.getNodeValue();
                    if (!TextUtils.isEmpty(unIDString)) {
                        mstrMachineID = unIDString;
                        // Stored IDs longer than 17 characters lose their last two, the function
                        // suffix written by EEPWrite, so a 20-character MID yields 18.
                        if (!TextUtils.isEmpty(mstrMachineID) && mstrMachineID.length() > 17) {
                            mstrMachineID = mstrMachineID.substring(0, mstrMachineID.length() - 2);
                        }

                    }
                }


            }
            nodes = root.getElementsByTagName("PID");
            if (nodes.getLength() == 1) {
                Text text = (Text) nodes.item(0).getFirstChild();
                if (!TextUtils.isEmpty(mstrProductID)) {

                } else {
                    mstrProductID = text.getNodeValue();
                }
            }
            nodes = root.getElementsByTagName("RegCode");
            if (nodes.getLength() == 1) {
                Text text = (Text) nodes.item(0).getFirstChild();
                if (text != null) {
                    tempString = text.getNodeValue();
                }
            }

            nodes = root.getElementsByTagName("UpdateAddress");
            if (nodes.getLength() == 1) {
                Text text = (Text) nodes.item(0).getFirstChild();
                mstrSoftwareUpdateAddress = text.getNodeValue();
            }
            return tempString;
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Accepts only a 20-character ID, which is written to MID as given while its first 18
     * characters become the machine ID. An empty key falls back to the last key passed to
     * Register.
     */
    public boolean EEPWrite(String strPath, String machinID, String strRegisterKey) {
        File destDir = new File(strPath);
        if (strPath.length() > 0) {
            if (!destDir.exists()) {
                destDir.mkdir();

            }
            if (!destDir.exists()) {
                return false;
            }
        } else {
            return false;
        }

        if (TextUtils.isEmpty(machinID)) {
            return false;
        }

        if (machinID.length() != 20) {

            return false;
        }
        mstrMachineID = machinID.substring(0, machinID.length() - 2);

        if (TextUtils.isEmpty(strRegisterKey)) {
            strRegisterKey = mstrLastSN;
        }


        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (Exception e) {
            return false;
        }

        Document doc = builder.newDocument();
        Element root = doc.createElement("RegIngo");
        doc.appendChild(root);
        Element node = doc.createElement("MID");
        root.appendChild(node);
        String MachineIDString = String.format(Locale.ENGLISH, "%s",
                machinID);
        node.appendChild(doc.createTextNode(MachineIDString));

        node = doc.createElement("PID");
        root.appendChild(node);
        node.appendChild(doc.createTextNode(mstrProductID));

        node = doc.createElement("RegCode");
        root.appendChild(node);
        node.appendChild(doc.createTextNode(strRegisterKey));

        node = doc.createElement("UpdateAddress");
        root.appendChild(node);
        node.appendChild(doc.createTextNode(mstrSoftwareUpdateAddress));

        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer t;
        try {
            t = tf.newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            {
                FileOutputStream fs = new FileOutputStream(strPath + "/" + "RegConfig.xml");
                t.transform(new DOMSource(doc), new StreamResult(fs));
                fs.flush();
                fs.getFD().sync();
                fs.close();
            }
            return true;
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerFactoryConfigurationError e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        } catch (SyncFailedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Hands the key to SDKMethod with the current function and returns its result code unchanged.
     */
    public int setSystemCode(String regString) {
        return temSnManage.setRegisterKey(mnFunction, regString);
    }

    /**
     * Ignores years outside 1980..2100. Otherwise it keeps the larger of the stored and given
     * value for year, month and day separately, and leaves the judged flags alone.
     */
    public void SetLimitDate(int nYear, int nMonth, int nDay) {

        if (nYear < 1980) {
            return;
        }
        if (nYear > 2100) {
            return;
        }

        mRegisterYear = Math.max(mRegisterYear, nYear);

        mRegisterMonth = Math.max(mRegisterMonth, nMonth);
        mRegisterDay = Math.max(mRegisterDay, nDay);
    }

    public String getBackupExtPath() {
        return mBackupExtPath;
    }

    public int getAuthType() {
        return authType;
    }
    
    public String getPID0(){
        return  PID0;
    }

    public String getPID1(){
        return  PID1;
    }
}
